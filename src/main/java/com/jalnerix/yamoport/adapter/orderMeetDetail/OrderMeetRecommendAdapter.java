/*
 * Draws each recommended product through convert: its name, its price, a trolley label that
 * depends on favourite state, and its first picture. Clicks are not handled here. convert
 * registers two child views, and the screen's item-child click listener acts on them by position.
 */
package com.jalnerix.yamoport.adapter.orderMeetDetail;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.modelbean.OrderMeetRecommendBean;
import com.jalnerix.yamoport.utils.GlideUtil;

import java.util.List;

/**
 * Products recommended on an order-fair product's detail. Child clicks: rll_recommendRoot opens
 * the product, rll_shoppingTrolley adds it to or removes it from the trolley.
 */
public class OrderMeetRecommendAdapter extends BaseQuickAdapter<OrderMeetRecommendBean, BaseViewHolder> {
    private Context context;

    public OrderMeetRecommendAdapter(Context context, List<OrderMeetRecommendBean> data) {
        super(R.layout.item_order_meet_recommend, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderMeetRecommendBean item) {
        helper.setText(R.id.tv_goodsName, item.getGoodsName());
        // Price text is the rmb string resource followed by getPrice(), with no separator added.
        helper.setText(R.id.tv_price, context.getResources().getString(R.string.rmb) + item.getPrice());
        // isFavoriteStatus true shows addedToCart, false shows addShoppingTrolley. The label
        // changes only when the row is bound again.
        helper.setText(R.id.tv_shoppingTrolley, item.isFavoriteStatus() ? R.string.addedToCart : R.string.addShoppingTrolley);
        ImageView imageView = helper.getView(R.id.iv_goodsImage);
        // getGoodsImage is a comma-separated list of urls and only the first is shown; for example
        // "a.jpg,b.jpg" loads "a.jpg".
        GlideUtil.loadUrlImg(context, item.getGoodsImage().split(",")[0], imageView);
        // Registered on every bind, so the screen's OnItemChildClickListener gets the clicked
        // view's id and the row position.
        helper.addOnClickListener(R.id.rll_recommendRoot, R.id.rll_shoppingTrolley);
    }
}
