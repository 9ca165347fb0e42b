/*
 * Draws each product of the recommended supplier through convert: name and image, with the image
 * url passed whole to GlideUtil. It registers ll_goodsRoot so the screen's item-child click
 * listener gets taps by position.
 */
package com.jalnerix.yamoport.adapter.personal;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.modelbean.HomeRecommendSupplierBean;
import com.jalnerix.yamoport.utils.GlideUtil;

import java.util.List;

/**
 * The goods of the "my" page's recommended supplier. Child click: ll_goodsRoot opens the shoe.
 */
public class MyRecommendSupplierAdapter extends BaseQuickAdapter<HomeRecommendSupplierBean.ResultBean.ItemsBean.GoodsBean, BaseViewHolder> {
    private Context context;

    public MyRecommendSupplierAdapter(Context context, List<HomeRecommendSupplierBean.ResultBean.ItemsBean.GoodsBean> data) {
        super(R.layout.item_my_recommend_supplier, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeRecommendSupplierBean.ResultBean.ItemsBean.GoodsBean item) {
        helper.setText(R.id.tv_goodsName, item.getName());
        ImageView imageView = helper.getView(R.id.iv_goodsImage);
        // getImage() is passed as one url, with no comma splitting.
        GlideUtil.loadUrlImg(context, item.getImage(), imageView);
        // Taps on ll_goodsRoot reach the screen only because of this registration, which is made
        // again on each bind.
        helper.addOnClickListener(R.id.ll_goodsRoot);
    }
}
