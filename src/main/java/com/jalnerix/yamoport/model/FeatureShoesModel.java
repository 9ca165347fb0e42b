/*
 * Fetches the category list, using the shoe endpoint for type 1 and the material endpoint for any
 * other type. The request runs on the io scheduler, and the subscriber is called on the main
 * thread.
 */
package com.jalnerix.yamoport.model;

import com.cheng.simplemvplibrary.Model;
import com.jalnerix.yamoport.modelbean.ShoesTypeBean;
import com.jalnerix.yamoport.utils.Api;
import com.jalnerix.yamoport.utils.RetrofitHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeatureShoesModel implements Model {
    public FeatureShoesModel() {
    }

    /**
     * type 1 loads the shoe categories, 2 the material categories.
     */
    public void getShoesType(int type, Subscriber<ShoesTypeBean> subscriber) {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        if (type == 1) {
            api.getShoesType().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        } else {
            api.getMaterialType().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }
}
