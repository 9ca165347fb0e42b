/*
 * Three requests for a country-based address form. Each is made through a new Api proxy from the
 * shared Retrofit, runs on the io scheduler and is answered on the main thread.
 */
package com.jalnerix.yamoport.model;

import com.cheng.simplemvplibrary.Model;
import com.jalnerix.yamoport.modelbean.AddressBean;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.ProvinceListBean;
import com.jalnerix.yamoport.utils.Api;
import com.jalnerix.yamoport.utils.RetrofitHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The country list, the saved address and its update (a null id adds the address).
 */
public class ModifyAddress2Model implements Model {
    public ModifyAddress2Model() {
    }

    public void getAllContry(Subscriber<ProvinceListBean> subscriber) {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.getCountryBean().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void getAddressInfo(Subscriber<AddressBean> subscriber) {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.getAddress().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void updateAddress(Integer id, String address, Integer countryId, Subscriber<BaseBean> subscriber) {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        // The Api method takes the arguments in a different order: countryId, then address, then
        // id last.
        api.updateAddress(countryId, address, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
