/*
 * Shows one news item by id and lets the user share a link to it. init reads the id extra, builds
 * a WebView in code inside ll_root, turns the title bar menu into a share button and asks the
 * presenter for the detail. The presenter calls back showDetail, which wraps the content in the
 * shared HTML head and tail, loads it and sets the title. onClick builds a share link from the
 * same id and the stored language, using the title that showDetail set. onDestroy detaches and
 * destroys the WebView.
 */
package com.jalnerix.yamoport.activity.web;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.hjq.toast.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.jalnerix.yamoport.App;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.base.BaseActivity;
import com.jalnerix.yamoport.model.NewsDetailModel;
import com.jalnerix.yamoport.modelbean.NewsDetailBean;
import com.jalnerix.yamoport.presenter.NewsDetailPresenter;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.utils.SpfUtils;
import com.jalnerix.yamoport.view.NewsDetailView;

public class NewsActivity extends BaseActivity<NewsDetailModel, NewsDetailView, NewsDetailPresenter> implements NewsDetailView {
    private WebView mWebView;
    private int id;
    /**
     * Created in init before any share can start; of its callbacks, only an error reaches the
     * user, as a toast.
     */
    private UMShareListener shareListener;

    private void initShareLisner() {
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Log.e("syq", "fenx chengg ");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Log.e("syqerro", String.valueOf(throwable.getMessage()));
                ToastUtils.show(throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        };
    }

    @Override
    public void showerro() {

    }

    @Override
    protected void init() {
        initTitleBar();
        setBg2(R.color.white);
        menu.setVisibility(View.VISIBLE);
        menu.setImageResource(R.mipmap.share_ordermeet);
        menu.setOnClickListener(this);
        initShareLisner();
        // A missing extra gives 0, which is still sent to getDetail and later used in the share
        // link.
        id = getIntent().getIntExtra("id", 0);
        LinearLayout ll_root = findViewById(R.id.ll_root);
        mWebView = new WebView(App.getInstance());
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_root.addView(mWebView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(false);
        mWebView.getSettings().setSavePassword(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setDomStorageEnabled(false);
        mWebView.getSettings().setSavePassword(false);
        mWebView.setVerticalScrollBarEnabled(false);

        // Runs last, after the WebView is attached, since showDetail loads its content into
        // mWebView.
        presenter.getDetail(id);
    }

    /**
     * Every click routed here opens the share board; in the code shown, the menu button is the
     * only view given this listener.
     */
    @Override
    public void onClick(View view) {
        // Config.type is a static value shared across the app, reset to 0 before each share.
        Config.type = 0;
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);
        config.setCancelButtonText(getResources().getString(R.string.canecle));
        config.setTitleText(getResources().getString(R.string.shaerplatform));
        config.setIndicatorVisibility(false);
        // For id 12 the link reads Config.SHAREURL + "/mobile/news/detail?id=12&", followed by
        // Config.lang and then the language saved in SpfUtils.
        UMWeb web = new UMWeb(Config.SHAREURL + "/mobile/news/detail?id=" + id + "&" + Config.lang + SpfUtils.getSpfUtils(App.getInstance()).getLanuage());
        // Takes whatever tv_title shows, so a share made before showDetail arrives carries the
        // title bar's earlier text.
        web.setTitle(tv_title.getText().toString());//标题
        UMImage image = new UMImage(this, R.mipmap.ic_launcher);
        web.setDescription("");//描述
        web.setThumb(image);  //缩略图
        // The board lists only the WEIXIN and WEIXIN_CIRCLE targets, and the outcome is reported
        // to shareListener.
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener).open();
    }

    @Override
    protected void onDestroy() {
        // mWebView is built on the application context, so it is released here with the screen.
        ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        // The view is removed from its parent first, so it is no longer part of the layout when
        // destroy runs.
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public NewsDetailModel createModel() {
        return new NewsDetailModel();
    }

    @Override
    public NewsDetailPresenter createPresenter() {
        presenter = new NewsDetailPresenter();
        return presenter;
    }

    @Override
    public NewsDetailView createView() {
        return this;
    }

    @Override
    public void showDetail(NewsDetailBean.ResultBean resultBean) {
        // The item's content is placed between Config.htmlHead and Config.htmlEnd before loading,
        // the same framing UserAgmentActivity uses.
        String data = Config.htmlHead + resultBean.getContent() + Config.htmlEnd;
        mWebView.loadData(data, "text/html", "UTF-8");
        tv_title.setText(resultBean.getTitle());
    }

    @Override
    public void showToast(String meg) {
        ToastUtils.show(meg);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_news;
    }
}
