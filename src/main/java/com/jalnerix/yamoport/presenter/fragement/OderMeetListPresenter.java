/*
 * Requests one page of order meets by type and start and sends the reply to one view method. On
 * success the view gets the result list, on Config.code it gets showProgress, and on any other
 * code it gets a toast with the server message. Network errors call showerro.
 */
package com.jalnerix.yamoport.presenter.fragement;

import com.cheng.simplemvplibrary.BasePresenter;
import com.jalnerix.yamoport.model.OrderMeetListModel;
import com.jalnerix.yamoport.modelbean.OrderMeetListBean;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.view.OrderMeetListView;

import rx.Subscriber;

public class OderMeetListPresenter extends BasePresenter<OrderMeetListModel, OrderMeetListView> {
    @Override
    protected void onViewDestroy() {

    }

    public void getList(String type, int start) {
        model.getList(type, start, new Subscriber<OrderMeetListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null) {
                    getView().showerro();
                }
            }

            @Override
            public void onNext(OrderMeetListBean listBean) {
                // A success code with a null result is reported as a toast of the server message,
                // not as an empty list.
                if (listBean.getCode() == Config.resultCode) {
                    if (listBean.getResult() == null) {
                        if (getView() != null) {
                            getView().showToast(listBean.getMsg());
                        }
                    } else {
                        if (getView() != null) {
                            getView().showList(listBean.getResult());
                        }
                    }
                } else if (listBean.getCode() == Config.code) {
                    if (getView()!=null){
                        getView().showProgress();
                    }
                }else {
                    if (getView() != null) {
                        getView().showToast(listBean.getMsg());
                    }
                }

            }
        });
    }
}
