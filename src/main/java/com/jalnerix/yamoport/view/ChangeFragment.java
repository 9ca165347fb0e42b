package com.jalnerix.yamoport.view;

import com.jalnerix.yamoport.modelbean.GoToLinkBean;

/**
 * The host of the bottom tabs (HomeActivity). The tabs call it to switch to another tab.
 */
public interface ChangeFragment {
    /**
     * Shows tab i: 0 home, 1 order fair, 2 market, 3 my.
     */
    void changge(int i);

    /**
     * Shows the market tab on the page (and with the keywords) the link names.
     */
    void changMarket(GoToLinkBean bean);
}
