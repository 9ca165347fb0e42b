/*
 * Hosts the four tab fragments in R.id.fl_home and switches between them in changge. changge hides
 * all four fragments in one transaction, adds the chosen one the first time or shows it again, and
 * marks only that tab as selected. Home2Fragment and MyFragment get this activity as their
 * ChangeFragment, so they can switch tabs or open the market through changMarket. Until the market
 * exists, its page and keywords wait in marketPage and marketKeywords; after that they go straight
 * to the live fragment. Keywords coming back from request 100 take the same route through
 * showMarket.
 */
package com.jalnerix.yamoport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.jalnerix.yamoport.App;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.base.BaseActivity;
import com.jalnerix.yamoport.client.JWebSocketClientService;
import com.jalnerix.yamoport.home.Home2Fragment;
import com.jalnerix.yamoport.home.Market2Fragment;
import com.jalnerix.yamoport.home.MyFragment;
import com.jalnerix.yamoport.home.OrderMeetFragment;
import com.jalnerix.yamoport.model.MainModel;
import com.jalnerix.yamoport.modelbean.GoToLinkBean;
import com.jalnerix.yamoport.presenter.MainPresenter;
import com.jalnerix.yamoport.utils.SpfUtils;
import com.jalnerix.yamoport.view.ChangeFragment;
import com.jalnerix.yamoport.view.MainView;

import org.greenrobot.eventbus.EventBus;

/**
 * The launcher: four bottom tabs (0 home, 1 order fair, 2 market, 3 my), each fragment made the
 * first time its tab is shown and then shown/hidden. The tabs switch tabs through ChangeFragment.
 */
public class HomeActivity extends BaseActivity<MainModel, MainView, MainPresenter> implements MainView, ChangeFragment {
    /**
     * Each fragment stays null until its tab is first shown; changge relies on that null to choose
     * between add and show.
     */
    private Home2Fragment home2Fragment;
    private OrderMeetFragment orderMeetFragment;
    private Market2Fragment market2Fragment;
    private MyFragment myFragment;
    /**
     * Indexed like the numbers passed to changge, so the selected state can be set by comparing
     * indexes.
     */
    private TextView[] tabs;
    // The page and keywords the market opens with when it is made.
    private int marketPage = 0;
    private String marketKeywords = "";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_home;
    }

    @Override
    protected void init() {
        tabs = new TextView[]{findViewById(R.id.tv_tabHome), findViewById(R.id.tv_tabOrderMeet),
                findViewById(R.id.tv_tabMarket), findViewById(R.id.tv_tabMy)};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setOnClickListener(this);
        }
        // tabs must be filled before this call, because changge marks the selected tab at its end.
        changge(0);
        // Every log-in ends here: a signed-in member's IM connection starts with the home screen.
        if (SpfUtils.getSpfUtils(App.getInstance()).getLoginStatuas()) {
            startService(new Intent(this, JWebSocketClientService.class));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tabHome:
                changge(0);
                break;
            case R.id.tv_tabOrderMeet:
                changge(1);
                break;
            case R.id.tv_tabMarket:
                changge(2);
                break;
            case R.id.tv_tabMy:
                changge(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void changge(int i) {
        // Hiding, adding and showing all go into this one transaction, so the switch appears as a
        // single commit.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragment(home2Fragment, transaction);
        hideFragment(orderMeetFragment, transaction);
        hideFragment(market2Fragment, transaction);
        hideFragment(myFragment, transaction);
        switch (i) {
            case 0:
                if (home2Fragment == null) {
                    home2Fragment = new Home2Fragment();
                    home2Fragment.setChangeFragment(this);
                    transaction.add(R.id.fl_home, home2Fragment);
                } else {
                    transaction.show(home2Fragment);
                }
                break;
            case 1:
                if (orderMeetFragment == null) {
                    orderMeetFragment = new OrderMeetFragment();
                    transaction.add(R.id.fl_home, orderMeetFragment);
                } else {
                    transaction.show(orderMeetFragment);
                }
                break;
            case 2:
                if (market2Fragment == null) {
                    market2Fragment = new Market2Fragment();
                    Bundle bundle = new Bundle();
                    // The arguments are read only when the market is made; later requests reach it
                    // through the else branch of showMarket.
                    bundle.putString("keywords", marketKeywords);
                    bundle.putInt("showPage", marketPage);
                    market2Fragment.setArguments(bundle);
                    transaction.add(R.id.fl_home, market2Fragment);
                } else {
                    transaction.show(market2Fragment);
                }
                break;
            // Any index other than 0, 1 or 2 shows the my tab. Only indexes 0 to 3 match a tab, so
            // changge(5) shows MyFragment with no tab selected.
            default:
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    myFragment.setChangeFragment(this);
                    transaction.add(R.id.fl_home, myFragment);
                } else {
                    transaction.show(myFragment);
                }
                break;
        }
        transaction.commit();
        for (int j = 0; j < tabs.length; j++) {
            tabs[j].setSelected(j == i);
        }
    }

    @Override
    public void changMarket(GoToLinkBean bean) {
        // Passes the bean's page and keywords on unchanged.
        showMarket(bean.getShowPage(), bean.getKeywords());
    }

    /**
     * Shows the market on page showPage with the keywords: a new market gets them as arguments; a
     * market already made gets the keywords into its search box (EventBus) and then the page.
     */
    private void showMarket(int showPage, String keywords) {
        // A null becomes an empty string, so both the fragment arguments and the posted event
        // always carry a string.
        if (keywords == null) {
            keywords = "";
        }
        if (market2Fragment == null) {
            // These must be set before changge(2), which reads them when it makes the fragment.
            marketPage = showPage;
            marketKeywords = keywords;
            changge(2);
        } else {
            changge(2);
            EventBus.getDefault().post(keywords);
            market2Fragment.showPage(showPage, keywords);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Home2Fragment starts SearchActivity through this activity with request 100; the
        // keywords it returns are searched among the market's featured shoes. The requests the
        // fragments start themselves reach them through super.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // Returned keywords always open page 0 of the market; for example, a search for "boot"
            // calls showMarket(0, "boot").
            showMarket(0, data.getStringExtra("keywords"));
        }
    }

    @Override
    public MainModel createModel() {
        return new MainModel();
    }

    @Override
    public MainView createView() {
        return this;
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }
}
