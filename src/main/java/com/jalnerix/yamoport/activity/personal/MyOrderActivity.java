/*
 * Shows a paged list of orders fetched through MyOrderPresenter, with pull-to-refresh and
 * load-more on a SmartRefreshLayout. The start and page fields hold the paging position. The
 * refresh and load-more listeners set them and call presenter.getList(start), and showList later
 * reads start to tell a first page from a later one. Rows land in pareOrderList, the same list
 * handed to MyOrderParentAdapter, so the adapter sees each change once notified. Taps on an
 * order's supplier name or contact icon open the supplier's shop page or a chat.
 */
package com.jalnerix.yamoport.activity.personal;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalnerix.yamoport.App;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.detail.ShopMallDetailActivity;
import com.jalnerix.yamoport.activity.im.ChatActivity;
import com.jalnerix.yamoport.adapter.personal.MyOrderParentAdapter;
import com.jalnerix.yamoport.base.BaseActivity;
import com.jalnerix.yamoport.model.MyOrderModel;
import com.jalnerix.yamoport.modelbean.OrderBean;
import com.jalnerix.yamoport.presenter.MyOrderPresenter;
import com.jalnerix.yamoport.utils.SpfUtils;
import com.jalnerix.yamoport.view.MyOrderView;

import java.util.ArrayList;

public class MyOrderActivity extends BaseActivity<MyOrderModel, MyOrderView, MyOrderPresenter> implements MyOrderView {

    private SmartRefreshLayout smf;
    /**
     * Row offset sent with each request. 0 means the first page, and showList treats 0 as a
     * refresh that replaces the list.
     */
    private int start = 0;
    /**
     * Number of pages requested since the last refresh, used to work out the next offset.
     */
    private int page = 1;
    /**
     * Backing list shared with parentAdapter. It is cleared and appended in place, never replaced,
     * so the adapter keeps reading the same list.
     */
    private ArrayList<OrderBean.ResultBean.ItemsBean> pareOrderList;
    private MyOrderParentAdapter parentAdapter;

    @Override
    protected void initData() {
        // The first load on opening uses offset 0, so showList handles it like a refresh.
        presenter.getList(start);
    }

    @Override
    protected void init() {
        setBg2(R.color.white);
        initTitleBar();
        tv_title.setText(getResources().getString(R.string.my_order));
        RecyclerView recyclerView = findViewById(R.id.recycle_order);
        smf = findViewById(R.id.smf);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        pareOrderList = new ArrayList<>();
        parentAdapter = new MyOrderParentAdapter(this, pareOrderList);
        recyclerView.setAdapter(parentAdapter);
        smf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                start = 0;
                page = 1;
                presenter.getList(start);
            }
        });
        smf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Offsets step by 10. With page 1 the next request starts at 10 and page becomes
                // 2, then 20 and 3, and so on. A refresh resets both to 0 and 1.
                start = page * 10;
                page += 1;
                presenter.getList(start);
            }
        });
        parentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_supplierName:
                        Intent intent = new Intent(MyOrderActivity.this, ShopMallDetailActivity.class);
                        intent.putExtra("type", 1);
                        // position indexes pareOrderList directly, which matches the adapter's
                        // rows because both share the list.
                        intent.putExtra("id", pareOrderList.get(position).getSupplier().getId());
                        startActivity(intent);
                        break;

                    case R.id.iv_conactSupplier:
                        // The chat screen opens only when the stored login status is true.
                        // Otherwise the tap does nothing.
                        if (SpfUtils.getSpfUtils(App.getInstance()).getLoginStatuas()) {
                            Intent intent1 = new Intent(MyOrderActivity.this, ChatActivity.class);
                            intent1.putExtra("id", pareOrderList.get(position).getSupplier().getMemberId());
                            intent1.putExtra("type", 2);
                            startActivity(intent1);

                        }
                        break;
                }
            }
        });
    }


    @Override
    public MyOrderModel createModel() {
        return new MyOrderModel();
    }


    /**
     * A refused page shows the server's message; both failures end a pending refresh or load-more.
     */
    @Override
    public void showToast(String statusMessage) {
        ToastUtils.show(statusMessage);
        smf.finishRefresh(false);
        smf.finishLoadMore(false);
    }

    @Override
    public void showerro() {
        // A request that fails outright shows a generic error text instead of a server message.
        ToastUtils.show(getResources().getString(R.string.unknowErro));
        smf.finishRefresh(false);
        smf.finishLoadMore(false);
    }

    @Override
    public MyOrderPresenter createPresenter() {
        // The new presenter is stored in the field as well as returned, because init and initData
        // call presenter directly.
        presenter = new MyOrderPresenter();
        return presenter;
    }

    @Override
    public void showList(OrderBean.ResultBean bean) {
        if (bean.getItems() != null && bean.getItems().size() != 0) {
            // A first page replaces the old rows and later pages are appended.
            // finishLoadMore(true) is called in both cases.
            if (start == 0) {
                pareOrderList.clear();
                smf.finishRefresh(true);
            }
            smf.finishLoadMore(true);
            pareOrderList.addAll(bean.getItems());
            parentAdapter.notifyDataSetChanged();
        } else {
            // An empty first page drops the old rows and ends the refresh as failed. An empty later
            // page tells the layout there is no more data.
            if (start == 0) {
                pareOrderList.clear();
                parentAdapter.notifyDataSetChanged();
                smf.finishRefresh(false);
            } else {
                smf.finishLoadMoreWithNoMoreData();
            }

        }
    }

    @Override
    public MyOrderView createView() {
        return this;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_order;
    }
}
