/*
 * Asks the server for one page of ten suppliers found by name. Type 1 picks the shoe endpoint, and
 * any other type goes to the material endpoint. The request runs on the io scheduler, and the
 * answer reaches the subscriber on the main thread.
 */
package com.jalnerix.yamoport.model;

import com.cheng.simplemvplibrary.Model;
import com.jalnerix.yamoport.modelbean.ShoesSupplierListBean;
import com.jalnerix.yamoport.utils.Api;
import com.jalnerix.yamoport.utils.RetrofitHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BrandSupplierModel implements Model {
    public BrandSupplierModel() {
    }

    /**
     * type 1 lists shoe suppliers, 2 material suppliers; pages of 10 from the offset start, found by
     * name.
     */
    public void getShoesSupplierList(int type, int start, String name, Subscriber<ShoesSupplierListBean> subscriber) {
        // Each call makes a new Api proxy from the shared Retrofit.
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        if (type == 1) {
            api.getShoesSupplierList(name, start, 10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        } else {
            api.getMatterialSupplierList(name, start, 10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }
}
