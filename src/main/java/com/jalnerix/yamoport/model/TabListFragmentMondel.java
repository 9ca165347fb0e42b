/*
 * Loads a keyword-filtered list for one of two tabs through a single Api proxy created in the
 * constructor. Type 1 requests shoes and any other value requests materials. Both requests pass
 * keyword, start and a fixed 10, and both deliver a ShoesListBean on the main thread.
 */
package com.jalnerix.yamoport.model;

import com.cheng.simplemvplibrary.Model;
import com.jalnerix.yamoport.modelbean.ShoesListBean;
import com.jalnerix.yamoport.utils.Api;
import com.jalnerix.yamoport.utils.RetrofitHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TabListFragmentMondel implements Model {
    private Api api;
    public TabListFragmentMondel() {
        api=RetrofitHelper.getSingleRetrofit().create(Api.class);
    }

    public void getList(int type, int start,String keyword,Subscriber<ShoesListBean> subscriber){
        if(type==1){
            api.getShoesList(keyword,start,10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }else {
            api.getMaterialList(keyword,start,10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }
}
