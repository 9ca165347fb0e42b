/*
 * Shows each string of the given list in tv_fashion, one item_home_fashion row per string; the
 * list goes straight to BaseQuickAdapter.
 */
package com.jalnerix.yamoport.adapter.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnerix.yamoport.R;

import java.util.List;

/**
 * Fashion news and brand picks, one text per row (HomeFragment).
 */
public class HomeFashionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HomeFashionAdapter(List<String> data) {
        super(R.layout.item_home_fashion, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_fashion, item);
    }
}
