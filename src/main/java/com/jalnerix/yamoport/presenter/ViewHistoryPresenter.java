/*
 * Presenter for a browsing-history screen that loads and clears the history through
 * ViewHistoryModel. On success the list load passes the whole bean to the view, and on Config.code
 * it shows progress. Any other status is toasted directly through ToastUtils rather than through
 * the view.
 */
package com.jalnerix.yamoport.presenter;

import android.util.Log;

import com.cheng.simplemvplibrary.BasePresenter;
import com.hjq.toast.ToastUtils;
import com.jalnerix.yamoport.model.ViewHistoryModel;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.ViewHistoryBean;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.view.ViewHistoryView;

import rx.Subscriber;

public class ViewHistoryPresenter extends BasePresenter<ViewHistoryModel, ViewHistoryView> {

    /**
     * Errors are only logged. The view gets the full bean rather than its result, so it receives
     * every success reply whatever its contents.
     */
    public void getList() {
        model.getList(new Subscriber<ViewHistoryBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("syq", String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(ViewHistoryBean viewHistoryBean) {
                if (viewHistoryBean.getCode() == Config.resultCode) {
                    if (getView() != null) {
                        getView().showList(viewHistoryBean);
                    }
                } else if (viewHistoryBean.getCode() == Config.code) {
                    if (getView() != null) {
                        getView().showProgress();
                    }
                } else {
                    ToastUtils.show(viewHistoryBean.getMsg());
                }
            }
        });
    }

    /**
     * Sends the clear request, but the view is not told of success or failure, so the screen is
     * not refreshed from here.
     */
    public void cleanHistory() {
        model.cleanHistory(new Subscriber<BaseBean>() {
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

    @Override
    protected void onViewDestroy() {

    }
}
