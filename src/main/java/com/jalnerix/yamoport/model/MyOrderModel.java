/*
 * Requests one page of the user's orders through Retrofit: the call runs on the IO scheduler and
 * its OrderBean reaches the given subscriber on the Android main thread.
 */
package com.jalnerix.yamoport.model;

import com.cheng.simplemvplibrary.Model;
import com.jalnerix.yamoport.modelbean.OrderBean;
import com.jalnerix.yamoport.utils.Api;
import com.jalnerix.yamoport.utils.RetrofitHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyOrderModel implements Model {
    public MyOrderModel() {
    }

    /**
     * start is the row offset (MyOrderActivity pages by 10).
     */
    public void getList(int start, Subscriber<OrderBean> subscriber) {
        // A new Api proxy is built from the shared Retrofit instance on every call.
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.getOrderList(start, 10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
