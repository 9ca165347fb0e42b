/*
 * Callbacks for a supplier list: one receives the list's items as an ArrayList, the other reports
 * an empty result.
 */
package com.jalnerix.yamoport.view;

import com.cheng.simplemvplibrary.View;
import com.jalnerix.yamoport.modelbean.ShoesSupplierListBean;

import java.util.ArrayList;

public interface BrandSupplierView extends View {
    void getShoesSupplierList(ArrayList<ShoesSupplierListBean.ResultBean.ItemsBean> storeResultList);

    void showNodata();
}
