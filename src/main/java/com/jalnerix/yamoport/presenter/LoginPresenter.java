/*
 * Runs the login flows (password, SMS code, SMS code request and WeChat) by handing the inputs and
 * device info to LoginModel with an RxJava Subscriber. Login replies are judged by getRet():
 * Config.resultCode passes the LoginBean to getStatus, Config.code calls showProgress, and other
 * values become a toast. Transport errors are only logged in every method, so the user sees
 * nothing for them.
 */
package com.jalnerix.yamoport.presenter;

import android.util.Log;

import com.cheng.simplemvplibrary.BasePresenter;
import com.hjq.toast.ToastUtils;
import com.jalnerix.yamoport.model.LoginModel;
import com.jalnerix.yamoport.modelbean.LoginBean;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.view.LoginView;

import rx.Subscriber;

public class LoginPresenter extends BasePresenter<LoginModel, LoginView> {

    /**
     * 密码登录
     * @param account
     * @param pwd
     */
    public void pwdLogin(String account, String pwd,String deviceInfo){
        // Passes account, password and device info to the model in that order.
        model.login(account, pwd, deviceInfo, new Subscriber<LoginBean>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                Log.e("response",String.valueOf(e.getMessage()));
            }
            @Override
            public void onNext(LoginBean loginBeans) {
                if(loginBeans.getRet()==Config.resultCode){
                    if(getView()!=null){
                        getView().getStatus(loginBeans);
                    }
                }else if(loginBeans.getRet() == Config.code){
                    // Config.code is tested only after Config.resultCode, so if both held the same
                    // value this progress branch would never run.
                    if(getView()!=null){
                        getView().showProgress();
                    }
                }
                else{
                    ToastUtils.show(loginBeans.getMsg());
                }
            }
        });

    }

    /**
     *  发送手机验证码
     * @param phone
     */
    public void getLoginCode(String phone, String codePrex){
        // Requests the SMS login code for a phone with its country prefix; success goes to
        // getCodeStaus.
        model.getLoginCode(phone, codePrex, new Subscriber<LoginBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("syq获取短信验证码",String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(LoginBean loginBeans) {
                if(loginBeans.getRet()==Config.resultCode){
                    if(getView()!=null){
                        getView().getCodeStaus(loginBeans);
                    }
                }else{
                    // A failed request is only logged, with no toast, so the user gets no message.
                    Log.e("syq获取验证码失败",loginBeans.getMsg());
                }
            }
        });
    }


    /**
     * 验证码登录
     * @param account
     * @param code
     */
    public void codeLogin(String account,String code,String deviceInfo){
        // Same three-way routing as pwdLogin; only the credential differs.
        model.codeLogin(account, code,deviceInfo ,new Subscriber<LoginBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("syq验证码登录",String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(LoginBean loginBeans) {
                if(loginBeans.getRet()==Config.resultCode){
                    if(getView()!=null){
                        getView().getStatus(loginBeans);
                    }
                }else if(loginBeans.getRet() == Config.code){
                    if(getView()!=null){
                        getView().showProgress();
                    }
                } else{
                    ToastUtils.show(loginBeans.getMsg());
                }
            }
        });

    }

    /**
     * 微信登录
     * @param code
     * @param deviceInfo
     */
    public void wxLogin(String code,String deviceInfo){
        // Sends the WeChat code and device info; replies follow the pwdLogin routing with one
        // extra case.
        model.wxLogin(code, deviceInfo, new Subscriber<LoginBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("respone",String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(LoginBean loginBeans) {
                if(loginBeans.getRet()==Config.resultCode){
                    if(getView()!=null){
                        getView().getStatus(loginBeans);
                    }
                }else if (loginBeans.getRet() == Config.code){
                    if(getView()!=null){
                        getView().showProgress();
                    }
                }else if(loginBeans.getCode() == 0){
                    if(getView()!=null){
                        getView().gotoRegister();
                    }
                }else{
                    ToastUtils.show(loginBeans.getMsg());
                }
            }
        });

    }
    /**
     * Empty hook: the presenter holds no Subscriber or other resource to release.
     */
    @Override
    protected void onViewDestroy() {

    }
}
