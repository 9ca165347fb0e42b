/*
 * Callback for a news detail screen; it receives the ResultBean, not the whole bean.
 */
package com.jalnerix.yamoport.view;

import com.cheng.simplemvplibrary.View;
import com.jalnerix.yamoport.modelbean.NewsDetailBean;

public interface NewsDetailView extends View {
    void showDetail(NewsDetailBean.ResultBean resultBean);
}
