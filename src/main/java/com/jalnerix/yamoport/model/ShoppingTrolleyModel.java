/*
 * Shopping-trolley requests: getList loads entries from a start offset, and cancleCollect and
 * createOrder each send a caller-built JSON string as the request body. Every method builds a
 * fresh proxy from RetrofitHelper and keeps no state between calls. Each request runs on the IO
 * scheduler and reports on the main thread.
 */
package com.jalnerix.yamoport.model;

import android.util.Log;

import com.cheng.simplemvplibrary.Model;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.ShoppingTrolleyListBean;
import com.jalnerix.yamoport.utils.Api;
import com.jalnerix.yamoport.utils.RetrofitHelper;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShoppingTrolleyModel implements Model {
    public ShoppingTrolleyModel() {
    }
    public void getList(int start, Subscriber<ShoppingTrolleyListBean> subscriber ){
        Api api= RetrofitHelper.getSingleRetrofit().create(Api.class);
        // The trailing 2000 is fixed, unlike the 10 used by the other list models. Only start comes
        // from the caller.
        api.getShoppingTrolleyList(start,2000).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void cancleCollect(String json, Subscriber<BaseBean> subscriber){
        // The JSON string is not parsed or checked here. It is wrapped unchanged with a JSON UTF-8
        // content type, the same way OrderMeetDetailModel sends its cancel request.
        RequestBody requestBody= FormBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        Api  api=RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.cancleCollect(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }
    public void createOrder(String json, Subscriber<BaseBean>subscriber ){
        // Logs the full order JSON at error level, under the tag requesrt, before the body is
        // built and sent.
        Log.e("requesrt",json);

        RequestBody requestBody= FormBody.create(MediaType.parse("application/json; charset=utf-8"),json);

        Api api= RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.createOrder(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }
}
