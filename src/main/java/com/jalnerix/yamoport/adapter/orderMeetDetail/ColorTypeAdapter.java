/*
 * Draws each colour spec of an order-fair product as one row through convert, which
 * BaseQuickAdapter calls for each item. It sets the colour name and passes the image url and the
 * view to GlideUtil.
 */
package com.jalnerix.yamoport.adapter.orderMeetDetail;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.modelbean.OrderMeetDetailBean;
import com.jalnerix.yamoport.utils.GlideUtil;

import java.util.List;

/**
 * The colours of an order-fair product: picture and name of each.
 */
public class ColorTypeAdapter extends BaseQuickAdapter<OrderMeetDetailBean.ResultBean.SpecListBeanX, BaseViewHolder> {
    /**
     * Kept only for GlideUtil's image loads.
     */
    private Context context;

    public ColorTypeAdapter(Context context, List<OrderMeetDetailBean.ResultBean.SpecListBeanX> data) {
        super(R.layout.item_color_type, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderMeetDetailBean.ResultBean.SpecListBeanX item) {
        helper.setText(R.id.tv_colorName, item.getColor());
        ImageView imageView = helper.getView(R.id.iv_colorImage);
        // The url goes to GlideUtil unchanged; this adapter adds no base url and does not split
        // it.
        GlideUtil.loadUrlImg(context, item.getImage(), imageView);
    }
}
