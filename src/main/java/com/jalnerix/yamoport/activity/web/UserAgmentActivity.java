/*
 * Shows either the service rules or the privacy policy text in a web view, chosen by the "id"
 * extra. It skips the MVP presenter, which is why the create methods return null. Instead it calls
 * the content API through RetrofitHelper directly, running the request on an IO thread and
 * handling the reply on the main thread. init must set themeId first, because initData passes it
 * to the request and onNext uses it to pick which item to show.
 */
package com.jalnerix.yamoport.activity.web;

import android.util.Log;

import com.cheng.simplemvplibrary.BasePresenter;
import com.cheng.simplemvplibrary.Model;
import com.cheng.simplemvplibrary.View;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.base.BaseActivity;
import com.jalnerix.yamoport.modelbean.UserAgmentBean;
import com.jalnerix.yamoport.utils.Api;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.utils.RetrofitHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户协议页面
 */
public class UserAgmentActivity extends BaseActivity {
    private BridgeWebView mWebView;
    /**
     * Read from the "id" extra in init; only the values 5 and 3 lead to any content being loaded.
     */
    private int themeId;

    @Override
    protected void initData() {
        RetrofitHelper.getSingleRetrofit().create(Api.class).getContent(themeId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserAgmentBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged, so the page stays empty apart from its title.
                Log.e("syq", String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(UserAgmentBean userAgmentBean) {
                // All three checks must pass; a reply with a different code or with no items loads
                // nothing.
                if (userAgmentBean.getCode() == Config.resultCode && userAgmentBean.getResult() != null && userAgmentBean.getResult().getItems() != null) {
                    if (themeId == 5) {
                        // Every item titled "The Service Rules" is loaded in turn, so if more than
                        // one matches, the last one is what stays shown.
                        for (int i = 0; i < userAgmentBean.getResult().getItems().size(); i++) {
                            if (userAgmentBean.getResult().getItems().get(i).getTitle().equals("The Service Rules")) {
                                String data = Config.htmlHead + userAgmentBean.getResult().getItems().get(i).getContent() + Config.htmlEnd;
                                mWebView.loadData(data, "text/html", "UTF-8");
                            }
                        }
                    } else if (themeId == 3) {
                        // The same search for themeId 3, matching the title "Privacy Policy"
                        // instead.
                        for (int i = 0; i < userAgmentBean.getResult().getItems().size(); i++) {
                            if (userAgmentBean.getResult().getItems().get(i).getTitle().equals("Privacy Policy")) {
                                String data = Config.htmlHead + userAgmentBean.getResult().getItems().get(i).getContent() + Config.htmlEnd;
                                mWebView.loadData(data, "text/html", "UTF-8");
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void init() {
        setBg2(R.color.white);
        initTitleBar();
        mWebView = findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(false);
        mWebView.getSettings().setSavePassword(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setDomStorageEnabled(false);
        mWebView.getSettings().setSavePassword(false);
        mWebView.setVerticalScrollBarEnabled(false);
        themeId = getIntent().getIntExtra("id", 0);
        if (themeId==5){
            String str=getResources().getString(R.string.userAgreement);
            // Drops the first and last characters of the string, so a six-character resource shows
            // its middle four; a string shorter than two characters makes substring throw.
            tv_title.setText(str.substring(1,str.length()-1));
        }else {
            // Any id other than 5, including 3 and the default 0, gets this title.
            tv_title.setText(getResources().getString(R.string.loginServer));
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_user_agment;
    }

    @Override
    public void onClick(android.view.View view) {

    }

    @Override
    public Model createModel() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public View createView() {
        return null;
    }
}
