package com.jalnerix.yamoport.adapter.personal;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnerix.yamoport.R;

import java.util.List;

/**
 * The horizontal design row of the "my" page. MyFragment fills it with empty strings, so each item is
 * a placeholder tile with nothing to bind.
 */
public class MyCreateDesignAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MyCreateDesignAdapter(Context context, List<String> data) {
        super(R.layout.item_my_placeholder, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
    }
}
