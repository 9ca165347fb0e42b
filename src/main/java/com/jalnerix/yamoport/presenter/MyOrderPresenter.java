package com.jalnerix.yamoport.presenter;

import com.cheng.simplemvplibrary.BasePresenter;
import com.jalnerix.yamoport.model.MyOrderModel;
import com.jalnerix.yamoport.modelbean.OrderBean;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.view.MyOrderView;

import rx.Subscriber;

/**
 * Loads the order list a page at a time.
 */
public class MyOrderPresenter extends BasePresenter<MyOrderModel, MyOrderView> {
    @Override
    protected void onViewDestroy() {

    }

    /**
     * The start is passed to the model unchanged, and the list shown depends only on it.
     */
    public void getList(int start){
        model.getList(start, new Subscriber<OrderBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null){
                    getView().showerro();
                }
            }

            @Override
            public void onNext(OrderBean bean) {
                // Config.code shows the log-in prompt and any other failure the message. Network
                // errors go to showerro.
                if (bean.getCode() == Config.resultCode){
                    // A success response with a null result skips showList.
                    if (bean.getResult() != null){
                        if (getView() != null){
                            getView().showList(bean.getResult());
                        }
                    }
                }else if (bean.getCode() == Config.code){
                    if (getView() != null){
                        getView().showProgress();
                    }
                }else {
                    if (getView() != null){
                        getView().showToast(bean.getMsg());
                    }
                }
            }
        });
    }
}
