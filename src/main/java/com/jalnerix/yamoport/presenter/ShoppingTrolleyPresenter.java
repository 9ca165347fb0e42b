/*
 * Presenter for a shopping cart screen. It pages the cart list, removes entries and creates an
 * order through ShoppingTrolleyModel, each call with its own RxJava Subscriber. All three replies
 * branch the same way on getCode(). Config.resultCode routes to a callback specific to that
 * method, Config.code calls showProgress, and any other value shows getMsg() through the view.
 * None of them acts on thrown errors, and every view call is guarded by a getView() null check.
 */
package com.jalnerix.yamoport.presenter;

import com.cheng.simplemvplibrary.BasePresenter;
import com.jalnerix.yamoport.model.ShoppingTrolleyModel;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.ShoppingTrolleyListBean;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.view.ShoppingTrolleyView;

import rx.Subscriber;

public class ShoppingTrolleyPresenter extends BasePresenter<ShoppingTrolleyModel, ShoppingTrolleyView> {
    @Override
    protected void onViewDestroy() {

    }

    /**
     * start is passed to the model unchanged. A success status with a null result updates nothing.
     */
    public void getList(int start) {
        model.getList(start, new Subscriber<ShoppingTrolleyListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ShoppingTrolleyListBean shoppingTrolleyListBean) {
                if (shoppingTrolleyListBean.getCode() == Config.resultCode) {
                    if (shoppingTrolleyListBean.getResult() != null) {
                        if (getView() != null) {
                            getView().showList(shoppingTrolleyListBean.getResult());
                        }
                    }
                } else if (shoppingTrolleyListBean.getCode() == Config.code) {
                    if (getView() != null) {
                        getView().showProgress();
                    }
                } else {
                    if (getView() != null) {
                        getView().showToast(shoppingTrolleyListBean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * ids is a single String passed through unchanged; the presenter neither splits nor checks it.
     * Success calls cancleCollectSuccess with no payload from the reply.
     */
    public void cancleCollect(String ids) {
        model.cancleCollect(ids, new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                if (baseBean.getCode() == Config.resultCode) {
                    if (getView() != null) {
                        getView().cancleCollectSuccess();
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

    /**
     * Takes ids in the same single-String form as cancleCollect. On success, creatOrderStauas is
     * called without the reply, so no data from the created order reaches the view by this path.
     */
    public void createOrder(String ids) {
        model.createOrder(ids, new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                if (baseBean.getCode() == Config.resultCode) {
                    if (getView() != null) {
                        getView().creatOrderStauas();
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
}
