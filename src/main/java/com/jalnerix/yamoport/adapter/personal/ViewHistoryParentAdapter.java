/*
 * Draws each day of history through convert: its date, and one goods row inflated by hand into
 * ll_goods for each item viewed that day. It uses the same item_goods_row layout as the order
 * list. Here each row's price comes from getMinPrice() and its image string is loaded whole.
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
import com.jalnerix.yamoport.modelbean.ViewHistoryBean;
import com.jalnerix.yamoport.utils.GlideUtil;

import java.util.List;

/**
 * One row per day of the view history, with the shoes viewed that day.
 */
public class ViewHistoryParentAdapter extends BaseQuickAdapter<ViewHistoryBean.ResultBean, BaseViewHolder> {
    private Context context;

    public ViewHistoryParentAdapter(Context context, List<ViewHistoryBean.ResultBean> data) {
        super(R.layout.item_view_history_parent, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ViewHistoryBean.ResultBean item) {
        helper.setText(R.id.tv_date, item.getDate());
        LinearLayout ll_goods = helper.getView(R.id.ll_goods);
        // Removes the goods views of the day this reused row showed before, so the goods are not
        // added twice.
        ll_goods.removeAllViews();
        // A day whose getItems() is null shows its date with no goods under it.
        if (item.getItems() != null) {
            for (ViewHistoryBean.ResultBean.ItemsBean goods : item.getItems()) {
                // Not attached on inflate, so the view gets its layout params from ll_goods and is
                // added explicitly below.
                View child = LayoutInflater.from(context).inflate(R.layout.item_goods_row, ll_goods, false);
                ((TextView) child.findViewById(R.id.tv_goodsName)).setText(goods.getName());
                ((TextView) child.findViewById(R.id.tv_price)).setText(context.getResources().getString(R.string.rmb) + goods.getMinPrice());
                // Unlike the order list, the image string is not split on commas.
                GlideUtil.loadUrlImg(context, goods.getImage(), (ImageView) child.findViewById(R.id.iv_goodsImage));
                ll_goods.addView(child);
            }
        }
    }
}
