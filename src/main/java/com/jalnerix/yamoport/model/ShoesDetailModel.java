/*
 * Detail and collect requests for two kinds of item, shoes and materials. The constructor creates
 * one Api proxy that all four methods reuse. The collect methods pick the shoe or material
 * endpoint from the type flag. Requests run on the IO scheduler and report on the main thread.
 */
package com.jalnerix.yamoport.model;

import com.cheng.simplemvplibrary.Model;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.MatterialDetailBean;
import com.jalnerix.yamoport.modelbean.ShoesDetailBean;
import com.jalnerix.yamoport.utils.Api;
import com.jalnerix.yamoport.utils.RetrofitHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShoesDetailModel implements Model {
    private Api api;
    public ShoesDetailModel() {
        api=RetrofitHelper.getSingleRetrofit().create(Api.class);
    }

    public void getDetail(int shoesId, Subscriber<ShoesDetailBean> subscriber){
        api.getShoesDetail(shoesId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    public void getMaterialDetail(int materialId, Subscriber<MatterialDetailBean> subscriber){
        api.getMatterialDetail(materialId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    public void addCollect(int id,int type, Subscriber<BaseBean> subscriber){
        // Only type 1 selects shoes. Any other value, such as 0 or 2, falls to the material
        // endpoint, so an unexpected type adds a material collect with that id; deleteCollect
        // branches the same way.
        if(type==1){
            api.addCollectShoes(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }else {
            api.addCollectMaterial(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }
    public void deleteCollect(int id,int type, Subscriber<BaseBean> subscriber){
        if(type==1){
            api.deleteCollectShoes(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }else {
            api.deleteCollectMaterial(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }
}
