/*
 * A WebView screen with JavaScript and DOM storage turned on. Pages open inside the view, and each
 * page's title replaces the title bar text.
 */
package com.jalnerix.yamoport.activity.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cheng.simplemvplibrary.BasePresenter;
import com.cheng.simplemvplibrary.Model;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.base.BaseActivity;
import com.jalnerix.yamoport.utils.Config;

/**
 * Shows the web page of the extra "url": a path on the shop's server ("/mobile/...", put after
 * Config.SHAREURL) or a whole URL. The page's title goes to the title bar.
 */
public class WebActivity extends BaseActivity {
    private WebView mWebView;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_web_page;
    }

    @Override
    protected void init() {
        setBg2(R.color.white);
        initTitleBar();
        mWebView = findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Stops the WebView from offering to store passwords typed into forms.
        mWebView.getSettings().setSavePassword(false);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tv_title.setText(title);
            }
        });
        String url = getIntent().getStringExtra("url");
        // The "url" extra is required, since getStringExtra gives null when it is absent. Any
        // value not starting with "http" (which includes "https") gets the prefix: for example,
        // "/mobile/a" becomes Config.SHAREURL + "/mobile/a".
        if (!url.startsWith("http")) {
            url = Config.SHAREURL + url;
        }
        mWebView.loadUrl(url);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {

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
    public com.cheng.simplemvplibrary.View createView() {
        return null;
    }
}
