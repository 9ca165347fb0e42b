package com.jalnerix.yamoport.adapter.detail;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.modelbean.RecommendBean;
import com.jalnerix.yamoport.utils.GlideUtil;

import java.util.ArrayList;

/**
 * Goods cards (picture, name, price): a detail's recommendations, a shop's goods, a supplier's goods
 * row. A tap on a card is a child click on ll_recommendRoot.
 */
public class ShoesDetailAdapter extends BaseQuickAdapter<RecommendBean, BaseViewHolder> {
    private Context context;

    public ShoesDetailAdapter(Context context, ArrayList<RecommendBean> list) {
        super(R.layout.item_shoes_detail_recommend, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBean item) {
        helper.setText(R.id.tv_recommendName, item.getName());
        helper.setText(R.id.tv_recommendPrice, context.getResources().getString(R.string.rmb) + " " + item.getMinPrice());
        if (item.getImage() != null && !item.getImage().equals("")) {
            GlideUtil.loadUrlImg(context, item.getImage().split(",")[0], helper.getView(R.id.iv_recommendImg));
        }
        helper.addOnClickListener(R.id.ll_recommendRoot);
    }
}
