/*
 * Callback receiving a tab's shoe items, already unwrapped into an ArrayList of ItemsBean.
 */
package com.jalnerix.yamoport.view;

import com.cheng.simplemvplibrary.View;
import com.jalnerix.yamoport.modelbean.ShoesListBean;

import java.util.ArrayList;

public interface TabListView extends View {
    void showList(ArrayList<ShoesListBean.ResultBean.ItemsBean> list);
}
