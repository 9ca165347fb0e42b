/*
 * Collects the new phone number or email the user wants to bind and requests a verification code
 * for it. The type extra (1 phone, 2 email) picks which input row is shown; for phone, it also
 * sets up the country prefix dialog filled from phone.json. Both inputs feed afterTextChanged,
 * which enables the submit button only for a valid entry. Submitting sends the code request
 * through the presenter, and either success callback opens InputEmailCodeActivity with the
 * account, password, type and country code.
 */
package com.jalnerix.yamoport.activity.personal;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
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

public class InputNewEmailActivity extends BaseActivity<ForgetPwdModel, ForgetPwdView, ForgetPwdPresenter> implements TextWatcher, ForgetPwdView {


    private Drawable loginEnableDrawable;
    private Drawable loginDefaultDrawable;

    /**
     * Read from the intent with 1 as the default, so the phone form is shown when the extra is
     * missing.
     */
    private int type = 1;//1 手机 2 邮箱
    private EditText et_email, et_phone;
    private TextView tv_submitCode;
    private RelativeLayout rll_phone;
    private RelativeLayout rll_email;

    /**
     * Holds the entered account for either type, so in phone mode it carries the number without
     * its prefix.
     */
    private String email;
    private String pwd;
    /**
     * Country code digits without the plus sign; starts as "86", is replaced when a prefix is
     * picked, and is passed on even in email mode.
     */
    private String countryCode = "86";

    private TextView tv_quhao;
    private RelativeLayout rll_quhao;
    /**
     * Created, together with dialog, only in phone mode; in email mode both stay null and
     * rll_quhao gets no click listener, so the prefix case in onClick is never reached.
     */
    private ArrayList<PhonePrefixBean> phonePrefix;
    private QuHaoDialog dialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_input_new_email;
    }

    @Override
    protected void initData() {
        // Loads prefixes only for the phone form, using the list and dialog created in init. The
        // same parsed data goes to both, so dialog positions index phonePrefix directly. An
        // exception while reading or parsing is caught, and the remaining steps are skipped.
        if (type == 1) {
            String jsonFile = JsonUtil.getJsonFile("phone.json", this);
            try {
                DefaultBean bean = new Gson().fromJson(jsonFile, DefaultBean.class);
                phonePrefix.addAll(bean.getPhonePrefixBeans());
                dialog.setList((ArrayList<PhonePrefixBean>) bean.getPhonePrefixBeans());
            } catch (Exception e) {

            }
        }

    }

    @Override
    protected void init() {
        setBg2(R.color.white);
        initTitleBar();
        TextView tv_emailText = findViewById(R.id.tv_emailText);
        Intent intent = getIntent();
        // type must be read before the branch below, which builds the prefix list and dialog only
        // for 1.
        type = intent.getIntExtra("type", 1);
        pwd = intent.getStringExtra("pwd");
        et_email = findViewById(R.id.et_email);//邮箱
        et_phone = findViewById(R.id.et_userAccount);//手机号

        tv_quhao = findViewById(R.id.tv_quhao);//区号
        rll_quhao = findViewById(R.id.rll_quhao);//区号Rlayout

        rll_phone = findViewById(R.id.rll_phone);
        rll_email = findViewById(R.id.rll_email);

        if (type == 1) {
            phonePrefix = new ArrayList<PhonePrefixBean>();
            tv_emailText.setText(getResources().getString(R.string.phone));
            rll_quhao.setOnClickListener(this);
            dialog = new QuHaoDialog(this);

            rll_phone.setVisibility(View.VISIBLE);
            rll_email.setVisibility(View.GONE);
        } else {
            tv_emailText.setText(getResources().getString(R.string.emailAddress));//填写邮箱
            // Only email mode sets a title here; phone mode keeps the title it already had.
            tv_title.setText(getResources().getString(R.string.inputNewEmail));//输入新邮箱
            et_email.setHint(getResources().getString(R.string.inputEmailAddress));//邮箱地址

            rll_phone.setVisibility(View.GONE);
            rll_email.setVisibility(View.VISIBLE);
        }

        tv_submitCode = findViewById(R.id.tv_submitCode);
        tv_submitCode.setOnClickListener(this);
        // Both fields share one watcher even though only one row is visible.
        et_email.addTextChangedListener(this);//监听输入
        et_phone.addTextChangedListener(this);

        // The button starts with the gray background; the gradient is applied only by
        // afterTextChanged once the input is valid.
        loginDefaultDrawable = new DrawableCreator.Builder().setCornersRadius(getResources().getDimension(R.dimen.xy25))
                .setSolidColor(getResources().getColor(R.color.color_dd))
                .build();
        tv_submitCode.setBackground(loginDefaultDrawable);
        loginEnableDrawable = new DrawableCreator.Builder().setCornersRadius(getResources().getDimension(R.dimen.xy25))
                .setGradientColor(getResources().getColor(R.color.color_f7555f), getResources().getColor(R.color.color_ffa81b))
                .setGradientAngle(0)
                .setRipple(true, getResources().getColor(R.color.white))
                .build();

    }

    @Override
    public ForgetPwdModel createModel() {
        return new ForgetPwdModel();
    }

    @Override
    public ForgetPwdPresenter createPresenter() {
        presenter = new ForgetPwdPresenter();
        return presenter;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submitCode://获取验证码
                // The account is read from the field of the current type; the page moves on only
                // when the presenter reports success through sendSuccess or sendPhoneSuccess.
                if (type == 2) {
                    email = et_email.getText().toString().trim();
                    presenter.sendNewEmailCode(email);
                } else {
                    email = et_phone.getText().toString().trim();
                    presenter.sendPhoneCode(email,countryCode);//获取验证码，成功后跳转
                }
                break;

            case R.id.rll_quhao:
                dialog.show();
                // The listener is reset on each open; position indexes phonePrefix, so picking an
                // entry whose code is "44" shows "+44" and stores "44".
                dialog.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        tv_quhao.setText("+"+phonePrefix.get(position).getCode());
                        countryCode = phonePrefix.get(position).getCode();
                        dialog.dismiss();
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
    public void afterTextChanged(Editable editable) {//输入判断 手机号或邮箱格式
        if (type == 1) {
            // Tests the text of whichever field fired, not a chosen field. The prefix is joined
            // first and trim runs on the whole string, so "86" and "13800000000" give
            // "+86-13800000000". Leading spaces in the number sit after the dash and are not
            // removed.
            if ((("+" + countryCode + "-" + editable)).toString().trim().matches(Config.phoneChinaStrict)) {
                tv_submitCode.setBackground(loginEnableDrawable);
                tv_submitCode.setEnabled(true);
            } else {
                tv_submitCode.setBackground(loginDefaultDrawable);
                tv_submitCode.setEnabled(false);
            }
        } else {
            // The email branch trims the edited text before matching it against
            // Config.emailMattch.
            if (editable.toString().trim().matches(Config.emailMattch)) //邮箱格式
            {
                tv_submitCode.setBackground(loginEnableDrawable);
                tv_submitCode.setEnabled(true);
            } else {
                tv_submitCode.setBackground(loginDefaultDrawable);
                tv_submitCode.setEnabled(false);
            }
        }
    }


    @Override
    public void sendSuccess(BaseBean baseBean) {//获取邮箱验证
        // Moves on without looking at the bean, so any call of this callback opens the code page.
        goNextPage();
    }

    @Override
    public void sendPhoneSuccess(LoginBean loginBean) {//获取手机验证
        goNextPage();
    }

    public void goNextPage() {
        // Extra names match what InputEmailCodeActivity reads; the account goes under "email" even
        // when it is a phone number.
        Intent intent = new Intent(this, InputEmailCodeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("email", email);
        intent.putExtra("pwd", pwd);
        intent.putExtra("countryCode", countryCode);
        startActivity(intent);
    }

    @Override
    public void showToast(String msg) {

    }


    @Override
    public void verficationCode() {

    }

    @Override
    public void verificationErro(String msg) {

    }

    @Override
    public ForgetPwdView createView() {
        return this;
    }

    @Override
    public void showerro() {

    }
}
