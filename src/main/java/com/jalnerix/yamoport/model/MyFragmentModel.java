/*
 * Gathers the personal page's requests: the order and collection counts, the user's info, the
 * supplier count, one recommended supplier and the page's order-fair posters. Each call builds an
 * Api proxy from the shared Retrofit, runs on the io scheduler and answers on the main thread.
 * getRecommendSupplier takes the supplier count as its upper bound for a random offset.
 */
package com.jalnerix.yamoport.model;

import com.cheng.simplemvplibrary.Model;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.HomeBannerBean;
import com.jalnerix.yamoport.modelbean.HomeRecommendSupplierBean;
import com.jalnerix.yamoport.modelbean.PersonalInfoBean;
import com.jalnerix.yamoport.utils.Api;
import com.jalnerix.yamoport.utils.RetrofitHelper;

import java.util.Random;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyFragmentModel implements Model {
    public MyFragmentModel() {
    }

    public void getMyOrderNum(Subscriber<BaseBean> subscriber) {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.getOrderNum().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void getCollectNum(Subscriber<BaseBean> subscriber) {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.getCollectNum().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void getInfo(Subscriber<PersonalInfoBean> subscriber) {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.getUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * supplierNum is the supplier count (app/shoes/enterprise/suppliers): one supplier at a random
     * offset below it is fetched, with three of its goods.
     */
    public void getRecommendSupplier(int supplierNum, Subscriber<HomeRecommendSupplierBean> subscriber) {
        // nextInt(n) returns 0 to n-1, so with 25 suppliers the offset is one of 0 to 24. nextInt
        // throws for 0 or less, and the guard turns those counts into offset 0.
        int start = supplierNum > 0 ? new Random().nextInt(supplierNum) : 0;
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        // Same argument layout as the home tab's supplier page: offset, 3, then the count, which
        // here is 1.
        api.getSupplierRecommednList(start, 3, 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * The order-fair posters of the "my" page: section_1 of its advertisement page.
     */
    public void getOrderMeetData(Subscriber<HomeBannerBean> subscriber) {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        // Same endpoint as the home adverts, asked for the page "app_my" instead of "appHome".
        api.getHomeBannerData("app_my").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void getSupplierNum(Subscriber<BaseBean> subscriber) {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.getSupplierNum().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
