/*
 * Presenter for a system message list. It pages messages, marks one as read and fetches the unread
 * count through SystemModel, passing results to SystemMessageView when the view is attached. Only
 * getList reports errors, by calling showerro. The read-status update acts on nothing in its
 * reply.
 */
package com.jalnerix.yamoport.presenter;

import com.cheng.simplemvplibrary.BasePresenter;
import com.jalnerix.yamoport.model.SystemModel;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.SystemMessageBean;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.view.SystemMessageView;

import rx.Subscriber;

public class SystemMessagePresenter extends BasePresenter<SystemModel, SystemMessageView> {

    /**
     * Handles four outcomes: a success with a result shows the list, a success with a null result
     * toasts the message, Config.code shows progress, and any other status toasts the message.
     */
    public void getList(int start) {
        model.getSystemMessage(start, new Subscriber<SystemMessageBean>() {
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
            public void onNext(SystemMessageBean systemMessageBean) {
                if (systemMessageBean.getCode() == Config.resultCode) {
                    // A success reply without a result is shown as a message rather than as an
                    // empty list.
                    if (systemMessageBean.getResult() != null) {
                        if (getView() != null) {
                            getView().showList(systemMessageBean.getResult());
                        }
                    } else {
                        if (getView() != null) {
                            getView().showToast(systemMessageBean.getMsg());
                        }
                    }
                } else {
                    if (systemMessageBean.getCode() == Config.code) {
                        if (getView() != null) {
                            getView().showProgress();
                        }
                    } else {
                        if (getView() != null) {
                            getView().showToast(systemMessageBean.getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the update, but neither its reply nor an error changes the view.
     */
    public void updateReadStatuas(int id) {
        model.updateReadStatuas(id, new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseBean baseBean) {

            }
        });
    }

    public void getUnReadNum() {
        model.getUnredNum(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                // Passes getResult() straight to showNum. This presenter does not check its value
                // or nullness, so the view must deal with it.
                if (baseBean.getCode() == Config.resultCode) {
                    if (getView() != null) {
                        getView().showNum(baseBean.getResult());
                    }
                }
            }
        });
    }

    @Override
    protected void onViewDestroy() {

    }
}
