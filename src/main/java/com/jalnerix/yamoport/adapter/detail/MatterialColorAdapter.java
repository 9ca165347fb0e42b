/*
 * Binds each colour spec of a material to an item_detail_color row, the same layout the shoe
 * colours use: the name goes into tv_color and the picture, if any, into iv_color through
 * GlideUtil.
 */
package com.jalnerix.yamoport.adapter.detail;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.modelbean.MatterialDetailBean;
import com.jalnerix.yamoport.utils.GlideUtil;

import java.util.ArrayList;

/**
 * A material's colours: picture and colour name.
 */
public class MatterialColorAdapter extends BaseQuickAdapter<MatterialDetailBean.ResultBean.SpecListBean, BaseViewHolder> {
    private Context context;

    public MatterialColorAdapter(Context context, ArrayList<MatterialDetailBean.ResultBean.SpecListBean> list) {
        super(R.layout.item_detail_color, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatterialDetailBean.ResultBean.SpecListBean item) {
        helper.setText(R.id.tv_color, item.getColor());
        // A null or empty image skips the load; only rows with an address start a picture request.
        if (item.getImage() != null && !item.getImage().equals("")) {
            GlideUtil.loadUrlImg(context, item.getImage(), helper.getView(R.id.iv_color));
        }
    }
}
