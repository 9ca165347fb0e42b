/*
 * Fetches mall-side detail data: getshopMallDetail loads a supplier by id, and getMatterialDetail
 * calls getMaterialMallDetail rather than the getMatterialDetail endpoint used by
 * ShoesDetailModel. Each method creates its own proxy from RetrofitHelper, runs on the IO
 * scheduler and reports to the Subscriber on the main thread.
 */
package com.jalnerix.yamoport.model;

import com.cheng.simplemvplibrary.Model;
import com.jalnerix.yamoport.modelbean.MatterialMallDetailBean;
import com.jalnerix.yamoport.modelbean.SupplierDetailBean;
import com.jalnerix.yamoport.utils.Api;
import com.jalnerix.yamoport.utils.RetrofitHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopMallDetailModel implements Model {
    public ShopMallDetailModel() {
    }
    public void getshopMallDetail(int supplierId, Subscriber<SupplierDetailBean> subscriber){
        Api api= RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.getSupplierDetail(supplierId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }
    public void getMatterialDetail(int materialId,Subscriber<MatterialMallDetailBean> subscriber){
        Api api= RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.getMaterialMallDetail(materialId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
