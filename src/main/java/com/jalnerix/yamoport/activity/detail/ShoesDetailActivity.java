/*
 * Shows the detail screen for either a product or a raw material. init reads the "id" and "type"
 * extras and wires the views, then initData asks the presenter for product detail (type 1) or
 * material detail (any other type). The presenter answers through showDetail or
 * showMatterialDetail, which fill the banner, price, spec grid, store block, recommendation grid
 * and an HTML detail page in a WebView. Those callbacks also create the dialogs and store the
 * supId and shopMemberId that onClick later uses, so these stay null or 0 until a response
 * arrives. onClick routes taps to dialogs, the share panel, chat, the store page, the cart and
 * home, and several of these actions first check the stored login status.
 */
package com.jalnerix.yamoport.activity.detail;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.noober.background.drawable.DrawableCreator;
import com.stx.xhb.androidx.XBanner;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.jalnerix.yamoport.App;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.HomeActivity;
import com.jalnerix.yamoport.activity.im.ChatActivity;
import com.jalnerix.yamoport.activity.im.HistoryMessageActivity;
import com.jalnerix.yamoport.activity.personal.ShoppingTrolleyActivity;
import com.jalnerix.yamoport.adapter.detail.ColorAdapter;
import com.jalnerix.yamoport.adapter.detail.MatterialColorAdapter;
import com.jalnerix.yamoport.adapter.detail.ShoesDetailAdapter;
import com.jalnerix.yamoport.base.BaseActivity;
import com.jalnerix.yamoport.dialog.detail.DetailColorSizeDialog;
import com.jalnerix.yamoport.dialog.detail.FunctionDialog;
import com.jalnerix.yamoport.dialog.detail.MatterialAttributeDialog;
import com.jalnerix.yamoport.dialog.detail.MatterialDetailColorSizeDialog;
import com.jalnerix.yamoport.dialog.detail.ShoesAttributeDialog;
import com.jalnerix.yamoport.model.HomeFragBannerBean;
import com.jalnerix.yamoport.model.ShoesDetailModel;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.MatterialDetailBean;
import com.jalnerix.yamoport.modelbean.RecommendBean;
import com.jalnerix.yamoport.modelbean.ShoesDetailBean;
import com.jalnerix.yamoport.presenter.ShoesDetailPresenter;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.utils.GlideUtil;
import com.jalnerix.yamoport.utils.SpfUtils;
import com.jalnerix.yamoport.view.ShoesDetailView;
import com.jalnerix.yamoport.widgt.CustomScrollview;

import java.util.ArrayList;

/**
 * Passes its own model, view and presenter types to BaseActivity and implements ShoesDetailView
 * itself; createView returns this, so the presenter's results come back into the show* methods
 * below.
 */
public class ShoesDetailActivity extends BaseActivity<ShoesDetailModel, ShoesDetailView, ShoesDetailPresenter> implements ShoesDetailView {
    /**
     * Recommendation items behind the 3-column grid; the item-click listener in init reads the id
     * from this list by adapter position.
     */
    private ArrayList<RecommendBean> list;
    private RecyclerView recycle_color;
    private ShoesDetailAdapter adapter;
    /**
     * Both rows are disabled by the detail callbacks when the response has no specs or attributes,
     * so their clicks do nothing.
     */
    private RelativeLayout rll_colorSize, rll_attribute;
    private TextView tv_shoesName, tv_shoesPrice, tv_typeNum, tv_storeTitle, tv_shoesType,
            tv_addCollect, tv_gotoShopDeatail, tv_curentBanner;
    private ImageView iv_storeImg, iv_picDetail;
    private WebView mWebView;

    /**
     * Only the detail callbacks assign these dialogs, on each response; both the product and the
     * material path fill shoesAttributeDialog for attributes.
     */
    private ShoesAttributeDialog shoesAttributeDialog;
    private DetailColorSizeDialog detailColorSizeDialog;
    private MatterialDetailColorSizeDialog matterialDetailColorSizeDialog;
    private MatterialAttributeDialog matterialAttributeDialog;
    private XBanner banner;
    /**
     * Full image URLs for the banner, built by initbanner; it stays null if no response with
     * images has arrived, which the share thumbnail checks.
     */
    private ArrayList<String> bannerList;
    /**
     * Kept from createPresenter so initData can issue the detail request.
     */
    private ShoesDetailPresenter presenter;
    private CustomScrollview nsv;
    private LinearLayout ll_webview;
    //公共
    private int id, type;
    //菜单
    private FunctionDialog functionDialog;
    private String logo;
    /**
     * supId is sent to the store page and shopMemberId to the chat screen; both stay 0 until a
     * response carries store data.
     */
    private int shopMemberId = 0, supId;
    private UMShareListener shareListener;

    /**
     * An id of -9 is the default init stores when the intent has no "id" extra, so in that case no
     * request is sent and the screen stays empty.
     */
    @Override
    protected void initData() {
        if (id == -9)
            return;
        Log.e("syq", "id==" + id);
        //如果是商品
        if (type == 1)
            presenter.getDetail(id);
        else
            presenter.getMatterialDetail(id);
    }

    /**
     * Styles the title bar with a horizontal gradient, reads the extras, finds the views, builds
     * the WebView and the recommendation grid, and prepares the share listener.
     */
    @Override
    protected void init() {
        initTitleBar();
        setImmbar();
        tv_title.setText(getResources().getString(R.string.productDetail));
        iv_back.setImageResource(R.mipmap.back_white);
        rll_titleRoot.setBackground(new DrawableCreator.Builder()
                .setGradientColor(getResources().getColor(R.color.color_f7555f), getResources().getColor(R.color.color_ffa81b))
                .setGradientAngle(0)
                .build());
        // Pushes the content container down by the xy25 dimension below its top edge.
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ll.setMargins(0, (int) getResources().getDimension(R.dimen.xy25), 0, 0);
        rll_child.setLayoutParams(ll);
        menu.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        id = intent.getIntExtra("id", -9);
        // Any type other than 1 is treated as a material by initData and onClick.
        type = intent.getIntExtra("type", 1);//商品详情1 原料详情2

        // Each tap on the menu shows the function dialog, and onClick then registers this activity
        // on the dialog's four entries.
        menu.setOnClickListener(this);
        functionDialog = new FunctionDialog(this);

        RecyclerView recycle_shoes = findViewById(R.id.recycle_shoes);
        recycle_color = findViewById(R.id.recycle_color);
        rll_attribute = findViewById(R.id.rll_attribute);
        rll_attribute.setOnClickListener(this);
        tv_shoesPrice = findViewById(R.id.tv_shoesPrice);
        tv_shoesName = findViewById(R.id.tv_shoesName);
        tv_typeNum = findViewById(R.id.tv_typeNum);
        iv_storeImg = findViewById(R.id.iv_storeImg);
        tv_storeTitle = findViewById(R.id.tv_storeTitle);
        tv_shoesType = findViewById(R.id.tv_shoesType);
        tv_addCollect = findViewById(R.id.tv_addCollect);
        tv_gotoShopDeatail = findViewById(R.id.tv_gotoShopDeatail);
        iv_picDetail = findViewById(R.id.iv_picDetail);
        iv_picDetail.setOnClickListener(this);
        tv_gotoShopDeatail.setOnClickListener(this);
        tv_addCollect.setOnClickListener(this);
        tv_curentBanner = findViewById(R.id.tv_curentBanner);
        banner = findViewById(R.id.banner);
        findViewById(R.id.tv_shopmall).setOnClickListener(this);
        recycle_shoes.setLayoutManager(new GridLayoutManager(this, 3));
        list = new ArrayList<>();
        adapter = new ShoesDetailAdapter(this, list);
        recycle_shoes.setAdapter(adapter);
        rll_colorSize = findViewById(R.id.rll_colorSize);
        rll_colorSize.setOnClickListener(this);
        tv_title.setTextColor(getResources().getColor(R.color.white));
        ll_webview = findViewById(R.id.ll_webview);
        findViewById(R.id.rll_share).setOnClickListener(this);

        // The WebView is created in code with the application context rather than the activity,
        // and is added to ll_webview with default layout params.
        mWebView = new WebView(App.getInstance());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_webview.addView(mWebView);
        // JavaScript is on for the detail HTML, DOM storage is off and saved passwords are
        // disabled.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(false);
        mWebView.getSettings().setSavePassword(false);/**设置是否使用保存密码的功能*/
        mWebView.setVerticalScrollBarEnabled(false);/**

         * 如果页面中内容,是否显示垂直滚动栏*/
        mWebView.setHorizontalScrollBarEnabled(false);/**

         * 如果页面中内容,是否显示水平滚动栏*/
        mWebView.getSettings().setDomStorageEnabled(false);
        mWebView.getSettings().setSavePassword(false);/**设置是否使用保存密码的功能*/
        mWebView.setVerticalScrollBarEnabled(false);

        // Tapping a child view of a recommendation opens a new instance of this screen with that
        // item's id and the current type, so recommendations on a material screen open as
        // materials.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent(ShoesDetailActivity.this, ShoesDetailActivity.class);
                intent.putExtra("id", list.get(i).getId());
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
        nsv = findViewById(R.id.nsv);
        findViewById(R.id.tv_conactService).setOnClickListener(this);
        initShareLisner();
    }

    /**
     * Turns a comma-separated list of relative image paths into full URLs by prefixing
     * Config.BASE_URL_IMG; for example "a.jpg,b.jpg" gives two URLs, and a value with no comma
     * gives one.
     */
    private void initbanner(String images) {
        bannerList = new ArrayList<>();
        if (images.contains(",")) {
            // String.split drops trailing empty parts, so "a.jpg," yields one URL.
            String[] imgUrl = images.split(",");
            for (int i1 = 0; i1 < imgUrl.length; i1++) {
                bannerList.add(Config.BASE_URL_IMG + imgUrl[i1]);
            }
        } else {
            bannerList.add(Config.BASE_URL_IMG + images);
        }

        ArrayList<HomeFragBannerBean> beans = new ArrayList<>();
        //设置轮播
        for (int i1 = 0; i1 < bannerList.size(); i1++) {
            HomeFragBannerBean bean = new HomeFragBannerBean();
            bean.setUrl(bannerList.get(0));
            beans.add(bean);
        }
        banner.setBannerData(R.layout.banner_layout, beans);

        //加载ImageView
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                RoundedImageView imageView = (RoundedImageView) view;
                // A radius of 0 gives square corners on the rounded banner view.
                imageView.setCornerRadius(0);
                HomeFragBannerBean bean = (HomeFragBannerBean) model;
                Glide.with(ShoesDetailActivity.this).load(bannerList.get(position)).into(imageView);
            }
        });
        // The counter starts at page 1 and onPageSelected turns the 0-based position into a
        // 1-based one, for example position 2 of 5 shows "3/5".
        tv_curentBanner.setText("1/" + bannerList.size());
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                tv_curentBanner.setText((position + 1) + "/" + bannerList.size());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
    }

    /**
     * Builds the Umeng callback passed to ShareAction: a result is only logged, and an error is
     * logged and its message shown as a toast.
     */
    private void initShareLisner() {
        //友盟分享
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                //分享开始的回调
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Log.e("syq", "fenx chengg ");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // String.valueOf keeps a null message from reaching Log as null.
                Log.e("syqerro", String.valueOf(t.getMessage()));
                ToastUtils.show(t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }
        };
    }

    @Override
    public ShoesDetailModel createModel() {
        return new ShoesDetailModel();
    }

    @Override
    public ShoesDetailPresenter createPresenter() {
        // The reference is kept in a field as well as returned to BaseActivity, because initData
        // calls it directly.
        presenter = new ShoesDetailPresenter();
        return presenter;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_shoes_detail;
    }

    @Override
    public void getSSOId(int i) {

    }


    /**
     * One handler serves the screen's own views and the function dialog's entries, which are
     * registered here each time the menu opens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_picDetail:
                // Scrolls the outer scroll view so the top of the WebView container comes into
                // view.
                nsv.smoothScrollTo(0, ll_webview.getTop());
                break;
            case R.id.menu:
                functionDialog.show();
                functionDialog.getTv_dialogHome().setOnClickListener(this);
                functionDialog.getTv_dialogMessage().setOnClickListener(this);
                functionDialog.getTv_dialogService().setOnClickListener(this);
                functionDialog.getTv_dialogShare().setOnClickListener(this);
                break;
            // Both product and material screens open the same attribute dialog, filled by
            // whichever detail callback ran.
            case R.id.rll_attribute:
                //商品详情
                if (type == 1) {
                    shoesAttributeDialog.show();
                } else
                    shoesAttributeDialog.show();
                break;
            case R.id.rll_colorSize:
                // Products use DetailColorSizeDialog and materials use
                // MatterialDetailColorSizeDialog, matching what each detail callback creates.
                if (type == 1) {
                    detailColorSizeDialog.show();//商品详情
                } else {
                    matterialDetailColorSizeDialog.show();
                }
                break;
            // Sharing can start from the menu dialog or the share row; the dialog is closed first
            // if it is open.
            case R.id.tv_dialogShare:
            case R.id.rll_share:
                if (functionDialog.isShowing())
                    functionDialog.dismiss();
                // Sets the shared static Config.type to 0, then opens a bottom share board with
                // circular icons and a cancel button that offers only WeChat and WeChat Moments.
                // The link is SHAREURL plus "/mobile/detailGoods?id=" with id and type, then
                // Config.lang and the stored language; for id 15 and type 2 that gives
                // ".../mobile/detailGoods?id=15&type=2&" followed by those values. The title comes
                // from the product name currently shown.
                Config.type = 0;
                //友盟分享
                ShareBoardConfig config = new ShareBoardConfig();
                //面板显示
                config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
                //背景样式
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
                //取消按钮
                config.setCancelButtonVisibility(true);
                config.setCancelButtonText(getResources().getString(R.string.canecle));
                //设置标题 /
                config.setTitleText(getResources().getString(R.string.shaerplatform));
                //标题下原点是否显示
                config.setIndicatorVisibility(false);

                //设置分享网址
                UMWeb web = new UMWeb(Config.SHAREURL + "/mobile/detailGoods?id=" + id + "&type=" + type + "&" + Config.lang + SpfUtils.getSpfUtils(App.getInstance()).getLanuage());
                //设置标题////////////
                web.setTitle(tv_shoesName.getText().toString());

                //设置网址描述
                web.setDescription("");
                //设置分享图片: the first banner image, and only once a banner has been loaded
                if (bannerList != null && !bannerList.isEmpty()) {
                    web.setThumb(new UMImage(this, bannerList.get(0)));
                }
                //设置平台
                new ShareAction(this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .open(config);
                break;
            case R.id.tv_dialogService:
                if (functionDialog.isShowing())
                    functionDialog.dismiss();
                // If the stored login status is false, showProgress is called and the method
                // returns without opening chat.
                if (!SpfUtils.getSpfUtils(App.getInstance()).getLoginStatuas()) {
                    showProgress();
                    return;
                }
                // Chat opens with the store owner's member id, so it depends on a response having
                // set shopMemberId.
                goChatActivity();

                break;

            //去店铺详情
            case R.id.tv_gotoShopDeatail:
            case R.id.tv_shopmall:
                // The store page gets supId and the same type as this screen, so it can tell a
                // product store from a material supplier.
                Intent intent = new Intent(this, ShopMallDetailActivity.class);
                intent.putExtra("id", supId);
                intent.putExtra("type", type);
                startActivity(intent);
                break;

            // This view runs the same login check and then opens the store chat as well.
            case R.id.tv_addCollect:
                if (!SpfUtils.getSpfUtils(App.getInstance()).getLoginStatuas()) {
                    showProgress();
                    return;
                }
                goChatActivity();
                break;
            // Opens the shopping cart screen after the same login check.
            case R.id.tv_conactService:
                if (!SpfUtils.getSpfUtils(App.getInstance()).getLoginStatuas()) {
                    showProgress();
                    return;
                }
                startActivity(new Intent(this, ShoppingTrolleyActivity.class));
                break;
            //弹窗消息
            case R.id.tv_dialogMessage:
                // This entry is only reachable from the open menu dialog, so it is dismissed
                // without checking isShowing.
                functionDialog.dismiss();
                if (!SpfUtils.getSpfUtils(App.getInstance()).getLoginStatuas()) {
                    showProgress();
                    return;
                }
                startActivity(new Intent(this, HistoryMessageActivity.class));
                break;
            case R.id.tv_dialogHome:
                functionDialog.dismiss();
                startActivity(new Intent(this, HomeActivity.class));
                break;
        }
    }

    /**
     * 商品详情
     */
    @Override
    public void showDetail(ShoesDetailBean.ResultBean bean) {
        // The banner is rebuilt only when the images string is non-null and non-empty; otherwise
        // the banner and bannerList keep what they had.
        if (bean.getImages() != null && !bean.getImages().equals("")) {
            initbanner(bean.getImages());
        }
        //价格
        if (bean.getMaxPrice() == bean.getMinPrice()) {
            tv_shoesPrice.setText(getResources().getString(R.string.rmb) + " " + bean.getMinPrice());
        } else {
            // Equal min and max give a single price; otherwise a range such as min 20 and max 35
            // shows the currency string before each number, "20 - ... 35".
            tv_shoesPrice.setText(getResources().getString(R.string.rmb) + " " + bean.getMinPrice() + " - " + getResources().getString(R.string.rmb) + " " + bean.getMaxPrice());
        }

        tv_shoesName.setText(bean.getName());

        //没有色值时隐藏颜色选择
        if (bean.getSpecList() == null || bean.getSpecList().size() == 0) {
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            tv_typeNum.setVisibility(View.INVISIBLE);
            rll_colorSize.setEnabled(false);
        } else {
            ArrayList<ShoesDetailBean.ResultBean.SpecListBean> colorList = new ArrayList<>();
            GridLayoutManager colorManager = null;
            // At most 6 swatches are shown, and the grid has as many columns as swatches: 9 specs
            // give 6 columns and 6 items, 4 specs give 4 columns. The count label and the dialog
            // still use the full list.
            if (bean.getSpecList().size() > 6) {
                colorManager = new GridLayoutManager(this, 6);
                for (int i = 0; i < 6; i++) {
                    colorList.add(bean.getSpecList().get(i));
                }
            } else {
                colorManager = new GridLayoutManager(this, bean.getSpecList().size());
                for (int i = 0; i < bean.getSpecList().size(); i++) {
                    colorList.add(bean.getSpecList().get(i));
                }
            }
            recycle_color.setLayoutManager(colorManager);
            ColorAdapter colorAdapter = new ColorAdapter(this, colorList);
            recycle_color.setAdapter(colorAdapter);
            // For the "en" language the count is followed by a string resource; every other
            // language gets a fixed Chinese sentence built around the count.
            if (SpfUtils.getSpfUtils(App.getInstance()).getLanuage().equals("en"))
                tv_typeNum.setText(bean.getSpecList().size() + "  " + getResources().getString(R.string.colorChoose));
            else
                tv_typeNum.setText("共" + bean.getSpecList().size() + "种颜色分类可选");
            // The cast requires getSpecList to return an ArrayList; the dialog gets every spec,
            // not just the six shown.
            detailColorSizeDialog = new DetailColorSizeDialog(this, (ArrayList<ShoesDetailBean.ResultBean.SpecListBean>) bean.getSpecList());
            // The dialog copies the price text already on screen, so this must run after the price
            // is set above.
            detailColorSizeDialog.setPrice(tv_shoesPrice.getText().toString());//设置价格
            rll_colorSize.setEnabled(true);
        }
        //商品属性
        if (bean.getAttributeList() == null || bean.getAttributeList().size() == 0) {
            // With no attributes the row is disabled, and shoesAttributeDialog keeps any earlier
            // value.
            rll_attribute.setEnabled(false);
        } else {
            shoesAttributeDialog = new ShoesAttributeDialog(this);
            rll_attribute.setEnabled(true);
            shoesAttributeDialog.setList((ArrayList<ShoesDetailBean.ResultBean.AttributeListBean>) bean.getAttributeList());
        }

        //店铺信息
        if (bean.getEnterprise() != null) {
            // Store data sets the logo, name, category, the store-page id and the chat member id
            // together.
            logo = bean.getEnterprise().getLogo();
            GlideUtil.loadUrlImg(this, bean.getEnterprise().getLogo(), iv_storeImg);
            tv_storeTitle.setText(bean.getEnterprise().getName());
            // A null category leaves the category text unchanged.
            if (bean.getEnterprise().getCategoryName() != null)
                tv_shoesType.setText(bean.getEnterprise().getCategoryName());
            tv_gotoShopDeatail.setEnabled(true);
            supId = bean.getEnterprise().getId();
            shopMemberId = bean.getEnterprise().getMemberId();
        } else {
            // Without store data only tv_gotoShopDeatail is disabled; supId and shopMemberId keep
            // their earlier values.
            tv_gotoShopDeatail.setEnabled(false);
        }

        //设置推荐商品
        if (bean.getRecommendList() != null && bean.getRecommendList().size() != 0) {
            // A non-empty list replaces the recommendations; a null or empty list leaves the
            // current ones.
            list.clear();
            list.addAll(bean.getRecommendList());
            adapter.notifyDataSetChanged();
        }

        //设置富文本
        String detail = Config.htmlHead + bean.getDetail() + Config.htmlEnd;
        // The server's detail HTML is wrapped in Config.htmlHead and Config.htmlEnd and loaded as
        // UTF-8 text/html.
        mWebView.loadData(detail, "text/html", "UTF-8");
    }

    /**
     * 原料详情
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void showMatterialDetail(MatterialDetailBean.ResultBean bean) {
        // Same layout as showDetail, but the price uses a literal ¥ sign instead of the currency
        // resource and the banner uses the single image field.
        tv_shoesName.setText(bean.getName());
        if (bean.getMaxPrice() == bean.getMinPrice()) {
            tv_shoesPrice.setText("¥ " + bean.getMinPrice());
        } else {
            tv_shoesPrice.setText("¥ " + bean.getMinPrice() + " - ¥ " + bean.getMaxPrice());
        }
        if (bean.getImage() != null && !bean.getImage().equals("")) {
            initbanner(bean.getImage());
        }

        //没有色值时隐藏颜色选择
        if (bean.getSpecList() == null || bean.getSpecList().size() == 0) {
            tv_typeNum.setVisibility(View.INVISIBLE);
            rll_colorSize.setEnabled(false);
        } else {
            ArrayList<MatterialDetailBean.ResultBean.SpecListBean> colorList = new ArrayList<>();
            GridLayoutManager colorManager = null;
            if (bean.getSpecList().size() > 6) {
                colorManager = new GridLayoutManager(this, 6);
                for (int i = 0; i < 6; i++) {
                    colorList.add(bean.getSpecList().get(i));
                }
            } else {
                colorManager = new GridLayoutManager(this, bean.getSpecList().size());
                // Six or fewer specs are all shown, with one column each.
                colorList.addAll(bean.getSpecList());
            }
            recycle_color.setLayoutManager(colorManager);
            MatterialColorAdapter colorAdapter = new MatterialColorAdapter(this, colorList);
            recycle_color.setAdapter(colorAdapter);
            if (SpfUtils.getSpfUtils(App.getInstance()).getLanuage().equals("en"))
                tv_typeNum.setText(bean.getSpecList().size() + "  " + getResources().getString(R.string.colorChoose));
            else
                tv_typeNum.setText("共" + bean.getSpecList().size() + "种颜色分类可选");
            // The material dialog takes the spec list as it comes, with no cast and no price.
            matterialDetailColorSizeDialog = new MatterialDetailColorSizeDialog(this, bean.getSpecList());
            rll_colorSize.setEnabled(true);
        }
        //原料属性
        if (bean.getAttribute() == null || bean.getAttribute().size() == 0) {
            rll_attribute.setEnabled(false);
        } else {
            shoesAttributeDialog = new ShoesAttributeDialog(this);
            rll_attribute.setEnabled(true);
            // The raw ArrayList cast hands the material attributes to the same dialog that
            // products use.
            shoesAttributeDialog.setList((ArrayList) bean.getAttribute());
        }

        //店铺信息
        if (bean.getCompany_view() != null) {
            // There is no else branch, so with no store data the store link and ids stay as they
            // were.
            supId = bean.getCompany_view().getId();
            tv_gotoShopDeatail.setEnabled(true);
            logo = bean.getCompany_view().getLogo();
            GlideUtil.loadUrlImg(this, bean.getCompany_view().getLogo(), iv_storeImg);
            tv_storeTitle.setText(bean.getCompany_view().getName());
            shopMemberId = bean.getCompany_view().getMemberId();
        }

        //设置推荐商品
        if (bean.getRecommendList() != null && bean.getRecommendList().size() != 0) {
            // Recommendations are appended to the list without clearing it first.
            list.addAll(bean.getRecommendList());
            adapter.notifyDataSetChanged();
        }

        //设置富文本
        String detail = Config.htmlHead + bean.getDetail() + Config.htmlEnd;
        mWebView.loadData(detail, "text/html", "UTF-8");
        // Nested scrolling is turned off on the WebView, so the outer scroll view moves the page;
        // the call needs Lollipop, as the annotation on this method states.
        mWebView.setNestedScrollingEnabled(false);
    }


    /**
     * Opens chat with the store owner's member id and a fixed type of 2.
     */
    private void goChatActivity() {
        Intent intentChat = new Intent(this, ChatActivity.class);
        intentChat.putExtra("id", shopMemberId);
        intentChat.putExtra("type", 2);
        startActivity(intentChat);
    }

    /**
     * The WebView is taken out of its container before being destroyed, and both happen before the
     * base class runs its own teardown.
     */
    @Override
    protected void onDestroy() {
        // mWebView is built on the application context, so it is released here with the screen.
        ll_webview.removeView(mWebView);
        mWebView.destroy();
        super.onDestroy();
    }

    /**
     * Returns the activity itself as the presenter's view.
     */
    @Override
    public ShoesDetailView createView() {
        return this;
    }

    /**
     * The presenter's status, toast and error callbacks do nothing on this screen.
     */
    @Override
    public void showStatus(BaseBean result) {

    }

    @Override
    public void showToast(String content) {

    }

    @Override
    public void showerro() {

    }
}
