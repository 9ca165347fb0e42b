package com.jalnerix.yamoport.model;

import com.cheng.simplemvplibrary.Model;
import com.jalnerix.yamoport.modelbean.OrderMeetListBean;
import com.jalnerix.yamoport.utils.Api;
import com.jalnerix.yamoport.utils.RetrofitHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderMeetListModel implements Model {
    public OrderMeetListModel() {
    }


    public void getList(String status, int start,  Subscriber<OrderMeetListBean> subscriber){
        Api api= RetrofitHelper.getSingleRetrofit().create(Api.class);
        // Only status and start vary, and start is passed unchanged. The trailing 10 is fixed for
        // every list request.
        api.getOrderMeetList(status,start,10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
