/*
 * Backs the address edit screen: it loads the region list, loads the default address and saves an
 * address, each through one ModifyAddress2Model call with an RxJava Subscriber. Replies are judged
 * by getCode() against Config.resultCode. getAddress and updateAddress also route Config.code to
 * showProgress and other codes to a toast.
 */
package com.jalnerix.yamoport.presenter;

import android.util.Log;

import com.cheng.simplemvplibrary.BasePresenter;
import com.hjq.toast.ToastUtils;
import com.jalnerix.yamoport.model.ModifyAddress2Model;
import com.jalnerix.yamoport.modelbean.AddressBean;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.ProvinceListBean;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.view.ModifyAddress2View;

import rx.Subscriber;

public class ModifyAddress2Presenter extends BasePresenter<ModifyAddress2Model, ModifyAddress2View> {
    public void getList(){
        // Region list fetch; errors and non-success codes are both dropped, so the view is called
        // only on success.
        model.getAllContry(new Subscriber<ProvinceListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ProvinceListBean provinceListBean) {
                if(provinceListBean.getCode() == Config.resultCode){
                    if(getView() !=null){
                        getView().showList(provinceListBean);
                    }
                }
            }
        });
    }

    /**
     * 获取默认地址信息
     */
    public void getAddress(){
        model.getAddressInfo(new Subscriber<AddressBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged, with no view call or toast.
                Log.e("syq获取地址",String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(AddressBean addressBean) {
                // Same check order as the other presenters: success first, then Config.code, then
                // a toast even without a view.
                if(addressBean.getCode() == Config.resultCode){
                    if(getView() !=null){
                        getView().showAddress(addressBean);
                    }
                }else if(addressBean.getCode() == Config.code) {
                    if(getView() !=null){
                        getView().showProgress();
                    }
                }else {
                    ToastUtils.show(addressBean.getMsg());
                }
            }
        });

    }
    /**
     * 修改/添加地址
     * @param id
     * @param address
     * @param areaId
     */
    public void updateAddress(Integer id, String address,Integer areaId){
        // id and areaId are boxed, so null may be passed and reaches the model unchanged.
        model.updateAddress(id, address, areaId, new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {

            }
            // Transport errors are swallowed: no log, toast or view call.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                if(baseBean.getCode() == Config.resultCode){
                    if(getView() !=null){
                        getView().showSuccess(baseBean);
                    }
                }else if(baseBean.getCode() == Config.code){
                    if(getView() !=null){
                        getView().showProgress();
                    }
                }else{
                    // Reads getMessage(), while getAddress reads getMsg() for its toast.
                    ToastUtils.show(baseBean.getMessage());
                }
            }
        });
    }

    /**
     * No Subscriber is kept, so there is nothing to release here.
     */
    @Override
    protected void onViewDestroy() {

    }
}
