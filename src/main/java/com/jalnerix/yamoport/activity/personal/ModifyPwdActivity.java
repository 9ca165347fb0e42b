/*
 * Checks the new password against Config.pwdMattch and against its repeat. It then builds a
 * Retrofit client on Config.BASE_LOGIN_URL, using the shared OkHttp client with Gson and RxJava
 * adapters. The change is sent as type 2 with the old and new passwords. The request runs on the
 * io scheduler, and its result is handled on the main thread. No MVP parts are made, so the three
 * create methods return null.
 */
package com.jalnerix.yamoport.activity.personal;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.cheng.simplemvplibrary.BasePresenter;
import com.cheng.simplemvplibrary.Model;
import com.hjq.toast.ToastUtils;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.base.BaseActivity;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.utils.Api;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.utils.OkHttp3Helper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Changes the password with the old one (member/change_password, type 2).
 */
public class ModifyPwdActivity extends BaseActivity {
    private EditText et_oldPwd, et_newPwd1, et_newPwd2;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected void init() {
        setBg2(R.color.white);
        initTitleBar();
        tv_title.setText(getResources().getString(R.string.acc_modifyPwd));
        et_oldPwd = findViewById(R.id.et_oldPwd);
        et_newPwd1 = findViewById(R.id.et_newPwd1);
        et_newPwd2 = findViewById(R.id.et_newPwd2);
        findViewById(R.id.tv_savePwd).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_savePwd:
                // All three entries are trimmed, so leading or trailing spaces never reach the
                // pattern check or the server.
                String oldPwd = et_oldPwd.getText().toString().trim();
                String pwd1 = et_newPwd1.getText().toString().trim();
                String pwd2 = et_newPwd2.getText().toString().trim();
                // Only the first new entry is matched against the pattern; the repeat has to equal
                // it exactly.
                if (!pwd1.matches(Config.pwdMattch)) {
                    ToastUtils.show(getResources().getString(R.string.acc_pwdFormatErro));
                    return;
                }
                // This check comes after the format check, so a bad format is reported even when
                // the two entries also differ.
                if (!pwd1.equals(pwd2)) {
                    ToastUtils.show(getResources().getString(R.string.pwdnotFit));
                    return;
                }
                // A new Retrofit instance is built on every tap, with the client from
                // OkHttp3Helper.getSingleInstance.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(Config.BASE_LOGIN_URL)
                        .client(OkHttp3Helper.getSingleInstance())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build();
                Api api = retrofit.create(Api.class);
                // subscribeOn moves the call off the main thread, and observeOn brings onNext back
                // to it, where the toasts and finish run.
                api.changePwd(2, oldPwd, pwd1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, and nothing is shown to the member;
                        // String.valueOf logs "null" when there is no message.
                        Log.e("syq", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Config.resultCode shows a toast and closes the screen. Config.code calls
                        // showProgress. Any other code shows the server's message.
                        if (baseBean.getCode() == Config.resultCode) {
                            ToastUtils.show(getResources().getString(R.string.acc_modifyPwdSuccess));
                            finish();
                        } else if (baseBean.getCode() == Config.code) {
                            showProgress();
                        } else {
                            ToastUtils.show(baseBean.getMsg());
                        }
                    }
                });
                break;
        }
    }

    @Override
    public Model createModel() {
        return null;
    }

    @Override
    public com.cheng.simplemvplibrary.View createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
