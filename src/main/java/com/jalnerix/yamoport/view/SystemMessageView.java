/*
 * Message screen callbacks: the list's ResultBean and a count as a plain int.
 */
package com.jalnerix.yamoport.view;

import com.cheng.simplemvplibrary.View;
import com.jalnerix.yamoport.modelbean.SystemMessageBean;

public interface SystemMessageView extends View {
    void showList(SystemMessageBean.ResultBean bean);

    void showNum(int num);
}
