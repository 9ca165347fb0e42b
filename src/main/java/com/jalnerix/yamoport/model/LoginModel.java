/*
 * Sends the log-in requests through this model's own Retrofit and the shared OkHttp client. Each
 * call runs on the io scheduler and hands its LoginBean answer to the subscriber on the main
 * thread. deviceInfo goes with each log-in kind, but not with the code request.
 */
package com.jalnerix.yamoport.model;

import com.cheng.simplemvplibrary.Model;
import com.jalnerix.yamoport.modelbean.LoginBean;
import com.jalnerix.yamoport.utils.Api;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.utils.OkHttp3Helper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Log-in calls, all on Config.BASE_LOGIN_URL. member/app/login takes type 1 with a password and
 * type 2 with an SMS code.
 */
public class LoginModel implements Model {
    /**
     * Built when the model is created. The api field below depends on it, and Java runs field
     * initialisers in order, so this one must stay first.
     */
    private Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(Config.BASE_LOGIN_URL)
            .client(OkHttp3Helper.getSingleInstance())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();
    private Api api = retrofit.create(Api.class);

    public void login(String account, String pwd, String deviceInfo, Subscriber<LoginBean> subscriber) {
        api.pwdLogin(account, pwd, deviceInfo, 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void getLoginCode(String phone, String countryCode, Subscriber<LoginBean> subscriber) {
        // Uses the same endpoint and argument order as ForgetPwdModel.sendPhoneCode.
        api.getCode(Config.fromSite, phone, countryCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void codeLogin(String account, String code, String deviceInfo, Subscriber<LoginBean> subscriber) {
        api.codeLogin(account, code, deviceInfo, 2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * code is the WeChat authorisation code; type 1 names WeChat.
     */
    public void wxLogin(String code, String deviceInfo, Subscriber<LoginBean> subscriber) {
        // Unlike the password and code log-ins, the type comes first here and fromSite is added.
        api.wxLogin(1, Config.fromSite, code, deviceInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
