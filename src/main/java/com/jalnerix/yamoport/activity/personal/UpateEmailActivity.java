/*
 * Gate before changing the account's e-mail or phone. The typed password is first checked against
 * a pattern and then sent to the login server for verification. Only the success code opens
 * InputNewEmailActivity, which receives the type and the same password. The "type" extra picks the
 * titles: 2, the default, for e-mail, and any other value for phone. No model, view or presenter
 * is used, because onClick builds and subscribes the request itself.
 */
package com.jalnerix.yamoport.activity.personal;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cheng.simplemvplibrary.BasePresenter;
import com.cheng.simplemvplibrary.Model;
import com.hjq.toast.ToastUtils;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.base.BaseActivity;
import com.jalnerix.yamoport.modelbean.LoginBean;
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
 * First step of changing the e-mail (type 2) or the phone (type 1): shows the current one ("email"
 * extra), checks the password, then opens InputNewEmailActivity with the type and the password.
 */
public class UpateEmailActivity extends BaseActivity {
    /**
     * Read once in init from the "type" extra and handed on unchanged to the next screen.
     */
    private int type;
    private EditText et_pwd;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_upate_email;
    }

    @Override
    protected void init() {
        setBg2(R.color.white);
        initTitleBar();
        // If the extra is missing, the default 2 makes the screen behave as the e-mail case.
        type = getIntent().getIntExtra("type", 2);
        TextView tv_account = findViewById(R.id.tv_account);
        if (type == 2) {
            tv_title.setText(getResources().getString(R.string.acc_changeEmail));
            // Both branches show the same "email" extra after the label; only the title and label
            // strings differ.
            tv_account.setText(getResources().getString(R.string.acc_currentEmail) + " " + getIntent().getStringExtra("email"));
        } else {
            tv_title.setText(getResources().getString(R.string.acc_changePhone));
            tv_account.setText(getResources().getString(R.string.acc_currentPhone) + " " + getIntent().getStringExtra("email"));
        }
        et_pwd = findViewById(R.id.et_pwd);
        findViewById(R.id.tv_next).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                final String pwd = et_pwd.getText().toString().trim();
                // String.matches needs the whole trimmed text to fit Config.pwdMattch. An empty or
                // ill-formed password stops here with a toast and sends no request.
                if (!pwd.matches(Config.pwdMattch)) {
                    ToastUtils.show(getResources().getString(R.string.acc_pwdFormatErro));
                    return;
                }
                // This Retrofit is built on every tap against Config.BASE_LOGIN_URL, and it shares
                // the OkHttp3Helper client instance.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(Config.BASE_LOGIN_URL)
                        .client(OkHttp3Helper.getSingleInstance())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build();
                Api api = retrofit.create(Api.class);
                // The request runs on the io scheduler. The result comes back on the main thread,
                // so onNext may touch views and start activities.
                api.verificationPwd(pwd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<LoginBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged and the user sees nothing. String.valueOf turns
                        // a null message into the text "null".
                        Log.e("syq", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        // There are three outcomes: Config.resultCode moves on, Config.code calls
                        // showProgress, and any other code shows the server's message.
                        if (loginBean.getCode() == Config.resultCode) {
                            Intent intent = new Intent(UpateEmailActivity.this, InputNewEmailActivity.class);
                            intent.putExtra("type", type);
                            // The trimmed text that passed the check is what the next screen
                            // receives.
                            intent.putExtra("pwd", pwd);
                            startActivity(intent);
                        } else if (loginBean.getCode() == Config.code) {
                            showProgress();
                        } else {
                            ToastUtils.show(loginBean.getMsg());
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
