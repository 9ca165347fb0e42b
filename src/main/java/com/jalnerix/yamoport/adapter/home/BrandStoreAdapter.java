/*
 * Each supplier row shows the logo, name and category. It also builds a nested three-column grid
 * of that supplier's goods, with a new ShoesDetailAdapter on every bind. A tap on a goods card
 * goes to the OnItemOnclickListener as (supplier row, goods position). A tap on ll_root is a child
 * click of this adapter itself.
 */
package com.jalnerix.yamoport.adapter.home;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.adapter.detail.ShoesDetailAdapter;
import com.jalnerix.yamoport.modelbean.RecommendBean;
import com.jalnerix.yamoport.modelbean.ShoesSupplierListBean;
import com.jalnerix.yamoport.utils.GlideUtil;
import com.jalnerix.yamoport.view.OnItemOnclickListener;

import java.util.ArrayList;

/**
 * Suppliers of the market: logo, name, category and a row of their goods. A tap on the row is a
 * child click on ll_root; a tap on one of the goods goes to the OnItemOnclickListener.
 */
public class BrandStoreAdapter extends BaseQuickAdapter<ShoesSupplierListBean.ResultBean.ItemsBean, BaseViewHolder> {
    private Context context;
    /**
     * Optional. It is read at tap time, so a listener set after rows were bound still receives
     * their taps, and null means goods taps do nothing.
     */
    private OnItemOnclickListener onItemOnclickListener;

    public BrandStoreAdapter(Context context, ArrayList<ShoesSupplierListBean.ResultBean.ItemsBean> list) {
        super(R.layout.item_brand_store, list);
        this.context = context;
    }

    public void setOnItemOnclickListener(OnItemOnclickListener onItemOnclickListener) {
        this.onItemOnclickListener = onItemOnclickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ShoesSupplierListBean.ResultBean.ItemsBean item) {
        helper.setText(R.id.tv_storeName, item.getName());
        helper.setText(R.id.tv_storeCategory, item.getCategoryName());
        if (item.getLogo() != null && !item.getLogo().equals("")) {
            GlideUtil.loadUrlImg(context, item.getLogo(), helper.getView(R.id.iv_storeLogo));
        }
        helper.addOnClickListener(R.id.ll_root);

        RecyclerView goodsView = helper.getView(R.id.recycle_storeGoods);
        // A recycled row keeps its RecyclerView and that view's layout manager, so the grid is set
        // up only the first time.
        if (goodsView.getLayoutManager() == null) {
            goodsView.setLayoutManager(new GridLayoutManager(context, 3));
        }
        // Copying into a new list turns null goods into an empty grid and keeps the nested adapter
        // off the bean's own list.
        ArrayList<RecommendBean> goods = new ArrayList<>();
        if (item.getGoods() != null) {
            goods.addAll(item.getGoods());
        }
        // Setting a fresh adapter replaces the previous supplier's goods on a recycled row.
        ShoesDetailAdapter goodsAdapter = new ShoesDetailAdapter(context, goods);
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (onItemOnclickListener != null) {
                    // The row position is read at tap time, so it stays right after rows above
                    // move; it is -1 if the row is no longer in the adapter. For example, the
                    // third card of the second supplier gives onClick(1, 2).
                    onItemOnclickListener.onClick(helper.getAdapterPosition(), position);
                }
            }
        });
        goodsView.setAdapter(goodsAdapter);
    }
}
