/*
 * Shows each string of the given list in tv_ordering, one item_home_ordering row per string; the
 * list goes straight to BaseQuickAdapter.
 */
package com.jalnerix.yamoport.adapter.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnerix.yamoport.R;

import java.util.List;

/**
 * Goods on order, one text per row (HomeFragment).
 */
public class HomeOrderingAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HomeOrderingAdapter(List<String> data) {
        super(R.layout.item_home_ordering, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_ordering, item);
    }
}
