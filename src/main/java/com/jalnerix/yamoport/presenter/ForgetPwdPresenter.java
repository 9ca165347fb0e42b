/*
 * Drives the account recovery and contact change screens: each method forwards its arguments to
 * ForgetPwdModel with an RxJava Subscriber, and that Subscriber turns the server reply into either
 * a view callback or a toast. The methods share no state beyond the model and view from
 * BasePresenter, so they can be called in any order. Each view call is guarded by getView()!=null,
 * so a reply that arrives with no view attached is dropped, while toasts still show.
 */
package com.jalnerix.yamoport.presenter;

import android.util.Log;

import com.cheng.simplemvplibrary.BasePresenter;
import com.hjq.toast.ToastUtils;
import com.jalnerix.yamoport.model.ForgetPwdModel;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.LoginBean;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.view.ForgetPwdView;

import rx.Subscriber;

/**
 * Success is judged by getRet() for code sending and verification, but by getCode() for the
 * change calls, each against Config.resultCode.
 */
public class ForgetPwdPresenter extends BasePresenter<ForgetPwdModel, ForgetPwdView> {

    /**
     * 向服务器发送邮箱验证码
     *
     */
    public void sendEmailCode(String email){
        // Sends an email code; on success the whole BaseBean goes to sendSuccess, the same
        // callback the change methods use.
        model.sendEmailCode(email, new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; neither the view nor the user is notified.
                Log.e("syq",String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(BaseBean loginBeans) {
                if(loginBeans.getRet()==Config.resultCode){
                    if(getView()!=null){
                        getView().sendSuccess(loginBeans);
                    }
                }else{
                    // Any other ret value shows the server message as a toast, even when the view
                    // is detached.
                    ToastUtils.show(loginBeans.getMsg());
                }
            }
        });
    }
    /**
     * 向服务器发送新邮箱验证码
     *
     */
    public void sendNewEmailCode(String email){
        // Replies as LoginBean and reports success through sendPhoneSuccess, the same callback
        // sendPhoneCode uses, so the view cannot tell the two apart by callback.
        model.sendNewEmailCode(email, new Subscriber<LoginBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A transport failure shows a fixed retry message instead of the error text.
                ToastUtils.show("服务器开了个小差,请稍后在试");
            }


            @Override
            public void onNext(LoginBean loginBeans) {
                if(loginBeans.getRet()==Config.resultCode){
                    if(getView()!=null){
                        getView().sendPhoneSuccess(loginBeans);
                    }
                }else{
                    ToastUtils.show(loginBeans.getMsg());
                }
            }
        });
    }


    /**
     * 发送手机验证码
     * @param phone
     */
    public void sendPhoneCode(String phone,String prefix){
        // The country prefix travels with the phone number; success goes to sendPhoneSuccess.
        model.sendPhoneCode(phone, prefix, new Subscriber<LoginBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("syq手机",String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(LoginBean loginBeans) {
                if(loginBeans.getRet()==Config.resultCode){
                    if(getView()!=null){
                        getView().sendPhoneSuccess(loginBeans);
                    }
                }else{
                    ToastUtils.show(loginBeans.getMsg());
                }
            }
        });
    }

    /**
     * 验证短信验证码
     * @param code
     */
    public void verificationPhoneCode(String account,String code,String prefix){
       model.verificationPhoneCode(code, account,prefix, new Subscriber<LoginBean>() {
            @Override
            public void onCompleted() {

            }

            // Transport errors are swallowed here: no log, no toast, no view call.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(LoginBean loginBeans) {
                if(loginBeans.getRet()==Config.resultCode){
                    if(getView()!=null){
                        getView().verficationCode();
                    }
                }else{
                    // The failure text goes to the view through verificationErro rather than a
                    // toast, so it is lost if the view is detached.
                    if(getView()!=null){
                        getView().verificationErro(loginBeans.getMsg());
                    }
                }
            }
        });

    }

    /**
     * 验证邮箱验证码
     * @param code
     */
    public void verificationEmailCode(String account,String code){
        // Same success and failure routing as verificationPhoneCode, but with no prefix and a
        // BaseBean reply.
        model.verificationCode(account, code, new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(BaseBean loginBeans) {
                if(loginBeans.getRet()==Config.resultCode){
                    if(getView()!=null){
                        getView().verficationCode();
                    }
                }else{
                    if(getView()!=null){
                        getView().verificationErro(loginBeans.getMsg());
                    }
                }
            }
        });

    }

    /**
     * 更改邮箱
     * @param newEmail
     * @param code
     * @param pwd
     */
    public void changEmail(String newEmail,String code,String pwd){
        // Sends the new email, code and password together; success reuses sendSuccess.
        model.changeEmail(newEmail, code, pwd, new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("服务器开了个小差,请稍后在试");
            }

            @Override
            public void onNext(BaseBean bean) {
                // A reply whose ret equals Config.resultCode but whose code does not lands in the
                // toast branch.
                if(bean.getCode() == Config.resultCode){
                    if(getView()!=null){
                        getView().sendSuccess(bean);
                    }
                }else{
                    ToastUtils.show(bean.getMsg());
                }
            }
        });

    }

    /**
     * 更改手机
     * @param newPhone
     * @param code
     */
    public void changePhoneNum(String newPhone,String code,String pwd,String countryCode){
        // Adds the country code to the same change flow as changEmail and reports success through
        // sendSuccess.
        model.changPhoneNumber(newPhone, code, pwd, countryCode, new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                ToastUtils.show("服务器开了个小差,请稍后在试");
            }

            @Override
            public void onNext(BaseBean bean) {
                if(bean.getCode() == Config.resultCode){
                    if(getView()!=null){
                        getView().sendSuccess(bean);
                    }
                }else{
                    ToastUtils.show(bean.getMsg());
                }
            }
        });
    }
    /**
     * No cleanup: Subscribers are not stored, so there is nothing here to unsubscribe.
     */
    @Override
    protected void onViewDestroy() {

    }


}
