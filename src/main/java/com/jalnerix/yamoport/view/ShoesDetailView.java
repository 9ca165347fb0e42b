/*
 * Callbacks for a detail screen: a shoe detail, a material detail, a status reply as BaseBean, and
 * an int id.
 */
package com.jalnerix.yamoport.view;

import com.cheng.simplemvplibrary.View;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.MatterialDetailBean;
import com.jalnerix.yamoport.modelbean.ShoesDetailBean;

public interface ShoesDetailView extends View {
    void showDetail(ShoesDetailBean.ResultBean bean);

    void showMatterialDetail(MatterialDetailBean.ResultBean bean);

    void showStatus(BaseBean result);

    void getSSOId(int i);
}
