/*
 * Lists goods of one type in a two-column grid, fed by TabListPresenter through the TabListView
 * callbacks. init reads the type and keywords arguments, builds the adapter on shoesList, and
 * wires refresh to offset 0 and load-more to offset page*10. initdata then either shows the
 * no-network image or asks for the first page. showList, showToast and showerro are the
 * presenter's answers. They close the refresh or load-more state and switch between the grid and
 * the status images in rll_img. They use presenter.globalstart to tell a first page from a later
 * one.
 */
package com.jalnerix.yamoport.home.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cheng.simplemvplibrary.Model;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.detail.ShoesDetailActivity;
import com.jalnerix.yamoport.base.BaseFragment;
import com.jalnerix.yamoport.model.TabListFragmentMondel;
import com.jalnerix.yamoport.modelbean.ShoesListBean;
import com.jalnerix.yamoport.presenter.fragement.TabListPresenter;
import com.jalnerix.yamoport.utils.GlideUtil;
import com.jalnerix.yamoport.view.TabListView;

import java.util.ArrayList;

/**
 * Paged goods of one type (argument "type": 1 shoes, 2 materials), found by the argument
 * "keywords" or by setKeywords, with pull-to-refresh and load-more in pages of 10. A tap opens the
 * goods' detail.
 */
public class FeatureShoesFragment extends BaseFragment<TabListFragmentMondel, TabListView, TabListPresenter> implements TabListView {
    private SmartRefreshLayout smf;
    private RecyclerView recycle_shoesList;
    private ArrayList<ShoesListBean.ResultBean.ItemsBean> shoesList;
    private BaseQuickAdapter<ShoesListBean.ResultBean.ItemsBean, BaseViewHolder> adapter;
    private TabListPresenter presenter;
    /**
     * Sent with every list request and passed on to the detail screen; it is 1 when the argument
     * is absent.
     */
    private int type;
    private String keywords;
    /**
     * start is the offset sent with the current request, and page counts the pages already asked
     * for. After a refresh (start 0, page 1), the first load-more sends 10 and leaves page at 2,
     * and the next one sends 20.
     */
    private int start = 0;
    private int page = 1;

    @Override
    protected int getlayoutId() {
        return R.layout.fragment_feature_shoes;
    }

    @Override
    protected void init() {
        initTitleBar();
        Bundle bundle = getArguments();
        // getArguments is read without a null check, so the fragment needs an arguments bundle.
        // "keywords" is null when absent.
        type = bundle.getInt("type", 1);
        keywords = bundle.getString("keywords");
        smf = mRootView.findViewById(R.id.smf);
        recycle_shoesList = mRootView.findViewById(R.id.recycle_shoesList);
        recycle_shoesList.setLayoutManager(new GridLayoutManager(mActivity, 2));
        shoesList = new ArrayList<>();
        adapter = new BaseQuickAdapter<ShoesListBean.ResultBean.ItemsBean, BaseViewHolder>(R.layout.item_shoes_detail_recommend, shoesList) {
            @Override
            protected void convert(BaseViewHolder helper, ShoesListBean.ResultBean.ItemsBean item) {
                helper.setText(R.id.tv_recommendName, item.getName());
                helper.setText(R.id.tv_recommendPrice, getResources().getString(R.string.rmb) + " " + item.getMinPrice());
                if (item.getImage() != null && !item.getImage().equals("")) {
                    // image holds comma-separated urls and only the first is loaded. A null or
                    // empty value makes no load, so the cell keeps whatever picture it showed
                    // before.
                    GlideUtil.loadUrlImg(mActivity, item.getImage().split(",")[0], helper.getView(R.id.iv_recommendImg));
                }
            }
        };
        recycle_shoesList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(mActivity, ShoesDetailActivity.class);
                // position indexes shoesList, the list the adapter was built on.
                intent.putExtra("id", shoesList.get(position).getId());
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
        smf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts paging, so the next load-more asks for offset 10 again.
                start = 0;
                page = 1;
                presenter.getList(type, start, keywords);
            }
        });
        smf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised after the request is sent, so the offset uses the count before
                // this page.
                start = page * 10;
                presenter.getList(type, start, keywords);
                page = page + 1;
            }
        });
    }

    @Override
    protected void initdata() {
        // Without a network no request is made, and only the no-network image is visible.
        if (isNoNetwork()) {
            rll_img.setVisibility(View.VISIBLE);
            iv_noNetwork.setVisibility(View.VISIBLE);
            iv_nodata.setVisibility(View.GONE);
            iv_httperro.setVisibility(View.GONE);
            smf.setVisibility(View.GONE);
        } else {
            presenter.getList(type, 0, keywords);
        }
    }

    /**
     * Lists the first page found by keywords, paging afresh. Before init, the keywords wait in the
     * arguments.
     */
    public void setKeywords(int type, String keywords) {
        this.type = type;
        this.keywords = keywords;
        start = 0;
        page = 1;
        // shoesList is only created by init, so null marks a call that comes before the views
        // exist.
        if (shoesList == null) {
            getArguments().putString("keywords", keywords);
            return;
        }
        shoesList.clear();
        adapter.notifyDataSetChanged();
        // Clears the no-more-data state that the previous search's last page may have set, so
        // load-more works for the new keywords.
        smf.setNoMoreData(false);
        presenter.getList(type, 0, keywords);
    }

    /**
     * The presenter's whole list: a first page replaces, a later one appends; an unchanged list
     * after a load-more means the end.
     */
    @Override
    public void showList(ArrayList<ShoesListBean.ResultBean.ItemsBean> list) {
        dismissProgressDialog();
        // The size before the list is replaced, kept for the end-of-data test below.
        int before = shoesList.size();
        shoesList.clear();
        shoesList.addAll(list);
        adapter.notifyDataSetChanged();
        rll_img.setVisibility(View.GONE);
        smf.setVisibility(View.VISIBLE);
        // A zero offset on the presenter is treated as the answer to a first page or a refresh.
        if (presenter.globalstart == 0) {
            smf.finishRefresh();
        } else if (shoesList.size() == before) {
            smf.finishLoadMoreWithNoMoreData();
        } else {
            smf.finishLoadMore();
        }
    }

    /**
     * Called with the server's message for an empty page: an empty first page shows the no-data
     * image, an empty later page ends the paging.
     */
    @Override
    public void showToast(String msg) {
        // An answer that arrives before init has built the views is dropped.
        if (smf == null) {
            return;
        }
        dismissProgressDialog();
        if (presenter.globalstart == 0) {
            smf.finishRefresh();
            shoesList.clear();
            adapter.notifyDataSetChanged();
            rll_img.setVisibility(View.VISIBLE);
            iv_nodata.setVisibility(View.VISIBLE);
            iv_httperro.setVisibility(View.GONE);
            iv_noNetwork.setVisibility(View.GONE);
            smf.setVisibility(View.GONE);
        } else {
            smf.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showerro() {
        if (smf == null) {
            return;
        }
        dismissProgressDialog();
        // The callback does not say which request failed, so both the refresh and the load-more
        // state are closed as failed.
        smf.finishRefresh(false);
        smf.finishLoadMore(false);
        rll_img.setVisibility(View.VISIBLE);
        iv_httperro.setVisibility(View.VISIBLE);
        iv_nodata.setVisibility(View.GONE);
        iv_noNetwork.setVisibility(View.GONE);
        smf.setVisibility(View.GONE);
    }

    @Override
    public Model createModel() {
        return new TabListFragmentMondel();
    }

    @Override
    public com.cheng.simplemvplibrary.View createView() {
        return this;
    }

    @Override
    public TabListPresenter createPresenter() {
        // The presenter is kept in a field as well, because the listeners and callbacks call it
        // directly.
        presenter = new TabListPresenter();
        return presenter;
    }
}
