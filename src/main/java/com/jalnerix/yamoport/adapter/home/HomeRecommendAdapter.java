/*
 * Binds each goods entry to an item_home_recommend row with its name, price and picture.
 * ll_homeRecommend is registered as a child-click target, so taps reach the host's
 * OnItemChildClickListener with the row position.
 */
package com.jalnerix.yamoport.adapter.home;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.modelbean.HomeDataBean;
import com.jalnerix.yamoport.utils.GlideUtil;

import java.util.List;

/**
 * "You may like" shoes of the home tab; a tap on a row is a child click of ll_homeRecommend.
 */
public class HomeRecommendAdapter extends BaseQuickAdapter<HomeDataBean.ResultBean.GoodsListBean, BaseViewHolder> {
    private Context context;

    public HomeRecommendAdapter(Context context, List<HomeDataBean.ResultBean.GoodsListBean> data) {
        super(R.layout.item_home_recommend, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataBean.ResultBean.GoodsListBean item) {
        helper.setText(R.id.tv_goodsName, item.getName());
        // The rmb string, a space, then the price, for example the rmb string + " 59".
        helper.setText(R.id.tv_goodsPrice, context.getResources().getString(R.string.rmb) + " " + item.getPrice());
        // Unlike the detail adapters, the picture is loaded without checking for a null or empty
        // address.
        GlideUtil.loadUrlImg(context, item.getImage(), helper.getView(R.id.iv_goodsImg));
        helper.addOnClickListener(R.id.ll_homeRecommend);
    }
}
