package com.jalnerix.yamoport.view;

import com.cheng.simplemvplibrary.View;

/**
 * The market tab's view: Market2Fragment hosts its pages and asks nothing more of a presenter.
 */
public interface MarketView extends View {
}
