/*
 * Declares the same three calls as Register2View but has no error-message callback.
 */
package com.jalnerix.yamoport.view;

import com.cheng.simplemvplibrary.View;
import com.jalnerix.yamoport.modelbean.LoginBean;

/**
 * View that RegisterPresenter reports to.
 */
public interface RegisterView extends View {
    void getCode(LoginBean loginBean);

    void getRegisterStuas();

    void getStatus(LoginBean loginBean);
}
