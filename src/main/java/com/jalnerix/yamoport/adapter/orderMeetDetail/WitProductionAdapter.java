/*
 * Draws each recommended material through convert, with its name and its image, which is passed
 * whole to GlideUtil. It registers ll_matterialRoot so that taps reach the screen's item-child
 * click listener together with the row position.
 */
package com.jalnerix.yamoport.adapter.orderMeetDetail;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.modelbean.RecommendMatterialBean;
import com.jalnerix.yamoport.utils.GlideUtil;

import java.util.List;

/**
 * Materials recommended with an order-fair product. Child click: ll_matterialRoot opens the
 * material.
 */
public class WitProductionAdapter extends BaseQuickAdapter<RecommendMatterialBean.ResultBean, BaseViewHolder> {
    private Context context;

    public WitProductionAdapter(Context context, List<RecommendMatterialBean.ResultBean> data) {
        super(R.layout.item_wit_production, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RecommendMatterialBean.ResultBean item) {
        helper.setText(R.id.tv_goodsName, item.getName());
        ImageView imageView = helper.getView(R.id.iv_goodsImage);
        // Unlike the product adapters, the image string is loaded as one url and not split on
        // commas.
        GlideUtil.loadUrlImg(context, item.getImage(), imageView);
        // Without this registration, a tap on ll_matterialRoot would not reach the item-child
        // click listener.
        helper.addOnClickListener(R.id.ll_matterialRoot);
    }
}
