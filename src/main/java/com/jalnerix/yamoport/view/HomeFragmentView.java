/*
 * Callbacks for the home page: each one delivers one block of loaded content, such as the banner,
 * news, recommendations or suppliers, or else reports a collect change or a lost network.
 */
package com.jalnerix.yamoport.view;

import com.cheng.simplemvplibrary.View;
import com.jalnerix.yamoport.modelbean.HomeBannerBean;
import com.jalnerix.yamoport.modelbean.HomeDataBean;
import com.jalnerix.yamoport.modelbean.HomeNewsBean;
import com.jalnerix.yamoport.modelbean.HomeOrderMeetRecommendBean;
import com.jalnerix.yamoport.modelbean.HomeRecommendBean;
import com.jalnerix.yamoport.modelbean.HomeRecommendSupplierBean;

public interface HomeFragmentView extends View {
    void showBanner(HomeBannerBean bean);

    void showNewsList(HomeNewsBean.ResultBean bean);

    void showRecommendList(HomeRecommendBean bean);

    void showOrderRecommendList(HomeOrderMeetRecommendBean bean);

    /**
     * Collect and cancel-collect carry no data, so the screen must update its own state.
     */
    void addCollectSuceess();

    void cancleCollectSuccess();

    void getSSOId(int id);

    void showData(HomeDataBean bean);

    void showSupplierList(HomeRecommendSupplierBean bean);

    void showNonetWork();
}
