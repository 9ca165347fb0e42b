/*
 * Hosts a search box above a four-tab pager and routes each search to the child fragment of the
 * selected tab. The type field records the tab as 1 to 4 and is updated by the page listener.
 * getData reads type to pick one of the four child fragments and passes it that fragment's own
 * type code (1 or 2) together with the keywords. A search starts from a keyboard action, a page
 * change, the search label, a category picked in ShoesTypeActivity, or an outside call to
 * showPage. EventBus string events only refill the box, and the registration made in init is
 * undone in onDestroy.
 */
package com.jalnerix.yamoport.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cheng.simplemvplibrary.BasePresenter;
import com.cheng.simplemvplibrary.Model;
import com.flyco.tablayout.SlidingTabLayout;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.ShoesTypeActivity;
import com.jalnerix.yamoport.adapter.MyPagerAdapter;
import com.jalnerix.yamoport.base.BaseFragment;
import com.jalnerix.yamoport.home.market.BrandShoeCompaniesFragment;
import com.jalnerix.yamoport.home.market.FeatureShoesFragment;
import com.jalnerix.yamoport.model.MarketModel;
import com.jalnerix.yamoport.presenter.MarketPresenter;
import com.jalnerix.yamoport.view.MarketView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 市场模块  搜索+中间四个Tab选项
 */
public class Market2Fragment extends BaseFragment<MarketModel, MarketView, MarketPresenter> implements MarketView, View.OnClickListener {

    /**
     * The four pager pages in tab order, kept so getData and showPage can hand keywords to them.
     * Two classes each serve two tabs, told apart by the type argument.
     */
    private FeatureShoesFragment featureShoesFragment;
    private FeatureShoesFragment shoesAccessoriesFragment;
    private BrandShoeCompaniesFragment brandShoeCompaniesFragment;
    private BrandShoeCompaniesFragment brandMatterialFragment;

    private SlidingTabLayout slide;
    private ViewPager viewPager;
    private ImageView classify_icon;
    //默认鞋子特色
    private int type = 1;
    /**
     * Initial search text from the fragment arguments, copied into every child fragment's
     * arguments in initTab.
     */
    private String keywords;
    /**
     * Search label shown only while the box is empty on the first two tabs. Clicking it searches
     * with no keywords.
     */
    private TextView tv_search;
    private EditText et_marketSearch;


    @Override
    protected int getlayoutId() {
        return R.layout.fragment_market2;
    }

    @Override
    protected void init() {
        // The same background colour is applied again in onHiddenChanged whenever the fragment is
        // shown.
        setBg2(R.color.color_4dee);
        EventBus.getDefault().register(this);
        slide = mRootView.findViewById(R.id.slide);
        viewPager = mRootView.findViewById(R.id.viewPager);
        et_marketSearch = mRootView.findViewById(R.id.et_marketSearch);

        // The creator must supply arguments. keywords and the starting tab are read from them, and
        // a missing showPage reads as 0, the first tab.
        Bundle bundle = getArguments();
        keywords = bundle.getString("keywords");
        int showPage = bundle.getInt("showPage");
        et_marketSearch.setText(keywords);

        tv_search = mRootView.findViewById(R.id.tv_search);
        classify_icon = mRootView.findViewById(R.id.classify_icon);
        classify_icon.setOnClickListener(this);
        listener();
        //初始化底层tab
        initTab();
        //处理Home跳转时显示的页面
        slide.setCurrentTab(showPage);
        // Only toggles the search label's visibility. Typing alone does not start a search.
        et_marketSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: on tab 3 with the text cleared, the label stays hidden, because only
                // types 1 and 2 show it again.
                if (s.length() != 0) {
                    tv_search.setVisibility(View.GONE);
                }
                if (s.length() == 0 && (type == 1 || type == 2)) {
                    tv_search.setVisibility(View.VISIBLE);
                }
            }
        });
        tv_search.setOnClickListener(this);
    }

    private void listener() {
        // Any editor action, whatever its action id, searches with the trimmed text, hides the
        // keyboard and returns true so the event counts as handled.
        et_marketSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                String keywords = et_marketSearch.getText().toString().trim();
                getData(keywords);
                hintKeyBoard();
                return true;
            }
        });
    }

    /**
     * Picks the child fragment by type and passes that fragment's own code: tabs 1 and 3 pass 1,
     * tabs 2 and 4 pass 2. The null checks make calls before initTab do nothing.
     */
    private void getData(String keywords) {
        //实时编辑实时搜索
        if (type == 1) {
            if (featureShoesFragment == null) {
                return;
            }
            featureShoesFragment.setKeywords(1, keywords);
        } else if (type == 2) {
            if (shoesAccessoriesFragment == null) {
                return;
            }
            shoesAccessoriesFragment.setKeywords(2, keywords);
        } else if (type == 3) {
            if (brandShoeCompaniesFragment == null) {
                return;
            }
            brandShoeCompaniesFragment.setKeywords(1, keywords);
        } else {
            if (brandMatterialFragment == null) {
                return;
            }
            brandMatterialFragment.setKeywords(2, keywords);
        }

    }

    /**
     * 初始化viewpager和Tab  并且设置监听
     */
    private void initTab() {
        // Titles must stay in the same order as the fragments added to list, because the tab
        // layout pairs titles and pages by index.
        String[] titles = {mActivity.getResources().getString(R.string.marketFeatureShoesTitle),
                mActivity.getResources().getString(R.string.marketShoesAccessories),
                mActivity.getResources().getString(R.string.marketShoesCompanies),
                mActivity.getResources().getString(R.string.marketMatterialCompanies)};
        ArrayList<Fragment> list = new ArrayList<>();
        featureShoesFragment = new FeatureShoesFragment();
        Bundle bundle = new Bundle();
        // Each page gets its type code and the keywords this fragment was opened with before it is
        // added to the pager.
        bundle.putInt("type", 1);
        bundle.putString("keywords", keywords);
        featureShoesFragment.setArguments(bundle);
        list.add(featureShoesFragment);

        shoesAccessoriesFragment = new FeatureShoesFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 2);
        bundle2.putString("keywords", keywords);
        shoesAccessoriesFragment.setArguments(bundle2);
        list.add(shoesAccessoriesFragment);

        brandShoeCompaniesFragment = new BrandShoeCompaniesFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("type", 1);
        bundle3.putString("keywords", keywords);
        brandShoeCompaniesFragment.setArguments(bundle3);
        list.add(brandShoeCompaniesFragment);

        brandMatterialFragment = new BrandShoeCompaniesFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt("type", 2);
        bundle4.putString("keywords", keywords);
        brandMatterialFragment.setArguments(bundle4);
        list.add(brandMatterialFragment);

        // Uses the child fragment manager because the pages are nested inside this fragment.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(adapter);
        // Called after setAdapter, because the tab layout builds its tabs from the pager's
        // adapter.
        slide.setViewPager(viewPager, titles);
        //监听tab改变
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 3 map to type 1 to 4. The category icon appears only on the two
                // shoe tabs, and the current untrimmed text is searched again on the new tab.
                if (position == 0) {//鞋子特色
                    type = 1;
                    classify_icon.setVisibility(View.VISIBLE);
                    getData(et_marketSearch.getText().toString());
                } else if (position == 1) {
                    classify_icon.setVisibility(View.VISIBLE);//鞋子配件
                    type = 2;
                    getData(et_marketSearch.getText().toString());

                } else if (position == 2) {
                    classify_icon.setVisibility(View.GONE);//品牌鞋厂
                    type = 3;
                    getData(et_marketSearch.getText().toString());

                } else {//品牌材料
                    classify_icon.setVisibility(View.GONE);
                    type = 4;
                    getData(et_marketSearch.getText().toString());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 不必频繁刷新
        viewPager.setOffscreenPageLimit(4);
    }

    /**
     * 触发事件  1.实时搜索+分类
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Request code 100 ties the ShoesTypeActivity result to onActivityResult. The current type
        // is sent as the "type" extra.
        switch (view.getId()) {
            case R.id.classify_icon:
                //查看品牌分类
                Intent intent = new Intent(mActivity, ShoesTypeActivity.class);
                intent.putExtra("type", type);
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_search:
                // Searches the current tab with an empty keyword string, whatever the box holds.
                getData("");
                break;


        }
    }

    //提供跳转   Home到market
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        // Skipped with a log when the box has not been found yet. Setting the text only updates
        // the label through the TextWatcher and does not start a search.
        if (et_marketSearch == null) {
            Log.e("devlog", "输入框为null");
            return;
        }
        et_marketSearch.setText(msg);
    }

    /**
     * Hides the soft keyboard for whichever view in the activity holds focus. Does nothing if no
     * view has focus or that view has no window token.
     */
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && mActivity.getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (mActivity.getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The background is applied again only when the fragment becomes visible.
        if (!hidden) {
            setBg2(R.color.color_4dee);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the category screen's result (request 100) with result code 200 is handled, and
        // data must then carry a name extra.
        if (requestCode == 100 && resultCode == 200) {
            //回填，数据设置
            et_marketSearch.setText("");
            String name = data.getStringExtra("name");
            et_marketSearch.setText(name);
            // Searches with the picked name, untrimmed, on whichever tab is currently selected.
            getData(name);
        }
    }

    /**
     * 某一页面的展示     Market2的数据预展示
     *
     * @param showPage
     */
    public void showPage(int showPage, String name) {
        Log.e("devlog", "show==" + showPage);
        // Needs init to have run, because slide and the fragments are used without null checks.
        // The same codes as getData are used, and any value other than 0, 2 or 3, including 1,
        // goes to the accessories page.
        slide.setCurrentTab(showPage);

        if (showPage == 0) {
            featureShoesFragment.setKeywords(1, name);
        } else if (showPage == 2) {
            brandShoeCompaniesFragment.setKeywords(1, name);
        } else if (showPage == 3) {
            brandMatterialFragment.setKeywords(2, name);
        } else {
            shoesAccessoriesFragment.setKeywords(2, name);
        }
    }

    @Override
    protected void initdata() {

    }

    /**
     * Unregisters from EventBus to match the registration in init, so the bus stops delivering
     * events to this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void showToast(String msg) {

    }

    /**
     * Returns no model. createView and createPresenter below likewise return null.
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



}
