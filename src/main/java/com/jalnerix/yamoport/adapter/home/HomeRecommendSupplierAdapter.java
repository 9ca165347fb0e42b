/*
 * Binds a recommended supplier's name, address and logo. It then fills ll_supplierGoods with one
 * square picture per goods entry, building those ImageViews in code on every bind.
 */
package com.jalnerix.yamoport.adapter.home;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.modelbean.HomeRecommendSupplierBean;
import com.jalnerix.yamoport.utils.GlideUtil;

import java.util.List;

/**
 * Recommended suppliers of the home tab, each with its goods; child clicks: tv_goSupplier (the
 * shop) and tv_recommendConactSupplier (the chat).
 */
public class HomeRecommendSupplierAdapter extends BaseQuickAdapter<HomeRecommendSupplierBean.ResultBean.ItemsBean, BaseViewHolder> {
    private Context context;

    public HomeRecommendSupplierAdapter(Context context, List<HomeRecommendSupplierBean.ResultBean.ItemsBean> data) {
        super(R.layout.item_home_supplier, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRecommendSupplierBean.ResultBean.ItemsBean item) {
        helper.setText(R.id.tv_supplierName, item.getName());
        helper.setText(R.id.tv_supplierAddress, item.getAddress());
        GlideUtil.loadUrlImg(context, item.getLogo(), helper.getView(R.id.iv_supplierLogo));
        LinearLayout ll_goods = helper.getView(R.id.ll_supplierGoods);
        // Rows are recycled, so the previous supplier's pictures are removed first; otherwise the
        // new ones would be added after them.
        ll_goods.removeAllViews();
        if (item.getGoods() != null) {
            // 96 dp in pixels, cut to an int. For example, density 3.0 gives 288 px and density
            // 1.5 gives 144 px.
            int size = (int) (context.getResources().getDisplayMetrics().density * 96);
            for (int i = 0; i < item.getGoods().size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                // The gap is a twelfth of the side: 288 / 12 = 24 px, which is 8 dp at any
                // density.
                params.rightMargin = size / 12;
                ll_goods.addView(imageView, params);
                GlideUtil.loadUrlImg(context, item.getGoods().get(i).getImage(), imageView);
            }
        }
        helper.addOnClickListener(R.id.tv_goSupplier);
        helper.addOnClickListener(R.id.tv_recommendConactSupplier);
    }
}
