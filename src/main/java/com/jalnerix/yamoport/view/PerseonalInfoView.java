/*
 * Profile callbacks: the info bean, an upload reply typed as LoginBean, and a data-less notice
 * that the avatar was updated.
 */
package com.jalnerix.yamoport.view;

import com.cheng.simplemvplibrary.View;
import com.jalnerix.yamoport.modelbean.LoginBean;
import com.jalnerix.yamoport.modelbean.PersonalInfoBean;

/**
 * View of the profile screen (PerseonalInfoActivity).
 */
public interface PerseonalInfoView extends View {
    void getInfo(PersonalInfoBean bean);

    void upFile(LoginBean bean);

    void updateAvatarSuccess();
}
