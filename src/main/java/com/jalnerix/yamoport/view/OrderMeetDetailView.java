/*
 * Callbacks for an order-fair detail screen: the detail, recommended materials, an int id, and
 * data-less collect or cancel-collect results.
 */
package com.jalnerix.yamoport.view;

import com.cheng.simplemvplibrary.View;
import com.jalnerix.yamoport.modelbean.OrderMeetDetailBean;
import com.jalnerix.yamoport.modelbean.RecommendMatterialBean;

public interface OrderMeetDetailView extends View {
    void showDetail(OrderMeetDetailBean.ResultBean bean);

    void showRecommend(RecommendMatterialBean matterialBean);

    void getSSOId(int id);

    void addCollectSuceess();

    void cancleCollectSuccess();
}
