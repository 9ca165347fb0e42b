/*
 * Presenter for a registration screen. It passes each request to RegisterModel with an inline
 * RxJava Subscriber and hands successful LoginBean replies to RegisterView after a getView() null
 * check. All three flows judge success by getRet() equal to Config.resultCode. Compared with
 * Register2Presenter, the code request here takes no region and shows nothing to the user when it
 * fails.
 */
package com.jalnerix.yamoport.presenter;

import android.util.Log;

import com.cheng.simplemvplibrary.BasePresenter;
import com.hjq.toast.ToastUtils;
import com.jalnerix.yamoport.model.RegisterModel;
import com.jalnerix.yamoport.modelbean.LoginBean;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.view.RegisterView;

import rx.Subscriber;

public class RegisterPresenter extends BasePresenter<RegisterModel, RegisterView> {
    @Override
    protected void onViewDestroy() {

    }

    /**
     * Asks the model for a code for account alone. On success the bean goes to the view; on any
     * other status the message is only written to the log, so nothing appears on screen.
     */
    public void getLoginCode(String account) {
        model.getCode(account, new Subscriber<LoginBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("syq获取短信验证码", String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(LoginBean loginBean) {
                if (loginBean.getRet() == Config.resultCode) {

                    if (getView() != null) {
                        getView().getCode(loginBean);
                    }
                } else {
                    Log.e("syq获取验证码失败", loginBean.getMsg());
                }
            }
        });
    }

    public void register(String account, String code, String pwd, String invate) {
        model.register(account, code, pwd, invate, new Subscriber<LoginBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("syq", String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(LoginBean loginBean) {
                // Only Config.resultCode and exactly 0 are acted on; any other status leaves the
                // screen unchanged.
                if (loginBean.getRet() == Config.resultCode) {
                    if (getView() != null) {
                        getView().getRegisterStuas();
                    }
                } else if (loginBean.getRet() == 0) {
                    ToastUtils.show(loginBean.getMsg());
                }
            }
        });
    }

    /**
     * Success passes the bean to getStatus, and Config.code calls showProgress. There is no
     * fallback toast here, so any other status, and any thrown error, has no visible effect.
     */
    public void pwdLogin(String name, String pwd, String deviceInfo) {
        model.login(name, pwd, deviceInfo, new Subscriber<LoginBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(LoginBean loginBean) {
                if (loginBean.getRet() == Config.resultCode) {
                    if (getView() != null) {
                        getView().getStatus(loginBean);
                    }

                } else if (loginBean.getRet() == Config.code) {
                    if (getView() != null) {
                        getView().showProgress();
                    }
                }

            }
        });
    }

}
