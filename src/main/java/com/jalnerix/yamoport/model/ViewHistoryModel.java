/*
 * Reads and clears the viewing history. getList always asks with 0 and 100 and takes no paging
 * argument, and cleanHistory sends a request with no parameters. Both chain directly on a fresh
 * proxy from RetrofitHelper, run on the IO scheduler and report on the main thread.
 */
package com.jalnerix.yamoport.model;

import com.cheng.simplemvplibrary.Model;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.ViewHistoryBean;
import com.jalnerix.yamoport.utils.Api;
import com.jalnerix.yamoport.utils.RetrofitHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ViewHistoryModel implements Model {
    public ViewHistoryModel(){}
    public void getList(Subscriber<ViewHistoryBean> subscriber){
        RetrofitHelper.getSingleRetrofit().create(Api.class).getViewHistoryList(0,100).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    public void cleanHistory(Subscriber<BaseBean> subscriber){
        RetrofitHelper.getSingleRetrofit().create(Api.class).cleanHistory().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }
}
