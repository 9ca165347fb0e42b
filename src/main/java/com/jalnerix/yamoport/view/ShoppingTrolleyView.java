/*
 * Cart callbacks: the list's ResultBean, plus data-less notices for a cancelled collect and for
 * order creation.
 */
package com.jalnerix.yamoport.view;

import com.cheng.simplemvplibrary.View;
import com.jalnerix.yamoport.modelbean.ShoppingTrolleyListBean;

public interface ShoppingTrolleyView extends View {
    void showList(ShoppingTrolleyListBean.ResultBean result);

    void cancleCollectSuccess();

    void creatOrderStauas();
}
