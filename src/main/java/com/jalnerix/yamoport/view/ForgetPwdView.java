package com.jalnerix.yamoport.view;

import com.cheng.simplemvplibrary.View;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.LoginBean;

/**
 * View of the code screens: forgotten password, new e-mail or phone, and its code.
 */
public interface ForgetPwdView extends View {
    void sendSuccess(BaseBean baseBean);

    void sendPhoneSuccess(LoginBean loginBean);

    void verficationCode();

    void verificationErro(String msg);
}
