/*
 * Signs the user in with a password, using either a phone number with a country code (type 1) or
 * an email address (type 2). The activity watches the account, password and code fields. After
 * each edit afterTextChanged checks the current mode's input and enables the login button or greys
 * it out. Country codes are loaded from phone.json into both phonePrefix and QuHaoDialog, and a
 * pick in the dialog sets contryCode. SMS codes are requested with a 60 second countdown on the
 * send button. A successful login saves the session through SpfUtils and then opens HomeActivity.
 * A "wxlogin" event on EventBus sends a WeChat login through the presenter.
 */
package com.jalnerix.yamoport.activity.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.jalnerix.yamoport.activity.web.UserAgmentActivity;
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

public class NewLoginActivity extends BaseActivity<LoginModel, LoginView, LoginPresenter> implements LoginView, TextWatcher {


    /**
     * Toggled by each tap on iv_see and decides which input type the password field gets next.
     */
    private boolean seePwd = false;
    private TextView tv_login;
    private EditText et_userAccount1;
    private EditText et_pwd;
    private TextView tv_emailLogin;
    private TextView tv_phoneLogin;
    /**
     * Assigned in createPresenter. Every login, code and WeChat request in this screen goes
     * through it.
     */
    private LoginPresenter presenter;
    private RelativeLayout rll_userAccont, rll_phone;
    private EditText et_userAccount;
    private ImageView iv_see;
    private EditText phoneInput;
    /**
     * 1 means phone login and 2 means email login. The tab handlers set it, and afterTextChanged
     * and the login click read it.
     */
    private int type = 1;
    private EditText etCode;
    private TextView tv_sendCode;
    private CountDownTimer timer;
    private QuHaoDialog quHaoDialog;
    /**
     * Filled from phone.json in the same order as the dialog's list, so a position clicked in the
     * dialog indexes straight into it.
     */
    private ArrayList<PhonePrefixBean> phonePrefix;
    private TextView tv_quhao;
    private Drawable loginEnableDrawable;
    private Drawable loginDefaultDrawable;
    private Drawable phoneDrawable;
    private Drawable emailDrawable;
    private Drawable defaultPhoneDrawable;
    private Drawable defaultEmailDrawabel;
    /**
     * Country code without the plus sign. It is joined as "+86-" in front of the phone number when
     * checking and sending it.
     */
    private String contryCode = "86";
    private IWXAPI api;

    @Override
    protected void initData() {
        // Any failure while reading or parsing is caught and logged, which leaves both country
        // code lists empty.
        String json = JsonUtil.getJsonFile("phone.json", this);
        try {
            Gson gson = new Gson();
            DefaultBean bean = gson.fromJson(json, DefaultBean.class);
            // The dialog and phonePrefix get the same source list, which keeps positions aligned
            // between them.
            phonePrefix.addAll(bean.getPhonePrefixBeans());
            quHaoDialog.setList((ArrayList) bean.getPhonePrefixBeans());
        } catch (Exception e) {
            Log.e("shoestp", e.getMessage().toString());
        }
    }

    @Override
    protected void init() {
        // Created here because initData fills both of them.
        quHaoDialog = new QuHaoDialog(this);
        phonePrefix = new ArrayList<>();

        // The phone and email tab shapes use mirrored corner radii so the two tabs form one
        // rounded pill. The coloured pair marks the selected tab and the grey pair with a ripple
        // marks the unselected one.
        phoneDrawable = new DrawableCreator.Builder()
                .setCornersRadius(getResources().getDimension(R.dimen.xy16), 0, getResources().getDimension(R.dimen.xy16), 0)
                .setSolidColor(getResources().getColor(R.color.color_f7555f))
                .build();
        emailDrawable = new DrawableCreator.Builder()
                .setCornersRadius(0, getResources().getDimension(R.dimen.xy16), 0, getResources().getDimension(R.dimen.xy16))
                .setSolidColor(getResources().getColor(R.color.color_f7555f))
                .build();

        defaultPhoneDrawable = new DrawableCreator.Builder()
                .setCornersRadius(getResources().getDimension(R.dimen.xy16), 0, getResources().getDimension(R.dimen.xy16), 0)
                .setSolidColor(getResources().getColor(R.color.color_f3))
                .setRipple(true, getResources().getColor(R.color.white))
                .build();
        defaultEmailDrawabel = new DrawableCreator.Builder()
                .setCornersRadius(0, getResources().getDimension(R.dimen.xy16), 0, getResources().getDimension(R.dimen.xy16))
                .setSolidColor(getResources().getColor(R.color.color_f3))
                .setRipple(true, getResources().getColor(R.color.white))
                .build();
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");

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
        // phoneInput and et_userAccount both bind R.id.et_userAccount, so sending a code and
        // logging in read the same phone field.
        phoneInput = findViewById(R.id.et_userAccount);
        et_pwd = findViewById(R.id.et_pwd);
        tv_login = findViewById(R.id.tv_login);
        // The button stays disabled until afterTextChanged finds valid input.
        tv_login.setEnabled(false);

        // afterTextChanged swaps between this grey shape and the gradient shape below, keeping
        // them in step with the enabled state.
        loginDefaultDrawable = new DrawableCreator.Builder()
                .setCornersRadius(getResources().getDimension(R.dimen.xy25))
                .setSolidColor(getResources().getColor(R.color.color_dd))
                .build();
        tv_login.setBackground(loginDefaultDrawable);
        loginEnableDrawable = new DrawableCreator.Builder()
                .setCornersRadius(getResources().getDimension(R.dimen.xy25))
                .setGradientColor(getResources().getColor(R.color.color_f7555f), getResources().getColor(R.color.color_ffa81b))
                .setGradientAngle(0)
                .setRipple(true, getResources().getColor(R.color.white))
                .build();

        tv_login.setOnClickListener(this);
        et_userAccount1.addTextChangedListener(this);
        et_pwd.addTextChangedListener(this);
        iv_back.setOnClickListener(this);
        findViewById(R.id.ll_wechatLogin).setOnClickListener(this);
        tv_quhao = findViewById(R.id.tv_quhao);
        // Needed so that onEvent receives the WeChat login result on the main thread.
        EventBus.getDefault().register(this);


        tv_sendCode = findViewById(R.id.tv_sendCode);
        tv_sendCode.setOnClickListener(this);
        RelativeLayout rll_quhao = findViewById(R.id.rll_quhao);
        etCode = findViewById(R.id.et_code);
        etCode.addTextChangedListener(this);
        rll_userAccont = findViewById(R.id.rll_userAccont);
        rll_phone = findViewById(R.id.rll_phone);
        // Any value read here is replaced by 1 when the simulated phone tab tap a few lines below
        // runs.
        type = getIntent().getIntExtra("type", 2);
        rll_quhao.setOnClickListener(this);
        et_userAccount = findViewById(R.id.et_userAccount);
        et_userAccount.addTextChangedListener(this);
        // Runs the phone-tab branch of onClick at startup: type becomes 1, the phone row is shown
        // and the password is cleared.
        tv_phoneLogin.performClick();
        findViewById(R.id.tv_xieyi2).setOnClickListener(this);
        findViewById(R.id.tv_xieyi3).setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessageBean bean) {
        // The WeChat authorization code comes in msg. The device string has the form
        // "model,version,language", the same as in login.
        if (bean.type.equals("wxlogin")) {
            String code = bean.msg;
            Log.e("jw",code+"--**");
            String language = SystemUtil.getSystemLanguage();
            String deviceSystem = SystemUtil.getSystemModel() + "," + SystemUtil.getSystemVersion() + "," + language;
            presenter.wxLogin(code, deviceSystem);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wechatLogin:
                // This button only shows a toast. WeChat login itself arrives through onEvent.
                ToastUtils.show(getResources().getString(R.string.developTip));
                break;
            case R.id.ll_codeLogin:
                startActivity(new Intent(this, PhoneLoginActivity.class));
                // Finishing removes this screen, so back from the code login screen does not come
                // back here.
                finish();
                break;
            case R.id.tv_xieyi2:
                Intent intent = new Intent(this, UserAgmentActivity.class);
                // The id extra chooses the agreement page: 5 for this link and 3 for tv_xieyi3.
                intent.putExtra("id", 5);
                startActivity(intent);
                break;
            case R.id.tv_xieyi3:
                Intent mentIntent = new Intent(this, UserAgmentActivity.class);
                mentIntent.putExtra("id", 3);
                startActivity(mentIntent);

                break;
            case R.id.rll_quhao:

                quHaoDialog.show();
                // The listener is set again each time the dialog opens, and position indexes
                // phonePrefix.
                quHaoDialog.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // The label is "+  " with two spaces before the code, for example "+  86".
                        tv_quhao.setText("+  " + phonePrefix.get(position).getCode());
                        contryCode = phonePrefix.get(position).getCode();
                        // Phone validity depends on the country code, so the button is checked
                        // again. The Editable argument is never read, so null is accepted.
                        afterTextChanged(null);
                        quHaoDialog.dismiss();
                    }
                });
                break;
            case R.id.iv_see:
                // The first tap sets only TYPE_TEXT_VARIATION_PASSWORD and shows the "see" icon.
                // The next tap restores the text class with the password variation and shows the
                // "hide" icon.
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

            case R.id.tv_login:
                String pwd = et_pwd.getText().toString().trim();
                if (type == 2) {
                    String email = et_userAccount1.getText().toString().trim();
                    login(email, pwd);
                } else {
                    String phone = et_userAccount.getText().toString().trim();
                    // The phone account is sent as "+code-number", for example "+86-13800000000".
                    // The email account is sent as typed, trimmed.
                    login("+" + contryCode + "-" + phone, pwd);
                }
                break;

            case R.id.tv_sendCode:
                String phone = phoneInput.getText().toString().trim();
                // This check joins the label text and the number, for example "+  86" plus the
                // digits. afterTextChanged checks the "+code-number" form instead.
                String fullPhone = tv_quhao.getText().toString().trim() + phone;
                if (fullPhone.matches(Config.phoneChinaStrict)) {
                    // The number and the country code are sent separately. The countdown starts
                    // and the button is disabled right away, without waiting for the reply.
                    presenter.getLoginCode(phone, contryCode);
                    currentDown();
                    tv_sendCode.setEnabled(false);
                } else {
                    ToastUtils.show(getResources().getString(R.string.phoneFromatErro));
                }
                break;

            case R.id.tv_phoneRegister:
                startActivity(new Intent(this, NewRegisterActivity.class));
                break;
            case R.id.tv_phoneLogin:
                type = 1;
                rll_phone.setVisibility(View.VISIBLE);
                rll_userAccont.setVisibility(View.GONE);
                tv_phoneLogin.setTextColor(getResources().getColor(R.color.white));
                tv_emailLogin.setTextColor(getResources().getColor(R.color.color_00));
                tv_emailLogin.setBackground(defaultEmailDrawabel);
                tv_phoneLogin.setBackground(phoneDrawable);
                // Clearing the password also fires afterTextChanged, so the login button is greyed
                // out after every tab switch.
                et_pwd.setText("");
                break;
            case R.id.tv_emailLogin:
                tv_emailLogin.setTextColor(getResources().getColor(R.color.white));
                tv_phoneLogin.setTextColor(getResources().getColor(R.color.color_00));
                tv_emailLogin.setBackground(emailDrawable);
                tv_phoneLogin.setBackground(defaultPhoneDrawable);
                rll_phone.setVisibility(View.GONE);
                rll_userAccont.setVisibility(View.VISIBLE);
                type = 2;
                et_pwd.setText("");
                break;
            case R.id.tv_forgetPwd:
                startActivity(new Intent(this, FoegetPwdActivity.class));
                break;

            case R.id.iv_back:
                // HomeActivity is opened but this screen is not finished.
                startActivity(new Intent(this, HomeActivity.class));
                break;
        }
    }

    @Override
    public LoginModel createModel() {
        return new LoginModel();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Email mode needs the email to match Config.emailMattch and a trimmed password of at least 6
     * characters. Phone mode needs the same password length and "+code-number" to match
     * Config.phoneChinaStrict. For example, "abc12" has 5 characters, so the button stays disabled
     * in either mode.
     */
    @Override
    public void afterTextChanged(Editable s) {

        String email = et_userAccount1.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();
        if (type == 2) {
            if (email.matches(Config.emailMattch)) {
                if (pwd.length() > 5) {
                    tv_login.setBackground(loginEnableDrawable);
                    tv_login.setEnabled(true);
                } else {
                    tv_login.setBackground(loginDefaultDrawable);
                    tv_login.setEnabled(false);
                }
            } else {
                tv_login.setBackground(loginDefaultDrawable);
                tv_login.setEnabled(false);
            }
        } else {
            // This value is not trimmed here, while the login click trims it before sending.
            String phone = et_userAccount.getText().toString();
            if (pwd.length() > 5) {
                if (("+" + contryCode + "-" + phone).matches(Config.phoneChinaStrict)) {
                    tv_login.setBackground(loginEnableDrawable);
                    tv_login.setEnabled(true);
                } else {
                    tv_login.setBackground(loginDefaultDrawable);
                    tv_login.setEnabled(false);
                }
            } else {
                tv_login.setBackground(loginDefaultDrawable);
                tv_login.setEnabled(false);
            }

        }
    }

    @Override
    public void gotoRegister() {

    }

    @Override
    public void getStatus(LoginBean loginBean) {
        // Nothing happens when the result is null. Otherwise the token, the key (saved as imel)
        // and the login flag are stored, and the user id is stored only when data is present.
        if (loginBean.getResult() != null) {
            ToastUtils.show(getResources().getString(R.string.loginSuccess));
            SpfUtils.getSpfUtils(App.getInstance()).setToken(loginBean.getResult().getToken());
            SpfUtils.getSpfUtils(App.getInstance()).setImel(loginBean.getResult().getKey());
            SpfUtils.getSpfUtils(App.getInstance()).setLogin(true);
            if (loginBean.getResult().getData() != null) {
                SpfUtils.getSpfUtils(App.getInstance()).setUserId(loginBean.getResult().getData().getId());
            }

            // HomeActivity opens 1500 ms later on the main thread, and this activity is left
            // running.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(NewLoginActivity.this, HomeActivity.class);
                    startActivity(intent);
                }
            }, 1500);

        }
    }

    @Override
    public void getCodeStaus(LoginBean loginBean) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showerro() {

    }

    public void currentDown() {
        // Runs for 60 s and ticks every second. Integer division truncates, so 42500 ms left shows
        // as "42s". onFinish shows the resend text and enables the button again.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long miills) {
                tv_sendCode.setText(miills / 1000 + "s");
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
        // Stops any countdown still running so that its callbacks do not update views after the
        // activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }


    @Override
    public LoginView createView() {
        return this;
    }

    /**
     * Adds a "model,version,language" device string to the password login request.
     */
    private void login(String account, String pwd) {
        String language = SystemUtil.getSystemLanguage();
        String deviceSystem = SystemUtil.getSystemModel() + "," + SystemUtil.getSystemVersion() + "," + language;
        presenter.pwdLogin(account, pwd, deviceSystem);
    }

    @Override
    public LoginPresenter createPresenter() {
        // Stores the instance in this class's own presenter field, which every request here uses.
        presenter = new LoginPresenter();
        return presenter;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling, this simulates a tap on the back icon, which starts
        // HomeActivity.
        iv_back.performClick();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pwd_login;
    }
}
