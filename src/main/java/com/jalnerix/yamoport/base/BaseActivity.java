/*
 * Base screen for the app's MVP activities: onCreate installs the background library, applies the
 * stored language, inflates the subclass layout, locks portrait orientation, registers with
 * ActivityCollector and then calls the subclass hooks init and initData in that order. Subclasses
 * share helpers for a progress HUD, title-bar and empty-state view lookup, status-bar styling and
 * delayed finishing. Login data kept in SpfUtils is cleared by showProgress and gotoLoginActivity,
 * and both lead to NewLoginActivity. Each instance stays in ActivityCollector from onCreate until
 * onDestroy.
 */
package com.jalnerix.yamoport.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bigkoo.svprogresshud.listener.OnDismissListener;
import com.cheng.simplemvplibrary.BaseMvpActivity;
import com.cheng.simplemvplibrary.BasePresenter;
import com.cheng.simplemvplibrary.Model;
import com.cheng.simplemvplibrary.View;
import com.gyf.immersionbar.ImmersionBar;
import com.noober.background.BackgroundLibrary;
import com.jalnerix.yamoport.App;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.login.NewLoginActivity;
import com.jalnerix.yamoport.dialog.CleanCatcheDialog;
import com.jalnerix.yamoport.utils.ActivityCollector;
import com.jalnerix.yamoport.utils.SpfUtils;

import java.util.Locale;

public abstract class BaseActivity<M extends Model, V extends View, P extends BasePresenter> extends BaseMvpActivity<M, V, P> implements android.view.View.OnClickListener {
    /**
     * Created once in onCreate and shared by showProgressDialog, dismissProgressDialog and
     * showsuccess.
     */
    private SVProgressHUD mSVProgressHUD;
    protected ImageView iv_back;
    protected TextView tv_title, tv_manage, tv_save;
    protected RelativeLayout rll_titleRoot, rll_child;
    protected ImageView iv_nodata, iv_noNetwork, iv_httperro;

    //收藏的icon
    protected ImageView menu, collect;
    /**
     * Kept in a field so the button listener created in showProgress can dismiss the same dialog
     * it belongs to.
     */
    private CleanCatcheDialog dialog;
    /**
     * Assigned at the end of onCreate and used as the Context for the dialog and the login Intent
     * inside callbacks.
     */
    private Activity activity;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a language saved elsewhere takes effect on return; views
        // already inflated keep their old text (onCreate applies it before inflating).
        changeAppLanguage();
    }

    /**
     * Reads the stored language code and writes it as a Locale into this activity's resource
     * configuration; for example a stored "zh_CN" becomes Locale("zh"), language only with no
     * region, while any other value such as "en" is passed to Locale unchanged.
     */
    protected void changeAppLanguage() {
        String language = SpfUtils.getSpfUtils(App.getInstance()).getLanuage();
        if (language.equals("zh_CN")) {
            language = "zh";
        }
        Log.e("jw","执行啦啦啦啦啦 切换语言方法==="+language);
        Locale locale = new Locale(language);
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();//获取屏幕信息
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        // Strings loaded through these Resources after this call use the new locale.
        resources.updateConfiguration(config, dm);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before the layout is inflated, so the library's inflater
        // hook is in place before any view is created.
        BackgroundLibrary.inject(this); //注入
        super.onCreate(savedInstanceState);
        // Applied before setContentView so strings in the inflated layout resolve in the chosen
        // language.
        changeAppLanguage();
        setContentView(getLayoutID());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Paired with removeActivity in onDestroy.
        ActivityCollector.addActivity(this); // 将界面添加到ActivityCollector里
        mSVProgressHUD = new SVProgressHUD(this);
        mSVProgressHUD.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(SVProgressHUD hud) {

            }
        });
        // The hooks run after the layout is set, so they can call findViewById and initTitleBar;
        // init always runs before initData.
        init();
        initData();
        activity = this;
    }

    protected abstract int getLayoutID();

    protected abstract void init();

    protected abstract void initData();

    /**
     * An empty message is replaced by the R.string.load text; msg must not be null, because equals
     * is called on it.
     */
    protected void showProgressDialog(String msg) {
        if (msg.equals("")) {
            msg = getResources().getString(R.string.load);
        }
        mSVProgressHUD.showWithStatus(msg);
    }

    /**
     * Does nothing if the HUD was never created.
     */
    protected void dismissProgressDialog() {
        if (mSVProgressHUD != null)
            mSVProgressHUD.dismissImmediately();
    }

    /**
     * Looks up the shared title-bar and empty-state views in the activity layout; any id the
     * layout lacks leaves its field null, and only iv_back is checked for null before use. Call it
     * after setContentView, for example from init.
     */
    protected void initTitleBar() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_save = findViewById(R.id.tv_save);
        tv_manage = findViewById(R.id.tv_manage);
        rll_titleRoot = findViewById(R.id.ll_titleRoot);
        rll_child = findViewById(R.id.rll_child);
        iv_nodata = findViewById(R.id.iv_nodata);
        iv_noNetwork = findViewById(R.id.iv_noNetwork);
        iv_httperro = findViewById(R.id.iv_httperro);
        menu = findViewById(R.id.menu);
        collect = findViewById(R.id.collect);

        if (iv_back != null) {
            iv_back.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Adds a hide step only when the fragment exists; the caller still has to commit the
     * transaction.
     */
    protected void hideFragment(Fragment fragment, FragmentTransaction fragmentTransaction) {
        if (fragment != null) {
            fragmentTransaction.hide(fragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }


    /**
     * Hides any HUD, clears the stored user id, login flag, token and Imel value, then shows a
     * dialog whose button clears the same four values again, opens NewLoginActivity and dismisses
     * the dialog without finishing this activity.
     */
    @Override
    public void showProgress() {
        dismissProgressDialog();
        SpfUtils.getSpfUtils(App.getInstance()).setUserId(0);
        SpfUtils.getSpfUtils(App.getInstance()).setLogin(false);
        SpfUtils.getSpfUtils(App.getInstance()).setToken("");
        SpfUtils.getSpfUtils(App.getInstance()).setImel("");
        dialog = new CleanCatcheDialog(activity);
        dialog.setTipText(getResources().getString(R.string.loginUse));
        dialog.show_tv_ok.setText(getResources().getString(R.string.gotoLogin));
        dialog.show_tv_ok.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                SpfUtils.getSpfUtils(App.getInstance()).setUserId(0);
                SpfUtils.getSpfUtils(App.getInstance()).setLogin(false);
                SpfUtils.getSpfUtils(App.getInstance()).setToken("");
                SpfUtils.getSpfUtils(App.getInstance()).setImel("");
                Intent intent = new Intent(activity, NewLoginActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fits content below the status bar and colours it with bg using light status-bar icons;
     * setBg2 does the same with dark icons.
     */
    protected void setBg(@ColorRes int bg) {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(bg).statusBarDarkFont(false).init();
    }

    protected void setBg2(@ColorRes int bg) {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(bg).statusBarDarkFont(true).init();
    }

    /**
     * Lets the layout draw under the status bar and turns off the library's keyboard adjustment.
     */
    protected void setImmbar() {
        ImmersionBar.with(this).keyboardEnable(false).fitsSystemWindows(false).statusBarDarkFont(false).init();
    }

    /**
     * Posts finish with a 1000 ms delay to a Handler bound to the calling thread's Looper, so call
     * it from a thread that has one, normally the main thread.
     */
    protected void finishCurActivity() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    protected void showsuccess(String msg) {
        mSVProgressHUD.showSuccessWithStatus(msg);
    }

    /**
     * Clears the token, Imel value and login flag at once but leaves the user id; after 2000 ms it
     * opens NewLoginActivity and finishes this activity.
     */
    protected void gotoLoginActivity() {
        SpfUtils.getSpfUtils(App.getInstance()).setToken("");
        SpfUtils.getSpfUtils(App.getInstance()).setImel("");
        SpfUtils.getSpfUtils(App.getInstance()).setLogin(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, NewLoginActivity.class);
                startActivity(intent);
                finish();
            }
        }, 2000);
    }
}
