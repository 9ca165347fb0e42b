/*
 * Draws each order through convert: supplier name and date, plus one inflated goods row for each
 * of the order's goods. The goods rows are rebuilt by hand inside the LinearLayout ll_goods.
 * Clicks on the supplier name and the contact icon go to the screen as child clicks by position.
 */
package com.jalnerix.yamoport.adapter.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.modelbean.OrderBean;
import com.jalnerix.yamoport.utils.GlideUtil;

import java.util.List;

/**
 * One row per order: its supplier (child clicks tv_supplierName: the shop, iv_conactSupplier: a
 * chat), its date and its goods.
 */
public class MyOrderParentAdapter extends BaseQuickAdapter<OrderBean.ResultBean.ItemsBean, BaseViewHolder> {
    private Context context;

    public MyOrderParentAdapter(Context context, List<OrderBean.ResultBean.ItemsBean> data) {
        super(R.layout.item_my_order_parent, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderBean.ResultBean.ItemsBean item) {
        helper.setText(R.id.tv_supplierName, item.getSupplier().getName());
        helper.setText(R.id.tv_createTime, item.getCreateTime());
        LinearLayout ll_goods = helper.getView(R.id.ll_goods);
        // Rows are reused, so the previous order's goods views are removed first; otherwise new
        // goods would be added under the old ones.
        ll_goods.removeAllViews();
        // When getGoods() is null, ll_goods is left empty.
        if (item.getGoods() != null) {
            for (OrderBean.ResultBean.ItemsBean.GoodsBean goods : item.getGoods()) {
                // Inflated with ll_goods as parent but not attached, so the row gets that parent's
                // layout params and is added at the end of the loop.
                View child = LayoutInflater.from(context).inflate(R.layout.item_goods_row, ll_goods, false);
                ((TextView) child.findViewById(R.id.tv_goodsName)).setText(goods.getGoodsName());
                ((TextView) child.findViewById(R.id.tv_price)).setText(context.getResources().getString(R.string.rmb) + goods.getPrice());
                // Only the first of the comma-separated image urls is shown.
                GlideUtil.loadUrlImg(context, goods.getGoodsImage().split(",")[0], (ImageView) child.findViewById(R.id.iv_goodsImage));
                ll_goods.addView(child);
            }
        }
        // Registered on every bind so that both ids reach the screen's OnItemChildClickListener.
        helper.addOnClickListener(R.id.tv_supplierName, R.id.iv_conactSupplier);
    }
}
