/*
 * Lets the user confirm a new phone number or email by entering the code sent to it, then shows a
 * success dialog. It reads the account, password, type and country code from the intent sent by
 * InputNewEmailActivity and starts a 60-second resend countdown at once. The six-character code is
 * sent with the password through the presenter. sendSuccess builds the dialog and routes its two
 * buttons back to onClick, where both clear the stored token, imel and login flag before leaving.
 */
package com.jalnerix.yamoport.activity.personal;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnerix.yamoport.App;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.HomeActivity;
import com.jalnerix.yamoport.activity.login.NewLoginActivity;
import com.jalnerix.yamoport.base.BaseActivity;
import com.jalnerix.yamoport.dialog.ModifySuccessDialog;
import com.jalnerix.yamoport.model.ForgetPwdModel;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.LoginBean;
import com.jalnerix.yamoport.presenter.ForgetPwdPresenter;
import com.jalnerix.yamoport.utils.SpfUtils;
import com.jalnerix.yamoport.view.ForgetPwdView;

/**
 * 输入验证码的页面
 */
public class InputEmailCodeActivity extends BaseActivity<ForgetPwdModel, ForgetPwdView, ForgetPwdPresenter> implements ForgetPwdView {

    private TextView tv_gainCode, tv_curentDown;
    private EditText et_emailCode;
    /**
     * Holds the new email, or the new phone number without its prefix, as entered on the previous
     * page.
     */
    private String email;//接受是email 或者phoneNum
    private ModifySuccessDialog dialog;
    private CountDownTimer timer;
    /**
     * Read from the intent with 1 as the default, so a missing extra means the phone flow; only 2
     * selects the email calls.
     */
    private int type = 1;//1 手机 2 邮箱
    private String pwd;
    private String countryCode;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_input_email_code;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void init() {
        setBg2(R.color.white);
        initTitleBar();
        TextView tv_emailAddress = findViewById(R.id.tv_emailAddress);

        et_emailCode = findViewById(R.id.et_emailCode);
        tv_title.setText(getResources().getString(R.string.inputCodeTitle));//输入验证码

        Intent intent = getIntent();
        type = intent.getIntExtra("type", 1);//分辨是邮箱还是手机号
        email = intent.getStringExtra("email");//账号（邮箱或者手机号）
        pwd = intent.getStringExtra("pwd");//密码
        countryCode = intent.getStringExtra("countryCode");//国际区号
        // append keeps the layout's own text and adds the account after a space.
        tv_emailAddress.append(" " + email);
        if (type == 1)
            et_emailCode.setHint(getResources().getString(R.string.inputPhoneCode));
        else
            et_emailCode.setHint(getResources().getString(R.string.inputEmailCodeTip));

        tv_gainCode = findViewById(R.id.tv_gainCode);
        tv_gainCode.setOnClickListener(this);
        tv_curentDown = findViewById(R.id.tv_curentDown);
        // Resend has to be disabled here because currentDown never disables it; only onFinish
        // enables it again.
        tv_curentDown.setEnabled(false);
        tv_curentDown.setOnClickListener(this);

        currentDown();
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
            // Dismisses the dialog, clears token, imel and the login flag, then opens the login
            // page after a 1000 ms delay and finishes this page.
            case R.id.tv_reserLogin://重新登录
                // dialog exists only after sendSuccess, which is also the only place its buttons
                // get this listener, so this case and iv_dimiss cannot run before it.
                dialog.dismiss();
                SpfUtils.getSpfUtils(App.getInstance()).setToken("");//清除token
                SpfUtils.getSpfUtils(App.getInstance()).setImel("");
                SpfUtils.getSpfUtils(App.getInstance()).setLogin(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() { //这里是1秒以后执行的程序

                        Intent i = new Intent(InputEmailCodeActivity.this, NewLoginActivity.class);
                        startActivity(i);
                        finish();//销毁当前页面
                    }
                }, 1000);
                break;
            case R.id.tv_gainCode:
                // A code that is not exactly six characters after trimming is ignored with no
                // message; type 2 changes the email, and any other type changes the phone number
                // with its country code.
                if (et_emailCode.getText().toString().trim().length() == 6)//校验
                {
                    if (type == 2)
                        presenter.changEmail(email, et_emailCode.getText().toString().trim(), pwd);
                    else
                        presenter.changePhoneNum(email, et_emailCode.getText().toString().trim(), pwd,countryCode);
                }
                break;
            case R.id.tv_curentDown:
                // Resend requests a new code to the email or phone, then counts down again with
                // resend disabled.
                if (type == 2)
                    presenter.sendNewEmailCode(email);
                else
                    presenter.sendPhoneCode(email, countryCode);
                tv_curentDown.setEnabled(false);
                currentDown();
                break;
            // Clears the same stored login state as the relogin button but opens HomeActivity at
            // once, with no delay and without finishing this page.
            case R.id.iv_dimiss:
                dialog.dismiss();

                SpfUtils.getSpfUtils(App.getInstance()).setToken("");//清除token
                SpfUtils.getSpfUtils(App.getInstance()).setImel("");
                SpfUtils.getSpfUtils(App.getInstance()).setLogin(false);

                startActivity(new Intent(InputEmailCodeActivity.this, HomeActivity.class));

                break;
        }
    }

    public void currentDown() {
        // Counts 60 seconds in one-second ticks, so 30500 ms left shows "30s"; callers disable the
        // resend label before starting, and onFinish enables it.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_curentDown.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tv_curentDown.setText(getResources().getString(R.string.reSend));
                tv_curentDown.setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they do not update the label after the page is gone.
        if (timer != null)
            timer.cancel();
    }


    @Override
    public void showToast(String msg) {

    }

    @Override
    public void sendSuccess(BaseBean baseBean) {
        // A new dialog is built on each success and its buttons are bound to this page's onClick;
        // the bean is not examined. The tip text follows type: 2 gives the email message, and any
        // other value gives the phone message.
        dialog = new ModifySuccessDialog(this);
        dialog.show();//显示修改成功弹窗
        dialog.getTv_reserLogin().setOnClickListener(this);
        dialog.getIv_dimiss().setOnClickListener(this);
        if (type == 2)
            dialog.getTv_showTip().setText(getResources().getString(R.string.changEmailSuccess));//提示邮箱修改成功
        else
            dialog.getTv_showTip().setText(getResources().getString(R.string.changPhoneSuccess));//提示手机号修改成功
    }

    @Override
    public void verficationCode() {

    }


    @Override
    public void sendPhoneSuccess(LoginBean loginBean) {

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
