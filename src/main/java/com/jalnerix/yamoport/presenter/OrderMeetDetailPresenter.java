/*
 * Backs a detail screen for one order-meet item. getDetail loads it by id, getMatterialList loads
 * a recommendation list, and addCollect and cancleCollect change the collect state. The four calls
 * are independent and share no state. Every view call is behind a getView() null check. Codes map
 * Config.resultCode to the success callback, Config.code to showProgress and any other code to
 * showToast; getMatterialList acts only on success.
 */
package com.jalnerix.yamoport.presenter;

import android.util.Log;

import com.cheng.simplemvplibrary.BasePresenter;
import com.jalnerix.yamoport.model.OrderMeetDetailModel;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.OrderMeetDetailBean;
import com.jalnerix.yamoport.modelbean.RecommendMatterialBean;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.view.OrderMeetDetailView;

import rx.Subscriber;

public class OrderMeetDetailPresenter extends BasePresenter<OrderMeetDetailModel, OrderMeetDetailView> {
    @Override
    protected void onViewDestroy() {

    }

    public void getDetail(int id) {
        model.getDetail(id, new Subscriber<OrderMeetDetailBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                  // Errors on the detail request are only logged; the view is not told, so a
                  // failed load leaves the screen as it was.
                  Log.e("syq订购会详情",String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(OrderMeetDetailBean bean) {
                // Config.code shows the log-in prompt and any other failure the message. A success
                // response with a null result shows nothing.
                if (bean.getCode() == Config.resultCode){
                    if (bean.getResult() != null){
                        if (getView() != null){
                        getView().showDetail(bean.getResult());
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

    //订购会为你推荐
    public void getMatterialList() {
        // Takes no arguments. Only success is acted on, and it passes the whole bean to
        // showRecommend; other codes and errors change nothing on screen.
        model.getRecommendMatterial(new Subscriber<RecommendMatterialBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RecommendMatterialBean bean) {
                if (bean.getCode() == Config.resultCode){
                    if (getView() != null){
                        getView().showRecommend(bean);
                    }
                }
            }
        });
    }

    //收藏商街

    public void addCollect(int id) {
        // addCollect takes the item's int id, while cancleCollect takes a String collectId, so the
        // two calls are keyed differently and the caller supplies each key.
        model.addCollect(id, new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            // Errors on collect and uncollect show their message, and the view's collect state
            // changes only when a success code arrives.
            @Override
            public void onError(Throwable e) {
                if (getView() != null){
                    getView().showToast(e.getMessage());
                }
            }

            @Override
            public void onNext(BaseBean bean) {
                if (bean.getCode() == Config.resultCode){
                    if (getView() != null){
                        getView().addCollectSuceess();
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

    //取消收藏商街

    public void cancleCollect(String collectId) {
        // Mirrors addCollect, except that success calls cancleCollectSuccess.
        model.cancleCollect(collectId, new Subscriber<BaseBean>() {
           @Override
           public void onCompleted() {

           }

           @Override
           public void onError(Throwable e) {
                if (getView() != null){
                    getView().showToast(e.getMessage());
                }
           }

           @Override
           public void onNext(BaseBean bean) {
                if (bean.getCode() == Config.resultCode){
                    if (getView() != null){
                        getView().cancleCollectSuccess();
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
