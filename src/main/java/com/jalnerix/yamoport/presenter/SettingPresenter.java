/*
 * Presenter for a settings screen. It loads the user's profile and signs the user out through
 * SettingModel, each with an RxJava Subscriber whose results reach SettingView only when getView()
 * is non-null. The profile call reads its status with getCode(), and the sign-out call reads it
 * with getRet().
 */
package com.jalnerix.yamoport.presenter;

import android.util.Log;

import com.cheng.simplemvplibrary.BasePresenter;
import com.hjq.toast.ToastUtils;
import com.jalnerix.yamoport.model.SettingModel;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.PersonalInfoBean;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.view.SettingView;

import rx.Subscriber;

public class SettingPresenter extends BasePresenter<SettingModel, SettingView> {

    public void getUserInfo() {
        model.getUserInfo(new Subscriber<PersonalInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed profile request asks the view to show its error state instead of
                // toasting.
                if (getView() != null) {
                    getView().showerro();
                }
            }

            @Override
            public void onNext(PersonalInfoBean personalInfoBean) {
                if (personalInfoBean.getCode() == Config.resultCode) {
                    if (getView() != null) {
                        getView().getUserInfo(personalInfoBean);
                    }
                } else {
                    // A Config.code status produces no toast; every other failing status toasts
                    // the server message.
                    if (personalInfoBean.getCode() != Config.code) {
                        ToastUtils.show(personalInfoBean.getMsg());
                    }
                }

            }
        });
    }

    public void loginOut() {
        model.loginOut(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("syqerro", String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(BaseBean baseBean) {
                // The view's loginOut runs only after the server reports success. Any other status
                // toasts the message and does not notify the view.
                if (baseBean.getRet() == Config.resultCode) {
                    if (getView() != null) {
                        getView().loginOut();
                    }
                } else {
                    ToastUtils.show(baseBean.getMsg());
                }
            }
        });
    }

    @Override
    protected void onViewDestroy() {

    }
}
