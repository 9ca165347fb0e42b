/*
 * Draws each trolley row through convert: choose icon, name, price, minimum order and first
 * picture. The adapter only reads isCheck(). Changing the choice, and refreshing the row so the
 * icon follows, is up to the screen's child-click handler.
 */
package com.jalnerix.yamoport.adapter.personal;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.modelbean.ShoppingTrolleyListBean;
import com.jalnerix.yamoport.utils.GlideUtil;

import java.util.List;

/**
 * The trolley's rows. Child clicks: iv_choose chooses the row, rll_goods opens the product.
 */
public class ShoppingTrolleyAdapter extends BaseQuickAdapter<ShoppingTrolleyListBean.ResultBean.ItemsBean, BaseViewHolder> {
    private Context context;

    public ShoppingTrolleyAdapter(Context context, List<ShoppingTrolleyListBean.ResultBean.ItemsBean> data) {
        super(R.layout.item_shopping_trolley, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShoppingTrolleyListBean.ResultBean.ItemsBean item) {
        // The icon follows isCheck() on every bind, so a tap changes it only after the item is
        // updated and the row is bound again.
        helper.setImageResource(R.id.iv_choose, item.isCheck() ? R.mipmap.trolley_chosen : R.mipmap.trolley_unchosen);
        helper.setText(R.id.tv_goodsName, item.getGoodsName());
        helper.setText(R.id.tv_price, context.getResources().getString(R.string.rmb) + item.getPrice());
        // The minimum order comes before its unit text, for example getMoq() of 50 followed by the
        // moqText string.
        helper.setText(R.id.tv_moq, item.getMoq() + context.getResources().getString(R.string.moqText));
        ImageView imageView = helper.getView(R.id.iv_goodsImage);
        // Only the first url of the comma-separated getGoodsImage() is loaded.
        GlideUtil.loadUrlImg(context, item.getGoodsImage().split(",")[0], imageView);
        // Two child-click ids: iv_choose and rll_goods.
        helper.addOnClickListener(R.id.iv_choose, R.id.rll_goods);
    }
}
