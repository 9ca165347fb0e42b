package com.jalnerix.yamoport.view;

import com.cheng.simplemvplibrary.View;
import com.jalnerix.yamoport.modelbean.AddressBean;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.ProvinceListBean;

/**
 * View that ModifyAddressPresenter reports to: the region lists level by level, the saved address
 * and the result of an update.
 */
public interface ModifyAddressView extends View {
    void showList(ProvinceListBean bean);

    void showCityList(ProvinceListBean bean);

    void showDistrictList(ProvinceListBean bean);

    void showStreetList(ProvinceListBean bean);

    void showSuccess(BaseBean bean);

    void fair(String msg);

    void showAddress(AddressBean bean);
}
