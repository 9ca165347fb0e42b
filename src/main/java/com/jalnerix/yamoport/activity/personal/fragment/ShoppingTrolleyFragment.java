/*
 * MVP fragment for the trolley list. The presenter is made in createPresenter and kept in a field;
 * it loads the list on every onResume, and showList refills the adapter's list in place. The
 * chosen state is a flag on each bean, switched by taps on the mark. The two bottom buttons gather
 * the ids of the flagged beans as JSON and call cancleCollect or createOrder. Both success
 * callbacks reload the list with the same argument 0.
 */
package com.jalnerix.yamoport.activity.personal.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.orderMeetDetail.OrderMeetProductDetailActivity;
import com.jalnerix.yamoport.adapter.personal.ShoppingTrolleyAdapter;
import com.jalnerix.yamoport.base.BaseFragment;
import com.jalnerix.yamoport.model.ShoppingTrolleyModel;
import com.jalnerix.yamoport.modelbean.ShoppingTrolleyListBean;
import com.jalnerix.yamoport.presenter.ShoppingTrolleyPresenter;
import com.jalnerix.yamoport.view.ShoppingTrolleyView;

import java.util.ArrayList;

/**
 * The trolley tab of ShoppingTrolleyActivity: the order-fair products collected, each one chosen
 * by a tap on its mark; the chosen ones make an order, or, in manage mode (deleteVisible(true)),
 * are removed.
 */
public class ShoppingTrolleyFragment extends BaseFragment<ShoppingTrolleyModel, ShoppingTrolleyView, ShoppingTrolleyPresenter> implements ShoppingTrolleyView, View.OnClickListener {
    /**
     * Set only in createPresenter; onResume and the button handlers depend on it having been set.
     */
    private ShoppingTrolleyPresenter presenter;
    /**
     * The same instance the adapter was given. It is only cleared and refilled, never reassigned,
     * so the adapter always sees the current items.
     */
    private ArrayList<ShoppingTrolleyListBean.ResultBean.ItemsBean> list;
    private ShoppingTrolleyAdapter adapter;
    private TextView tv_delete, tv_createOrder, tv_empty;

    @Override
    protected int getlayoutId() {
        return R.layout.fragment_shopping_trolley;
    }

    @Override
    protected void init() {
        RecyclerView recycle_shoppingTrolley = mRootView.findViewById(R.id.recycle_shoppingTrolley);
        recycle_shoppingTrolley.setLayoutManager(new LinearLayoutManager(mActivity));
        list = new ArrayList<>();
        adapter = new ShoppingTrolleyAdapter(mActivity, list);
        recycle_shoppingTrolley.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_choose:
                        // The flag lives on the bean, so it survives scrolling but goes away when
                        // showList replaces the beans.
                        list.get(position).setCheck(!list.get(position).isCheck());
                        adapter.notifyItemChanged(position);
                        break;
                    case R.id.rll_goods:
                        Intent intent = new Intent(mActivity, OrderMeetProductDetailActivity.class);
                        // The detail screen is opened by the item's id.
                        intent.putExtra("id", list.get(position).getId());
                        startActivity(intent);
                        break;
                }
            }
        });
        tv_delete = mRootView.findViewById(R.id.tv_delete);
        tv_createOrder = mRootView.findViewById(R.id.tv_createOrder);
        tv_empty = mRootView.findViewById(R.id.tv_empty);
        tv_delete.setOnClickListener(this);
        tv_createOrder.setOnClickListener(this);
    }

    @Override
    protected void initdata() {
    }

    /**
     * Reloaded on every return, so products removed or added on a detail screen show here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Uses the same argument 0 as the reloads after removal and ordering.
        presenter.getList(0);
    }

    /**
     * true: manage mode, the chosen products can be removed; false: they can be ordered.
     */
    public void deleteVisible(boolean visible) {
        // Exactly one of the two buttons is visible at a time.
        tv_delete.setVisibility(visible ? View.VISIBLE : View.GONE);
        tv_createOrder.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this step. The ids are collected in list order; for example, choosing
        // the first and third items gives [id1, id3].
        ArrayList<Integer> ids = new ArrayList<>();
        for (ShoppingTrolleyListBean.ResultBean.ItemsBean item : list) {
            if (item.isCheck()) {
                ids.add(item.getId());
            }
        }
        // With nothing chosen, a toast shows and neither request is sent.
        if (ids.size() == 0) {
            ToastUtils.show(getResources().getString(R.string.chooseGoodsFirst));
            return;
        }
        // Both requests take the chosen products' ids as a JSON array, e.g. "[3,5]".
        switch (v.getId()) {
            case R.id.tv_delete:
                presenter.cancleCollect(new Gson().toJson(ids));
                break;
            case R.id.tv_createOrder:
                presenter.createOrder(new Gson().toJson(ids));
                break;
        }
    }

    @Override
    public void showList(ShoppingTrolleyListBean.ResultBean result) {
        list.clear();
        // A null item list is treated as empty, so the empty label shows.
        if (result.getItems() != null) {
            list.addAll(result.getItems());
        }
        adapter.notifyDataSetChanged();
        // Checked after every reload, so the label also appears once the last item has been
        // removed.
        tv_empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void cancleCollectSuccess() {
        // Reloads so the removed products disappear and the flags reset with the fresh beans.
        presenter.getList(0);
    }

    @Override
    public void creatOrderStauas() {
        ToastUtils.show(getResources().getString(R.string.createOrderSuccess));
        presenter.getList(0);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public ShoppingTrolleyModel createModel() {
        return new ShoppingTrolleyModel();
    }

    @Override
    public ShoppingTrolleyView createView() {
        return this;
    }

    @Override
    public ShoppingTrolleyPresenter createPresenter() {
        presenter = new ShoppingTrolleyPresenter();
        return presenter;
    }
}
