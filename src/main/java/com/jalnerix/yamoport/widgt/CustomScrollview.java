package com.jalnerix.yamoport.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The page's scroll view; the home page and the goods detail listen to its scrolling and scroll
 * it to a block.
 */
public class CustomScrollview extends ScrollView {
    public CustomScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
