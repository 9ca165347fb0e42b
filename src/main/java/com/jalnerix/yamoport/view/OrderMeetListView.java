/*
 * Callback receiving the ResultBean of an order-fair list query for display.
 */
package com.jalnerix.yamoport.view;

import com.cheng.simplemvplibrary.View;
import com.jalnerix.yamoport.modelbean.OrderMeetListBean;

public interface OrderMeetListView extends View {
    void showList(OrderMeetListBean.ResultBean result);
}
