/*
 * Callback receiving an OrderMeetInfoBean for a screen to show.
 */
package com.jalnerix.yamoport.view;

import com.cheng.simplemvplibrary.View;
import com.jalnerix.yamoport.modelbean.OrderMeetInfoBean;

public interface OderMeetInfoView extends View {
    void showData(OrderMeetInfoBean bean);
}
