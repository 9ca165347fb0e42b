/*
 * Binds each colour spec of a shoe to an item_detail_color row: the colour name goes into tv_color
 * and the picture, if there is one, into iv_color through GlideUtil.
 */
package com.jalnerix.yamoport.adapter.detail;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.modelbean.ShoesDetailBean;
import com.jalnerix.yamoport.utils.GlideUtil;

import java.util.ArrayList;

/**
 * A shoe's colours: picture and colour name.
 */
public class ColorAdapter extends BaseQuickAdapter<ShoesDetailBean.ResultBean.SpecListBean, BaseViewHolder> {
    /**
     * Needed by GlideUtil to load the picture.
     */
    private Context context;

    public ColorAdapter(Context context, ArrayList<ShoesDetailBean.ResultBean.SpecListBean> list) {
        super(R.layout.item_detail_color, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoesDetailBean.ResultBean.SpecListBean item) {
        helper.setText(R.id.tv_color, item.getColor());
        // A null or empty image skips the load, so no request with an empty address is made.
        if (item.getImage() != null && !item.getImage().equals("")) {
            GlideUtil.loadUrlImg(context, item.getImage(), helper.getView(R.id.iv_color));
        }
    }
}
