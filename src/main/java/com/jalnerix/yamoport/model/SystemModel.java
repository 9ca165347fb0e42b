/*
 * System-message requests: a paged message list, the unread count, and marking one message as read
 * by id. Each method creates its own proxy from RetrofitHelper, so the calls are independent and
 * can be made in any order. All of them run on the IO scheduler and report to the Subscriber on
 * the main thread.
 */
package com.jalnerix.yamoport.model;

import com.cheng.simplemvplibrary.Model;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.SystemMessageBean;
import com.jalnerix.yamoport.utils.Api;
import com.jalnerix.yamoport.utils.RetrofitHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SystemModel implements Model {
    public SystemModel() {
    }
    public void getSystemMessage(int start, Subscriber<SystemMessageBean> subscriber){
        Api api= RetrofitHelper.getSingleRetrofit().create(Api.class);
        // Only start varies. The trailing 10 is fixed.
        api.getSystemMessageList(start,10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }
    public void getUnredNum(Subscriber<BaseBean> subscriber){
        Api api= RetrofitHelper.getSingleRetrofit().create(Api.class);
        // This call takes no arguments, and its result arrives as a BaseBean rather than a
        // dedicated type.
        api.getSystemMsgUnRead().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }
    public void updateReadStatuas(int messageId, Subscriber<BaseBean> subscriber){
        Api api= RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.updateReadStauas(messageId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }
}
