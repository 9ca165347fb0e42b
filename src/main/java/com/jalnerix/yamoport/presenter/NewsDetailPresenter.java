/*
 * Fetches one news item by id and routes the response to the view: the result on success,
 * showProgress for Config.code, a toast with the server message for any other code, and showerro
 * when the request fails.
 */
package com.jalnerix.yamoport.presenter;

import com.cheng.simplemvplibrary.BasePresenter;
import com.jalnerix.yamoport.model.NewsDetailModel;
import com.jalnerix.yamoport.modelbean.NewsDetailBean;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.view.NewsDetailView;

import rx.Subscriber;

public class NewsDetailPresenter extends BasePresenter<NewsDetailModel, NewsDetailView> {
    @Override
    protected void onViewDestroy() {

    }

    public void getDetail(int id) {
            model.getDetail(id, new Subscriber<NewsDetailBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            getView().showerro();
            }

            @Override
            public void onNext(NewsDetailBean bean) {
                if (bean.getCode() == Config.resultCode){
                    // A success code with a null result falls through to showToast with the server
                    // message, so the screen always gets either content or a message.
                    if (bean.getResult() != null){
                        if (getView() != null){
                            getView().showDetail(bean.getResult());
                        }
                    }else {
                        if (getView() != null){
                            getView().showToast(bean.getMsg());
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
