/*
 * Shows the detail screen for one order-meeting product. init wires the views, adapters and click
 * handlers and reads the product id from the intent. initData, and onResume when the id is
 * nonzero, ask the presenter for the detail, which comes back through showDetail to fill the
 * banner, spec list, supplier block, recommendations and cart button. Favorite add and cancel
 * requests go out through addCollect and cancelCollect, and the presenter's success callbacks read
 * the shared collectType and curPostion fields to decide whether to update the main button or one
 * recommendation row. Material recommendations arrive separately through showRecommend.
 */
package com.jalnerix.yamoport.activity.orderMeetDetail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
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
import com.jalnerix.yamoport.activity.detail.ShoesDetailActivity;
import com.jalnerix.yamoport.activity.detail.ShopMallDetailActivity;
import com.jalnerix.yamoport.activity.im.ChatActivity;
import com.jalnerix.yamoport.activity.personal.ShoppingTrolleyActivity;
import com.jalnerix.yamoport.adapter.orderMeetDetail.ColorTypeAdapter;
import com.jalnerix.yamoport.adapter.orderMeetDetail.OrderMeetRecommendAdapter;
import com.jalnerix.yamoport.adapter.orderMeetDetail.WitProductionAdapter;
import com.jalnerix.yamoport.base.BaseActivity;
import com.jalnerix.yamoport.client.JWebSocketClientService;
import com.jalnerix.yamoport.model.HomeFragBannerBean;
import com.jalnerix.yamoport.model.OrderMeetDetailModel;
import com.jalnerix.yamoport.modelbean.OrderMeetDetailBean;
import com.jalnerix.yamoport.modelbean.OrderMeetRecommendBean;
import com.jalnerix.yamoport.modelbean.RecommendMatterialBean;
import com.jalnerix.yamoport.presenter.OrderMeetDetailPresenter;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.utils.GlideUtil;
import com.jalnerix.yamoport.utils.SpfUtils;
import com.jalnerix.yamoport.view.OrderMeetDetailView;

import java.util.ArrayList;

public class OrderMeetProductDetailActivity extends BaseActivity<OrderMeetDetailModel, OrderMeetDetailView, OrderMeetDetailPresenter> implements OrderMeetDetailView {
    /**
     * Product id taken from the "id" intent extra; while it is 0, onResume skips the reload.
     */
    private int id = 0;
    private XBanner banner;
    private TextView tv_productName, tv_price, tv_supplierName, tv_supplierIntroduce, tv_address, tv_spotGoods, tv_curentBanner, tv_pifa;
    private ImageView iv_supplierHead;
    /**
     * Full image URLs built by initbanner. Stays null until a detail with images arrives, so the
     * share handler checks it before using the first entry as the thumbnail.
     */
    private ArrayList<String> bannerList;
    private ColorTypeAdapter colorTypeAdapter;
    /**
     * Backing list for colorTypeAdapter. showDetail refills it in place so the adapter keeps the
     * same list instance.
     */
    private ArrayList<OrderMeetDetailBean.ResultBean.SpecListBeanX> colorList;
    private RecyclerView recycle_colorType, recycle_recommend, recycle_witProduction;
    /**
     * Backing list for orderMeetRecommendAdapter. The row click handler and both collect success
     * callbacks index into it by adapter position.
     */
    private ArrayList<OrderMeetRecommendBean> recommendList;
    private OrderMeetRecommendAdapter orderMeetRecommendAdapter;
    private TextView tv_addShoppingTrolley, tv_colorTypeText;
    /**
     * addCart is the gradient for the not-yet-added state and defaultDrawable the grey one for the
     * added state; both are built once in init and reused on every toggle.
     */
    private Drawable addCart, defaultDrawable;
    /**
     * Id of the displayed product, set by showDetail and sent by the main cart button's add or
     * cancel request.
     */
    private int shoesId;
    /**
     * Supplier member id passed to ChatActivity; stays 0 until a detail with an enterprise
     * arrives.
     */
    private int shopMemberId;
    /**
     * Set just before each add or cancel request and read by addCollectSuceess and
     * cancleCollectSuccess, which act on whatever value is current when they run.
     */
    private int collectType = 1;//1调用的addshoping，2是调用recmmnadapter的
    /**
     * Index in recommendList of the row whose favorite is being toggled; used only when
     * collectType is 2.
     */
    private int curPostion = 0;
    private UMShareListener shareListener;
    /**
     * Supplier enterprise id from the detail. Both supplier buttons do nothing while it is 0.
     */
    private int shopId;
    private WitProductionAdapter witProductionAdapter;
    /**
     * Backing list for witProductionAdapter, filled by showRecommend.
     */
    private ArrayList<RecommendMatterialBean.ResultBean> recommendMatterilalList;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the detail on each resume, so the favorite state and other fields refresh after
        // returning from another screen.
        if (id != 0) {
            presenter.getDetail(id);
        }
    }

    @Override
    protected void initData() {
        // Requests the product detail and the material list; the results come back through
        // showDetail and showRecommend.
        presenter.getDetail(id);
        presenter.getMatterialList();
    }

    @Override
    protected void init() {
        setBg2(R.color.white);

        initTitleBar();
        colorList = new ArrayList<>();
        recommendList = new ArrayList<>();
        menu.setVisibility(View.VISIBLE);
        menu.setImageResource(R.mipmap.share_ordermeet);
        menu.setOnClickListener(this);
        initShareLisner();
        // Left-to-right gradient (angle 0) with rounded corners for the add state; defaultDrawable
        // below is the flat grey variant with the same radius.
        addCart = new DrawableCreator.Builder()
                .setCornersRadius(getResources().getDimension(R.dimen.xy12))
                .setGradientColor(getResources().getColor(R.color.color_f7555f), getResources().getColor(R.color.color_ffa81b))
                .setGradientAngle(0).build();
        defaultDrawable = new DrawableCreator.Builder()
                .setCornersRadius(getResources().getDimension(R.dimen.xy12))
                .setSolidColor(getResources().getColor(R.color.color_dd))
                .build();
        recycle_recommend = findViewById(R.id.recycle_recommend);
        // Both recommendation grids use three columns.
        recycle_recommend.setLayoutManager(new GridLayoutManager(this, 3));
        recycle_witProduction = findViewById(R.id.recycle_witProduction);
        recycle_witProduction.setLayoutManager(new GridLayoutManager(this, 3));
        recommendMatterilalList = new ArrayList<>();
        witProductionAdapter = new WitProductionAdapter(this, recommendMatterilalList);
        recycle_witProduction.setAdapter(witProductionAdapter);
        recycle_colorType = findViewById(R.id.recycle_colorType);
        // Specs scroll horizontally in a single row.
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle_colorType.setLayoutManager(manager2);
        colorTypeAdapter = new ColorTypeAdapter(this, colorList);
        recycle_colorType.setAdapter(colorTypeAdapter);
        orderMeetRecommendAdapter = new OrderMeetRecommendAdapter(this, recommendList);
        recycle_recommend.setAdapter(orderMeetRecommendAdapter);
        // A missing extra yields 0.
        id = getIntent().getIntExtra("id", 0);
        banner = findViewById(R.id.banner);
        tv_curentBanner = findViewById(R.id.tv_curentBanner);
        tv_spotGoods = findViewById(R.id.tv_spotGoods);
        tv_productName = findViewById(R.id.tv_productName);
        tv_price = findViewById(R.id.tv_price);
        tv_pifa = findViewById(R.id.tv_pifa);
        tv_supplierName = findViewById(R.id.tv_supplierName);
        tv_supplierIntroduce = findViewById(R.id.tv_supplierIntroduce);
        tv_address = findViewById(R.id.tv_address);
        iv_supplierHead = findViewById(R.id.iv_supplierHead);
        tv_addShoppingTrolley = findViewById(R.id.tv_addShoppingTrolley);
        tv_colorTypeText = findViewById(R.id.tv_colorTypeText);
        String colorText = getResources().getString(R.string.colorText);
        // Drops the last character of the colorText resource; an empty resource string would throw
        // here because the end index becomes -1.
        tv_colorTypeText.setText(colorText.substring(0, colorText.length() - 1));
        findViewById(R.id.tv_goSupplier).setOnClickListener(this);
        findViewById(R.id.tv_shopmall).setOnClickListener(this);
        findViewById(R.id.tv_conactSupplier).setOnClickListener(this);
        findViewById(R.id.tv_gotoService).setOnClickListener(this);

        tv_addShoppingTrolley.setOnClickListener(this);
        // Recommendation rows: tapping the root opens a new instance of this screen for that item,
        // and tapping the cart icon toggles its favorite based on the item's current
        // favoriteStatus.
        orderMeetRecommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rll_recommendRoot:
                        Intent intent = new Intent(OrderMeetProductDetailActivity.this, OrderMeetProductDetailActivity.class);
                        intent.putExtra("id", recommendList.get(position).getId());
                        startActivity(intent);
                        break;
                    case R.id.rll_shoppingTrolley:
                        // Remembers the row so the success callbacks can update and redraw it.
                        curPostion = position;
                        if (recommendList.get(position).isFavoriteStatus()) {
                            collectType = 2;
                            cancelCollect(recommendList.get(curPostion).getId());
                        } else {
                            collectType = 2;
                            addCollect(recommendList.get(curPostion).getId());
                        }
                        break;
                }
            }
        });
        // Any child click on a material item opens ShoesDetailActivity with type 2 and that item's
        // id.
        witProductionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(OrderMeetProductDetailActivity.this, ShoesDetailActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("id", recommendMatterilalList.get(position).getId());
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_gotoShopTrolley).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            default:
                break;
            case R.id.menu:
                // Resets the shared Config.type to 0 before opening the share board.
                Config.type = 0;
                ShareBoardConfig config = new ShareBoardConfig();
                config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
                config.setCancelButtonVisibility(true);
                config.setCancelButtonText(getResources().getString(R.string.canecle));
                config.setTitleText(getResources().getString(R.string.shaerplatform));
                config.setIndicatorVisibility(false);
                // Share link is SHAREURL + "/mobile/orderActivity/detail?id=" + id + "&" +
                // Config.lang + the language, so with id 15 the query starts "?id=15&lang=".
                UMWeb web = new UMWeb(Config.SHAREURL + "/mobile/orderActivity/detail?id=" + id + "&" + Config.lang + SpfUtils.getSpfUtils(App.getInstance()).getLanuage());
                web.setTitle(tv_productName.getText().toString());//标题
                // Sets the thumbnail only when the banner has at least one image.
                if (bannerList != null && !bannerList.isEmpty()) {
                    web.setThumb(new UMImage(this, bannerList.get(0)));  //缩略图
                }
                web.setDescription("");//描述
                // Opens the share board limited to the two listed platforms; outcomes go to
                // shareListener.
                new ShareAction(OrderMeetProductDetailActivity.this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener).open();
                break;
            case R.id.tv_goSupplier:
            case R.id.tv_shopmall:
                // Returns before the detail has supplied an enterprise id.
                if (shopId == 0) {
                    return;
                }
                // Both supplier buttons open the shop page with type 1.
                intent = new Intent(this, ShopMallDetailActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("id", shopId);
                startActivity(intent);


                break;
            case R.id.tv_conactSupplier:
            case R.id.tv_gotoService:
                // Chat needs a logged-in user and a connected socket service. With no connection
                // it shows the unknowErro toast, and when logged out it calls showProgress
                // instead.
                if (SpfUtils.getSpfUtils(App.getInstance()).getLoginStatuas()) {
                    if (JWebSocketClientService.getInstance() != null && JWebSocketClientService.getInstance().isConnect()) {
                        intent = new Intent(OrderMeetProductDetailActivity.this, ChatActivity.class);
                        intent.putExtra("id", shopMemberId);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    } else {
                        ToastUtils.show(getResources().getString(R.string.unknowErro));
                    }
                } else {
                    showProgress();
                }

                break;
            case R.id.tv_addShoppingTrolley:
                // Chooses add or cancel by comparing the button's trimmed text with the
                // addedToCart string, so the text set by showDetail and the success callbacks acts
                // as the favorite state.
                if (tv_addShoppingTrolley.getText().toString().trim().equals(getResources().getString(R.string.addedToCart))) {
                    collectType = 1;
                    cancelCollect(shoesId);
                } else {
                    collectType = 1;
                    addCollect(shoesId);
                }
                break;
            case R.id.tv_gotoShopTrolley:
                startActivity(new Intent(this, ShoppingTrolleyActivity.class));
                break;

        }
    }

    /**
     * Sends nothing when logged out; isLogin handles that case.
     */
    private void addCollect(int id) {
        if (!isLogin()) {
            return;
        }
        presenter.addCollect(id);
    }

    private void cancelCollect(int id) {
        if (!isLogin()) {
            return;
        }
        // The cancel request takes a JSON array of ids; for example, id 42 is sent as "[42]".
        presenter.cancleCollect(new Gson().toJson(new int[]{id}));

    }

    /**
     * Returns the stored login flag. When it is false, it also calls showProgress before
     * returning.
     */
    private boolean isLogin() {
        if (SpfUtils.getSpfUtils(App.getInstance()).getLoginStatuas()) {
            return true;
        } else {
            showProgress();
        }
        return false;
    }

    /**
     * Splits a comma-separated list of relative paths and prefixes each with BASE_URL_IMG. For
     * example, "a.jpg,b.jpg" gives two URLs, and a string with no comma gives one.
     */
    private void initbanner(String images) {
        bannerList = new ArrayList<>();
        if (images.contains(",")) {
            String[] imgUrl = images.split(",");
            for (int i = 0; i < imgUrl.length; i++) {
                bannerList.add(Config.BASE_URL_IMG + imgUrl[i]);
            }
        } else {
            bannerList.add(Config.BASE_URL_IMG + images);
        }
        // Builds one bean per image so the banner gets the right page count. The loader below
        // picks the image from bannerList by position, not from the bean.
        ArrayList<HomeFragBannerBean> bannerBeans = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            HomeFragBannerBean bannerBean = new HomeFragBannerBean();
            bannerBean.setUrl(bannerList.get(0));
            bannerBeans.add(bannerBean);
        }
        banner.setBannerData(R.layout.banner_layout, bannerBeans);
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                ImageView imageView = (ImageView) view;
                HomeFragBannerBean bannerBean = (HomeFragBannerBean) model;
                Glide.with(OrderMeetProductDetailActivity.this).load(bannerList.get(position)).into(imageView);
            }
        });

        // The page counter is 1-based: with three images it starts at "1/3", and page index 2
        // shows "3/3".
        tv_curentBanner.setText(1 + "/" + bannerList.size());
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tv_curentBanner.setText(position + 1 + "/" + bannerList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public OrderMeetDetailModel createModel() {
        return new OrderMeetDetailModel();
    }

    @Override
    public OrderMeetDetailPresenter createPresenter() {
        // Also stores the instance in the presenter field used throughout this class.
        presenter = new OrderMeetDetailPresenter();
        return presenter;
    }

    @Override
    public OrderMeetDetailView createView() {
        // This activity is its own view, receiving the presenter's callbacks.
        return this;
    }

    @Override
    public void showerro() {


    }

    @Override
    public void showDetail(OrderMeetDetailBean.ResultBean bean) {

        // Rebuilds the banner only for a non-null, non-empty image string; otherwise the previous
        // banner stays.
        if (!(bean.getGoodsImage() == null || bean.getGoodsImage().equals(""))) {
            initbanner(bean.getGoodsImage());
        }
        shoesId = bean.getId();
        // The specs are replaced only when the new list is non-empty, so an empty list leaves the
        // earlier entries showing.
        if (bean.getSpecList() != null && bean.getSpecList().size() != 0) {
            colorList.clear();
            colorList.addAll(bean.getSpecList());
            colorTypeAdapter.notifyDataSetChanged();
        }
        // When the product is out of stock, tv_spotGoods is hidden and the name is re-anchored
        // below view2 with xy20 left and xy16 top margins; when in stock, the badge is shown again
        // without resetting the name's layout.
        if (!bean.getInStock()) {
            tv_spotGoods.setVisibility(View.GONE);
            RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nameParams.addRule(RelativeLayout.BELOW, R.id.view2);
            nameParams.setMargins((int) getResources().getDimension(R.dimen.xy20), (int) getResources().getDimension(R.dimen.xy16), 0, 0);
            tv_productName.setLayoutParams(nameParams);

        } else {
            tv_spotGoods.setVisibility(View.VISIBLE);
        }

        tv_productName.setText(bean.getGoodsName());
        // Appending "" turns the price into text for setText.
        tv_price.setText(bean.getPrice() + "");
        // Without an enterprise, the supplier fields, shopId and shopMemberId keep their previous
        // values, which start at 0.
        if (bean.getEnterprise() != null) {
            tv_supplierName.setText(bean.getEnterprise().getName());
            tv_supplierIntroduce.setText(bean.getEnterprise().getIntroduction());
            tv_address.setText(bean.getEnterprise().getAddress());
            GlideUtil.loadUrlImg(this, bean.getEnterprise().getLogo(), iv_supplierHead);
            shopId = bean.getEnterprise().getId();
            shopMemberId = bean.getEnterprise().getMemberId();
        }
        // Recommendations are likewise replaced only when non-empty.
        if (bean.getRecommend() != null && bean.getRecommend().size() != 0) {
            recommendList.clear();
            recommendList.addAll(bean.getRecommend());
            orderMeetRecommendAdapter.notifyDataSetChanged();

        }
        // A favorited product shows the addedToCart text and the grey background, any other the
        // add text and gradient, matching the text check in onClick.
        if (bean.isFavoriteStatus()) {
            tv_addShoppingTrolley.setText(getResources().getString(R.string.addedToCart));
            tv_addShoppingTrolley.setBackground(defaultDrawable);
        } else {
            tv_addShoppingTrolley.setText(getResources().getString(R.string.addShoppingTrolley));
            tv_addShoppingTrolley.setBackground(addCart);
        }
        // Shows the minimum order quantity followed by the moqText string; for example, moq 10
        // gives "10" plus that text.
        tv_pifa.setText(bean.getMoq() + getResources().getString(R.string.moqText));


    }

    @Override
    public void showRecommend(RecommendMatterialBean matterialBean) {
        // Only a non-empty result is applied; the list is cleared and then refilled through the
        // adapter's addData.
        if (matterialBean.getResult() != null && matterialBean.getResult().size() != 0) {
            recommendMatterilalList.clear();
            witProductionAdapter.addData(matterialBean.getResult());
        }
    }

    @Override
    public void getSSOId(int id) {

    }


    @Override
    public void addCollectSuceess() {
        // collectType 1 switches the main button to the added text and grey background;
        // collectType 2 marks the remembered recommendation as favorite and redraws just that row.
        if (collectType == 1) {
            tv_addShoppingTrolley.setText(getResources().getString(R.string.addedToCart));
            tv_addShoppingTrolley.setBackground(defaultDrawable);
        } else if (collectType == 2) {
            recommendList.get(curPostion).setFavoriteStatus(true);
            orderMeetRecommendAdapter.notifyItemChanged(curPostion);
        }

    }

    @Override
    public void cancleCollectSuccess() {
        // Mirror of addCollectSuceess: restores the add text and gradient, or clears the row's
        // favorite flag.
        if (collectType == 1) {
            tv_addShoppingTrolley.setText(getResources().getString(R.string.addShoppingTrolley));
            tv_addShoppingTrolley.setBackground(addCart);
        } else if (collectType == 2) {
            recommendList.get(curPostion).setFavoriteStatus(false);
            orderMeetRecommendAdapter.notifyItemChanged(curPostion);
        }
    }

    @Override
    public void showToast(String s) {
        // Shows the presenter's message as a toast.
        ToastUtils.show(s);

    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_meet_product_detail;
    }

    private void initShareLisner() {
        // Only onError reaches the user, as a toast; onResult just logs.
        shareListener = new UMShareListener() {
            /**
             * @descrption 分享开始的回调
             * @param platform 平台类型
             */
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            /**
             * @descrption 分享成功的回调
             * @param platform 平台类型
             */
            @Override
            public void onResult(SHARE_MEDIA platform) {
                Log.e("syq", "fenx chengg ");
            }

            /**
             * @descrption 分享失败的回调
             * @param platform 平台类型
             * @param t 错误原因
             */
            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // String.valueOf lets a null message log as "null".
                Log.e("syqerro", String.valueOf(t.getMessage()));
                ToastUtils.show(t.getMessage());
            }

            /**
             * @descrption 分享取消的回调
             * @param platform 平台类型
             */
            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }
        };
    }
}
