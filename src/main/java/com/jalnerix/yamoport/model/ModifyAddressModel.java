/*
 * Requests for a region-based address form: the top-level provinces, the children of a chosen
 * region, the saved address and the save call. Each runs on the io scheduler and is delivered on
 * the main thread. The address calls use the same getAddress and updateAddress endpoints as
 * ModifyAddress2Model, with a region id in place of a country id.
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
 * Region lists (province, then children by parent id), the saved address and its update.
 */
public class ModifyAddressModel implements Model {
    public void getAllProvince(Subscriber<ProvinceListBean> subscriber) {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.getProvinceList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * parentId is the id of a region from an earlier list, so the lists are fetched one level at a
     * time.
     */
    public void getCityList(int parentId, Subscriber<ProvinceListBean> subscriber) {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.getCityList(parentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void getAddressInfo(Subscriber<AddressBean> subscriber) {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.getAddress().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void updateAddress(Integer id, String detail, Integer regionId, Subscriber<BaseBean> subscriber) {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        // The arguments are reordered for the Api: region id first, the text, then the record id,
        // which may be null.
        api.updateAddress(regionId, detail, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
