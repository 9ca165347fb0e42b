/*
 * Presenter linking MarketModel to MarketView, with no requests of its own and an empty destroy
 * hook.
 */
package com.jalnerix.yamoport.presenter;

import com.cheng.simplemvplibrary.BasePresenter;
import com.jalnerix.yamoport.model.MarketModel;
import com.jalnerix.yamoport.view.MarketView;

public class MarketPresenter extends BasePresenter<MarketModel,MarketView> {
    @Override
    protected void onViewDestroy() {

    }
}
