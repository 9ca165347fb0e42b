/*
 * Register form callbacks: code and log-in replies arrive as LoginBean, registration as a
 * data-less notice, and errors as message text.
 */
package com.jalnerix.yamoport.view;

import com.cheng.simplemvplibrary.View;
import com.jalnerix.yamoport.modelbean.LoginBean;

/**
 * View of the register form (PhoneRegisterFragment).
 */
public interface Register2View extends View {
    void getCode(LoginBean loginBean);

    void getRegisterStuas();

    void getStatus(LoginBean loginBean);

    void showErroMsg(String msg);
}
