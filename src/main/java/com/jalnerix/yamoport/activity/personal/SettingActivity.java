/*
 * Shows the settings screen: the user's email and phone, the cache size, and entries for language,
 * email, phone, password, cache clearing and logout. initData asks SettingPresenter for the user
 * info, which comes back through getUserInfo. A logout tap closes the IM websocket when one is
 * running, then calls presenter.loginOut, whose result arrives in loginOut and clears the stored
 * session. init registers with EventBus and onDestroy unregisters, so the two calls must stay
 * paired.
 */
package com.jalnerix.yamoport.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jalnerix.yamoport.App;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.HomeActivity;
import com.jalnerix.yamoport.base.BaseActivity;
import com.jalnerix.yamoport.client.JWebSocketClientService;
import com.jalnerix.yamoport.dialog.CleanCatcheDialog;
import com.jalnerix.yamoport.model.SettingModel;
import com.jalnerix.yamoport.modelbean.EventMessageBean;
import com.jalnerix.yamoport.modelbean.PersonalInfoBean;
import com.jalnerix.yamoport.modelbean.im.SendMessageBean;
import com.jalnerix.yamoport.presenter.SettingPresenter;
import com.jalnerix.yamoport.utils.ActivityCollector;
import com.jalnerix.yamoport.utils.DataCleanManager;
import com.jalnerix.yamoport.utils.SpfUtils;
import com.jalnerix.yamoport.view.SettingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity<SettingModel, SettingView, SettingPresenter> implements SettingView,
        View.OnClickListener {
  private RelativeLayout rllphone;
  private CleanCatcheDialog dialog;
  private TextView tv_email, tv_phone, tv_meroySize;

  @Override
  public void showerro() {

  }

  @Override
  public void showToast(String msg) {

  }

  @Override
  protected int getLayoutID() {
    return R.layout.activity_setting;
  }

  @Override
  protected void initData() {
    // The reply arrives in getUserInfo, which fills tv_email and tv_phone.
    presenter.getUserInfo();
  }

  @Override
  protected void init() {
    setBg2(R.color.white);
    initTitleBar();
    EventBus.getDefault().register(this);
    tv_title.setText(getResources().getString(R.string.setting));
    findViewById(R.id.tv_cleanCatche).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // A new dialog is built on each tap, and its OK button is wired after the dialog is shown.
        dialog = new CleanCatcheDialog(SettingActivity.this);
        dialog.show();
        dialog.show_tv_ok.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            dialog.dismiss();
            DataCleanManager.clearAllCache(SettingActivity.this);
            // The label is set straight to "0" instead of being measured again after the clear.
            tv_meroySize.setText("0");
          }
        });
      }
    });
    findViewById(R.id.rll_email).setOnClickListener(this);
    findViewById(R.id.rll_lanuage).setOnClickListener(this);
    rllphone = findViewById(R.id.rll_phone);
    rllphone.setOnClickListener(this);
    findViewById(R.id.rll_updatePwd).setOnClickListener(this);
    tv_email = findViewById(R.id.tv_email);
    tv_phone = findViewById(R.id.tv_phone);
    TextView tv_exitLogin = findViewById(R.id.tv_exitLogin);
    tv_exitLogin.setOnClickListener(this);
    tv_meroySize = findViewById(R.id.tv_meroySize);
    // If measuring the cache throws, the trace is printed and the label keeps whatever text it
    // already had.
    try {
      String totalCacheSize = DataCleanManager.getTotalCacheSize(SettingActivity.this);
      tv_meroySize.setText(totalCacheSize);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public SettingModel createModel() {
    return new SettingModel();
  }

  @Override
  public SettingView createView() {
    return this;
  }

  @Override
  public SettingPresenter createPresenter() {
    // Also stores the instance in presenter, which initData and the logout branch call.
    presenter = new SettingPresenter();
    return presenter;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rll_lanuage:
        Intent intent0 = new Intent(this, SelectLanguageActivity.class);
        // Request code 99 is not checked on return, because onActivityResult reacts to any result.
        startActivityForResult(intent0, 99);
        break;
      case R.id.rll_email:
        // The email, phone and password entries all require a non-empty stored token; without one
        // they show a login hint and return before starting anything.
        if (SpfUtils.getSpfUtils(App.getInstance()).getToken().equals("")) {
          ToastUtils.show(getResources().getString(R.string.loginUse));
          return;
        }
        Intent intent = new Intent(this, UpateEmailActivity.class);
        // One screen edits both email and phone: type 2 with the current email here, and type 1
        // with the current phone below, both under the "email" key.
        intent.putExtra("type", 2);
        intent.putExtra("email", tv_email.getText().toString().trim());
        startActivity(intent);
        break;
      case R.id.rll_phone:
        if (SpfUtils.getSpfUtils(App.getInstance()).getToken().equals("")) {
          ToastUtils.show(getResources().getString(R.string.loginUse));
          return;
        }
        Intent intent2 = new Intent(this, UpateEmailActivity.class);
        intent2.putExtra("type", 1);
        intent2.putExtra("email", tv_phone.getText().toString().trim());
        startActivity(intent2);
        break;
      case R.id.rll_updatePwd:
        if (SpfUtils.getSpfUtils(App.getInstance()).getToken().equals("")) {
          ToastUtils.show(getResources().getString(R.string.loginUse));
          return;
        }
        Intent intent1 = new Intent(this, ModifyPwdActivity.class);
        startActivity(intent1);
        break;
      case R.id.tv_exitLogin:
        // The websocket is touched only when the stored login status is true and the service
        // instance exists. The close message, cmd 3 with the IM user id as receiver, is sent only
        // while connected, but closeConnect runs either way.
        if (SpfUtils.getSpfUtils(App.getInstance()).getLoginStatuas()) {
          if (JWebSocketClientService.getInstance() != null) {
            SendMessageBean sendMessageBean = new SendMessageBean();
            sendMessageBean.setMsgtype(0);
            sendMessageBean.setCmd(3);
            sendMessageBean.setUrl("CloseMessage");
            sendMessageBean.setReceiver(SpfUtils.getSpfUtils(App.getInstance()).getImUserId());
            if (JWebSocketClientService.getInstance() != null) {
              if (JWebSocketClientService.getInstance().isConnect()) {
                JWebSocketClientService.getInstance().sendMsg(new Gson().toJson(sendMessageBean));
              }
            }
            JWebSocketClientService.getInstance().closeConnect();
          }
        }
        // loginOut is requested whether or not the socket step ran.
        presenter.loginOut();
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    ActivityCollector.finishActivity();
    changeAppLanguage();
    EventMessageBean eventMessageBean = new EventMessageBean();
    eventMessageBean.type = "changLanguage";
    recreate();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(EventMessageBean messageBean) {

  }

  @Override
  public void getUserInfo(PersonalInfoBean personalInfoBean) {
    tv_email.setText(personalInfoBean.getResult().getEmail());
    tv_phone.setText(personalInfoBean.getResult().getTelephone());
    personalInfoBean.getResult().getTelephone().equals("");
  }

  @Override
  public void loginOut() {
    showsuccess(getResources().getString(R.string.loginOutSuccess));
    // Clears the stored token, the login flag and the value saved by setImel, then opens
    // HomeActivity. With the token emptied, later taps on the email, phone and password entries
    // stop at the login hint.
    SpfUtils.getSpfUtils(App.getInstance()).setToken("");
    SpfUtils.getSpfUtils(App.getInstance()).setLogin(false);
    SpfUtils.getSpfUtils(App.getInstance()).setImel("");
    tv_email.setText("");
    tv_phone.setText("");
    Intent intent = new Intent(this, HomeActivity.class);
    startActivity(intent);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
}
