/*
 * Runs the first step of password recovery: the user enters an email or a phone number with a
 * country prefix, requests a code, types the six-digit code and submits it for checking. onClick
 * sends each request through the presenter. afterTextChanged enables the submit button only while
 * the code and the account look valid. The presenter answers through the ForgetPwdView callbacks.
 * The fields type, account, code and contryCode fill up while the user works, and verficationCode
 * reads them back to open SetNewPwdActivity once the code is accepted.
 */
package com.jalnerix.yamoport.activity.personal;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.noober.background.drawable.DrawableCreator;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.base.BaseActivity;
import com.jalnerix.yamoport.dialog.QuHaoDialog;
import com.jalnerix.yamoport.model.ForgetPwdModel;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.DefaultBean;
import com.jalnerix.yamoport.modelbean.LoginBean;
import com.jalnerix.yamoport.modelbean.PhonePrefixBean;
import com.jalnerix.yamoport.presenter.ForgetPwdPresenter;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.utils.JsonUtil;
import com.jalnerix.yamoport.view.ForgetPwdView;

import java.util.ArrayList;

/**
 * 忘记密码页面
 */
public class FoegetPwdActivity extends BaseActivity<ForgetPwdModel, ForgetPwdView, ForgetPwdPresenter> implements ForgetPwdView, TextWatcher {


    /**
     * et_account holds the email and et_phone the phone number; both stay attached to the text
     * watcher even while their row is hidden.
     */
    private EditText et_account,et_phone, et_code;
    private TextView tv_login,tv_selectType, tv_sendCode,tv_sendCodeText;

    private RelativeLayout rll_phone;
    private RelativeLayout rll_email;

    private TextView tv_quhao;
    /**
     * Filled from phone.json in initData; the prefix dialog gets its list from the same parsed
     * data, so a position picked in the dialog indexes this list directly.
     */
    private ArrayList<PhonePrefixBean> phonePrefix;

    /**
     * Disabled and enabled looks for tv_login; afterTextChanged always changes the background and
     * the enabled state together.
     */
    private Drawable loginEnableDrawable;
    private Drawable loginDefaultDrawable;
    private CountDownTimer timer;
    /**
     * Starts at 2, the phone form shown first, and is then set by the tv_selectType toggle.
     * SetNewPwdActivity adds the country code to the phone only for 2.
     */
    private int type = 2;//1代表email类型 2代表phone
    private QuHaoDialog quHaoDialog;

    /**
     * Digits only, without the plus sign, which is added wherever the prefix is shown or matched;
     * stays "86" until a prefix is picked in the dialog.
     */
    private String contryCode = "86";
    /**
     * account is overwritten on every click and again before a send or a check, so verficationCode
     * puts into the intent whatever was read last.
     */
    private String account, code;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_foeget_pwd;
    }

    @Override
    protected void initData() {


        // Uses phonePrefix and quHaoDialog created in init; if reading or parsing throws, the
        // empty catch skips the remaining steps and the prefix dialog is left without entries.
        String jsonFile = JsonUtil.getJsonFile("phone.json", this);
        try {
            DefaultBean bean = new Gson().fromJson(jsonFile, DefaultBean.class);
            phonePrefix.addAll(bean.getPhonePrefixBeans());
            quHaoDialog.setList((ArrayList<PhonePrefixBean>) bean.getPhonePrefixBeans());
        } catch (Exception e) {

        }
    }

    @Override
    protected void init() {
        initTitleBar();
        setBg2(R.color.white);
        String title = getResources().getString(R.string.forgetPwd);
        // Created here because initData adds to this list and passes the same parsed data to the
        // dialog.
        phonePrefix = new ArrayList<PhonePrefixBean>();
        quHaoDialog = new QuHaoDialog(this);

        // Drops the last character of the forgetPwd string for the title; an empty string would
        // throw StringIndexOutOfBoundsException.
        tv_title.setText(title.substring(0, title.length() - 1));

        et_account = findViewById(R.id.et_account);
        et_phone = findViewById(R.id.et_userAccount);
        et_code = findViewById(R.id.et_code);

        tv_sendCode = findViewById(R.id.tv_sendCode);
        tv_sendCodeText = findViewById(R.id.tv_sendCodeText);
        tv_login = findViewById(R.id.tv_login);
        // Gray rounded background shown while submitting is not allowed; the gradient built below
        // is applied only by afterTextChanged.
        loginDefaultDrawable = new DrawableCreator.Builder().setCornersRadius(getResources().getDimension(R.dimen.xy25))
                .setSolidColor(getResources().getColor(R.color.color_dd))
                .build();
        tv_login.setBackground(loginDefaultDrawable);
        loginEnableDrawable = new DrawableCreator.Builder().setCornersRadius(getResources().getDimension(R.dimen.xy25))
                .setGradientColor(getResources().getColor(R.color.color_f7555f), getResources().getColor(R.color.color_ffa81b))
                .setGradientAngle(0)
                .setRipple(true, getResources().getColor(R.color.white))
                .build();

        tv_login.setOnClickListener(this);
        tv_sendCode.setOnClickListener(this);
        // All three fields share one watcher, so editing any of them re-runs the submit check in
        // afterTextChanged.
        et_account.addTextChangedListener(this);
        et_phone.addTextChangedListener(this);
        et_code.addTextChangedListener(this);

        tv_selectType = findViewById(R.id.tv_selectType);
        tv_selectType.setOnClickListener(this);
        rll_phone =  findViewById(R.id.rll_phone);
        rll_email =  findViewById(R.id.rll_email);
        findViewById(R.id.rll_quhao).setOnClickListener(this);
        tv_quhao = findViewById(R.id.tv_quhao);
        tv_quhao.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Read before the switch on every click, so even the toggle and prefix clicks overwrite
        // account with the email field's text.
        account = et_account.getText().toString().trim();
        String phoneText = et_phone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_selectType:
                tv_sendCode.setText(getResources().getString(R.string.sendCode));
                et_account.setText("");
                et_phone.setText("");
                // The label names the mode the user can switch to. When it reads phoneCode, the
                // page moves to phone mode (type 2) and the label flips to emailCode; otherwise it
                // goes the other way. Clearing both fields above also re-runs the submit check.
                if (tv_selectType.getText().toString().equals(getResources().getString(R.string.phoneCode))) {
                    tv_selectType.setText(getResources().getString(R.string.emailCode));
                    type = 2;
                    rll_email.setVisibility(View.GONE);
                    rll_phone.setVisibility(View.VISIBLE);
                } else {
                    tv_selectType.setText(getResources().getString(R.string.phoneCode));
                    type = 1;
                    rll_email.setVisibility(View.VISIBLE);
                    rll_phone.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_login://校验验证码
                code = et_code.getText().toString().trim();
                // In email mode the account read at the top is sent; in phone mode account is
                // replaced by the phone field, so the intent later carries the number without its
                // prefix.
                if (type == 1)
                    presenter.verificationEmailCode(account, code);
                else
                {
                    account = et_phone.getText().toString().trim();
                    presenter.verificationPhoneCode(account, code,contryCode);
                }
                break;
            case R.id.tv_sendCode:
                // The branch follows the content, not type. An email in et_account is tried first.
                // Otherwise the number is joined with the prefix and matched against
                // Config.phoneChinaStrict; for example, contryCode "86" and "13800000000" give
                // "+86-13800000000".
                if(account.matches(Config.emailMattch))
                {
                    presenter.sendEmailCode(account);
                    // The countdown starts as soon as the request is sent, before any reply
                    // arrives, so the send button is locked for 60 seconds even if the send fails.
                    currentDown();//倒计时
                    tv_sendCodeText.setText(getResources().getString(R.string.codesendEmail) + account);
                    tv_sendCodeText.setVisibility(View.VISIBLE);
                } else if((("+"+contryCode+"-"+phoneText)).matches(Config.phoneChinaStrict)){
                    // account must hold the phone number here because it was overwritten with the
                    // email field's text at the top of onClick.
                    account = phoneText;
                    presenter.sendPhoneCode(phoneText,contryCode);
                    currentDown();//倒计时
                    tv_sendCodeText.setText(getResources().getString(R.string.codesendEmail) + " " + phoneText);
                    tv_sendCodeText.setVisibility(View.VISIBLE);
                }else
                {
                    ToastUtils.show(getResources().getString(R.string.inputCorrectEmailOrPhoneNumber));
                }

                break;
            case R.id.rll_quhao:
                quHaoDialog.show();
                // The listener is set again on each open, replacing the previous one; the picked
                // position reads phonePrefix, which has the same order as the dialog's list.
                quHaoDialog.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        tv_quhao.setText("+"+phonePrefix.get(position).getCode());
                        contryCode = phonePrefix.get(position).getCode();
                        quHaoDialog.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Submit is enabled only when the raw code text, spaces included, is exactly six
        // characters and the account for the current type matches its pattern. For example, in
        // phone mode with "123456" typed and the number 13800000000, "+86-13800000000" is tested
        // against Config.phoneChinaStrict. A five- or seven-character code takes the else branch
        // and disables it.
        if (et_code.getText().length() == 6) {//验证码长度
            String accountText = et_account.getText().toString().trim();//用户名
            if (type == 1)
            {
                if (accountText.matches(Config.emailMattch)) {//邮箱格式
                    tv_login.setBackground(loginEnableDrawable);
                    tv_login.setEnabled(true);
                } else {
                    tv_login.setBackground(loginDefaultDrawable);
                    tv_login.setEnabled(false);
                }
            }else
            {
                if((("+"+contryCode+"-"+et_phone.getText().toString().trim()).matches(Config.phoneChinaStrict)))
                {
                    tv_login.setBackground(loginEnableDrawable);
                    tv_login.setEnabled(true);
                }else
                {
                    tv_login.setBackground(loginDefaultDrawable);
                    tv_login.setEnabled(false);
                }
            }


        } else {
            tv_login.setBackground(loginDefaultDrawable);
            tv_login.setEnabled(false);
        }
    }

    public void currentDown() {
        // Counts 60 seconds in one-second steps. onTick shows the whole seconds left by integer
        // division, so 45300 ms shows "45s", and keeps the button disabled until onFinish relabels
        // it and enables it.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_sendCode.setText(millisUntilFinished / 1000 + "s");
                tv_sendCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tv_sendCode.setText(getResources().getString(R.string.reSend));
                tv_sendCode.setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick touches the views of a destroyed page; timer is still
        // null if no code was ever requested.
        if (timer != null)
            timer.cancel();
    }

    @Override
    public ForgetPwdModel createModel() {
        return new ForgetPwdModel();
    }

    @Override
    public ForgetPwdPresenter createPresenter() {
        // Also stored in the presenter field, which onClick uses for every request.
        presenter = new ForgetPwdPresenter();
        return presenter;
    }


    @Override
    public void showToast(String msg) {

    }

    @Override
    public void sendSuccess(BaseBean baseBean) {
        // The server message is shown the same way whether or not ret equals Config.resultCode.
        if (baseBean.getRet() == Config.resultCode) {
            ToastUtils.show(baseBean.getMsg());
        } else {
            ToastUtils.show(baseBean.getMsg());
        }
    }

    @Override
    public void sendPhoneSuccess(LoginBean loginBean) {
        if (loginBean.getRet() == Config.resultCode) {
            ToastUtils.show(loginBean.getMsg());
        } else {
            ToastUtils.show(loginBean.getMsg());
        }
    }

    /**
     * Called once the code is accepted; hands the current type, account, code and contryCode to
     * SetNewPwdActivity.
     */
    @Override
    public void verficationCode() {
        Intent intent = new Intent(this, SetNewPwdActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("account", account);
        intent.putExtra("code",code);
        intent.putExtra("countryCode",contryCode);
        startActivity(intent);
    }

    @Override
    public void verificationErro(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public ForgetPwdView createView() {
        return this;
    }

    @Override
    public void showerro() {

    }
}
