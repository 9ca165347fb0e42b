/*
 * Presenter linking MainModel to MainView; it issues no requests and its destroy hook does
 * nothing.
 */
package com.jalnerix.yamoport.presenter;

import com.cheng.simplemvplibrary.BasePresenter;
import com.jalnerix.yamoport.model.MainModel;
import com.jalnerix.yamoport.view.MainView;

public class MainPresenter extends BasePresenter<MainModel,MainView> {
    @Override
    protected void onViewDestroy() {

    }
}
