package com.jalnerix.yamoport.model;

import com.cheng.simplemvplibrary.Model;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.HomeBannerBean;
import com.jalnerix.yamoport.modelbean.HomeDataBean;
import com.jalnerix.yamoport.modelbean.HomeNewsBean;
import com.jalnerix.yamoport.modelbean.HomeOrderMeetRecommendBean;
import com.jalnerix.yamoport.modelbean.HomeRecommendBean;
import com.jalnerix.yamoport.modelbean.HomeRecommendSupplierBean;
import com.jalnerix.yamoport.utils.Api;
import com.jalnerix.yamoport.utils.RetrofitHelper;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Model of the home tab: adverts, news, recommendations, the home data, the trolley of order-fair
 * goods and the recommended suppliers.
 */
public class HomeFragmentModel implements Model {
    public HomeFragmentModel() {
    }

    /**
     * The home page's adverts: section_0 banner, section_1 material poster, section_2 order-fair
     * poster, section_3 boutique and in-stock posters.
     */
    public void getHomeBannerData(Subscriber<HomeBannerBean> subscriber) {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.getHomeBannerData("appHome").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void getNewsList(Subscriber<HomeNewsBean> subscriber) {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.getNewsList(0, 10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void getRecommendList(Subscriber<HomeRecommendBean> subscriber) {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.getRecommendList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void getHomeOrderRecommendList(Subscriber<HomeOrderMeetRecommendBean> subscriber) {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.getHomeRecommendList(6).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Puts an order-fair shoe into the trolley.
     */
    public void addCollect(int id, Subscriber<BaseBean> subscriber) {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.collectOrderFairs(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Takes order-fair shoes out of the trolley; json is the array of their ids, e.g. "[42]".
     */
    public void cancleCollect(String json, Subscriber<BaseBean> subscriber) {
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.cancleCollect(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void showData(Subscriber<HomeDataBean> subscriber) {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.getHomeList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Page "page" (0, 1, 2...) of "size" suppliers, each with up to 3 of its goods. classId (1,
     * shoe suppliers) names the only kind this endpoint lists.
     */
    public void showSupplierList(int page, int size, int classId, Subscriber<HomeRecommendSupplierBean> subscriber) {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.getSupplierRecommednList(page, 3, size).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
