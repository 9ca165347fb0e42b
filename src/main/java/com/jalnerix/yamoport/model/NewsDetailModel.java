/*
 * Fetches one news item's detail by id: getDetail builds an Api proxy from RetrofitHelper on each
 * call, runs the request on the RxJava IO scheduler and hands the result or error to the caller's
 * Subscriber on the Android main thread.
 */
package com.jalnerix.yamoport.model;

import com.cheng.simplemvplibrary.Model;
import com.jalnerix.yamoport.modelbean.NewsDetailBean;
import com.jalnerix.yamoport.utils.Api;
import com.jalnerix.yamoport.utils.RetrofitHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsDetailModel implements Model {
    public NewsDetailModel() {
    }
    public void getDetail(int newsId, Subscriber<NewsDetailBean> subscriber){
        Api  api= RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.getNewsDetail(newsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
