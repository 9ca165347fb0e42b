/*
 * Lets the user pick a new password after a verification step, then submits it to the login server
 * by the email route or the phone route. init reads the account, code, country code and type from
 * the launching Intent, and wires both password fields and the eye icons to this activity.
 * afterTextChanged keeps the save button enabled only while both fields match the password
 * pattern. A save tap copies the trimmed texts into pwd1 and pwd2, checks that they are equal,
 * then calls emailUpdatePwd or phoneUpdatePwd. Each of those builds a Retrofit Api, runs the
 * request on the IO scheduler and reports the result on the main thread.
 */
package com.jalnerix.yamoport.activity.personal;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cheng.simplemvplibrary.BasePresenter;
import com.cheng.simplemvplibrary.Model;
import com.hjq.toast.ToastUtils;
import com.noober.background.drawable.DrawableCreator;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.base.BaseActivity;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.utils.Api;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.utils.OkHttp3Helper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetNewPwdActivity extends BaseActivity implements TextWatcher {
  private TextView tv_save;
  private ImageView iv_see1, iv_see2;
  private EditText et_newPwd1, et_newPwd2;
  /**
   * Chooses the reset route: 1 goes to emailUpdatePwd and any other value goes to phoneUpdatePwd;
   * 2 also makes the phone account carry the country code.
   */
  private int type;
  private String account;
  private String code;
  private String countryCode;
  /**
   * Per-field flags, each flipped on every tap of its own eye icon.
   */
  private boolean seePwd1 = false, seePwd2 = false;
  private Drawable loginDefaultDrawable;  //提交按钮默认背景
  private Drawable loginEnableDrawable;  //提交按钮可点击
  /**
   * Set from the fields when save is tapped and read by both update methods, so they must be
   * assigned before either request is built.
   */
  private String pwd1;
  private String pwd2;

  @Override
  protected int getLayoutID() {
    return R.layout.activity_set_new_pwd;
  }

  @Override
  protected void initData() {
  }

  @Override
  protected void init() {
    Intent intent = getIntent();
    // A missing extra falls back to 1, which selects the email route.
    type = intent.getIntExtra("type", 1);
    account = intent.getStringExtra("account");
    code = intent.getStringExtra("code");
    countryCode = intent.getStringExtra("countryCode");
    setBg2(R.color.white);
    initTitleBar();
    tv_title.setText(getResources().getString(R.string.setNewPwd));
    iv_see1 = findViewById(R.id.iv_see1);
    iv_see2 = findViewById(R.id.iv_see2);
    et_newPwd1 = findViewById(R.id.et_newPwd1);
    et_newPwd2 = findViewById(R.id.et_newPwd2);
    // Both fields share this activity as their watcher, so an edit in either one re-runs the check
    // over both fields in afterTextChanged.
    et_newPwd1.addTextChangedListener(this);
    et_newPwd2.addTextChangedListener(this);
    iv_see1.setOnClickListener(this);
    iv_see2.setOnClickListener(this);
    tv_save = findViewById(R.id.tv_savePwd);
    loginDefaultDrawable = new DrawableCreator.Builder()
            .setCornersRadius(getResources().getDimension(R.dimen.xy25))
            .setSolidColor(getResources().getColor(R.color.color_dd))
            .build();
    // The button starts disabled with the grey background and stays that way until
    // afterTextChanged finds both fields valid.
    tv_save.setBackground(loginDefaultDrawable);
    tv_save.setEnabled(false);
    loginEnableDrawable = new DrawableCreator.Builder()
            .setCornersRadius(getResources().getDimension(R.dimen.xy25))
            .setGradientColor(getResources().getColor(R.color.color_f7555f), getResources().getColor(R.color.color_ffa81b))
            .setRipple(true, getResources().getColor(R.color.white))
            .setGradientAngle(1).build();
    tv_save.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_see1:
        // Each tap flips seePwd1 and swaps the icon: leaving the true state restores the
        // text-plus-password input type, and entering it sets only the password variation bit.
        if (seePwd1) {
          seePwd1 = false;
          et_newPwd1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
          iv_see1.setImageResource(R.mipmap.iconhide);
        } else {
          et_newPwd1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
          seePwd1 = true;
          iv_see1.setImageResource(R.mipmap.iconsee);

        }
        break;
      // The same toggle as above, applied to the second field with its own flag and icon.
      case R.id.iv_see2:
        if (seePwd2) {
          seePwd2 = false;
          et_newPwd2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
          iv_see2.setImageResource(R.mipmap.iconhide);
        } else {
          et_newPwd2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
          seePwd2 = true;
          iv_see2.setImageResource(R.mipmap.iconsee);

        }
        break;
      case R.id.tv_savePwd:
        // The texts are trimmed before comparing, so leading or trailing spaces are neither
        // compared nor sent; " abc123 " and "abc123" count as equal.
        pwd1 = et_newPwd1.getText().toString().trim();
        pwd2 = et_newPwd2.getText().toString().trim();
        // Only equal passwords are submitted; a mismatch shows a toast and sends nothing.
        if (pwd1.equals(pwd2)) {
          if (type == 1) {
            emailUpdatePwd();
          } else {
            phoneUpdatePwd();
          }
        } else {
          ToastUtils.show(getResources().getString(R.string.pwdnotFit));
        }
        break;
    }
  }

  private void phoneUpdatePwd() {
    // A new Retrofit and Api are built on every call, and they share the OkHttp client from
    // OkHttp3Helper.
    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Config.BASE_LOGIN_URL)
            .client(OkHttp3Helper.getSingleInstance())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
    Retrofit retrofit = builder.build();
    Api api = retrofit.create(Api.class);
    String phoneAccount = account;
    // Only type 2 adds the country prefix, so countryCode 44 and account 7700 give "+44-7700";
    // other types that are not 1 send the account unchanged.
    if (type == 2) {
      phoneAccount = "+" + countryCode + "-" + account;
    }
    // This route sends only the first password, along with the account, the code and the fixed
    // values 3 and true as passed.
    Observable<BaseBean> observable = api.phoneUpdatePwd(pwd1,
            phoneAccount, code, 3, true);
    // subscribeOn runs the request on an IO thread and observeOn returns results to the main
    // thread, where the toasts and navigation run.
    observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<BaseBean>() {
              @Override
              public void onError(Throwable e) {
                // Network or parse failures are logged and reported with a generic message, and
                // the user stays on this screen.
                Log.e("syq", String.valueOf(e.getMessage()));
                ToastUtils.show(getResources().getString(R.string.unknowErro));
              }

              @Override
              public void onCompleted() {
              }

              @Override
              public void onNext(BaseBean baseBean) {
                // Success means a ret equal to Config.resultCode; any other ret shows the server's
                // own msg.
                if (baseBean.getRet() == Config.resultCode) {
                  ToastUtils.show(getResources().getString(R.string.resetPwdSuceesee));
                  gotoLoginActivity();
                } else {
                  ToastUtils.show(baseBean.getMsg());
                }
              }
            });
  }

  private void emailUpdatePwd() {
    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Config.BASE_LOGIN_URL)
            .client(OkHttp3Helper.getSingleInstance())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
    Retrofit retrofit = builder.build();
    Api api = retrofit.create(Api.class);
    // Unlike the phone route, this route sends both passwords, together with the unprefixed
    // account, the code and the value 1.
    Observable<BaseBean> observable = api.emailUpdatePwd(pwd1, pwd2,
            account, code, 1);
    observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<BaseBean>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                // Failures here show the generic message without logging.
                ToastUtils.show(getResources().getString(R.string.unknowErro));
              }

              @Override
              public void onNext(BaseBean baseBean) {
                if (baseBean.getRet() == Config.resultCode) {
                  ToastUtils.show(getResources().getString(R.string.resetPwdSuceesee));
                  gotoLoginActivity();
                } else {
                  ToastUtils.show(baseBean.getMsg());
                }
              }
            });
  }

  /**
   * No presenter, model or view is supplied; both requests are made directly from this activity.
   */
  @Override
  public BasePresenter createPresenter() {
    return null;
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
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    String pwd1 = et_newPwd1.getText().toString().trim();
    String pwd2 = et_newPwd2.getText().toString().trim();
    // Each field is checked against Config.pwdMattch on its own; whether the two fields equal each
    // other is checked only when save is tapped.
    if (pwd1.matches(Config.pwdMattch) && pwd2.matches(Config.pwdMattch)) {
      tv_save.setEnabled(true);
      tv_save.setBackground(loginEnableDrawable);
    } else {
      tv_save.setBackground(loginDefaultDrawable);
      tv_save.setEnabled(false);
    }
  }
}
