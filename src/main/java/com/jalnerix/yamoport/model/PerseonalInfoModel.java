/*
 * Profile requests for the current user: getInfo fetches the user info with no arguments, and
 * updateAdvater sends an image URL string to update the avatar. Extending UpFileModel adds the
 * inherited upFile, which sends a raw RequestBody. Each request builds a fresh Api proxy, runs on
 * the IO scheduler and reports on the main thread.
 */
package com.jalnerix.yamoport.model;

import com.cheng.simplemvplibrary.Model;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.PersonalInfoBean;
import com.jalnerix.yamoport.utils.Api;
import com.jalnerix.yamoport.utils.RetrofitHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PerseonalInfoModel extends UpFileModel implements Model {
    public PerseonalInfoModel() {
    }
    public void getInfo(Subscriber<PersonalInfoBean>subscriber){
        Api api= RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.getUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }
    public void getAddress(){

    }
    public void updateAdvater(String imgUrl, Subscriber<BaseBean> subscriber){
        Api api= RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.updateAvater(imgUrl).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }
}
