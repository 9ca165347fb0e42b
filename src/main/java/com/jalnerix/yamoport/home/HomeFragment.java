/*
 * Builds a static home screen in init: an image banner, an auto-flipping strip of text lines and
 * three horizontal lists, all filled from two hard-coded string lists rather than from a model or
 * presenter. The banner's item beans and its image loader both read bannerList by position. The
 * single vflist instance feeds the flipper and every list adapter. onHiddenChanged pauses the
 * flipper while the fragment is hidden and restarts it, together with the status bar setup, when
 * it is shown again.
 */
package com.jalnerix.yamoport.home;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cheng.simplemvplibrary.BasePresenter;
import com.cheng.simplemvplibrary.Model;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.stx.xhb.androidx.XBanner;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.adapter.home.HomeFashionAdapter;
import com.jalnerix.yamoport.adapter.home.HomeOrderingAdapter;
import com.jalnerix.yamoport.base.BaseFragment;
import com.jalnerix.yamoport.model.HomeFragBannerBean;
import com.jalnerix.yamoport.model.MainModel;
import com.jalnerix.yamoport.presenter.MainPresenter;
import com.jalnerix.yamoport.view.MainView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Fragment fragment  统一的RecycilerView
 */
public class HomeFragment extends BaseFragment<MainModel, MainView, MainPresenter> implements MainView {

    /**
     * Kept as a field rather than a local so that onHiddenChanged can stop and restart the
     * flipping started in init.
     */
    private ViewFlipper home_vf;
    /**
     * Image URLs for the banner pages. Entry i is both wrapped into bean i and loaded for page i.
     */
    ArrayList<String> bannerList;
    /**
     * Eight text lines shared by the flipper and by the three list adapters, so a change here
     * alters all four views.
     */
    ArrayList<String> vflist;


    @Override
    protected int getlayoutId() {
        return R.layout.fragment_home;
    }


    /**
     * Reads every widget through mRootView, so it expects mRootView to already hold the inflated
     * fragment_home layout. The data lists are filled first because every widget set up below
     * reads them.
     */
    @Override
    protected void init() {
        //禁止键盘弹起顶起布局
        ImmersionBar.with(this).keyboardEnable(false).fitsSystemWindows(false).statusBarDarkFont(false).init();
        //轮播数据
        bannerList = new ArrayList<>();
        // Five banner pages are added, and the banner shows exactly as many pages as this list
        // holds.
        bannerList.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1583747771534&di=61c6a932b62b2f3f82edd1b1edbd0e38&imgtype=0&src=http%3A%2F%2Ft8.baidu.com%2Fit%2Fu%3D2531765749%2C1188531200%26fm%3D191%26app%3D48%26wm%3D1%2C13%2C90%2C45%2C0%2C7%26wmo%3D10%2C10%26n%3D0%26g%3D0n%26f%3DJPEG%3Fsec%3D1853310920%26t%3Dda5a5e04856d4060381b1c2b2723b04d");
        bannerList.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1583747771534&di=61c6a932b62b2f3f82edd1b1edbd0e38&imgtype=0&src=http%3A%2F%2Ft8.baidu.com%2Fit%2Fu%3D2531765749%2C1188531200%26fm%3D191%26app%3D48%26wm%3D1%2C13%2C90%2C45%2C0%2C7%26wmo%3D10%2C10%26n%3D0%26g%3D0n%26f%3DJPEG%3Fsec%3D1853310920%26t%3Dda5a5e04856d4060381b1c2b2723b04d");
        bannerList.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1583747771534&di=61c6a932b62b2f3f82edd1b1edbd0e38&imgtype=0&src=http%3A%2F%2Ft8.baidu.com%2Fit%2Fu%3D2531765749%2C1188531200%26fm%3D191%26app%3D48%26wm%3D1%2C13%2C90%2C45%2C0%2C7%26wmo%3D10%2C10%26n%3D0%26g%3D0n%26f%3DJPEG%3Fsec%3D1853310920%26t%3Dda5a5e04856d4060381b1c2b2723b04d");
        bannerList.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1583747771534&di=61c6a932b62b2f3f82edd1b1edbd0e38&imgtype=0&src=http%3A%2F%2Ft8.baidu.com%2Fit%2Fu%3D2531765749%2C1188531200%26fm%3D191%26app%3D48%26wm%3D1%2C13%2C90%2C45%2C0%2C7%26wmo%3D10%2C10%26n%3D0%26g%3D0n%26f%3DJPEG%3Fsec%3D1853310920%26t%3Dda5a5e04856d4060381b1c2b2723b04d");
        bannerList.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1583747771534&di=61c6a932b62b2f3f82edd1b1edbd0e38&imgtype=0&src=http%3A%2F%2Ft8.baidu.com%2Fit%2Fu%3D2531765749%2C1188531200%26fm%3D191%26app%3D48%26wm%3D1%2C13%2C90%2C45%2C0%2C7%26wmo%3D10%2C10%26n%3D0%26g%3D0n%26f%3DJPEG%3Fsec%3D1853310920%26t%3Dda5a5e04856d4060381b1c2b2723b04d");
        vflist = new ArrayList<>();
        // Eight lines here give the flipper eight child views.
        vflist.add("核心的元素，是产品传达给用户的主要内容1");
        vflist.add("核心的元素，是产品传达给用户的主要内容2");
        vflist.add("核心的元素，是产品传达给用户的主要内容3");
        vflist.add("核心的元素，是产品传达给用户的主要内容4");
        vflist.add("核心的元素，是产品传达给用户的主要内容5");
        vflist.add("核心的元素，是产品传达给用户的主要内容6");
        vflist.add("核心的元素，是产品传达给用户的主要内容7");
        vflist.add("核心的元素，是产品传达给用户的主要内容8");
        //1.顶部Banner
        XBanner mBanner = mRootView.findViewById(R.id.banner);
        //参数一为本地的布局,参数二为轮播数据
        List<HomeFragBannerBean> homeFragBannerBeanList = new ArrayList<>();
        // One bean per URL in the same order, so banner position p maps to bannerList index p.
        for (int i = 0; i < bannerList.size(); i++) {
            HomeFragBannerBean model = new HomeFragBannerBean();
            model.setUrl(bannerList.get(i));
            homeFragBannerBeanList.add(model);
        }
        // Each page is inflated from layout_fresco_imageview. loadBanner below casts that view to
        // RoundedImageView, so the layout's root must be one.
        mBanner.setBannerData(R.layout.layout_fresco_imageview, homeFragBannerBeanList);
        mBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                RoundedImageView imageView = ((RoundedImageView) view);
                HomeFragBannerBean bean = (HomeFragBannerBean) model;
                // The URL is taken from bannerList by position rather than from the bean, which
                // holds only while the bean list mirrors bannerList index for index.
                Glide.with(mActivity).load(bannerList.get(position)).into(imageView);
            }
        });

        //2. 顶部ViewFitter
        home_vf = mRootView.findViewById(R.id.home_vf);
        for (int i = 0; i < vflist.size(); i++) {
            // Inflated with no parent and attachToRoot false, then attached explicitly by addView
            // below.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.home_viewfitter_item, null, false);
            TextView tv_vf = view.findViewById(R.id.home_vf_content);
            tv_vf.setText(vflist.get(i));
            // Each added child becomes one frame that the flipper cycles through, in list order.
            home_vf.addView(view);
        }
        // Starts automatic cycling. onHiddenChanged stops it while the fragment is hidden.
        home_vf.startFlipping();


        //3.转载商品展示
        RecyclerView recycle_ordering = mRootView.findViewById(R.id.recycle_ordering);
        // A horizontal linear layout makes the ordering items scroll sideways.
        LinearLayoutManager ll = new LinearLayoutManager(mActivity);
        ll.setOrientation(RecyclerView.HORIZONTAL);
        recycle_ordering.setLayoutManager(ll);
        HomeOrderingAdapter reOderingAdaper = new HomeOrderingAdapter(vflist);
        recycle_ordering.setAdapter(reOderingAdaper);

        //4,流行资讯
        RecyclerView recycle_fashion = mRootView.findViewById(R.id.recycle_fashionInfo);
        //5.品牌精选
        RecyclerView recycle_brandpicks = mRootView.findViewById(R.id.recycle_brandPicks);

        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager ll1 = new LinearLayoutManager(mActivity);
        ll1.setOrientation(RecyclerView.HORIZONTAL);
        recycle_fashion.setLayoutManager(ll1);
        HomeFashionAdapter fashionAdaper = new HomeFashionAdapter(vflist);
        recycle_fashion.setAdapter(fashionAdaper);

        LinearLayoutManager ll2 = new LinearLayoutManager(mActivity);
        ll2.setOrientation(RecyclerView.HORIZONTAL);
        recycle_brandpicks.setLayoutManager(ll2);
        // The fashion and brand-pick lists use the same adapter class over the same vflist, so
        // both are given the same items.
        HomeFashionAdapter brandpickAdaper = new HomeFashionAdapter(vflist);
        recycle_brandpicks.setAdapter(brandpickAdaper);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, flipping stops. When shown, it restarts and the same ImmersionBar settings
        // used in init are applied again.
        if (hidden) {
            home_vf.stopFlipping();
        } else {
            home_vf.startFlipping();
            ImmersionBar.with(this).keyboardEnable(false).fitsSystemWindows(false).statusBarDarkFont(false).init();
        }
    }

    @Override
    protected void initdata() {

    }


    /**
     * Returns no model. createView and createPresenter below likewise return null, so this
     * fragment creates no model, view or presenter object.
     */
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

    /**
     * The view callbacks are left empty, so progress, error and toast requests have no visible
     * effect here.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void showerro() {

    }

    @Override
    public void showToast(String msg) {

    }


}
