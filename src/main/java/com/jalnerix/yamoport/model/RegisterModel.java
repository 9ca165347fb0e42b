/*
 * A narrower set of sign-up and login requests: getCode and login use the api field bound to
 * Config.BASE_LOGIN_URL, while register builds a proxy from RetrofitHelper on each call, so the
 * two groups may target different base URLs. Each request runs on the IO scheduler and reports a
 * LoginBean to the Subscriber on the main thread.
 */
package com.jalnerix.yamoport.model;

import com.cheng.simplemvplibrary.Model;
import com.jalnerix.yamoport.modelbean.LoginBean;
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

public class RegisterModel implements Model {
    private Retrofit retrofit=new Retrofit.Builder()
            .baseUrl(Config.BASE_LOGIN_URL)
            .client(OkHttp3Helper.getSingleInstance())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();
    /**
     * This depends on retrofit being initialized first, which holds only because retrofit is
     * declared above. Swapping the two fields would make construction throw on the null retrofit.
     */
    private Api api=retrofit.create(Api.class);

    public void getCode(String phone, Subscriber<LoginBean> subscriber){
        // Passes "86" in the position where Register2Model passes the caller's country number.
        api.getCode(Config.fromSite, phone,"86").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }
    public void register(String phone, String code, String psw,String inviteCode,Subscriber<LoginBean> subscriber){
        Api api= RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.register("86",phone,code,psw,inviteCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }
    public void login(String arrount, String psw,String deviceInfo,Subscriber<LoginBean> subscriber){
        api.pwdLogin(arrount,psw,deviceInfo,1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }
}
