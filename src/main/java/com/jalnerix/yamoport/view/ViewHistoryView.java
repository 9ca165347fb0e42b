/*
 * Callback receiving the whole ViewHistoryBean for a browsing-history screen.
 */
package com.jalnerix.yamoport.view;

import com.cheng.simplemvplibrary.View;
import com.jalnerix.yamoport.modelbean.ViewHistoryBean;

public interface ViewHistoryView extends View {
    void showList(ViewHistoryBean viewHistoryBean);
}
