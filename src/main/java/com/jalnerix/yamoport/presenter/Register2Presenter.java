/*
 * Presenter for a registration screen. It sends code requests (by phone with a region, or by
 * email), registrations (with an invitation value, by email, or by phone) and password login to
 * Register2Model, each with its own inline RxJava Subscriber. It then routes the LoginBean that
 * comes back to Register2View or to a toast. Each view call first checks getView() for null,
 * because the view may have gone by the time the reply arrives. Success means the status equals
 * Config.resultCode: getLoginCode, register, pwdLogin and sendEmailCode read getRet(), while
 * registerEmail and registerPhone read getCode().
 */
package com.jalnerix.yamoport.presenter;

import android.util.Log;

import com.cheng.simplemvplibrary.BasePresenter;
import com.hjq.toast.ToastUtils;
import com.jalnerix.yamoport.model.Register2Model;
import com.jalnerix.yamoport.modelbean.LoginBean;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.view.Register2View;

import rx.Subscriber;

public class Register2Presenter extends BasePresenter<Register2Model, Register2View> {
    /**
     * Holds no resources of its own to release when the view is destroyed.
     */
    @Override
    protected void onViewDestroy() {

    }

    /**
     * Requests a verification code for account in the given region. On a success status the whole
     * bean goes to the view's getCode. On any other status the server message is both logged and
     * toasted, so the user sees the failure even if the view is gone.
     */
    public void getLoginCode(String account, String region) {
        model.getCode(account, region, new Subscriber<LoginBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Transport or parsing failures only reach the log; String.valueOf turns a null
                // message into the text "null".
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
                    ToastUtils.show(loginBean.getMsg());
                }
            }
        });
    }

    /**
     * Registers with account, code, password and invitation value. Only two status values are
     * acted on: Config.resultCode calls getRegisterStuas, and exactly 0 toasts the message. Any
     * other status has no visible effect.
     */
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
     * Logs in with name, password and device info, with three outcomes. Success passes the bean to
     * getStatus, Config.code calls showProgress, and any other status toasts the message. A thrown
     * error does nothing.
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
                } else {
                    ToastUtils.show(loginBean.getMsg());
                }

            }
        });
    }

    /**
     * Email variant of the code request. Success here is a ret of Config.resultCode.
     */
    public void sendEmailCode(String email) {
        // Uses the same success test and the same view callback as getLoginCode, so the view
        // handles phone and email code replies through one method.
        model.sendEmailCode(email, new Subscriber<LoginBean>() {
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
                    ToastUtils.show(loginBean.getMsg());
                    Log.e("syq获取验证码失败", loginBean.getMsg());
                }
            }
        });
    }

    /**
     * Unlike register, this reads the status from getCode() instead of getRet(). Otherwise the
     * branches match: success calls getRegisterStuas, exactly 0 toasts the message, and other
     * values have no visible effect.
     */
    public void registerEmail(String email, String code, String pwd, String role) {
        model.registerEmail(email, code, pwd, role, new Subscriber<LoginBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("syq", String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(LoginBean loginBean) {
                if (loginBean.getCode() == Config.resultCode) {
                    if (getView() != null) {
                        getView().getRegisterStuas();
                    }
                } else if (loginBean.getCode() == 0) {
                    ToastUtils.show(loginBean.getMsg());
                }

            }
        });
    }

    /**
     * Registers by phone, with countryCode passed alongside the verification code. The Config.code
     * branch and the fallback both toast the message, so every non-success code is shown.
     */
    public void registerPhone(String mobile, String code, String pwd, String role, String countryCode) {
        model.registerPhone(mobile, code, pwd, role, countryCode, new Subscriber<LoginBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("syq", String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(LoginBean loginBean) {
                // Reads the status from getCode(), as registerEmail does, rather than the getRet()
                // used by register.
                if (loginBean.getCode() == Config.resultCode) {
                    if (getView() != null) {
                        getView().getRegisterStuas();
                    }
                } else if (loginBean.getCode() == Config.code) {
                    ToastUtils.show(loginBean.getMsg());
                } else {
                    ToastUtils.show(loginBean.getMsg());
                }

            }
        });
    }
}
