/*
 * Base for the app's MVP fragments: onAttach keeps the host activity, creates a progress HUD and
 * applies the stored language, onCreateView inflates the subclass layout into mRootView, and
 * onViewCreated then runs init before initdata. Subclasses share helpers for the HUD, title-bar
 * and empty-state view lookup, status-bar styling and a network check. showProgress clears the
 * stored login data and shows a dialog leading to NewLoginActivity.
 */
package com.jalnerix.yamoport.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bigkoo.svprogresshud.listener.OnDismissListener;
import com.cheng.simplemvplibrary.BaseMvpFragment;
import com.cheng.simplemvplibrary.BasePresenter;
import com.cheng.simplemvplibrary.Model;
import com.cheng.simplemvplibrary.View;
import com.gyf.immersionbar.ImmersionBar;
import com.jalnerix.yamoport.App;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.login.NewLoginActivity;
import com.jalnerix.yamoport.dialog.CleanCatcheDialog;
import com.jalnerix.yamoport.utils.NetWorkUtil;
import com.jalnerix.yamoport.utils.SpfUtils;

import java.util.Locale;

public abstract class BaseFragment<M extends Model, V extends View, P extends BasePresenter> extends BaseMvpFragment implements View {
    protected android.view.View mRootView;
    /**
     * Set in onAttach and used as the Context for the dialog and the login Intent.
     */
    protected Activity mActivity;
    private SVProgressHUD mSVProgressHUD;
    protected ImageView iv_back;
    protected TextView tv_title,tv_save;
    protected RelativeLayout  rll_titleRoot,rll_child;
    protected ImageView iv_nodata, iv_noNetwork, iv_httperro;
    protected ImageView menu, collect;
    protected RelativeLayout rll_img;
    private CleanCatcheDialog dialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity, otherwise this cast throws ClassCastException.
        mActivity = (Activity) context;
        // The HUD is built on the first attach only and reused if the fragment is attached again.
        if (mSVProgressHUD == null) {
            mSVProgressHUD = new SVProgressHUD(context);
        }
        mSVProgressHUD.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(SVProgressHUD hud) {

            }
        });
        // Runs at attach time, before onCreateView, so the fragment layout is inflated in the
        // chosen language.
        changeAppLanguage();
    }

    /**
     * Same mapping as the activity version: "zh_CN" becomes Locale("zh") and other codes pass
     * through. The Resources here come from the host context, so the host activity's configuration
     * is the one changed.
     */
    public void changeAppLanguage() {
        String language = SpfUtils.getSpfUtils(App.getInstance()).getLanuage();
        if (language.equals("zh_CN")) {
            language = "zh";
        }
        Locale locale = new Locale(language);
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();//获取屏幕信息
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, dm);
    }

    /**
     * Unlike the activity version, a null message (not an empty one) falls back to the
     * R.string.load text from the application resources; before onAttach the HUD is null and the
     * call does nothing.
     */
    protected void showProgressDialog(String msg) {
        if (msg == null) {
            msg = App.getInstance().getResources().getString(R.string.load);
        }
        if(mSVProgressHUD==null){
            return;
        }
        mSVProgressHUD.showWithStatus(msg);
    }

    protected void dismissProgressDialog() {
        if (mSVProgressHUD != null)
            mSVProgressHUD.dismissImmediately();
    }

    protected abstract int getlayoutId();

    @Nullable
    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup container,
                                          @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // mRootView is the view that initTitleBar later searches.
        mRootView = inflater.inflate(getlayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hooks run once the view exists, so init can call initTitleBar; they run again each
        // time the view is recreated.
        init();
        initdata();
    }

    protected abstract void init();

    protected abstract void initdata();

    /**
     * Same flow as the activity version, with the host activity used as the Context for the dialog
     * and the login Intent.
     */
    @Override
    public void showProgress() {
        dismissProgressDialog();
        SpfUtils.getSpfUtils(App.getInstance()).setUserId(0);
        SpfUtils.getSpfUtils(App.getInstance()).setLogin(false);
        SpfUtils.getSpfUtils(App.getInstance()).setToken("");
        SpfUtils.getSpfUtils(App.getInstance()).setImel("");
        dialog = new CleanCatcheDialog(mActivity);
        dialog.setTipText(getResources().getString(R.string.loginUse));
        dialog.show_tv_ok.setText(getResources().getString(R.string.gotoLogin));
        dialog.show_tv_ok.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                SpfUtils.getSpfUtils(App.getInstance()).setUserId(0);
                SpfUtils.getSpfUtils(App.getInstance()).setLogin(false);
                SpfUtils.getSpfUtils(App.getInstance()).setToken("");
                SpfUtils.getSpfUtils(App.getInstance()).setImel("");
                Intent intent = new Intent(mActivity, NewLoginActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Only hides the HUD and leaves the stored login data as it is.
     */
    @Override
    public void showerro() {
        dismissProgressDialog();
    }

    protected void hideFragment(Fragment fragment, FragmentTransaction fragmentTransaction) {
        if (fragment != null) {
            fragmentTransaction.hide(fragment);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Searches mRootView, so it works only after onCreateView; ids missing from the layout leave
     * their fields null, and no click listener is set on the back button here.
     */
    protected void initTitleBar() {
        iv_back = mRootView.findViewById(R.id.iv_back);
        tv_title = mRootView.findViewById(R.id.tv_title);
        tv_save = mRootView.findViewById(R.id.tv_save);
        rll_titleRoot = mRootView.findViewById(R.id.ll_titleRoot);
        menu = mRootView.findViewById(R.id.menu);
        collect = mRootView.findViewById(R.id.collect);

        iv_nodata = mRootView.findViewById(R.id.iv_nodata);
        iv_noNetwork = mRootView.findViewById(R.id.iv_noNetwork);
        iv_httperro = mRootView.findViewById(R.id.iv_httperro);
        rll_child = mRootView.findViewById(R.id.rll_child);
        rll_img = mRootView.findViewById(R.id.rll_img);
    }

    /**
     * Status-bar styling bound to this fragment: content fits below the status bar, bg sets its
     * colour, and setBg sets light icons while setBg2 sets dark icons.
     */
    protected void setBg(@ColorRes int bg) {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(bg).statusBarDarkFont(false).init();
    }

    protected void setBg2(@ColorRes int bg) {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(bg).statusBarDarkFont(true).init();
    }

    /**
     * Returns true when NetWorkUtil reports no connection, checked through the application context
     * rather than the host activity.
     */
    public boolean isNoNetwork() {
        return !NetWorkUtil.isNetworkConnected(App.getInstance());
    }

}
