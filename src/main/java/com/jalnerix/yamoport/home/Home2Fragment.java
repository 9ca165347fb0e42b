/*
 * Builds and drives the home tab. init sets up the offline panel, two order-fair views (a
 * RecyclerView and a GridView that share one list), the "you may like" grid, a paged supplier
 * list, the news ticker, the banner header images and an embedded bridge web view. initdata then
 * asks the presenter for the home data, the first supplier page and the banner sections, and the
 * presenter answers through the HomeFragmentView methods (showData, showSupplierList, showBanner,
 * showNonetWork and the two collect callbacks). Those callbacks fill lists and adapters created in
 * init, so init has to run before any reply arrives. Two fields carry state between requests and
 * replies: start is the supplier page index, and curPostion is the order-fair item whose cart
 * request is in flight.
 */
package com.jalnerix.yamoport.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.noober.background.drawable.DrawableCreator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.stx.xhb.androidx.XBanner;
import com.jalnerix.yamoport.App;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.SearchActivity;
import com.jalnerix.yamoport.activity.detail.ShoesDetailActivity;
import com.jalnerix.yamoport.activity.detail.ShopMallDetailActivity;
import com.jalnerix.yamoport.activity.im.ChatActivity;
import com.jalnerix.yamoport.activity.im.ShowPersonalInfoActivity;
import com.jalnerix.yamoport.activity.orderMeetDetail.OrderMeetProductDetailActivity;
import com.jalnerix.yamoport.activity.web.NewsActivity;
import com.jalnerix.yamoport.activity.web.WebActivity;
import com.jalnerix.yamoport.adapter.home.HomeRecommendAdapter;
import com.jalnerix.yamoport.adapter.home.HomeRecommendSupplierAdapter;
import com.jalnerix.yamoport.adapter.homeadapter.CommonRecyclerViewAdapter;
import com.jalnerix.yamoport.adapter.homeadapter.CommonRecyclerViewHolder;
import com.jalnerix.yamoport.adapter.homeadapter.CustomBaseAdapter2;
import com.jalnerix.yamoport.base.BaseFragment;
import com.jalnerix.yamoport.client.JWebSocketClientService;
import com.jalnerix.yamoport.model.HomeFragBannerBean;
import com.jalnerix.yamoport.model.HomeFragmentModel;
import com.jalnerix.yamoport.modelbean.GoToLinkBean;
import com.jalnerix.yamoport.modelbean.HomeBannerBean;
import com.jalnerix.yamoport.modelbean.HomeDataBean;
import com.jalnerix.yamoport.modelbean.HomeNewsBean;
import com.jalnerix.yamoport.modelbean.HomeOrderMeetRecommendBean;
import com.jalnerix.yamoport.modelbean.HomeRecommendBean;
import com.jalnerix.yamoport.modelbean.HomeRecommendSupplierBean;
import com.jalnerix.yamoport.modelbean.WebBean;
import com.jalnerix.yamoport.modelbean.im.SendConetBean;
import com.jalnerix.yamoport.modelbean.im.SendMessageBean;
import com.jalnerix.yamoport.presenter.HomeFragmentPresenter;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.utils.GlideUtil;
import com.jalnerix.yamoport.utils.SpfUtils;
import com.jalnerix.yamoport.view.ChangeFragment;
import com.jalnerix.yamoport.view.HomeFragmentView;
import com.jalnerix.yamoport.widgt.CustomScrollview;
import com.jalnerix.yamoport.zxing.android.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own HomeFragmentView (createView returns this), so every presenter result
 * lands in the show and success methods of this class.
 */
public class Home2Fragment extends BaseFragment<HomeFragmentModel, HomeFragmentView, HomeFragmentPresenter> implements View.OnClickListener, HomeFragmentView {
    private ViewFlipper home_vf;
    private ImageView iv_matterial, iv_ordermeet, iv_headNews, iv_boutique, iv_instock;
    private XBanner homeBanner;
    /**
     * Set by the host through setChangeFragment. It takes tab switches by index from the header
     * images, the web bridge and the banner, and market jumps from banner links. onClick skips the
     * switch while it is null.
     */
    private ChangeFragment changeFragment;
    private HomeRecommendAdapter homeRecommendAdapter;
    private HomeRecommendSupplierAdapter supplierAdapter;
    private CommonRecyclerViewAdapter<HomeDataBean.ResultBean.OrderFairsGoodsListBean> homeOrderMeetRecommendAdapter;
    private ArrayList<HomeDataBean.ResultBean.GoodsListBean> recommendList;
    private ArrayList<HomeDataBean.ResultBean.OrderFairsGoodsListBean> orderMeetRecommendList;
    private ArrayList<HomeRecommendSupplierBean.ResultBean.ItemsBean> supplierList;
    private ArrayList<HomeDataBean.ResultBean.NewsInformationBean.ItemsBean> vflist;
    private ArrayList<HomeFragBannerBean> bannerBeans;
    private LinearLayout ll_webview;
    private BridgeWebView mWebView;
    private SmartRefreshLayout smf;
    private ConstraintLayout constrain;
    private RelativeLayout rll_noNetwork;
    /**
     * Zero-based supplier page index, passed as the first argument of showSupplierList with a page
     * size of 6. Load-more increments it and refresh resets it to 0. The reply handler clears the
     * list only when it is 0.
     */
    private int start = 0;
    private ImageView iv_angle;
    private CustomScrollview customScrollview;
    /**
     * Index into orderMeetRecommendList of the item whose cart button was tapped last. The collect
     * success callbacks flip the flag of whatever item sits at this index when the reply arrives.
     */
    private int curPostion = 0;
    private CustomBaseAdapter2<HomeDataBean.ResultBean.OrderFairsGoodsListBean> orderMeetGridAdapter;
    /**
     * Built once in init and shared by every cart button in both order-fair adapters. The gradient
     * marks an item that is not yet added, and the solid one marks an added item.
     */
    private Drawable addCartDrawable, defaultDrawable;
    /**
     * The same instance createPresenter returns. Every request in this class goes through this
     * field.
     */
    private HomeFragmentPresenter presenter;
    private ImageView iv_hotRight;
    private GridView grid;

    public void setChangeFragment(ChangeFragment changeFragment) {
        this.changeFragment = changeFragment;
    }

    /**
     * Sends the three home requests. Replies arrive in showData, showSupplierList (page start, 6
     * per page) and showBanner. The retry button calls this again once the network is back.
     */
    @Override
    protected void initdata() {
        presenter.showData();
        presenter.showSupplierList(start, 6, 1);
        presenter.getBannerData();
    }

    /**
     * API 23 is needed because View.setOnScrollChangeListener, used on the scroll view at the end
     * of this method, exists only from that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void init() {
        rll_noNetwork = mRootView.findViewById(R.id.rll_noNetwork);
        mRootView.findViewById(R.id.tv_request).setOnClickListener(this);
        constrain = mRootView.findViewById(R.id.constrain);
        // A true result from isNoNetwork() shows the offline panel and hides the content. The
        // load-more, refresh and retry handlers below branch on the same call the same way.
        if (isNoNetwork()) {
            rll_noNetwork.setVisibility(View.VISIBLE);
            constrain.setVisibility(View.GONE);
        } else {
            constrain.setVisibility(View.VISIBLE);
        }
        // Status bar setup. onHiddenChanged repeats it each time the tab is shown again.
        ImmersionBar.with(this).keyboardEnable(false).fitsSystemWindows(false).statusBarDarkFont(false).init();
        RecyclerView orderMeetRecycler = mRootView.findViewById(R.id.recycle_homeRecommend);
        GridLayoutManager manager3 = new GridLayoutManager(mActivity, 3);
        orderMeetRecycler.setLayoutManager(manager3);
        ArrayList<HomeDataBean.ResultBean.OrderFairsGoodsListBean> list = new ArrayList<>();
        orderMeetRecommendList = new ArrayList<>();
        addCartDrawable = new DrawableCreator.Builder()
                .setCornersRadius(getResources().getDimension(R.dimen.xy12))
                .setGradientColor(getResources().getColor(R.color.color_f7555f), getResources().getColor(R.color.color_ffa81b))//设置渐变色
                .setGradientAngle(0)//设置渐变方向
                .build();
        defaultDrawable = new DrawableCreator.Builder()
                .setCornersRadius(getResources().getDimension(R.dimen.xy12))
                .setSolidColor(getResources().getColor(R.color.color_dd))
                .build();
        // This adapter and orderMeetGridAdapter both read orderMeetRecommendList. Every change to
        // that list must notify both of them.
        homeOrderMeetRecommendAdapter = new CommonRecyclerViewAdapter<HomeDataBean.ResultBean.OrderFairsGoodsListBean>(mActivity, orderMeetRecommendList) {
            @Override
            public void convert(CommonRecyclerViewHolder holder, HomeDataBean.ResultBean.OrderFairsGoodsListBean item, int position) {
                ImageView product = holder.getView(R.id.orderMeetDetail_iv_productImg);
                TextView productName = holder.getView(R.id.orderMeetDetail_tv_productName);
                TextView trolleyText = holder.getView(R.id.tv_shoptrolleyText);
                TextView inStockText = holder.getView(R.id.tv_instock);
                ImageView iv_add = holder.getView(R.id.iv_add);
                RelativeLayout rll = holder.getView(R.id.rll_shoppingTrolley);
                productName.setText(item.getGoodsName());
                // getGoodsImage may hold several comma-separated URLs, and only the first is
                // shown. For example "a.jpg,b.jpg" loads "a.jpg", and a value with no comma loads
                // as is.
                if (item.getGoodsImage().contains(",")) {
                    GlideUtil.loadUrlImg(Home2Fragment.this, item.getGoodsImage().split(",")[0], product);
                } else {
                    GlideUtil.loadUrlImg(Home2Fragment.this, item.getGoodsImage(), product);
                }
                // The favourite flag drives the button: added items get the addedToCart text on
                // the solid background, others get the add text on the gradient. In this adapter
                // iv_add is hidden in both branches and the name text is set to size 10.
                if (item.isFavoriteStatus()) {
                    trolleyText.setText(getResources().getString(R.string.addedToCart));
                    iv_add.setVisibility(View.GONE);
                    productName.setTextSize(10);
                    rll.setBackground(defaultDrawable);
                } else {
                    trolleyText.setText(getResources().getString(R.string.addShoppingTrolley));
                    productName.setTextSize(10);
                    rll.setBackground(addCartDrawable);
                    iv_add.setVisibility(View.GONE);
                }
                // INVISIBLE rather than GONE keeps the label's space in the layout, so cells with
                // and without stock keep the same shape.
                if (item.getInStock()) {
                    inStockText.setVisibility(View.VISIBLE);
                } else {
                    inStockText.setVisibility(View.INVISIBLE);
                }
                // The listener is set again on every bind, so a recycled view acts on its current
                // item. It records the position first so the success callback can find the item,
                // then toggles: an added item is cancelled and any other item is added.
                rll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        curPostion = position;
                        if (item.isFavoriteStatus()) {
                            cancelCollect(item.getId());
                        } else {
                            addCollect(item.getId());
                        }
                    }
                });
            }

            @Override
            public int getLayoutViewId(int viewType) {
                return R.layout.order_meet_recommend2_layout;
            }
        };
        orderMeetRecycler.setAdapter(homeOrderMeetRecommendAdapter);
        grid = mRootView.findViewById(R.id.grid);
        // Three columns, the same as the RecyclerView grid above. The transparent selector removes
        // the default press highlight on the cells.
        grid.setNumColumns(3);
        grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Runs after grid is found, because odermeetListInit attaches its adapter and click
        // listener to grid.
        odermeetListInit();
        RecyclerView youMayLikeRecycler = mRootView.findViewById(R.id.recycle_youmayLike);
        GridLayoutManager manager2 = new GridLayoutManager(mActivity, 3);
        youMayLikeRecycler.setLayoutManager(manager2);
        recommendList = new ArrayList<>();
        homeRecommendAdapter = new HomeRecommendAdapter(mActivity, recommendList);
        youMayLikeRecycler.setAdapter(homeRecommendAdapter);
        RecyclerView supplierRecycler = mRootView.findViewById(R.id.recycle_Supplier);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        supplierRecycler.setLayoutManager(manager);
        supplierList = new ArrayList<>();
        supplierAdapter = new HomeRecommendSupplierAdapter(mActivity, supplierList);
        supplierRecycler.setAdapter(supplierAdapter);
        mRootView.findViewById(R.id.tv_search).setOnClickListener(this);
        mRootView.findViewById(R.id.iv_scanbtn).setOnClickListener(this);
        homeBanner = mRootView.findViewById(R.id.banner);
        mRootView.findViewById(R.id.iv_personInfo).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_globalOrderMeet).setOnClickListener(this);
        mRootView.findViewById(R.id.rll_instock).setOnClickListener(this);
        mRootView.findViewById(R.id.rll_boutique).setOnClickListener(this);
        iv_boutique = mRootView.findViewById(R.id.iv_boutique);
        iv_instock = mRootView.findViewById(R.id.iv_instock);
        iv_headNews = mRootView.findViewById(R.id.iv_headNews);
        // The stored language picks the headline image: "en" gets the English image, and any other
        // value gets the default one.
        if (SpfUtils.getSpfUtils(App.getInstance()).getLanuage().equals("en")) {
            iv_headNews.setImageResource(R.mipmap.enheadline);
        } else {
            iv_headNews.setImageResource(R.mipmap.home_headline_news);
        }
        home_vf = mRootView.findViewById(R.id.home_vf);
        // Opens the product detail with type 1. position indexes recommendList, which is the list
        // this adapter was built with.
        homeRecommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Intent intent = new Intent(mActivity, ShoesDetailActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("id", recommendList.get(position).getId());
                startActivity(intent);
            }
        });
        iv_matterial = mRootView.findViewById(R.id.iv_matterial);
        iv_ordermeet = mRootView.findViewById(R.id.iv_ordermeet);
        iv_matterial.setOnClickListener(this);
        mRootView.findViewById(R.id.rll_top).setOnClickListener(this);
        iv_ordermeet.setOnClickListener(this);
        ll_webview = mRootView.findViewById(R.id.ll_webview);
        // The web view is created with the application context and added to ll_webview in code,
        // not inflated from the layout.
        mWebView = new BridgeWebView(App.getInstance());
        // JavaScript must be enabled for the bridge handlers registered below to receive calls
        // from the page.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSavePassword(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSavePassword(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new MyWebClient(mWebView));
        WebSettings settings = mWebView.getSettings();
        mWebView.registerHandler("Tourl", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack("url.............");
            }
        });
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With nested scrolling off on the inner lists and the web view, the outer scroll view
        // alone scrolls the page and the inner views lay out at full height.
        orderMeetRecycler.setNestedScrollingEnabled(false);
        supplierRecycler.setNestedScrollingEnabled(false);
        youMayLikeRecycler.setNestedScrollingEnabled(false);
        mWebView.setNestedScrollingEnabled(false);
        // WRAP_CONTENT height lets the web view take the height of its page inside the scrolling
        // column.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mWebView.setLayoutParams(params);
        ll_webview.addView(mWebView);
        // The URL is SHAREURL plus the page path and query, then Config.lang followed directly by
        // the stored language code. The retry button builds the same URL.
        mWebView.loadUrl(Config.SHAREURL + "/mobile/appHomeActivity?" + Config.lang + SpfUtils.getSpfUtils(App.getInstance()).getLanuage());
        Log.e("syq", Config.lang);
        // The page sends JSON that is read into WebBean. Type 1 switches to tab 1 through
        // changeFragment, and any other type opens WebActivity with appWebUrl. Any exception
        // thrown inside, such as a parse error, is caught, so bad data from the page leads to no
        // action.
        mWebView.registerHandler("jsJumpNative", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("syq", data);
                try {
                    Gson gson = new Gson();
                    WebBean bean = gson.fromJson(data, WebBean.class);
                    if (bean.getType() == 1) {
                        changeFragment.changge(1);
                    } else {
                        Intent intent = new Intent(mActivity, WebActivity.class);
                        intent.putExtra("url", bean.getAppWebUrl());
                        startActivity(intent);
                    }
                } catch (Exception e) {

                }
            }
        });
        // position indexes orderMeetRecommendList, the same list the adapter renders, so the
        // detail screen gets that item's id.
        homeOrderMeetRecommendAdapter.setOnRecyclerViewItemClickListener(new CommonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mActivity, OrderMeetProductDetailActivity.class);
                intent.putExtra("id", orderMeetRecommendList.get(position).getId());
                startActivity(intent);
            }
        });
        smf = mRootView.findViewById(R.id.smf);
        // Offline, the load-more is ended as failed after a 2000 ms delay without marking the end
        // of data, and the offline panel replaces the content. Online, the next page is requested,
        // and showSupplierList appends it and ends the load.
        smf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (isNoNetwork()) {
                    smf.finishLoadMore(2000, false, false);//传入false表示加载失败
                    constrain.setVisibility(View.GONE);
                    rll_noNetwork.setVisibility(View.VISIBLE);
                } else {
                    start++;
                    presenter.showSupplierList(start, 6, 1);
                }
            }
        });
        // The offline check only shows the panel and ends the refresh as failed after 2000 ms. In
        // both cases the page index is reset to 0 and the supplier and home data are requested
        // again. The banner is not requested again here.
        smf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (isNoNetwork()) {
                    smf.finishRefresh(2000, false);//传入false表示刷新失败
                    constrain.setVisibility(View.GONE);
                    rll_noNetwork.setVisibility(View.VISIBLE);
                }
                start = 0;
                presenter.showSupplierList(start, 6, 1);
                presenter.showData();
            }
        });
        // tv_goSupplier opens the shop detail with type 1 and the supplier id. The contact button
        // opens a chat with the supplier's member id and type 2 for a logged-in user. Otherwise it
        // calls showProgress, the same not-logged-in branch isLogin takes.
        supplierAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_goSupplier:
                        Intent intent = new Intent(mActivity, ShopMallDetailActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("id", supplierList.get(position).getId());
                        startActivity(intent);
                        break;
                    case R.id.tv_recommendConactSupplier:
                        if (SpfUtils.getSpfUtils(App.getInstance()).getLoginStatuas()) {
                            Intent intent2 = new Intent(mActivity, ChatActivity.class);
                            intent2.putExtra("id", supplierList.get(position).getMemberId());
                            intent2.putExtra("type", 2);
                            startActivity(intent2);
                        } else {
                            showProgress();
                        }
                        break;
                }
            }
        });
        iv_angle = mRootView.findViewById(R.id.iv_angle);
        customScrollview = mRootView.findViewById(R.id.customScrollview);
        // Fades iv_angle as the page scrolls across its height, with alpha = 1 - scrollY / height.
        // For example, height 200 and scrollY 50 give 0.75, and scrollY 200 gives 0.
        customScrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int height = iv_angle.getHeight();
                float sy = Math.abs(scrollY);
                // Once either the new or the old offset is past the height, alpha is left at the
                // last value set, so a fast fling can stop the fade short of 0.
                if (scrollY > height || oldScrollY > height) {
                } else {
                    float fraction = sy / height;
                    iv_angle.setAlpha(1 - fraction);
                }
            }
        });
    }

    /**
     * GridView counterpart of the RecyclerView adapter in init. It reads the same
     * orderMeetRecommendList, which is why each change to that list notifies both. For an item not
     * yet added, the button shows the shoppingTrolley text with iv_add visible. The text size is
     * not changed here.
     */
    private void odermeetListInit() {
        orderMeetGridAdapter = new CustomBaseAdapter2<HomeDataBean.ResultBean.OrderFairsGoodsListBean>(orderMeetRecommendList, R.layout.order_meet_recommend2_layout) {
            @Override
            public void bindView(ViewHolder holder, HomeDataBean.ResultBean.OrderFairsGoodsListBean item, int position) {
                ImageView product = (ImageView) holder.getView(R.id.orderMeetDetail_iv_productImg);
                TextView productName = (TextView) holder.getView(R.id.orderMeetDetail_tv_productName);
                TextView trolleyText = (TextView) holder.getView(R.id.tv_shoptrolleyText);
                TextView inStockText = (TextView) holder.getView(R.id.tv_instock);
                ImageView iv_add = (ImageView) holder.getView(R.id.iv_add);
                RelativeLayout rll = (RelativeLayout) holder.getView(R.id.rll_shoppingTrolley);
                productName.setText(item.getGoodsName());
                // Same first-URL rule as the RecyclerView adapter: with commas, only the part
                // before the first comma is loaded.
                if (item.getGoodsImage().contains(",")) {
                    GlideUtil.loadUrlImg(Home2Fragment.this, item.getGoodsImage().split(",")[0], product);
                } else {
                    GlideUtil.loadUrlImg(Home2Fragment.this, item.getGoodsImage(), product);
                }
                if (item.isFavoriteStatus()) {
                    trolleyText.setText(getResources().getString(R.string.addedToCart));
                    iv_add.setVisibility(View.GONE);
                    rll.setBackground(defaultDrawable);
                } else {
                    trolleyText.setText(getResources().getString(R.string.shoppingTrolley));
                    rll.setBackground(addCartDrawable);
                    iv_add.setVisibility(View.VISIBLE);
                }
                if (item.getInStock()) {
                    inStockText.setVisibility(View.VISIBLE);
                } else {
                    inStockText.setVisibility(View.INVISIBLE);
                }
                // Same position bookkeeping and toggle as the RecyclerView adapter, so a tap in
                // either view starts the same collect or cancel request.
                rll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        curPostion = position;
                        if (item.isFavoriteStatus()) {
                            cancelCollect(item.getId());
                        } else {
                            addCollect(item.getId());
                        }
                    }
                });
            }
        };
        grid.setAdapter(orderMeetGridAdapter);
        // A GridView position maps one to one onto orderMeetRecommendList, so it is used as the
        // list index directly.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(mActivity, OrderMeetProductDetailActivity.class);
                intent.putExtra("id", orderMeetRecommendList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Sends the add request for a logged-in user only, and the reply arrives in addCollectSuceess.
     * A user who is not logged in gets the isLogin prompt path, and no request is sent.
     */
    private void addCollect(int id) {
        if (!isLogin()) {
            return;
        }
        presenter.addCollect(id);
    }

    /**
     * The cancel request takes a JSON array of ids, so the single id is wrapped first. For
     * example, id 42 is sent as "[42]". The reply arrives in cancleCollectSuccess.
     */
    private void cancelCollect(int id) {
        if (!isLogin()) {
            return;
        }
        int[] ids = {id};
        Gson gson = new Gson();
        presenter.cancleCollect(gson.toJson(ids));
    }

    /**
     * Reads the stored login flag. When the user is not logged in it calls showProgress before
     * returning false, so both collect paths share that reaction.
     */
    private boolean isLogin() {
        if (SpfUtils.getSpfUtils(App.getInstance()).getLoginStatuas()) {
            return true;
        } else {
            this.showProgress();
            return false;
        }
    }

    /**
     * Adds one ticker view per news item, in list order. The home_vf click handler relies on that
     * order, because the displayed child index is used as the vflist index. The views already
     * present are removed first.
     */
    private void initvf() {
        home_vf.setOnClickListener(this);
        home_vf.removeAllViews();
        for (int i = 0; i < vflist.size(); i++) {
            // Inflated with no parent and not attached, then attached by addView. So the views end
            // up in vflist order, index for index.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.home_viewfitter_item, null, false);
            TextView textView = view.findViewById(R.id.home_vf_content);
            textView.setText(vflist.get(i).getTitle());
            home_vf.addView(view);
        }
        // Starts the cycling. onHiddenChanged stops it while the tab is hidden and restarts it
        // when the tab is shown.
        home_vf.startFlipping();
    }
    @Override
    public HomeFragmentModel createModel() {
        return new HomeFragmentModel();
    }

    @Override
    public HomeFragmentPresenter createPresenter() {
        // Keeps the instance in the field as well as returning it, because init, the handlers and
        // the collect methods call presenter directly.
        presenter = new HomeFragmentPresenter();
        return presenter;
    }

    @Override
    protected int getlayoutId() {
        return R.layout.fragment_home2;
    }

    @Override
    public void showToast(String s) {

    }

    /**
     * Returning the fragment itself routes presenter results to the show and success methods here.
     */
    @Override
    public HomeFragmentView createView() {
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                Intent intent = new Intent(mActivity, SearchActivity.class);
                // Started from the activity, so the search result goes to the activity's
                // onActivityResult with request code 100, not to this fragment's.
                mActivity.startActivityForResult(intent, 100);
                break;
            case R.id.iv_scanbtn:
                // Without camera permission this only requests it, with request code 1. goScan
                // runs only when the permission is already granted at the time of the tap.
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    goScan();
                }
                break;
            // These three entries open WebActivity with relative paths that differ only in
            // pageType.
            case R.id.rll_top:
                Intent intent2 = new Intent(mActivity, WebActivity.class);
                intent2.putExtra("url", "/mobile/designerFrames?pageType=hot&id=8");
                startActivity(intent2);
                break;
            case R.id.rll_boutique:
                Intent intent6 = new Intent(mActivity, WebActivity.class);
                intent6.putExtra("url", "/mobile/designerFrames?pageType=designerFrames&id=8");
                startActivity(intent6);
                break;
            case R.id.rll_instock:
                Intent intent7 = new Intent(mActivity, WebActivity.class);
                intent7.putExtra("url", "/mobile/designerFrames?pageType=stock&id=8");
                startActivity(intent7);
                break;
            // Tab switches do nothing while no ChangeFragment has been set.
            case R.id.iv_matterial:
                if (changeFragment != null) {
                    changeFragment.changge(2);
                }
                break;
            case R.id.iv_ordermeet:
                if (changeFragment != null) {
                    changeFragment.changge(1);
                }
                break;
            case R.id.iv_personInfo:
                // A logged-in user sees the personal info screen. Otherwise showProgress is
                // called, the same not-logged-in branch as elsewhere in this class.
                if (SpfUtils.getSpfUtils(App.getInstance()).getLoginStatuas()) {
                    Intent intent1 = new Intent(mActivity, ShowPersonalInfoActivity.class);
                    startActivity(intent1);
                } else {
                    this.showProgress();
                }
                break;
            case R.id.home_vf:
                // The displayed child index is the news item's index in vflist, because initvf
                // adds the views in list order after removing the old ones.
                int currentPosition = home_vf.getDisplayedChild();
                Intent intent5 = new Intent(mActivity, NewsActivity.class);
                intent5.putExtra("id", vflist.get(currentPosition).getId());
                startActivity(intent5);
                break;
            case R.id.tv_request:
                // Retry only acts when isNoNetwork() is false. It reloads the native data and the
                // web page.
                if (!isNoNetwork()) {//有网
                    constrain.setVisibility(View.VISIBLE);
                    initdata();
                    mWebView.loadUrl(Config.SHAREURL + "/mobile/appHomeActivity?" + Config.lang + SpfUtils.getSpfUtils(App.getInstance()).getLanuage());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showRecommendList(HomeRecommendBean bean) {

    }

    /**
     * A failed request ends a pending refresh or load-more and shows the offline panel, as the
     * offline branches of those handlers do.
     */
    @Override
    public void showNonetWork() {
        smf.finishRefresh(false);
        smf.finishLoadMore(false);
        constrain.setVisibility(View.GONE);
        rll_noNetwork.setVisibility(View.VISIBLE);
    }

    /**
     * Started from the fragment with request code 100, so the scan result comes to this fragment's
     * onActivityResult.
     */
    private void goScan() {
        Intent getqr = new Intent(mActivity, CaptureActivity.class);
        startActivityForResult(getqr, 100);
    }

    /**
     * Called when the tab is hidden or shown. The null checks cover calls made before init has
     * found home_vf.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (home_vf != null)
                home_vf.stopFlipping();
        } else {
            if (home_vf != null)
                home_vf.startFlipping();
            ImmersionBar.with(this).keyboardEnable(false).fitsSystemWindows(false).statusBarDarkFont(false).init();
        }

    }

    /**
     * Handles the scanner reply (request code 100, RESULT_OK). For a logged-in user with non-empty
     * codedContent, the content is parsed as an int and opens a chat with type 3 and that id. A
     * non-numeric code such as "abc" lands in the inner catch and shows the toast. A user who is
     * not logged in gets no reaction.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                Bitmap bitmap = data.getParcelableExtra("codedBitmap");
                try {
                    if (SpfUtils.getSpfUtils(App.getInstance()).getLoginStatuas()) {
                        if (content != null && !content.equals("")) {
                            try {
                                Intent intent = new Intent(mActivity, ChatActivity.class);
                                intent.putExtra("type", 3);
                                intent.putExtra("id", Integer.parseInt(content));
                                startActivity(intent);
                            } catch (Exception e) {
                                ToastUtils.show("解码失败");
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    private void addFriend(String str) {
        try {
            int id = Integer.parseInt(str);
            SendMessageBean bean = new SendMessageBean();
            bean.setMsgtype(0);
            bean.setCmd(6);
            bean.setReceiver(SpfUtils.getSpfUtils(App.getInstance()).getImUserId());
            bean.setUrl(Config.GETFRIENDS);
            SendConetBean sendConetBean = new SendConetBean();
            sendConetBean.setFrom(SpfUtils.getSpfUtils(App.getInstance()).getImUserId());
            sendConetBean.setGroupiden(id);
            sendConetBean.setTouserid(SpfUtils.getSpfUtils(App.getInstance()).getImUserId());
            sendConetBean.setTo(id);
            bean.setContent(new Gson().toJson(sendConetBean));
            if (JWebSocketClientService.getInstance().isConnect()) {
                JWebSocketClientService.getInstance().sendMsg(new Gson().toJson(bean));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each of sections 0 to 3 is used only when it is present with at least one line, and a
     * missing section leaves its view as it was. Section 0 feeds the banner. The first poster of
     * sections 1 and 2 goes to the two header images whose taps switch tabs.
     */
    @Override
    public void showBanner(HomeBannerBean bean) {
        if (bean.getResult() != null) {
            if (bean.getResult().getSection_0() != null && bean.getResult().getSection_0().getLines() != null && bean.getResult().getSection_0().getLines().size() != 0) {
                initbanner(bean.getResult().getSection_0().getLines());
            }
            if (bean.getResult().getSection_1() != null && bean.getResult().getSection_1().getLines() != null && bean.getResult().getSection_1().getLines().size() != 0) {
                String url = bean.getResult().getSection_1().getLines().get(0).getData().getPoster();
                GlideUtil.loadUrlImg(Home2Fragment.this, url, iv_matterial);
            }
            if (bean.getResult().getSection_2() != null && bean.getResult().getSection_2().getLines() != null && bean.getResult().getSection_2().getLines().size() != 0) {
                String url = bean.getResult().getSection_2().getLines().get(0).getData().getPoster();
                GlideUtil.loadUrlImg(Home2Fragment.this, url, iv_ordermeet);
            }
            // Section 3 is read as two entries: the first poster goes to iv_boutique and the
            // second, when there is one, to iv_instock.
            if (bean.getResult().getSection_3() != null && bean.getResult().getSection_3().getLines() != null && bean.getResult().getSection_3().getLines().size() != 0) {
                String url_1 = bean.getResult().getSection_3().getLines().get(0).getData().getPoster();
                GlideUtil.loadUrlImg(Home2Fragment.this, url_1, iv_boutique);
                if (bean.getResult().getSection_3().getLines().size() > 1) {
                    String url_2 = bean.getResult().getSection_3().getLines().get(1).getData().getPoster();
                    GlideUtil.loadUrlImg(Home2Fragment.this, url_2, iv_instock);
                }
            }
        }
    }

    private void initbanner(List<HomeBannerBean.ResultBean.Section0Bean.LinesBeanXXX> lines) {
        // A new list on each call, so a later banner reply replaces the slides. The loader and the
        // click handler read the slide fields from this list by position.
        bannerBeans = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            HomeFragBannerBean bean = new HomeFragBannerBean();
            bean.setUrl(lines.get(i).getData().getUrl());
            bean.setLink(lines.get(i).getData().getLink());
            bean.setAndroidLink(lines.get(i).getData().getAndroidLink());
            bannerBeans.add(bean);
        }
        homeBanner.setBannerData(R.layout.banner_layout, bannerBeans);
        homeBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                ImageView imageView = (ImageView) view;
                HomeFragBannerBean homeFragBannerBean = (HomeFragBannerBean) model;
                // The image URL is BASE_URL_IMG with the stored relative url appended.
                Glide.with(Home2Fragment.this).load(Config.BASE_URL_IMG + bannerBeans.get(position).getUrl()).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A non-empty link wins and opens in WebActivity. Otherwise androidLink is
                        // tried. With both empty, the tap does nothing.
                        if (!bannerBeans.get(position).getLink().equals("")) {
                            Intent intent = new Intent(mActivity, WebActivity.class);
                            intent.putExtra("url", bannerBeans.get(position).getLink());
                            startActivity(intent);
                        } else if (!bannerBeans.get(position).getAndroidLink().equals("")) {
                            String androidLink = bannerBeans.get(position).getAndroidLink();
                            // A link containing that package name opens ShoesDetailActivity,
                            // looked up by class name and started with no extras.
                            if (androidLink.contains("com.jalnerix.shoestp")) {
                                Intent intent2 = new Intent();
                                try {
                                    intent2.setClass(mActivity, Class.forName("com.jalnerix.yamoport.activity.detail.ShoesDetailActivity"));
                                    startActivity(intent2);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                    Log.e("syq", String.valueOf(e.getMessage()));
                                }
                            } else {
                                // Any other androidLink is read as GoToLinkBean JSON. "orderMeet"
                                // switches to tab 1, "market" hands the bean to changMarket, and
                                // any other type or any parse error leads to no action.
                                try {
                                    Gson gson = new Gson();
                                    GoToLinkBean linkBean = gson.fromJson(androidLink, GoToLinkBean.class);
                                    if (linkBean.getGotoType().equals("orderMeet")) {
                                        changeFragment.changge(1);
                                    } else if (linkBean.getGotoType().equals("market")) {
                                        changeFragment.changMarket(linkBean);
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                });
            }
        });

    }

    @Override
    public void showNewsList(HomeNewsBean.ResultBean bean) {
        if (bean.getItems() != null) {
            bean.getItems().size();
        }
    }

    @Override
    public void showOrderRecommendList(HomeOrderMeetRecommendBean bean) {

    }

    /**
     * Marks the item at curPostion as added and notifies both adapters, since they render the same
     * list. cancleCollectSuccess below does the reverse.
     */
    @Override
    public void addCollectSuceess() {
        orderMeetRecommendList.get(curPostion).setFavoriteStatus(true);
        homeOrderMeetRecommendAdapter.notifyDataSetChanged();
        orderMeetGridAdapter.notifyDataSetChanged();
    }


    @Override
    public void cancleCollectSuccess() {
        orderMeetRecommendList.get(curPostion).setFavoriteStatus(false);
        homeOrderMeetRecommendAdapter.notifyDataSetChanged();
        orderMeetGridAdapter.notifyDataSetChanged();
    }

    @Override
    public void getSSOId(int id) {

    }

    @Override
    public void showData(HomeDataBean bean) {
        // A section is replaced only when the reply holds at least one item for it, so an empty
        // section keeps what is already on screen.
        if (bean.getResult() != null) {
            if (bean.getResult().getNewsInformation() != null && bean.getResult().getNewsInformation().getItems() != null && bean.getResult().getNewsInformation().getItems().size() != 0) {
                // The news list is rebuilt as a fresh list, and initvf then recreates every ticker
                // view from it.
                vflist = new ArrayList<>();
                vflist.addAll(bean.getResult().getNewsInformation().getItems());
                initvf();
            }
            if (bean.getResult().getGoodsList() != null && bean.getResult().getGoodsList().size() != 0) {
                recommendList.clear();
                recommendList.addAll(bean.getResult().getGoodsList());
                homeRecommendAdapter.notifyDataSetChanged();
            }
            if (bean.getResult().getOrderFairsGoodsList() != null && bean.getResult().getOrderFairsGoodsList().size() != 0) {
                orderMeetRecommendList.clear();
                // The order-fair list is refilled in place because both adapters hold a reference
                // to this same list object, and both are notified.
                orderMeetRecommendList.addAll(bean.getResult().getOrderFairsGoodsList());
                homeOrderMeetRecommendAdapter.notifyDataSetChanged();
                orderMeetGridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Page replies with no items leave the list as it is; they end the refresh and the paging.
     */
    @Override
    public void showSupplierList(HomeRecommendSupplierBean bean) {
        if (bean.getResult() != null && bean.getResult().getItems() != null && bean.getResult().getItems().size() != 0) {
            // On the first page (start 0) the old rows are cleared and the refresh is ended, which
            // is how a pull-to-refresh replaces the list. Later pages append.
            if (start == 0) {
                supplierList.clear();
                smf.finishRefresh(true);
            }
            // For example, start 1 returning 6 items adds them after the first 6 rows, for 12 in
            // all, and leaves paging open.
            supplierList.addAll(bean.getResult().getItems());
            supplierAdapter.notifyDataSetChanged();
            // A page holding fewer than 6 items (the page size) is the last one.
            if (bean.getResult().getItems().size() < 6) {
                smf.finishLoadMoreWithNoMoreData();
            } else {
                smf.finishLoadMore(true);
            }

        } else {
            smf.finishRefresh(true);
            smf.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Extends the bridge client so the JS bridge keeps working, and each callback calls super
     * first. Only the two error callbacks add behaviour: setting the view GONE removes it from the
     * layout, so the native content moves up.
     */
    class MyWebClient extends BridgeWebViewClient {
        public MyWebClient(BridgeWebView webview) {
            super(webview);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Logs the code and the description before visibility is decided.
            Log.e("syq", errorCode + "***" + description);
            // These three codes hide the web view, and any other error shows it again.
            if (404 == errorCode || 500 == errorCode || ERROR_HOST_LOOKUP == errorCode) {  // 页面找不到/服务器错误/主机找不到
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }

        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // This callback also fires for failed sub-resources of the page, so only an HTTP
            // error for the page itself hides the web view.
            if (request.isForMainFrame()) {
                // Nothing in this class sets the web view visible again except another error in
                // onReceivedError that is not one of the three listed codes. A successful reload
                // alone leaves it hidden.
                view.setVisibility(View.GONE);
            }
        }
    }
}
