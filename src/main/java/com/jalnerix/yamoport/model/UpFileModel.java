/*
 * Uploads a prepared RequestBody through uploadImg and reports a LoginBean on the main thread. The
 * class does not implement Model itself; PerseonalInfoModel extends it and adds that interface.
 */
package com.jalnerix.yamoport.model;

import com.jalnerix.yamoport.modelbean.LoginBean;
import com.jalnerix.yamoport.utils.Api;
import com.jalnerix.yamoport.utils.RetrofitHelper;

import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpFileModel  {
    public UpFileModel() {
    }
    public void upFile(RequestBody body, Subscriber<LoginBean> subscriber){
        Api api= RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.uploadImg(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }
}
