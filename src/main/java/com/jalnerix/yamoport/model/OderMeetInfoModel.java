/*
 * Loads the info record for one meet id: getInfo creates an Api proxy from RetrofitHelper per
 * call, issues getOrderMeetInfo on the IO scheduler and delivers onNext or onError to the given
 * Subscriber on the main thread.
 */
package com.jalnerix.yamoport.model;

import com.cheng.simplemvplibrary.Model;
import com.jalnerix.yamoport.modelbean.OrderMeetInfoBean;
import com.jalnerix.yamoport.utils.Api;
import com.jalnerix.yamoport.utils.RetrofitHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OderMeetInfoModel implements Model {
    public OderMeetInfoModel() {
    }
    public void getInfo(int meetId, Subscriber<OrderMeetInfoBean> subscriber) {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.getOrderMeetInfo(meetId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
