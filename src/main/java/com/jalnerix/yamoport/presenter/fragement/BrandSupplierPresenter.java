/*
 * Loads pages of suppliers through the model and hands each page with items to the view, also
 * adding those items to a list held by the presenter. getList stores the requested start in
 * globalStart before calling the model, and the subscriber's onNext compares its own start with
 * that field to skip stale replies. An empty page is handled by position: on the first page the
 * server message becomes a toast, and on a later page the view gets an empty list. Errors reach
 * showerro when a view is attached.
 */
package com.jalnerix.yamoport.presenter.fragement;

import com.cheng.simplemvplibrary.BasePresenter;
import com.jalnerix.yamoport.model.BrandSupplierModel;
import com.jalnerix.yamoport.modelbean.ShoesSupplierListBean;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.view.BrandSupplierView;

import java.util.ArrayList;

import rx.Subscriber;

public class BrandSupplierPresenter extends BasePresenter<BrandSupplierModel, BrandSupplierView> {
    ArrayList<ShoesSupplierListBean.ResultBean.ItemsBean> list = new ArrayList<>();
    private int globalStart;

    /**
     * start is saved in globalStart, and the callback judges each reply by its own start. A later
     * page's reply that lands once a first page (globalStart 0) has been asked for again is dropped,
     * since the view has started its list over.
     */
    public void getList(final int type, final int start, String title) {
        globalStart = start;
        model.getShoesSupplierList(type, start, title, new Subscriber<ShoesSupplierListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (getView()!=null){
                    getView().showerro();
                }
            }

            @Override
            public void onNext(ShoesSupplierListBean listBean) {
                // A first-page reply (start 0) always passes this check, even if a later page has
                // been requested since. For example, getList(t, 20, s) followed by getList(t, 0,
                // s) drops the reply for 20 if it arrives after the second call.
                if (start != 0 && globalStart == 0) {
                    return;
                }
                // A reply whose code is not Config.resultCode, or that has no result, is dropped
                // without reaching the view.
                if (listBean.getCode()==Config.resultCode&&listBean.getResult()!=null){
                    if (listBean.getResult().getItems()==null||listBean.getResult().getItems().size()==0){
                        if (start==0){
                            if (getView()!=null)
                                getView().showToast(listBean.getMsg());
                        }else {
                            if (getView()!=null){
                                getView().getShoesSupplierList(new ArrayList<ShoesSupplierListBean.ResultBean.ItemsBean>());
                            }
                        }
                    }else {
                        list.addAll(listBean.getResult().getItems());
                        if (getView()!=null){
                            // The view gets only this page's items. The cast succeeds only if the
                            // bean's items list is an ArrayList.
                            getView().getShoesSupplierList((ArrayList<ShoesSupplierListBean.ResultBean.ItemsBean>) listBean.getResult().getItems());
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void onViewDestroy() {

    }
}
