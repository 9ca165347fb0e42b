package com.jalnerix.yamoport.view;

import com.cheng.simplemvplibrary.View;
import com.jalnerix.yamoport.modelbean.PersonalInfoBean;

/**
 * View of the settings screen (SettingActivity).
 */
public interface SettingView extends View {
    void getUserInfo(PersonalInfoBean personalInfoBean);

    void loginOut();
}
