/*
 * Wraps the code-sending, code-checking and account-change requests as RxJava subscriptions. Each
 * request runs on the io scheduler and reports to the caller's subscriber on the main thread. The
 * two change methods answer with a BaseBean. The code calls answer with either BaseBean or
 * LoginBean, depending on the endpoint.
 */
package com.jalnerix.yamoport.model;

import com.cheng.simplemvplibrary.Model;
import com.jalnerix.yamoport.modelbean.BaseBean;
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

/**
 * Code calls of the forgotten-password and change-e-mail/phone screens. member/* and email/* go
 * through the field api on Config.BASE_LOGIN_URL, app/* through RetrofitHelper. A change of e-mail
 * or phone is proved with the password checked on UpateEmailActivity (authType "password").
 */
public class ForgetPwdModel implements Model {
    /**
     * Each model instance builds its own Retrofit with Gson conversion and the RxJava call
     * adapter. It shares only the OkHttp client from OkHttp3Helper.
     */
    private Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(Config.BASE_LOGIN_URL)
            .client(OkHttp3Helper.getSingleInstance())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();
    /**
     * Field initialisers run in order, so retrofit already exists when this proxy is created.
     */
    private Api api = retrofit.create(Api.class);

    public void sendEmailCode(String email, Subscriber<BaseBean> subscriber) {
        // Unlike sendNewEmailCode, this passes the address first, then fromSite and a flag set to
        // true, and it answers with a BaseBean.
        api.findPasswordCode(email, Config.fromSite, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void sendNewEmailCode(String email, Subscriber<LoginBean> subscriber) {
        api.sendEmailCode(Config.fromSite, email).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void sendPhoneCode(String phone, String countryCode, Subscriber<LoginBean> subscriber) {
        api.getCode(Config.fromSite, phone, countryCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void verificationPhoneCode(String code, String account, String countryCode, Subscriber<LoginBean> subscriber) {
        // The Api method takes account first, then code, then countryCode, which is not this
        // method's parameter order.
        api.verificationPhoneCode(account, code, countryCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void verificationCode(String email, String code, Subscriber<BaseBean> subscriber) {
        api.verificationCode(email, code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void changeEmail(String email, String code, String pwd, Subscriber<BaseBean> subscriber) {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        // The local api hides the field, so this request goes through the shared Retrofit. The
        // literal "password" is sent just before pwd.
        api.changEmail(email, code, "password", pwd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void changPhoneNumber(String phone, String code, String pwd, String countryCode, Subscriber<BaseBean> subscriber) {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        // Here pwd comes before the "password" literal, the reverse of changEmail; each call
        // follows its own Api method's argument order.
        api.changPhoneNumber(phone, code, pwd, "password", countryCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
