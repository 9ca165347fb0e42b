package com.jalnerix.yamoport.view;

import com.cheng.simplemvplibrary.View;
import com.jalnerix.yamoport.modelbean.LoginBean;

/**
 * View of the log-in screens (NewLoginActivity, PhoneLoginActivity, PwdLoginActivity).
 */
public interface LoginView extends View {
    void getStatus(LoginBean loginBean);

    void getCodeStaus(LoginBean loginBean);

    void gotoRegister();
}
