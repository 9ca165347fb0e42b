/*
 * Logs in with a phone number and an SMS code. A country code chosen from a dialog (default "86")
 * is joined with the typed number as "+code-number". That string is checked against
 * Config.phoneChinaStrict before a code is requested and again whenever either field changes,
 * which enables the login button. Requesting a code starts a 60-second countdown on the send
 * button. A result with a non-null payload stores the token, key, user id and a logged-in flag,
 * and opens HomeActivity 1.5 seconds later. initData depends on phonePrefix and quHaoDialog, which
 * init creates.
 */
package com.jalnerix.yamoport.activity.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.noober.background.drawable.DrawableCreator;
import com.jalnerix.yamoport.App;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.HomeActivity;
import com.jalnerix.yamoport.base.BaseActivity;
import com.jalnerix.yamoport.dialog.QuHaoDialog;
import com.jalnerix.yamoport.model.LoginModel;
import com.jalnerix.yamoport.modelbean.DefaultBean;
import com.jalnerix.yamoport.modelbean.LoginBean;
import com.jalnerix.yamoport.modelbean.PhonePrefixBean;
import com.jalnerix.yamoport.presenter.LoginPresenter;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.utils.JsonUtil;
import com.jalnerix.yamoport.utils.SpfUtils;
import com.jalnerix.yamoport.utils.SystemUtil;
import com.jalnerix.yamoport.view.LoginView;

import java.util.ArrayList;

public class PhoneLoginActivity extends BaseActivity<LoginModel, LoginView, LoginPresenter> implements LoginView, TextWatcher {
    private RelativeLayout rll_quhao;
    private TextView tv_quhao, tv_sendCode;
    private QuHaoDialog quHaoDialog;
    /**
     * Filled from the same bean list that is handed to the dialog, so a dialog item position
     * indexes straight into this list.
     */
    private ArrayList<PhonePrefixBean> phonePrefix;
    private EditText et_userAccount, etCode;
    private TextView tv_login;
    private CountDownTimer timer;
    /**
     * Holds the digits only; the "+" is added wherever the full number is built.
     */
    private String contryCode = "86";
    private Drawable loginEnableDrawable, loginDefaultDrawable;

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showerro() {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_phone_login;
    }

    @Override
    protected void initData() {
        // Reads phone.json through JsonUtil and parses it into a DefaultBean whose list supplies
        // both phonePrefix and the dialog.
        String afterHandle = JsonUtil.getJsonFile("phone.json", this);
        try {
            DefaultBean defaultBean = new Gson().fromJson(afterHandle, DefaultBean.class);
            phonePrefix.addAll(defaultBean.getPhonePrefixBeans());
            quHaoDialog.setList((ArrayList<PhonePrefixBean>) defaultBean.getPhonePrefixBeans());
        } catch (Exception e) {
            Log.e("shoestp", e.getMessage().toString());
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void init() {
        initTitleBar();
        setBg2(R.color.white);
        phonePrefix = new ArrayList<>();
        // Restyles the shared title bar for this screen: white background, a login back icon and a
        // hidden title.
        rll_titleRoot.setBackgroundColor(getResources().getColor(R.color.white));
        iv_back.setImageResource(R.mipmap.login_back);
        tv_title.setVisibility(View.INVISIBLE);
        TextView tv_loginTitle = findViewById(R.id.tv_loginTitle);
        tv_loginTitle.setText(getString(R.string.codeLogin));
        findViewById(R.id.tv_forgetPwd).setVisibility(View.GONE);
        ImageView iv_codeIcon = findViewById(R.id.iv_codeIcon);
        iv_codeIcon.setImageResource(R.mipmap.iconpasswordup);
        TextView tv_codeText = findViewById(R.id.tv_codeText);
        tv_codeText.setText(getResources().getString(R.string.pwdLogin));
        findViewById(R.id.ll_codeLogin).setOnClickListener(this);

        // The layout holds both the password and the code forms; this screen shows only the code
        // row and the phone row.
        findViewById(R.id.rll_codeLogin).setVisibility(View.VISIBLE);
        findViewById(R.id.rll_pwdLogin).setVisibility(View.GONE);
        findViewById(R.id.rll_userAccont).setVisibility(View.GONE);
        findViewById(R.id.rll_phone).setVisibility(View.VISIBLE);

        tv_login = findViewById(R.id.tv_login);
        // The button starts disabled with the grey color_dd background; afterTextChanged swaps in
        // the gradient drawable once the input is valid.
        tv_login.setEnabled(false);
        loginDefaultDrawable = new DrawableCreator.Builder()
                .setCornersRadius(getResources().getDimension(R.dimen.xy25))
                .setSolidColor(getResources().getColor(R.color.color_dd))
                .build();
        tv_login.setBackground(loginDefaultDrawable);
        loginEnableDrawable = new DrawableCreator.Builder()
                .setCornersRadius(getResources().getDimension(R.dimen.xy25))
                .setGradientColor((getResources().getColor(R.color.color_f7555f)),
                        getResources().getColor(R.color.color_ffa81b))
                .setGradientAngle(0)
                .setRipple(true, getResources().getColor(R.color.white))
                .build();
        tv_login.setOnClickListener(this);

        et_userAccount = findViewById(R.id.et_userAccount);
        et_userAccount.setInputType(InputType.TYPE_CLASS_PHONE);
        tv_sendCode = findViewById(R.id.tv_sendCode);
        tv_sendCode.setOnClickListener(this);
        et_userAccount.setHint(getResources().getString(R.string.inputPhone));

        etCode = findViewById(R.id.et_code);
        // Both fields share this activity as their watcher, so an edit in either one re-runs the
        // check in afterTextChanged.
        etCode.addTextChangedListener(this);
        et_userAccount.addTextChangedListener(this);

        rll_quhao = findViewById(R.id.rll_quhao);
        tv_quhao = findViewById(R.id.tv_quhao);
        quHaoDialog = new QuHaoDialog(this);
        rll_quhao.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public LoginModel createModel() {
        return new LoginModel();
    }

    @Override
    public LoginView createView() {
        return this;
    }

    @Override
    public LoginPresenter createPresenter() {
        presenter = new LoginPresenter();
        return presenter;
    }

    @Override
    public void onClick(View v) {
        String userAccount = et_userAccount.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_login:
                String code = etCode.getText().toString().trim();
                String deviceInfo = SystemUtil.getSystemModel() + "," + SystemUtil.getSystemVersion() + "," + SystemUtil.getSystemLanguage();
                // Example: country code "86" and typed digits 123 give "+86-123"; codeLogin gets
                // this combined string, while getLoginCode below gets number and code separately.
                String fullPhone = "+" + contryCode + "-" + userAccount;
                presenter.codeLogin(fullPhone, code, deviceInfo);
                break;
            case R.id.tv_sendCode:

                String account = "+" + contryCode + "-" + userAccount;
                boolean verifyPhone = account.matches(Config.phoneChinaStrict);
                if (verifyPhone) {
                    // The button is disabled and the countdown starts as soon as the request is
                    // sent, before any reply arrives.
                    presenter.getLoginCode(userAccount, contryCode);
                    currentDown();
                    tv_sendCode.setEnabled(false);
                } else {
                    ToastUtils.show(getResources().getString(R.string.phoneFromatErro));
                }
                break;
            case R.id.ll_codeLogin:
                startActivity(new Intent(this, NewLoginActivity.class));
                finish();
                break;
            case R.id.iv_back:
                startActivity(new Intent(this, HomeActivity.class));
                break;
            case R.id.rll_quhao:
                quHaoDialog.show();
                // The item listener is set again on every tap; each time it replaces the previous
                // one on the adapter.
                quHaoDialog.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        tv_quhao.setText("+" + "  " + phonePrefix.get(position).getCode());
                        // The label shows "+", two spaces and the code, while contryCode stores
                        // the bare code used to build the full number.
                        contryCode = phonePrefix.get(position).getCode();
                        // A new country code can change whether the number matches, so the button
                        // state is re-checked; afterTextChanged does not read its argument, so
                        // null is accepted.
                        afterTextChanged(null);
                        quHaoDialog.dismiss();
                    }
                });
                break;
        }
    }

    public void currentDown() {
        // Runs for 60 s with 1 s ticks and shows whole seconds left, e.g. 59500 ms remaining
        // displays "59s"; onFinish restores the resend text and re-enables the button.
        timer = new CountDownTimer(60 * 1000L, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                tv_sendCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tv_sendCode.setText(getResources().getString(R.string.reSend));
                tv_sendCode.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a code was requested; cancelling it stops later ticks from
        // writing to views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void getStatus(LoginBean bean) {
        // A null result is ignored without a message; only a present result is treated as a
        // successful login.
        if (bean.getResult() != null) {
            ToastUtils.show(getResources().getString(R.string.loginSuccess));
            SpfUtils.getSpfUtils(App.getInstance()).setToken(bean.getResult().getToken());
            SpfUtils.getSpfUtils(App.getInstance()).setImel(bean.getResult().getKey());
            SpfUtils.getSpfUtils(App.getInstance()).setUserId(bean.getResult().getData().getId());
            SpfUtils.getSpfUtils(App.getInstance()).setLogin(true);
            // The 1500 ms delay leaves the success toast visible before HomeActivity starts.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(PhoneLoginActivity.this, HomeActivity.class);
                    startActivity(intent);
                }
            }, 1500);
        }
    }

    @Override
    public void getCodeStaus(LoginBean bean) {
        ToastUtils.show(getResources().getString(R.string.codeSendSuccess));
    }

    @Override
    public void gotoRegister() {
        Intent intent = new Intent(this, NewRegisterActivity.class);
        // Adds the extra "wxregister" with the value 1 to the intent that opens the registration
        // screen.
        intent.putExtra("wxregister", 1);
        startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String userAccount = et_userAccount.getText().toString().trim();
        String fullPhone = "+" + contryCode + "-" + userAccount;
        // Login is enabled only when the trimmed code is exactly 6 characters and "+code-number"
        // matches Config.phoneChinaStrict; otherwise the grey background returns and the button is
        // disabled.
        if (etCode.getText().toString().trim().length() == 6 && fullPhone.matches(Config.phoneChinaStrict)) {
            tv_login.setBackground(loginEnableDrawable);
            tv_login.setEnabled(true);
        } else {
            tv_login.setBackground(loginDefaultDrawable);
            tv_login.setEnabled(false);
        }
    }
}
