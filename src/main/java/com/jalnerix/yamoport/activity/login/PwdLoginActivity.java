/*
 * Drives a login screen with two modes picked by the launching intent's "type" extra: 1 logs in
 * with an email and password, and any other value logs in with an area code, phone number and SMS
 * code. Text watchers on the inputs all funnel into afterTextChanged, which enables the login
 * button only when the active mode's fields pass their checks. onClick dispatches by view id and
 * forwards requests to the LoginPresenter, whose results come back through the LoginView
 * callbacks. getStatus stores the session in SpfUtils and opens HomeActivity. A WeChat login code
 * can also arrive as an EventBus event, so the activity registers in init and unregisters in
 * onDestroy.
 */
package com.jalnerix.yamoport.activity.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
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
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jalnerix.yamoport.App;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.HomeActivity;
import com.jalnerix.yamoport.activity.personal.FoegetPwdActivity;
import com.jalnerix.yamoport.base.BaseActivity;
import com.jalnerix.yamoport.dialog.QuHaoDialog;
import com.jalnerix.yamoport.model.LoginModel;
import com.jalnerix.yamoport.modelbean.DefaultBean;
import com.jalnerix.yamoport.modelbean.EventMessageBean;
import com.jalnerix.yamoport.modelbean.LoginBean;
import com.jalnerix.yamoport.modelbean.PhonePrefixBean;
import com.jalnerix.yamoport.presenter.LoginPresenter;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.utils.JsonUtil;
import com.jalnerix.yamoport.utils.SpfUtils;
import com.jalnerix.yamoport.utils.SystemUtil;
import com.jalnerix.yamoport.view.LoginView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public  class PwdLoginActivity extends BaseActivity<LoginModel, LoginView, LoginPresenter> implements LoginView , TextWatcher {

    private ImageView iv_see;
    private TextView tv_emailLogin, tv_phoneLogin;
    private Drawable phoneDrawable, emailDrawable, defaultPhoneDrawable, defaultEmailDrawabel, loginDefaultDrawable, loginEnableDrawable;

    private EditText et_userAccount1, phoneInput, et_pwd, etCode;
    /**
     * Tracks which of the two input types the show/hide toggle last applied to et_pwd, so each tap
     * on iv_see switches to the other one.
     */
    private boolean seePwd = false;
    private TextView tv_login, tv_sendCode, tv_quhao;
    private RelativeLayout rll_userAccont, rll_phone;
    /**
     * 1 selects the email/password path and any other value the phone/SMS-code path, in onClick,
     * afterTextChanged and initData; init overwrites this initial value from the intent.
     */
    private int type = 1;
    /**
     * Held so onDestroy can cancel a countdown that is still running; it is replaced on each
     * send-code tap.
     */
    private CountDownTimer timer;
    private QuHaoDialog quHaoDialog;
    /**
     * Area code without the plus sign, sent to getLoginCode and built into the code-login account
     * string; it changes only when a row is picked in the area-code dialog.
     */
    private String contryCode = "86";
    /**
     * Filled in the same order as the dialog's list, so an adapter position can index straight
     * into it.
     */
    private ArrayList<PhonePrefixBean> phonePrefix;

    private IWXAPI api;


    @Override
    protected void initData() {
        // Area codes are loaded only for the phone/code mode, because the password mode never
        // shows the picker.
        if (type != 1) {
            String phoneCode = JsonUtil.getJsonFile("phone.json", this);
            try {
                DefaultBean defaultBean = new Gson().fromJson(phoneCode, DefaultBean.class);
                // Both the local list and the dialog get the same parsed list, which keeps their
                // positions aligned for the item click handler in onClick.
                phonePrefix.addAll(defaultBean.getPhonePrefixBeans());
                quHaoDialog.setList((ArrayList<PhonePrefixBean>) defaultBean.getPhonePrefixBeans());
            } catch (Exception e) {
                // A missing or malformed phone.json is only logged; the picker then simply has no
                // rows.
                Log.e("shoestp", String.valueOf(e.getMessage()));
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void init() {
        //判断是否已经登录过
        if (SpfUtils.getSpfUtils(App.getInstance()).getLoginStatuas()) {
            startActivity(new Intent(PwdLoginActivity.this, HomeActivity.class));
            finish();
        }
        // The four tab backgrounds pair up: the phone tab rounds its left corners and the email
        // tab its right ones, in an accent colour when selected and a grey with a white ripple
        // when not.
        phoneDrawable = new DrawableCreator.Builder().setCornersRadius(getResources().getDimension(R.dimen.xy16), 0, getResources().getDimension(R.dimen.xy16), 0)
                .setSolidColor(getResources().getColor(R.color.color_f7555f)).build();
        emailDrawable = new DrawableCreator.Builder().setCornersRadius(0, getResources().getDimension(R.dimen.xy16), 0, getResources().getDimension(R.dimen.xy16))
                .setSolidColor(getResources().getColor(R.color.color_f7555f)).build();


        defaultPhoneDrawable = new DrawableCreator.Builder().setCornersRadius(getResources().getDimension(R.dimen.xy16), 0, getResources().getDimension(R.dimen.xy16), 0)
                .setSolidColor(getResources().getColor(R.color.color_f3)).setRipple(true, getResources().getColor(R.color.white)).build();


        defaultEmailDrawabel = new DrawableCreator.Builder().setCornersRadius(0, getResources().getDimension(R.dimen.xy16), 0, getResources().getDimension(R.dimen.xy16))
                .setSolidColor(getResources().getColor(R.color.color_f3)).setRipple(true, getResources().getColor(R.color.white)).build();

        //微信api初始化
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", true);
        api.registerApp("WECHAT_APP_ID");


        initTitleBar();
        setBg2(R.color.white);
        rll_titleRoot.setBackgroundColor(getResources().getColor(R.color.white));
        iv_back.setImageResource(R.mipmap.login_back);
        tv_title.setVisibility(View.INVISIBLE);

        findViewById(R.id.ll_codeLogin).setOnClickListener(this);
        tv_phoneLogin = findViewById(R.id.tv_phoneLogin);
        tv_emailLogin = findViewById(R.id.tv_emailLogin);

        tv_phoneLogin.setOnClickListener(this);
        tv_emailLogin.setOnClickListener(this);

        iv_see = findViewById(R.id.iv_see);
        iv_see.setOnClickListener(this);
        findViewById(R.id.tv_forgetPwd).setOnClickListener(this);
        findViewById(R.id.tv_phoneRegister).setOnClickListener(this);

        et_userAccount1 = findViewById(R.id.et_userAccount1);
        phoneInput = findViewById(R.id.et_userAccount);
        et_pwd = findViewById(R.id.et_pwd);
        tv_login = findViewById(R.id.tv_login);

        //默认不可点击的样式
        tv_login.setEnabled(false);
        // Two login-button backgrounds, a flat grey for disabled and a horizontal gradient for
        // enabled; afterTextChanged swaps between them together with setEnabled.
        loginDefaultDrawable = new DrawableCreator.Builder().setCornersRadius(getResources().getDimension(R.dimen.xy25)).setSolidColor(getResources().getColor(R.color.color_dd)).build();
        tv_login.setBackground(loginDefaultDrawable);
        loginEnableDrawable = new DrawableCreator.Builder().setCornersRadius(getResources().getDimension(R.dimen.xy25)).setGradientColor(getResources().getColor(R.color.color_f7555f), getResources().getColor(R.color.color_ffa81b)).setGradientAngle(0).setRipple(true, getResources().getColor(R.color.white)).build();
        tv_login.setOnClickListener(this);
        // All three text inputs share this activity as their watcher, so any edit re-runs the full
        // check in afterTextChanged.
        et_userAccount1.addTextChangedListener(this);
        et_pwd.addTextChangedListener(this);

        iv_back.setOnClickListener(this);
        findViewById(R.id.ll_wechatLogin).setOnClickListener(this);

        tv_quhao = findViewById(R.id.tv_quhao);

        EventBus.getDefault().register(this);

        //验证码登录的参数
        tv_sendCode = findViewById(R.id.tv_sendCode);
        tv_sendCode.setOnClickListener(this);
        RelativeLayout rll_quhao = findViewById(R.id.rll_quhao);
        // initData fills both of these, so they must exist before it runs.
        quHaoDialog = new QuHaoDialog(this);
        phonePrefix = new ArrayList<>();
        etCode = findViewById(R.id.et_code);
        etCode.addTextChangedListener(this);


        rll_userAccont = findViewById(R.id.rll_userAccont);
        rll_phone = findViewById(R.id.rll_phone);
        // When the extra is absent the default is 2, which means the phone/SMS-code mode.
        type = getIntent().getIntExtra("type", 2);
        rll_quhao.setOnClickListener(this);

        // Applies the phone tab's styling and shows the phone input row as the starting state; the
        // tabs only change which row is visible and never change type.
        tv_phoneLogin.performClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessageBean bean) {
        // Only events tagged "wxlogin" are handled here; their msg field carries the WeChat
        // authorization code that is passed to the presenter.
        if (bean.type.equals("wxlogin")) {
            //请求后台数据
            String code = bean.msg;
            Log.e("jw", code + "--**");
            String language = SystemUtil.getSystemLanguage();
            String model = SystemUtil.getSystemModel();
            String systemVersion = SystemUtil.getSystemVersion();
            // Device info is a comma-joined string of model, system version and language, built
            // the same way on every login path.
            String deviceInfo = model + "," + systemVersion + "," + language;
            presenter.wxLogin(code, deviceInfo);
        }
    }


    @Override
    public LoginModel createModel() {
        return new LoginModel();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Opens HomeActivity without finishing this screen; onBackPressed routes through here
            // as well.
            case R.id.iv_back:
                startActivity(new Intent(this, HomeActivity.class));
                break;
            case R.id.iv_see:

                // The first tap sets the bare password variation flag and shows the "see" icon;
                // the next tap restores the text class plus password variation and the "hide"
                // icon.
                if (!seePwd) {
                    et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    seePwd = true;
                    iv_see.setImageResource(R.mipmap.iconsee);

                } else {
                    seePwd = false;
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    iv_see.setImageResource(R.mipmap.iconhide);
                }
                break;
            case R.id.tv_emailLogin:
                tv_emailLogin.setTextColor(getResources().getColor(R.color.white));
                tv_phoneLogin.setTextColor(getResources().getColor(R.color.color_00));

                tv_emailLogin.setBackground(emailDrawable);
                tv_phoneLogin.setBackground(defaultPhoneDrawable);
                rll_phone.setVisibility(View.GONE);
                rll_userAccont.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_phoneLogin:
                rll_phone.setVisibility(View.VISIBLE);
                rll_userAccont.setVisibility(View.GONE);
                tv_phoneLogin.setTextColor(getResources().getColor(R.color.white));
                tv_emailLogin.setTextColor(getResources().getColor(R.color.color_00));

                tv_emailLogin.setBackground(defaultEmailDrawabel);
                tv_phoneLogin.setBackground(phoneDrawable);
                break;
            case R.id.ll_codeLogin:
                startActivity(new Intent(this, PhoneLoginActivity.class));
                finish();
                break;
            case R.id.tv_forgetPwd:
                Intent intent = new Intent(this, FoegetPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_phoneRegister:
                Intent intent1 = new Intent(this, NewRegisterActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_login:
                // In mode 1 the email row's input is sent; otherwise the phone number, SMS code
                // and area code are sent.
                if (type == 1) {
                    login(et_userAccount1.getText().toString().trim(), et_pwd.getText().toString().trim());
                } else {
                    //验证码登录
                    String phone = phoneInput.getText().toString().trim();
                    String code = etCode.getText().toString().trim();
                    String language = SystemUtil.getSystemLanguage();
                    String model = SystemUtil.getSystemModel();
                    String systemVersion = SystemUtil.getSystemVersion();

                    String deviceInfo = model + "," + systemVersion + "," + language;
                    // Builds the account as plus sign, area code, dash and number, e.g. contryCode
                    // "86" and phone "13800000000" give "+86-13800000000".
                    String phoneStr = "+" + contryCode + "-" + phone;
                    presenter.codeLogin(phoneStr, code, deviceInfo);

                }
                break;
            case R.id.tv_sendCode:
                //发送验证码
                //首先验证手机号是否正确
                String phone = phoneInput.getText().toString().trim();
                String country = tv_quhao.getText().toString().trim();
                // The check runs on the area-code label text joined directly to the number, while
                // the request below sends the number and contryCode separately.
                String accout = country + phone;
                if (accout.matches(Config.phoneChinaStrict)) {
                    //可以发送验证码
                    presenter.getLoginCode(phone, contryCode);
                    // The countdown starts and the button is disabled as soon as the request is
                    // issued, without waiting for its result; onFinish re-enables it.
                    currentDown();
                    tv_sendCode.setEnabled(false);
                } else {
                    ToastUtils.show(getResources().getString(R.string.phoneFromatErro));
                }
                break;
            case R.id.ll_wechatLogin:

                ToastUtils.show(getResources().getString(R.string.developTip));
                break;
            case R.id.rll_quhao:
                quHaoDialog.show();
                // The listener is set again on every open, replacing the previous one; positions
                // index phonePrefix, which relies on the order kept by initData.
                quHaoDialog.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        tv_quhao.setText("+  " + phonePrefix.get(position).getCode());
                        contryCode = phonePrefix.get(position).getCode();
                        // Re-runs the button check after the area-code label changes; the Editable
                        // argument is never read, so null is accepted.
                        afterTextChanged(null);
                        quHaoDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Sends the trimmed email and password to the presenter's password login together with the
     * comma-joined device info.
     */
    private void login(String account, String pwd) {

        String language = SystemUtil.getSystemLanguage();
        String model = SystemUtil.getSystemModel();
        String systemVersion = SystemUtil.getSystemVersion();
        String deviceInfo = model + "," + systemVersion + "," + language;

        presenter.pwdLogin(account, pwd, deviceInfo);
    }

    @Override
    public void showerro() {
    }

    @Override
    public void showToast(String erromessage) {
    }

    @Override
    public void getStatus(LoginBean bean) {
        // A null result means the login did not succeed; nothing is shown here in that case, since
        // showToast and showerro are empty.
        if (bean.getResult() != null) {
            ToastUtils.show(getResources().getString(R.string.loginSuccess));

            SpfUtils.getSpfUtils(App.getInstance()).setToken(bean.getResult().getToken());
            // The result's key is stored through setImel, next to the token and the logged-in flag
            // that init checks on the next launch.
            SpfUtils.getSpfUtils(App.getInstance()).setImel(bean.getResult().getKey());
            SpfUtils.getSpfUtils(App.getInstance()).setLogin(true);
            // The user id is saved only when the result carries a data object; the token and login
            // flag are saved either way.
            if (bean.getResult().getData() != null) {
                SpfUtils.getSpfUtils(App.getInstance()).setUserId(bean.getResult().getData().getId());
            }

            startActivity(new Intent(PwdLoginActivity.this, HomeActivity.class));
        }
    }

    @Override
    public void getCodeStaus(LoginBean bean) {

    }

    @Override
    public void gotoRegister() {
        //微信注册
        Intent intent = new Intent(PwdLoginActivity.this, NewRegisterActivity.class);
        intent.putExtra("wxregister", 1);
        startActivity(intent);
    }

    public void currentDown() {
        // Runs for 60 seconds with a tick every second; the label shows whole seconds left by
        // integer division, e.g. 59999 ms reads "59s".
        timer = new CountDownTimer(60000, 1000) {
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
    public LoginPresenter createPresenter() {
        // The presenter is also assigned to the field here, so the handlers in this class can call
        // it directly.
        presenter = new LoginPresenter();
        return presenter;
    }

    @Override
    public LoginView createView() {
        return this;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pwd_login;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String userAccount = et_userAccount1.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();

        // Type 1 (password login) needs an email that matches the pattern and a trimmed password
        // of at least 6 characters (length > 5).
        if (type == 1) {
            // Any account that fails the email pattern disables the button before the password is
            // looked at.
            if (!userAccount.matches(Config.emailMattch)) {
                tv_login.setBackground(loginDefaultDrawable);
                tv_login.setEnabled(false);
                return;
            }

            if (pwd.length() > 5) {
                tv_login.setBackground(loginEnableDrawable);
                tv_login.setEnabled(true);
                return;
            } else {
                tv_login.setBackground(loginDefaultDrawable);
                tv_login.setEnabled(false);
                return;
            }
        } else {
            String code = etCode.getText().toString().trim();
            // The phone/code path needs a trimmed code of exactly six characters before it tests
            // the number.
            if (!(code.length() == 6)) {
                tv_login.setBackground(loginDefaultDrawable);
                tv_login.setEnabled(false);
                return;
            }
            String phoneStr = phoneInput.getText().toString().trim();
            // As with the send-code check, the area-code label text is joined directly to the
            // number before matching the strict phone pattern.
            String accont = tv_quhao.getText().toString().trim() + phoneStr;
            if (accont.matches(Config.phoneChinaStrict)) {
                tv_login.setBackground(loginEnableDrawable);
                tv_login.setEnabled(true);
                return;
            } else {
                tv_login.setBackground(loginDefaultDrawable);
                tv_login.setEnabled(false);
                return;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in init, so no WeChat events are
        // delivered after the screen is destroyed.
        EventBus.getDefault().unregister(this);
        // The timer is null if no code was ever requested, so the null check guards the cancel.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled like the back icon, which opens HomeActivity; super.onBackPressed is not
        // called.
        iv_back.performClick();
    }
}
