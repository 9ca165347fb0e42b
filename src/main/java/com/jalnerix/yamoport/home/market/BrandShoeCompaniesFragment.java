/*
 * Shows a paged list of brand suppliers for a type and optional keywords taken from the fragment
 * arguments. Requests go through BrandSupplierPresenter and come back through the
 * BrandSupplierView callbacks. Pull-to-refresh and load-more tag the refresh layout ("1" or "2"),
 * so that getShoesSupplierList can tell which gesture to finish. An offset of 0 replaces the list
 * and larger offsets append to it, at ten entries per page. setKeywords restarts the list from its
 * first page with new keywords.
 */
package com.jalnerix.yamoport.home.market;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cheng.simplemvplibrary.Model;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.detail.ShoesDetailActivity;
import com.jalnerix.yamoport.activity.detail.ShopMallDetailActivity;
import com.jalnerix.yamoport.adapter.home.BrandStoreAdapter;
import com.jalnerix.yamoport.base.BaseFragment;
import com.jalnerix.yamoport.model.BrandSupplierModel;
import com.jalnerix.yamoport.modelbean.ShoesSupplierListBean;
import com.jalnerix.yamoport.presenter.fragement.BrandSupplierPresenter;
import com.jalnerix.yamoport.view.BrandSupplierView;
import com.jalnerix.yamoport.view.OnItemOnclickListener;

import java.util.ArrayList;

public class BrandShoeCompaniesFragment extends BaseFragment<BrandSupplierModel, BrandSupplierView, BrandSupplierPresenter>
        implements BrandSupplierView, View.OnClickListener {

    private SmartRefreshLayout smf;
    private RecyclerView recycle_brandStrore;
    private ArrayList<ShoesSupplierListBean.ResultBean.ItemsBean> brandStoreList;
    private BrandStoreAdapter storeAdapter;
    /**
     * Offset sent to the presenter; when it is 0, getShoesSupplierList replaces the list instead
     * of appending.
     */
    private int start = 0;
    /**
     * Count of pages loaded so far; load-more multiplies it by 10 to get the next offset.
     */
    private int page = 1;
    private int size;
    /**
     * Kept from createPresenter so the listeners and setKeywords can request data.
     */
    private BrandSupplierPresenter presenter;
    private int type;
    private String keywords = null;
    private String lastkeywords = "";

    @Override
    protected int getlayoutId() {
        return R.layout.fragment_brand_shoe_companies;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("syq", "BrandShoeCompaniesFragment +onResume 执行啦");

    }

    @Override
    protected void initdata() {
        // A true result from isNoNetwork() leads to the no-network image here, and the list is only
        // requested otherwise.
        if (isNoNetwork()) {
            rll_img.setVisibility(View.VISIBLE);
            iv_noNetwork.setVisibility(View.VISIBLE);
            smf.setVisibility(View.GONE);
        } else {
            // Requests the first page with offset 0, which matches the initial start of 0.
            presenter.getList(type, 0, keywords);
        }


    }

    @Override
    protected void init() {
        initTitleBar();
        rll_child.setVisibility(View.GONE);
        Bundle bundle = getArguments();
        // The fragment must have arguments, since getInt is called on them directly; without a
        // "type" entry, -9 is sent to the presenter and the detail screens.
        type = bundle.getInt("type", -9);
         keywords = bundle.getString("keywords");
        smf = mRootView.findViewById(R.id.smf);
        recycle_brandStrore = mRootView.findViewById(R.id.recycle_brandStrore);
        LinearLayoutManager llm = new LinearLayoutManager(mActivity);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        brandStoreList = new ArrayList<>();
        storeAdapter = new BrandStoreAdapter(mActivity, brandStoreList);
        recycle_brandStrore.setLayoutManager(llm);
        recycle_brandStrore.setAdapter(storeAdapter);
        smf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Tag "1" makes getShoesSupplierList call finishRefresh when the reply arrives.
                smf.setTag("1");
                start = 0;
                page = 1;
                brandStoreList.clear();
                presenter.getList(type, start, keywords);
            }
        });
        smf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                smf.setTag("2");
                // Example: after the first page, page is 1, so start is 10 and page becomes 2; the
                // next load-more then asks for offset 20.
                start = page * 10;
                presenter.getList(type, start, keywords);
                page = page + 1;
            }
        });

        storeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_root://跳商铺详情
                        Intent intent = new Intent(mActivity, ShopMallDetailActivity.class);
                        // A tap on the row's root opens the shop detail with the supplier's id and
                        // this fragment's type.
                        intent.putExtra("id", storeAdapter.getItem(position).getId());
                        intent.putExtra("type", type);
                        startActivity(intent);
                        break;
                }
            }
        });

        storeAdapter.setOnItemOnclickListener(new OnItemOnclickListener() {
            @Override
            public void onClick(int groupPosition, int childPosition) {
                Intent intent = new Intent(mActivity, ShoesDetailActivity.class);
                // groupPosition selects the supplier row and childPosition one of its goods, whose
                // id is passed on.
                intent.putExtra("id", storeAdapter.getItem(groupPosition).getGoods().get(childPosition).getId());
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
    }

    @Override
    public Model createModel() {
        return new BrandSupplierModel();
    }

    @Override
    public com.cheng.simplemvplibrary.View createView() {
        return this;
    }

    @Override
    public BrandSupplierPresenter createPresenter() {
        presenter = new BrandSupplierPresenter();
        return presenter;
    }

    @Override
    public void showToast(String msg) {
        // Does nothing until init has found smf; otherwise it ends both refresh and load-more as
        // failed and swaps the list for the no-data image, ignoring msg.
        if (smf != null) {
            smf.finishRefresh(false);
            smf.finishLoadMore(false);
            dismissProgressDialog();
            rll_img.setVisibility(View.VISIBLE);
            iv_httperro.setVisibility(View.GONE);
            iv_nodata.setVisibility(View.VISIBLE);
            iv_noNetwork.setVisibility(View.GONE);
            smf.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                break;
        }
    }

    @Override
    public void showerro() {
        // Same as showToast, but shows the HTTP error image instead of the no-data image.
        if (smf != null) {
            smf.finishRefresh(false);
            smf.finishLoadMore(false);
            dismissProgressDialog();
            rll_img.setVisibility(View.VISIBLE);
            iv_httperro.setVisibility(View.VISIBLE);
            iv_nodata.setVisibility(View.GONE);
            iv_noNetwork.setVisibility(View.GONE);
            smf.setVisibility(View.GONE);
        }

    }

    @Override
    public void getShoesSupplierList(ArrayList<ShoesSupplierListBean.ResultBean.ItemsBean> storeResultList) {
        dismissProgressDialog();
        // A null first page empties the list and falls back to the no-data image through
        // showToast.
        if (start == 0 && storeResultList == null) {
            brandStoreList.clear();
            storeAdapter.notifyDataSetChanged();
            showToast("");
            return;
        }
        if (start == 0) {
            brandStoreList.clear();
        }
        brandStoreList.addAll(storeResultList);
        storeAdapter.notifyDataSetChanged();
        iv_httperro.setVisibility(View.GONE);
        iv_nodata.setVisibility(View.GONE);
        iv_noNetwork.setVisibility(View.GONE);
        rll_img.setVisibility(View.GONE);
        smf.setVisibility(View.VISIBLE);
        // The tag is null for requests from initdata or from setKeywords before any gesture, and
        // no finish call is needed then.
        if (smf.getTag() != null) {
            if ("1".equals(smf.getTag())) {
                smf.finishRefresh();
            } else {
                // An empty page during load-more marks the end of the data, and that state stays
                // until setKeywords calls setNoMoreData(false).
                if (storeResultList.size() == 0) {
                    smf.finishLoadMoreWithNoMoreData();
                } else {
                    smf.finishLoadMore();
                }
            }
        }
    }

    @Override
    public void showNodata() {
        rll_img.setVisibility(View.VISIBLE);
        iv_httperro.setVisibility(View.GONE);
        iv_nodata.setVisibility(View.VISIBLE);
        iv_noNetwork.setVisibility(View.GONE);
        smf.setVisibility(View.GONE);

    }

    /**
     * The type argument is used only for this request; the type field, used by refresh, load-more
     * and the detail screens, keeps its value from the arguments.
     */
    public void setKeywords(int type, String keywords) {

        // The list exists only after init, so before then the request is still made but nothing is
        // cleared.
        if(brandStoreList!=null){
            brandStoreList.clear();
            storeAdapter.notifyDataSetChanged();
            smf.setNoMoreData(false);
        }
        // the first page is requested here, so the next load-more continues at page 1
        start = 0;
        page = 1;
        this.keywords = keywords;
        presenter.getList(type, 0, keywords);
        lastkeywords = keywords;
    }
}
