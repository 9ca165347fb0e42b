/*
 * Callbacks for a supplier's mall page: the supplier detail's ResultBean and a material bean, each
 * delivered by its own call.
 */
package com.jalnerix.yamoport.view;

import com.cheng.simplemvplibrary.View;
import com.jalnerix.yamoport.modelbean.MatterialMallDetailBean;
import com.jalnerix.yamoport.modelbean.SupplierDetailBean;

public interface ShopMallDetailView extends View {
    void showData(SupplierDetailBean.ResultBean result);

    void showMatterial(MatterialMallDetailBean bean);
}
