/*
 * Settings-screen requests: getUserInfo goes through the proxy from RetrofitHelper, while loginOut
 * targets Config.BASE_LOGIN_URL. Both run on the IO scheduler and report on the main thread, and
 * neither keeps state between calls.
 */
package com.jalnerix.yamoport.model;

import com.cheng.simplemvplibrary.Model;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.PersonalInfoBean;
import com.jalnerix.yamoport.utils.Api;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.utils.OkHttp3Helper;
import com.jalnerix.yamoport.utils.RetrofitHelper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingModel implements Model {
    public SettingModel() {
    }
    public void getUserInfo(Subscriber<PersonalInfoBean> subscriber){
        Api  api= RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.getUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    public void loginOut(Subscriber<BaseBean> subscriber){
        // A new Retrofit, with the OkHttp3Helper client and the Gson and RxJava adapters, is built
        // on every logout call instead of being kept in a field, so nothing built here outlives
        // the request.
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl(Config.BASE_LOGIN_URL)
                .client(OkHttp3Helper.getSingleInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        Api api=retrofit.create(Api.class);
        api.loginOut().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

}
