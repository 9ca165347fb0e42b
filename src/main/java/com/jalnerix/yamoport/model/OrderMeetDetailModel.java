/*
 * Groups four independent requests behind one meet-detail screen: the detail for an id, a
 * recommended material list, adding a collect and cancelling one. Each method creates its own Api
 * proxy from RetrofitHelper, so no state is shared and the calls can run in any order. Each
 * request runs on the IO scheduler and reports to the caller's Subscriber on the main thread.
 */
package com.jalnerix.yamoport.model;

import com.cheng.simplemvplibrary.Model;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.OrderMeetDetailBean;
import com.jalnerix.yamoport.modelbean.RecommendMatterialBean;
import com.jalnerix.yamoport.utils.Api;
import com.jalnerix.yamoport.utils.RetrofitHelper;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderMeetDetailModel implements Model {
    public OrderMeetDetailModel() {
    }
        public void getDetail(int id, Subscriber<OrderMeetDetailBean> subscriber){
            Api  api=RetrofitHelper.getSingleRetrofit().create(Api.class);
            api.getOrderMeetDetail(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

        }
        public void getRecommendMatterial(Subscriber<RecommendMatterialBean> subscriber){
            Api  api=RetrofitHelper.getSingleRetrofit().create(Api.class);
            // The argument 3 is a literal, so every call makes the same recommendation request
            // whatever detail is being shown.
            api.getRecommendMatterial(3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }

        public void addCollect(int id, Subscriber<BaseBean> subscriber){
            Api  api=RetrofitHelper.getSingleRetrofit().create(Api.class);
            api.collectOrderFairs(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
        public void cancleCollect(String json, Subscriber<BaseBean> subscriber){
            // Adding a collect takes a numeric id, but cancelling takes a caller-built JSON
            // string. The string is not checked here and is sent unchanged as the body with a JSON
            // UTF-8 content type.
            RequestBody requestBody=FormBody.create(MediaType.parse("application/json; charset=utf-8"),json);
            Api  api=RetrofitHelper.getSingleRetrofit().create(Api.class);
            api.cancleCollect(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

        }
}
