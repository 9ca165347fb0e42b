/*
 * Presenter for a supplier or mall detail screen. It loads a supplier's details and a material's
 * details by id through ShopMallDetailModel and passes the results to ShopMallDetailView while the
 * view is still attached.
 */
package com.jalnerix.yamoport.presenter;

import android.util.Log;

import com.cheng.simplemvplibrary.BasePresenter;
import com.jalnerix.yamoport.model.ShopMallDetailModel;
import com.jalnerix.yamoport.modelbean.MatterialMallDetailBean;
import com.jalnerix.yamoport.modelbean.SupplierDetailBean;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.view.ShopMallDetailView;

import rx.Subscriber;

public class ShopMallPresenter extends BasePresenter<ShopMallDetailModel, ShopMallDetailView> {

    /**
     * Calls the model's getshopMallDetail. Only a success status with a non-null result reaches
     * showData; errors are logged, and any other outcome is dropped.
     */
    public void getDetail(int id) {
        model.getshopMallDetail(id, new Subscriber<SupplierDetailBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("syq", String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(SupplierDetailBean supplierDetailBean) {
                if (supplierDetailBean.getCode() == Config.resultCode) {
                    if (supplierDetailBean.getResult() != null) {
                        if (getView() != null) {
                            getView().showData(supplierDetailBean.getResult());
                        }
                    }
                }
            }
        });
    }

    /**
     * Unlike getDetail, this passes the whole bean to showMatterial, so the view receives it even
     * when its result is null. Config.code triggers showProgress, any other status shows getMsg()
     * through the view, and thrown errors are ignored.
     */
    public void getMatterial(int id) {
        model.getMatterialDetail(id, new Subscriber<MatterialMallDetailBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MatterialMallDetailBean baseBean) {
                if (baseBean.getCode() == Config.resultCode) {
                    if (getView() != null) {
                        getView().showMatterial(baseBean);
                    }
                } else if (baseBean.getCode() == Config.code) {
                    if (getView() != null) {
                        getView().showProgress();
                    }
                } else {
                    if (getView() != null) {
                        getView().showToast(baseBean.getMsg());
                    }
                }
            }
        });
    }

    @Override
    protected void onViewDestroy() {

    }
}
