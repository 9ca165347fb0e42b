/*
 * Drives an address-edit screen by making one model request per public method, each through an
 * RxJava Subscriber, and passing the decoded bean to one view method. The list methods form a
 * cascade. getList fetches the root list. The next three methods each take a parentid and call the
 * same model.getCityList; they differ only in which view method receives the result, so the view
 * chooses the level by the method it calls. Every view call is behind a getView() null check, so a
 * response that arrives after the view detaches is dropped. No state is kept between calls.
 */
package com.jalnerix.yamoport.presenter;

import android.util.Log;

import com.cheng.simplemvplibrary.BasePresenter;
import com.jalnerix.yamoport.model.ModifyAddressModel;
import com.jalnerix.yamoport.modelbean.AddressBean;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.ProvinceListBean;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.view.ModifyAddressView;

import rx.Subscriber;

public class ModifyAddressPresenter extends BasePresenter<ModifyAddressModel, ModifyAddressView> {
    /**
     * Nothing is released here; late responses are filtered out by the getView() null checks in
     * each callback instead.
     */
    @Override
    protected void onViewDestroy() {

    }

    //省份
    public void getList() {
        // Takes no parent id. Only a Config.resultCode response reaches showList; any other code
        // is ignored with no toast or progress.
        model.getAllProvince(new Subscriber<ProvinceListBean>() {
            @Override
            public void onCompleted() {

            }

            // Errors are swallowed here and in the three child-list methods, so on failure the
            // view gets no callback at all.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ProvinceListBean bean) {
                if (bean.getCode() == Config.resultCode){
                    if (getView() != null){
                        getView().showList(bean);
                    }
                }
            }
        });
    }
    //城市
    public void getcityList(int parentid) {
        // Same model call as quList and streetList with the same parentid handling; only the view
        // callback differs, here showCityList.
        model.getCityList(parentid, new Subscriber<ProvinceListBean>() {
           @Override
           public void onCompleted() {

           }

           @Override
           public void onError(Throwable e) {

           }

           @Override
           public void onNext(ProvinceListBean bean) {
               if (bean.getCode() == Config.resultCode){
                   if (getView() != null){
                       getView().showCityList(bean);
                   }
               }

           }
       });
    }
    //区域
    public void quList(int parentid) {
        // Identical request to getcityList; the result goes to showDistrictList instead.
        model.getCityList(parentid, new Subscriber<ProvinceListBean>() {
           @Override
           public void onCompleted() {

           }

           @Override
           public void onError(Throwable e) {

           }

           @Override
           public void onNext(ProvinceListBean bean) {
               if (bean.getCode() == Config.resultCode){
                   if (getView() != null){
                       getView().showDistrictList(bean);
                   }
               }

           }
       });
    }

    //街道
    public void streetList(int parentid) {
        // Identical request again; the result goes to showStreetList.
        model.getCityList(parentid, new Subscriber<ProvinceListBean>() {
           @Override
           public void onCompleted() {

           }

           @Override
           public void onError(Throwable e) {

           }

           @Override
           public void onNext(ProvinceListBean bean) {
               if (bean.getCode() == Config.resultCode){
                   if (getView() != null){
                       getView().showStreetList(bean);
                   }
               }

           }
       });
    }

    //更新地址

    public void updateAddress(Integer id,String name,Integer regionId) {
        // id, name and regionId are passed to the model unchanged, and the Integer types let a
        // null reach the model.
        model.updateAddress(id, name, regionId, new Subscriber<BaseBean>() {
           @Override
           public void onCompleted() {

           }

           @Override
           public void onError(Throwable e) {

           }

           @Override
           public void onNext(BaseBean bean) {
               // Three-way mapping: Config.resultCode calls showSuccess, Config.code calls
               // showProgress, and any other code passes the server message to fair. Request
               // errors end in the empty onError, so the view hears nothing.
               if (bean.getCode() == Config.resultCode){
                   if (getView() != null){
                       getView().showSuccess(bean);
                   }
               }else if (bean.getCode() == Config.code){
                   if (getView() != null){
                       getView().showProgress();
                   }
               }else{
                   if (getView() != null){
                       getView().fair(bean.getMsg());
                   }
               }

           }
       });
    }

        //获取地址
    public void getAddress() {
        model.getAddressInfo(new Subscriber<AddressBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                    // String.valueOf turns a null message into the text "null", so Log.e always
                    // gets a string.
                    Log.e("syq获取地址",String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(AddressBean bean) {
                // Same three-way mapping as updateAddress, except that success hands the whole
                // AddressBean to showAddress.
                if (bean.getCode() == Config.resultCode) {
                    if (getView() != null){
                        getView().showAddress(bean);
                    }
                }else if (bean.getCode() == Config.code){
                    if (getView() != null){
                        getView().showProgress();
                    }
                }else{
                    if (getView() != null){
                        getView().fair(bean.getMsg());
                    }
                }
            }
        });
    }
}
