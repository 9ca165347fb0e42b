package com.jalnerix.yamoport.widgt;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The horizontal lists of the "my" page (a RecyclerView declared in XML).
 */
public class HorizontalRecycleview extends RecyclerView {
    public HorizontalRecycleview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
