/*
 * Runs a sign-up screen in one of two modes picked by the "type" argument: 1 registers by phone
 * number with a country prefix, and any other value registers by email. Every input edit, the role
 * label and the agreement checkbox lead to changLoginBg, which enables the register button only
 * when the whole form is valid. Tapping register hands the account, code, password and role to the
 * presenter. On success getRegisterStuas logs in with the saved credentials, and getStatus stores
 * the session and opens HomeActivity. Sending a code starts a 60-second countdown on the send
 * button.
 */
package com.jalnerix.yamoport.activity.login.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.noober.background.drawable.DrawableCreator;
import com.jalnerix.yamoport.App;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.HomeActivity;
import com.jalnerix.yamoport.activity.web.UserAgmentActivity;
import com.jalnerix.yamoport.base.BaseFragment;
import com.jalnerix.yamoport.dialog.QuHaoDialog;
import com.jalnerix.yamoport.dialog.SelecctRoleDialog;
import com.jalnerix.yamoport.model.Register2Model;
import com.jalnerix.yamoport.modelbean.DefaultBean;
import com.jalnerix.yamoport.modelbean.LoginBean;
import com.jalnerix.yamoport.modelbean.PhonePrefixBean;
import com.jalnerix.yamoport.presenter.Register2Presenter;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.utils.JsonUtil;
import com.jalnerix.yamoport.utils.SpfUtils;
import com.jalnerix.yamoport.utils.SystemUtil;
import com.jalnerix.yamoport.view.Register2View;

import java.util.ArrayList;

/**
 * Serves as its own text watcher, click listener and presenter view, so all edits, clicks and
 * server replies come back into this one object.
 */
public class PhoneRegisterFragment extends BaseFragment<Register2Model, Register2View, Register2Presenter> implements TextWatcher, View.OnClickListener, Register2View {
    private TextView tv_quhao, tv_role,tv_sendCode,tv_login;
    private ImageView iv_userIcon;
    private EditText et_userAccount,et_newPwd,et_newPwdAgain,et_email;
    private RelativeLayout  rll_phone,rll_userAccont;
    /**
     * Role picker; its four option views get this fragment as click listener each time the picker
     * is opened.
     */
    private SelecctRoleDialog dialog;
    /**
     * Filled in initdata from the same list given to quHaoDialog, so a dialog row position indexes
     * straight into this list.
     */
    private ArrayList<PhonePrefixBean> phonePrefix;
    /**
     * Read from the arguments in init, default 1; decides which account row is visible and which
     * presenter calls run.
     */
    private int type=1;
    private QuHaoDialog quHaoDialog;
    private CountDownTimer timer;
    private Register2Presenter presenter;
    /**
     * quhao is stored without the "+" and shown with it. account and pwd are kept from the register
     * click so getRegisterStuas can log in with them.
     */
    private String quhao="86",account,pwd;
    private EditText et_code;
    /**
     * Stays null until an option in the role dialog is picked; then holds one of four role codes
     * sent with registration.
     */
    private String role;
    private CheckBox checkbox;
    /**
     * Grey rounded background for the disabled button and gradient-with-ripple background for the
     * enabled one, swapped by changLoginBg.
     */
    private Drawable loginDefaultDrawable,loginEnableDrawable;

    /**
     * Left empty, so presenter messages routed here show nothing.
     */
    @Override
    public void showToast(String message) {

    }

    @Override
    public void showErroMsg(String msg) {

    }

    @Override
    protected int getlayoutId() {
        return R.layout.fragment_phone_register;
    }

    @Override
    protected void initdata() {
        // Only phone mode creates quHaoDialog, so loading prefixes outside this branch would hit a
        // null dialog.
        if (type==1){
            String jsonFile = JsonUtil.getJsonFile("phone.json", mActivity);
            // A missing or malformed phone.json is caught and logged; the prefix list then stays
            // empty and quhao keeps its default.
            try {
                DefaultBean defaultBean =new Gson().fromJson(jsonFile,DefaultBean.class);
                phonePrefix.addAll(defaultBean.getPhonePrefixBeans());
                quHaoDialog.setList((ArrayList<PhonePrefixBean>)defaultBean.getPhonePrefixBeans());
            }catch (Exception e){
                Log.e("shoestp",String.valueOf(e.getMessage()));
            }

        }

    }

    @Override
    protected void init() {
        phonePrefix=new ArrayList<>();
        iv_userIcon = mRootView.findViewById(R.id.iv_userIcon);
        tv_quhao = mRootView.findViewById(R.id.tv_quhao);
        tv_sendCode=mRootView.findViewById(R.id.tv_sendCode);
        et_userAccount = mRootView.findViewById(R.id.et_userAccount);
        et_newPwd=mRootView.findViewById(R.id.et_newPwd);
        et_code=mRootView.findViewById(R.id.et_code);
        et_newPwdAgain=mRootView.findViewById(R.id.et_newPwdAgain);
        tv_role=mRootView.findViewById(R.id.tv_role);
        tv_login=mRootView.findViewById(R.id.tv_login);
        checkbox=mRootView.findViewById(R.id.checkbox);
        // Read before the visibility split below, so getArguments must not be null.
        type=getArguments().getInt("type",1);
        mRootView.findViewById(R.id.rll_selectRole).setOnClickListener(this);
        dialog=new SelecctRoleDialog(mActivity);
        rll_phone=mRootView.findViewById(R.id.rll_phone);
        rll_userAccont=mRootView.findViewById(R.id.rll_userAccont);
        et_email=mRootView.findViewById(R.id.et_userAccount1);
        // The email field is watched here and the other inputs in initListener, so both modes
        // re-check the button on edits.
        et_email.addTextChangedListener(this);
        initListener();
        // The prefix row gets a click listener only in phone mode, matching when quHaoDialog
        // exists.
        if (type==1){
            rll_phone.setVisibility(View.VISIBLE);
            rll_userAccont.setVisibility(View.GONE);
            mRootView.findViewById(R.id.rll_quhao).setOnClickListener(this);
            quHaoDialog=new QuHaoDialog(mActivity);
        }else {
            rll_phone.setVisibility(View.GONE);
            rll_userAccont.setVisibility(View.VISIBLE);
        }
        loginDefaultDrawable = new DrawableCreator.Builder()
                .setCornersRadius(getResources().getDimension(R.dimen.xy22))
                .setSolidColor(getResources().getColor(R.color.color_dd))
                .build();
        tv_login.setBackground(loginDefaultDrawable);
        loginEnableDrawable=  new DrawableCreator.Builder()
                .setCornersRadius(getResources().getDimension(R.dimen.xy22))
                .setGradientColor(getResources().getColor(R.color.color_f7555f)
                        , getResources().getColor(R.color.color_ffa81b))
                .setGradientAngle(0)
                .setRipple(true, getResources().getColor(R.color.white))
                .build();
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkbox.setChecked(isChecked);
                // Toggling the agreement re-runs the same check as a text edit.
                changLoginBg();


            }
        });
        tv_login.setOnClickListener(this);
        tv_sendCode.setOnClickListener(this);
        mRootView.findViewById(R.id.rll_xieyi).setOnClickListener(this);
    }

    /**
     * Sets the register button's state and background. Both depend on shared rules and on a
     * mode-specific account check, and every failed rule leaves the button grey and disabled.
     */
    private void changLoginBg() {
        // The code must be exactly 6 characters after trimming, both passwords must match
        // Config.pwdMattch and each other, the role label must differ from its placeholder text,
        // and the agreement must be ticked.
        if (et_code.getText().toString().trim().length() == 6
                && et_newPwd.getText().toString().trim().matches(Config.pwdMattch)
                && et_newPwdAgain.getText().toString().trim().matches(Config.pwdMattch)
                && et_newPwd.getText().toString().trim().equals(et_newPwdAgain.getText().toString().trim())
                && !tv_role.getText().equals(getResources().getString(R.string.selecrRange))
                &&checkbox.isChecked()
        ) {
            if (type==1){
                String phoneNumber = et_userAccount.getText().toString().trim();
                // The number is checked in its combined form: with quhao "86" and number N, the
                // tested string is "+86-N".
                if (("+"+quhao+"-"+phoneNumber).matches(Config.phoneChinaStrict)){
                    tv_login.setBackground(loginEnableDrawable);
                    tv_login.setEnabled(true);
                } else {
                    tv_login.setBackground(loginDefaultDrawable);
                    tv_login.setEnabled(false);
                }
            }else {

                // Email mode only requires the trimmed email to match Config.emailMattch.
                if (et_email.getText().toString().trim().matches(Config.emailMattch)) {
                    tv_login.setBackground(loginEnableDrawable);
                    tv_login.setEnabled(true);
                } else {
                    tv_login.setBackground(loginDefaultDrawable);
                    tv_login.setEnabled(false);
                }
            }
        } else {

            tv_login.setBackground(loginDefaultDrawable);
            tv_login.setEnabled(false);
        }
    }
    /**
     * Every input, and the role label, funnels into afterTextChanged, so any edit re-checks the
     * button state.
     */
    private void initListener() {
        tv_role.addTextChangedListener(this);
        et_newPwdAgain.addTextChangedListener(this);
        et_userAccount.addTextChangedListener(this);
        et_code.addTextChangedListener(this);
        et_newPwd.addTextChangedListener(this);
    }


    @Override
    public Register2Model createModel() {
        return new Register2Model();
    }

    @Override
    public Register2Presenter createPresenter() {
        // Kept in a field because clicks and callbacks call the presenter directly.
        presenter=new Register2Presenter();
        return presenter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every watched field and the role label end up here, so the button reflects the latest
        // input after each change.
        changLoginBg();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rll_selectRole:
                // Option listeners are set on every show; each option closes the dialog, sets the
                // label text and sets role.
                dialog.show();
                dialog.tv_buyer.setOnClickListener(this);
                dialog.tv_design.setOnClickListener(this);
                dialog.tv_matterial.setOnClickListener(this);
                dialog.tv_xieqi.setOnClickListener(this);
                break;
            case R.id.tv_xieqi:
                dialog.dismiss();
                tv_role.setText(getResources().getString(R.string.xieqi));
                // Changing the label text fires the watcher on tv_role, so picking a role
                // re-checks the button too.
                role="PREPARE_SHOES_ENTERPRISE";
                break;
            case R.id.tv_buyer:
                dialog.dismiss();
                tv_role.setText(getResources().getString(R.string.buyer));
                role="GENERAL";
                break;
            case R.id.tv_design:
                dialog.dismiss();
                tv_role.setText(getResources().getString(R.string.design));
                role="SHOES_DESIGNER";
                break;
            case R.id.tv_matterial:
                dialog.dismiss();
                tv_role.setText(getResources().getString(R.string.matterial));
                role="PREPARE_MATERIAL_ENTERPRISE";
                break;
            case R.id.tv_login:
                 // pwd and account are kept in fields because getRegisterStuas logs in with them
                 // after the server replies; in phone mode account is the bare number without the
                 // prefix.
                 pwd = et_newPwd.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                if (type==1){
                    account = et_userAccount.getText().toString().trim();
                    // No validation runs here; the click relies on changLoginBg having kept the
                    // button disabled until the form was valid.
                    presenter.registerPhone(account,code,pwd,role,quhao);

                }else {
                    account = et_email.getText().toString().trim();
                    presenter.registerEmail(account,code,pwd,role);
                }
                break;
            case R.id.rll_xieyi:
                Intent intent = new Intent(mActivity, UserAgmentActivity.class);
                intent.putExtra("id",5);
                startActivity(intent);
                break;
            case R.id.rll_quhao:
                quHaoDialog.show();
                // The item listener is replaced on every show. A tapped row's position picks the
                // entry from phonePrefix.
                quHaoDialog.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // The label shows the code with "+" while quhao stores it without, and the
                        // button is then re-checked because the phone check depends on the prefix.
                        tv_quhao.setText("+"+phonePrefix.get(position).getCode());
                        quhao=phonePrefix.get(position).getCode();
                        changLoginBg();
                        quHaoDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_sendCode:
                // Read from the phone field and used only in the phone branch.
                String userAccount = et_userAccount.getText().toString().trim();
                if (type == 1) {
                    // Phone mode starts the countdown as soon as the request is sent, and getCode
                    // restarts it on success. Email mode starts it only from getCode.
                    if (("+"+quhao+"-"+userAccount).matches(Config.phoneChinaStrict)){
                        presenter.getLoginCode(userAccount, quhao);
                        currentDown();


                    }else {
                        ToastUtils.show(getResources().getString(R.string.phoneFromatErro));
                    }
                }  else {
                    // Unlike registration, the email is not trimmed before validating and sending.
                    String email = et_email.getText().toString();
                    if (email.matches(Config.emailMattch)){
                        presenter.sendEmailCode(email);
                    }else {
                        ToastUtils.show(getResources().getString(R.string.emailFomartErro));
                    }
                }


                break;

        }

    }
    public void currentDown() {
        // The timer runs 60 seconds and ticks each second. The label shows whole seconds left, for
        // example 45000 ms becomes "45s". A running countdown is replaced, and send stays disabled
        // until onFinish.
        if (timer!=null){
            timer.cancel();
        }
        // Disabling the button blocks repeat sends until onFinish re-enables it.
        tv_sendCode.setEnabled(false);
        timer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 45999 ms shows "45s".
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
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from calling onTick or onFinish on this fragment's views
        // after it is destroyed.
        if (timer!=null){
            timer.cancel();
        }
    }

    @Override
    public void getCode(LoginBean resultBean) {
        // Shows the server's message, then starts or restarts the countdown.
        ToastUtils.show(resultBean.getMsg());
        currentDown();
    }

    @Override
    public void getRegisterStuas() {

        ToastUtils.show(getResources().getString(R.string.registerSuccess));
        // deviceInfo is joined as "model,version,language" and sent with the login call.
        String systemLanguage= SystemUtil.getSystemLanguage();
        String deviceInfo = SystemUtil.getSystemModel()+","+SystemUtil.getSystemVersion()+","+systemLanguage;
        if (type == 1) {
            // phone logins use the "+code-number" form
            account="+"+quhao+"-"+account;
            presenter.pwdLogin(account, pwd,deviceInfo);
        }else {
            presenter.pwdLogin(account, pwd,deviceInfo);
        }
    }

    @Override
    public void getStatus(LoginBean loginBean) {
        // A reply without a result stores nothing and stays on this screen.
        if (loginBean.getResult() != null) {
            SpfUtils.getSpfUtils(App.getInstance()).setToken(loginBean.getResult().getToken());
            // Token and user id come from the result and its data object; getResult must be
            // non-null here, which the check above ensures.
            SpfUtils.getSpfUtils(App.getInstance()).setUserId(loginBean.getResult().getData().getId());

            Intent intent = new Intent(mActivity, HomeActivity.class);
            // The token, user id, key and login flag are all stored before HomeActivity starts.
            SpfUtils.getSpfUtils(App.getInstance()).setImel(loginBean.getResult().getKey());
            SpfUtils.getSpfUtils(App.getInstance()).setLogin(true);
            // HomeActivity is started from this fragment's activity once the login flag is set.
            startActivity(intent);
        }
    }
}
