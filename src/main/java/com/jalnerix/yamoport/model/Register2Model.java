/*
 * Sign-up and login requests, split across two Retrofit setups. getCode, login and sendEmailCode
 * go through the api field, which is built once per instance on Config.BASE_LOGIN_URL with the
 * OkHttp3Helper client, Gson conversion and RxJava call adaptation. register, registerEmail and
 * registerPhone instead create a proxy from RetrofitHelper on each call. All of them run on the IO
 * scheduler and deliver a LoginBean to the caller's Subscriber on the main thread.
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

public class Register2Model  implements Model {
    private Retrofit retrofit=new Retrofit.Builder()
            .baseUrl(Config.BASE_LOGIN_URL)
            .client(OkHttp3Helper.getSingleInstance())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();
    /**
     * Field initializers run in declaration order, so retrofit must stay above this line. If it
     * were moved below, retrofit would still be null here and construction would throw a
     * NullPointerException.
     */
    private Api api=retrofit.create(Api.class);

    public void getCode(String phone, String countyNumber, Subscriber<LoginBean> subscriber){
        api.getCode(Config.fromSite, phone,countyNumber).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }
    public void register(String phone, String code, String psw,String inviteCode,Subscriber<LoginBean> subscriber){
        Api api= RetrofitHelper.getSingleRetrofit().create(Api.class);
        // The country code is the literal "86" here, while registerPhone takes countryCode from
        // the caller.
        api.register("86",phone,code,psw,inviteCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    public void login(String arrount, String psw,String deviceInfo,Subscriber<LoginBean> subscriber){
        api.pwdLogin(arrount,psw,deviceInfo,1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }
    public void sendEmailCode(String email, Subscriber<LoginBean> subscriber){
        // Only the email varies; Config.fromSite, true and 3 are the same on every call.
        api.sendRegisterEmailCode(email,Config.fromSite,true,3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }
    public void registerEmail(String email, String code, String psw, String role, Subscriber<LoginBean> subscriber){
        Api api= RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.registerEmail(email,code,psw,role,1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }
    public void registerPhone(String phone, String code, String psw,String role,String countryCode,Subscriber<LoginBean> subscriber){
        Api api= RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.registerPhone(phone,code,psw,role,countryCode,0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }
}
