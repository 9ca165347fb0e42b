/*
 * Callback receiving the ResultBean of an order query for display.
 */
package com.jalnerix.yamoport.view;

import com.cheng.simplemvplibrary.View;
import com.jalnerix.yamoport.modelbean.OrderBean;

public interface MyOrderView extends View {
    void showList(OrderBean.ResultBean bean);
}
