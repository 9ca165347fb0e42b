/*
 * Shows a web page inside a bridge-enabled WebView and lets that page call into native screens.
 * init configures the WebView, loads a start address built from the stored token, language and
 * device key, and registers the bridge handler. The url field holds that start address:
 * onLoadResource hides the back icon while the WebView is on it, and goBack only steps back when
 * it is elsewhere. onResume rebuilds and reloads the address, except on the resume that directly
 * follows init. Page errors for the main frame, and certain error codes, hide the WebView.
 */
package com.jalnerix.yamoport.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cheng.simplemvplibrary.BasePresenter;
import com.cheng.simplemvplibrary.Model;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.jalnerix.yamoport.App;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.orderMeetDetail.OrderMeetProductDetailActivity;
import com.jalnerix.yamoport.activity.personal.ShoppingTrolleyActivity;
import com.jalnerix.yamoport.base.BaseFragment;
import com.jalnerix.yamoport.modelbean.WebBean;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.utils.SpfUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

public class OrderMeetFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Null until init runs, which is why onResume checks it before reloading.
     */
    private BridgeWebView mWebView;
    private ArrayList<Fragment> fragments;
    private SegmentTabLayout slide;
    private ViewPager vp_orderMeet;
    /**
     * The start address; goBack and onLoadResource compare the WebView's current url against it
     * with equals, so the whole string, query included, must match.
     */
    private String url;
    /**
     * Set true right after init loads the page and cleared on every onResume, so only the first
     * resume after init skips the reload.
     */
    private boolean justLoaded;
    private ArrayList<CustomTabEntity> entities = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // mWebView is null until init has run, and the resume right after init finds the page just
        // loaded there, so this reload is skipped in both cases.
        if (mWebView != null && !justLoaded) {
            // This replaces the start-page url that goBack and onLoadResource compare against, so
            // later back and visibility checks use this address, built as in init.
            url = Config.SHAREURL + "/mobile/orderActivity?token=" + URLEncoder.encode(SpfUtils.getSpfUtils(App.getInstance()).getToken()) + "&" + Config.lang + SpfUtils.getSpfUtils(App.getInstance()).getLanuage() + "&key=" + URLEncoder.encode(SpfUtils.getSpfUtils(App.getInstance()).getImel());
            mWebView.loadUrl(url);
        }
        justLoaded = false;
    }

    @Override
    protected void init() {
        setBg2(R.color.white);
        initTitleBar();
        // Hidden at first because the first page is the start address; onLoadResource shows or
        // hides it from then on.
        iv_back.setVisibility(View.INVISIBLE);
        iv_back.setOnClickListener(this);
        mWebView = mRootView.findViewById(R.id.web);
        WebSettings wSet = mWebView.getSettings();//获取设置对象

        wSet.setJavaScriptEnabled(true);//打开js,注意安全问题
        wSet.setDomStorageEnabled(true); //设置适应Html5
        wSet.setSavePassword(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSavePassword(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setSupportZoom(true);  //支持缩放

        mWebView.getSettings().setUseWideViewPort(true);   //将图片调整到适合WebView的大小
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);  // 优先加载可视页面
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //单列布局
        mWebView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        // Installed before loadUrl so that the first page's onPageFinished dismisses the progress
        // dialog shown below.
        mWebView.setWebViewClient(new MyWebViewClient(mWebView));
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);

        showProgressDialog("");
        // The token and device key are URL-encoded, while the language value is appended directly
        // after Config.lang as it is.
        url = Config.SHAREURL + "/mobile/orderActivity?token=" + URLEncoder.encode(SpfUtils.getSpfUtils(App.getInstance()).getToken()) + "&" + Config.lang + SpfUtils.getSpfUtils(App.getInstance()).getLanuage() + "&key=" + URLEncoder.encode(SpfUtils.getSpfUtils(App.getInstance()).getImel());
        mWebView.loadUrl(url);
        // Set after loading so the onResume that follows init does not load the same page a second
        // time.
        justLoaded = true;

        wSet.setJavaScriptEnabled(true);
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);
        //h5调android方法
        mWebView.registerHandler("jsJumpNative", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("syq", data);
                // The JSON sent by the page is parsed into WebBean and its type is checked by
                // separate ifs: 2 opens the product detail with the bean's id, 0 opens the
                // shopping trolley, -1 shows progress, and any other type does nothing.
                WebBean webBean = new Gson().fromJson(data, WebBean.class);
                if (webBean.getType() == 2) {//网页跳详情
                    Intent intent = new Intent(mActivity, OrderMeetProductDetailActivity.class);
                    intent.putExtra("id", webBean.getId());
                    startActivity(intent);
                }
                if (webBean.getType() == 0) {
                    startActivity(new Intent(mActivity, ShoppingTrolleyActivity.class));
                }
                if (webBean.getType() == -1) {
                    showProgress();//加载进度条
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setTitle("Alert")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                builder.setCancelable(false);
                builder.create().show();
                tv_title.setText(view.getTitle());
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Keeps the title bar in step with whichever page the WebView has loaded.
                tv_title.setText(title);
            }
        });
    }

    @Override
    protected void initdata() {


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
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    protected int getlayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Returns to the previous page inside the WebView rather than leaving the
                // fragment.
                goBack();
                break;
            case R.id.tv_request:
                // Reloads only when isNoNetwork() returns false; elsewhere a true result shows the
                // no-network image.
                if (isNoNetwork()) {
                } else {
                    // Retries the current start address, for example after a failed load.
                    mWebView.loadUrl(url);
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setBg2(R.color.white);

        }
    }

    public void goBack() {
        // On the start address this does nothing; on any other page it moves one step back in the
        // WebView's history.
        if (!mWebView.getUrl().equals(url)) {
            mWebView.goBack();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing true clears the disk cache files as well as the in-memory cache.
        mWebView.clearCache(true);
    }

    /**
     * Each override calls its super method, so BridgeWebViewClient still does its own work for the
     * JS bridge alongside the fragment's handling.
     */
    class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs on every page finish, so it also closes the dialog opened by showProgressDialog
            // in init.
            dismissProgressDialog();

        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // Compares the WebView's current page, not the resource being loaded, so the back icon
            // follows navigation as each resource of the page loads.
            if (OrderMeetFragment.this.url.equals(mWebView.getUrl())) {
                iv_back.setVisibility(View.INVISIBLE);
            } else {
                iv_back.setVisibility(View.VISIBLE);
            }
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.e("syq", errorCode + "***" + description);

            // These codes hide the page, and any other error makes it visible again.
            if (404 == errorCode || 500 == errorCode || ERROR_HOST_LOOKUP == errorCode) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }

        /**
         * This callback fires for any HTTP error response, including sub-resources; only one for
         * the page itself hides the WebView.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

            super.onReceivedHttpError(view, request, errorResponse);
            if (request.isForMainFrame()) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
