package com.jalnerix.yamoport.view;

import com.cheng.simplemvplibrary.View;
import com.jalnerix.yamoport.modelbean.AddressBean;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.ProvinceListBean;

/**
 * View of the address screen (ModifyAddress2Activity): the country list, the saved address and the
 * result of saving it.
 */
public interface ModifyAddress2View extends View {
    void showList(ProvinceListBean provinceListBean);

    void showAddress(AddressBean addressBean);

    void showSuccess(BaseBean baseBean);
}
