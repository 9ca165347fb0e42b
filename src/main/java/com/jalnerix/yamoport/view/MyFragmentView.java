/*
 * Callbacks for the "my" page: the user's info, recommended suppliers, order-fair data and a
 * supplier-count reply, plus a no-network notice.
 */
package com.jalnerix.yamoport.view;

import com.cheng.simplemvplibrary.View;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.HomeBannerBean;
import com.jalnerix.yamoport.modelbean.HomeRecommendSupplierBean;
import com.jalnerix.yamoport.modelbean.PersonalInfoBean;

public interface MyFragmentView extends View {
    void showNonetWork();

    /**
     * The order and collect counts arrive as plain ints, not as beans.
     */
    void showOrderNum(int size);

    void showCollectNum(int size);

    void showUserInfo(PersonalInfoBean body);

    void showRecommendSupplier(HomeRecommendSupplierBean body);

    void showOrderMeetData(HomeBannerBean body);

    void getSupplierNum(BaseBean body);
}
