/*
 * Drives the user's personal-centre screen: a profile header with avatar, phone and role, badge
 * counts for orders and cart, three horizontal strips, two order-meet banners and one recommended
 * supplier with a three-column goods grid. The presenter made in createPresenter fetches data and
 * calls back into the show* methods, which fill views and store the ids supId, menberId and
 * oderId. onClick later reads those ids to build intents. Counts are requested again in onResume
 * and whenever the fragment is shown after being hidden. Order-meet data is requested only once,
 * from initdata.
 */
package com.jalnerix.yamoport.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnerix.yamoport.App;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.detail.ShoesDetailActivity;
import com.jalnerix.yamoport.activity.detail.ShopMallDetailActivity;
import com.jalnerix.yamoport.activity.im.ChatActivity;
import com.jalnerix.yamoport.activity.im.HistoryMessageActivity;
import com.jalnerix.yamoport.activity.im.ShowPersonalInfoActivity;
import com.jalnerix.yamoport.activity.orderMeetDetail.BeAboutToStartActivity;
import com.jalnerix.yamoport.activity.personal.MyOrderActivity;
import com.jalnerix.yamoport.activity.personal.PerseonalInfoActivity;
import com.jalnerix.yamoport.activity.personal.SettingActivity;
import com.jalnerix.yamoport.activity.personal.ShoppingTrolleyActivity;
import com.jalnerix.yamoport.adapter.personal.MyCreateDesignAdapter;
import com.jalnerix.yamoport.adapter.personal.MyFashionAdapter;
import com.jalnerix.yamoport.adapter.personal.MyOrderMeetAdapter;
import com.jalnerix.yamoport.adapter.personal.MyRecommendSupplierAdapter;
import com.jalnerix.yamoport.base.BaseFragment;
import com.jalnerix.yamoport.model.MyFragmentModel;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.HomeBannerBean;
import com.jalnerix.yamoport.modelbean.HomeRecommendSupplierBean;
import com.jalnerix.yamoport.modelbean.PersonalInfoBean;
import com.jalnerix.yamoport.presenter.MyFragmentPresenter;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.utils.GlideUtil;
import com.jalnerix.yamoport.utils.SpfUtils;
import com.jalnerix.yamoport.view.ChangeFragment;
import com.jalnerix.yamoport.view.MyFragmentView;
import com.jalnerix.yamoport.widgt.CircleImageView;
import com.jalnerix.yamoport.widgt.HorizontalRecycleview;

import java.util.ArrayList;

/**
 * The fragment is its own MVP view (createView returns this) and its own click listener for every
 * header and supplier control.
 */
public class MyFragment extends BaseFragment<MyFragmentModel, MyFragmentView, MyFragmentPresenter> implements MyFragmentView, View.OnClickListener {
    private TextView tv_orderNum;
    private TextView tv_shoppingTrolleyNum;
    private TextView tv_personPhone;
    private CircleImageView civ_head;
    private TextView tv_roleText;

    private RoundedImageView iv_recommendBg;
    private CircleImageView iv_recommendSupplierLogo;
    private TextView tv_recommendSupplierName;
    private TextView tv_introduce;
    private TextView tv_goSupplier;
    private TextView tv_supplierAddress;
    private TextView tv_recommendConactSupplier;
    private MyRecommendSupplierAdapter myRecommendSupplierAdapter;
    /**
     * The same list instance is handed to the supplier adapter and read by the item click handler,
     * so it is only cleared and refilled, never replaced.
     */
    private ArrayList<HomeRecommendSupplierBean.ResultBean.ItemsBean.GoodsBean> goodsList;
    private ImageView iv_orderMeetBg;
    private ImageView iv_orderMeetBg2;

    /**
     * Assigned only inside createPresenter; onResume, initdata, onHiddenChanged and getSupplierNum
     * all dereference it and so rely on that having run first.
     */
    private MyFragmentPresenter presenter;
    /**
     * Stays 0 until showRecommendSupplier runs, so tapping "go to supplier" earlier sends id 0.
     */
    private int supId;
    /**
     * Member id of the recommended supplier, passed to the chat screen; 0 until supplier data
     * arrives.
     */
    private int menberId;
    /**
     * Set only when the order-meet data has at least two lines; while it is 0 the "about to start"
     * tap does nothing.
     */
    private int oderId;
    private ChangeFragment changeFragment;

    /**
     * Optional hook; while it is null the join button tap is ignored.
     */
    public void setChangeFragment(ChangeFragment changeFragment) {
        this.changeFragment = changeFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order count, collect count and user info need a logged-in user, so they are skipped
        // otherwise.
        if (SpfUtils.getSpfUtils(App.getInstance()).getLoginStatuas()) {
            presenter.getCollectNum();
            presenter.getOrderNum();
            presenter.getInfo();
        }
        // The supplier request runs whether or not the user is logged in, so the recommended
        // supplier section fills for guests too.
        presenter.getSupplierNum();
    }

    @Override
    protected void initdata() {
        // Order-meet banners load once per data init, not on every resume, so they are not
        // refreshed when returning to the screen.
        presenter.getOrderMeetData();
    }

    @Override
    protected void init() {
        // Status bar set to light icons without fitting system windows; repeated in
        // onHiddenChanged because showing a hidden fragment does not run init again.
        ImmersionBar.with(this).keyboardEnable(false).fitsSystemWindows(false)
                .statusBarDarkFont(false).init();
        HorizontalRecycleview recycleView_orderMeet = mRootView.findViewById(R.id.recycle_OrderMeet);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleView_orderMeet.setLayoutManager(linearLayoutManager);
        // Five empty strings act as placeholder rows, and this one list is shared by all three
        // horizontal adapters below, so each strip shows five items.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            list.add("");
        }
        MyOrderMeetAdapter orderMeetAdapter = new MyOrderMeetAdapter(mActivity, list);
        recycleView_orderMeet.setAdapter(orderMeetAdapter);

        HorizontalRecycleview recycle_createDesign = mRootView.findViewById(R.id.recycle_createDesign);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mActivity);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle_createDesign.setLayoutManager(linearLayoutManager1);
        MyCreateDesignAdapter myCreateDesignAdapter = new MyCreateDesignAdapter(mActivity, list);
        recycle_createDesign.setAdapter(myCreateDesignAdapter);


        HorizontalRecycleview recycle_fashion = mRootView.findViewById(R.id.recycle_fashion);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mActivity);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle_fashion.setLayoutManager(linearLayoutManager2);
        MyFashionAdapter myFashionAdapter = new MyFashionAdapter(mActivity, list);
        recycle_fashion.setAdapter(myFashionAdapter);

        TextView tv_supplierAddressText = mRootView.findViewById(R.id.tv_supplierAddressText);
        // Builds the label from the localised "address" string plus a colon, rather than
        // hard-coding it in the layout.
        String s = getResources().getString(R.string.address) + ":";
        tv_supplierAddressText.setText(s);

        RecyclerView recycle_recommendSupplier = mRootView.findViewById(R.id.recycle_recommendSupplier);
        iv_orderMeetBg = mRootView.findViewById(R.id.iv_orderMeetBg);
        iv_orderMeetBg2 = mRootView.findViewById(R.id.iv_orderMeetBg2);
        // Three columns, so the recommended goods lay out as rows of three.
        recycle_recommendSupplier.setLayoutManager(new GridLayoutManager(mActivity, 3));
        ArrayList<String> list1 = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            list1.add("");
        }
        // Starts empty; the grid stays blank until showRecommendSupplier adds goods and notifies
        // the adapter.
        goodsList = new ArrayList<>();
        myRecommendSupplierAdapter = new MyRecommendSupplierAdapter(mActivity, goodsList);
        recycle_recommendSupplier.setAdapter(myRecommendSupplierAdapter);

        myRecommendSupplierAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, ShoesDetailActivity.class);
                // position indexes goodsList directly, which matches the adapter because both
                // share the same list; type 1 is passed alongside the product id.
                intent.putExtra("id", goodsList.get(position).getId());
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });


        // These controls all route to onClick, which picks the action by view id.
        mRootView.findViewById(R.id.rll_qrcode).setOnClickListener(this);
        mRootView.findViewById(R.id.iv_setting).setOnClickListener(this);
        mRootView.findViewById(R.id.civ_head).setOnClickListener(this);
        mRootView.findViewById(R.id.rll_shoppingTrolley).setOnClickListener(this);
        mRootView.findViewById(R.id.rll_myOrder).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_roleText).setOnClickListener(this);
        mRootView.findViewById(R.id.iv_msg).setOnClickListener(this);
        tv_shoppingTrolleyNum = mRootView.findViewById(R.id.tv_shoppingTrolleyNum);
        tv_orderNum = mRootView.findViewById(R.id.tv_orderNum);
        tv_personPhone = mRootView.findViewById(R.id.tv_personPhone);
        tv_roleText = mRootView.findViewById(R.id.tv_roleText);
        civ_head = mRootView.findViewById(R.id.civ_head);
        iv_recommendBg = mRootView.findViewById(R.id.iv_recommendBg);
        iv_recommendSupplierLogo = mRootView.findViewById(R.id.iv_recommendSupplierLogo);
        tv_recommendSupplierName = mRootView.findViewById(R.id.tv_recommendSupplierName);
        tv_introduce = mRootView.findViewById(R.id.tv_introduce);
        tv_goSupplier = mRootView.findViewById(R.id.tv_goSupplier);
        tv_supplierAddress = mRootView.findViewById(R.id.tv_supplierAddress);
        tv_recommendConactSupplier = mRootView.findViewById(R.id.tv_recommendConactSupplier);

        // The join and "about to start" buttons also go through onClick.
        mRootView.findViewById(R.id.tv_join).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_beAboutToStart).setOnClickListener(this);
        tv_goSupplier.setOnClickListener(this);
        tv_recommendConactSupplier.setOnClickListener(this);
    }

    @Override
    protected int getlayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public MyFragmentModel createModel() {
        return new MyFragmentModel();
    }

    @Override
    public MyFragmentView createView() {
        return this;
    }

    @Override
    public MyFragmentPresenter createPresenter() {
        presenter = new MyFragmentPresenter();
        return presenter;
    }

    @Override
    public void showNonetWork() {

    }

    @Override
    public void showToast(String result) {

    }

    @Override
    public void onClick(View v) {
        // Plain navigations need no data. The supplier, chat, join and "about to start" cases
        // depend on fields filled by earlier callbacks.
        switch (v.getId()) {
            case R.id.rll_qrcode:
                startActivity(new Intent(mActivity, ShowPersonalInfoActivity.class));
                break;
            case R.id.iv_setting:
                startActivity(new Intent(mActivity, SettingActivity.class));
                break;
            case R.id.iv_msg:
                startActivity(new Intent(mActivity, HistoryMessageActivity.class));
                break;
            case R.id.rll_shoppingTrolley:
                startActivity(new Intent(mActivity, ShoppingTrolleyActivity.class));
                break;
            case R.id.rll_myOrder:
                startActivity(new Intent(mActivity, MyOrderActivity.class));
                break;
            case R.id.civ_head:
                startActivity(new Intent(mActivity, PerseonalInfoActivity.class));
                break;
            case R.id.tv_goSupplier:
                Intent intent = new Intent(mActivity, ShopMallDetailActivity.class);
                // type 1 with the supplier id stored by showRecommendSupplier.
                intent.putExtra("type", 1);
                intent.putExtra("id", supId);
                startActivity(intent);
                break;
            case R.id.tv_recommendConactSupplier:
                // Chat needs a logged-in user. Otherwise showProgress is called instead of opening
                // the chat.
                if (SpfUtils.getSpfUtils(App.getInstance()).getLoginStatuas()) {
                    Intent intent1 = new Intent(mActivity, ChatActivity.class);
                    intent1.putExtra("id", menberId);
                    // type 2 with the supplier's member id, not the supplier id.
                    intent1.putExtra("type", 2);
                    startActivity(intent1);
                } else {
                    showProgress();
                }
                break;
            case R.id.tv_join:
                if (changeFragment != null) {
                    // Asks the host to switch to tab index 1.
                    changeFragment.changge(1);
                }
                break;
            case R.id.tv_beAboutToStart:
                // 0 is treated as "no event loaded", because oderId is written only from the
                // second order-meet line.
                if(oderId != 0){
                    Intent intent2 = new Intent(mActivity, BeAboutToStartActivity.class);
                    intent2.putExtra("id", oderId);
                    startActivity(intent2);
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs each time this fragment is shown again. The status bar settings are applied again
        // and the counts refreshed, the order and collect counts only when logged in, as in
        // onResume. This path does not reload user info.
        if (!hidden) {
            ImmersionBar.with(this).keyboardEnable(false).fitsSystemWindows(false)
                    .statusBarDarkFont(false).init();

            if (SpfUtils.getSpfUtils(App.getInstance()).getLoginStatuas()) {
                presenter.getOrderNum();
                presenter.getCollectNum();
            }
            presenter.getSupplierNum();
        }
    }

    @Override
    public void showOrderNum(int size) {
        if (size == 0) {
            tv_orderNum.setVisibility(View.GONE);
        } else {
            tv_orderNum.setVisibility(View.VISIBLE);
        }
        tv_orderNum.setText(size + "");
    }

    @Override
    public void showCollectNum(int size) {
        if (size == 0) {
            tv_shoppingTrolleyNum.setVisibility(View.GONE);
        } else {
            tv_shoppingTrolleyNum.setVisibility(View.VISIBLE);
        }
        tv_shoppingTrolleyNum.setText(size + "");
    }

    @Override
    public void showUserInfo(PersonalInfoBean body) {
        RequestOptions options = new RequestOptions()
                .error(R.drawable.default_head)
                .placeholder(R.drawable.default_head).dontAnimate();
        GlideUtil.loadUrlImg(mActivity, body.getResult().getAvatar(), options, civ_head);

        tv_personPhone.setText(body.getResult().getTelephone());
        // Maps the server's type code to a role label. Each prepared enterprise type shares the
        // label of its full type, and any unlisted code falls back to the buyer label.
        switch (body.getResult().getType()) {
            case "GENERAL":
                tv_roleText.setText(mActivity.getResources().getString(R.string.buyer));
                break;
            case "SHOES_DESIGNER":
                tv_roleText.setText(mActivity.getResources().getString(R.string.design));
                break;
            case "SHOES_ENTERPRISE":
            case "PREPARE_SHOES_ENTERPRISE":
                tv_roleText.setText(getResources().getString(R.string.xieqi));
                break;
            case "MATERIAL_ENTERPRISE":
            case "PREPARE_MATERIAL_ENTERPRISE":
                tv_roleText.setText(getResources().getString(R.string.matterial));
                break;
            default:
                tv_roleText.setText(mActivity.getResources().getString(R.string.buyer));
                break;
        }


    }

    @Override
    public void showRecommendSupplier(HomeRecommendSupplierBean body) {
        if (body.getResult() == null || body.getResult().getItems() == null || body.getResult().getItems().size() == 0)
            return;
        HomeRecommendSupplierBean.ResultBean.ItemsBean itemsBean = body.getResult().getItems().get(0);
        tv_introduce.setText(itemsBean.getIntroduction());
        tv_supplierAddress.setText(itemsBean.getAddress());
        // When goods are null, the previous supplier's goods stay in the grid; the list is swapped
        // only when a new list is present.
        if (itemsBean.getGoods() != null) {
            goodsList.clear();
            goodsList.addAll(itemsBean.getGoods());
        }
        supId = itemsBean.getId();
        tv_recommendSupplierName.setText(itemsBean.getName());
        // Notifies after the text and goods update so the grid redraws with the refilled list.
        myRecommendSupplierAdapter.notifyDataSetChanged();
        // Any background containing "https" is loaded as is; otherwise it is treated as relative
        // and prefixed, so a value like img/bg.png becomes Config.BASE_URL_IMG followed by
        // img/bg.png.
        if (itemsBean.getAppBackground().contains("https")) {
            Glide.with(this)
                    .load(itemsBean.getAppBackground())
                    .into(iv_recommendBg);
        } else {
            Glide.with(this)
                    .load(Config.BASE_URL_IMG + itemsBean.getAppBackground())
                    .into(iv_recommendBg);
        }

        // The logo is always prefixed with the image base URL, unlike the background, which may
        // already be absolute.
        Glide.with(this)
                .load(Config.BASE_URL_IMG + itemsBean.getLogo())
                .into(iv_recommendSupplierLogo);

        menberId = itemsBean.getMemberId();
    }

    @Override
    public void showOrderMeetData(HomeBannerBean body) {
        if (body.getResult().getSection_1() == null || body.getResult().getSection_1().getLines() == null || body.getResult().getSection_1().getLines().size() == 0)
            return;
        GlideUtil.loadUrlImg(this, body.getResult().getSection_1().getLines().get(0).getData().getShowPic(), iv_orderMeetBg);
        // Returns before touching the second banner, so a one-line response never indexes position
        // 1.
        if (body.getResult().getSection_1().getLines().size() < 2)
            return;
        GlideUtil.loadUrlImg(this, body.getResult().getSection_1().getLines().get(1).getData().getShowPic(), iv_orderMeetBg2);
        oderId = body.getResult().getSection_1().getLines().get(1).getData().getId();
    }

    @Override
    public void getSupplierNum(BaseBean body) {
        presenter.getSupplierList(body.getResult());
    }
}
