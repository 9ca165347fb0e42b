/*
 * Fetches the category list for one type through the model and passes the whole bean to the view
 * when the reply has Config.resultCode and a non-null result.
 */
package com.jalnerix.yamoport.presenter.fragement;

import android.util.Log;

import com.cheng.simplemvplibrary.BasePresenter;
import com.jalnerix.yamoport.model.FeatureShoesModel;
import com.jalnerix.yamoport.modelbean.ShoesTypeBean;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.view.FeatureView;

import rx.Subscriber;

public class FeaturePresenter extends BasePresenter<FeatureShoesModel, FeatureView> {
    @Override
    protected void onViewDestroy() {

    }

    public void getShoesType(int shoesType) {
        model.getShoesType(shoesType,new Subscriber<ShoesTypeBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged, so the view gets no error callback.
                Log.e("syq网络出错",String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(ShoesTypeBean typeBean) {
                // A success code with a null result is dropped silently, and any other code only
                // logs the server message.
                if (typeBean.getCode()==Config.resultCode){
                    if (typeBean.getResult()!=null){
                        if (getView()!=null){
                            getView().showTypeList(typeBean);
                        }
                    }
                }else {
                    Log.e("syq",typeBean.getMsg());
                }
            }
        });
    }
}
