/*
 * Hosts the shopping cart and view-history fragments as two tabs that share the frame_shopTrolley
 * container. init places the cart fragment with replace. The history fragment is created only on
 * the first tap of its tab, and after that both fragments are hidden and shown instead of rebuilt.
 * The text of the title-bar tv_manage label doubles as state: it decides whether a tap toggles
 * cart delete mode or clears the history.
 */
package com.jalnerix.yamoport.activity.personal;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cheng.simplemvplibrary.BasePresenter;
import com.cheng.simplemvplibrary.Model;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.personal.fragment.ShoppingTrolleyFragment;
import com.jalnerix.yamoport.activity.personal.fragment.ViewHistoryFragment;
import com.jalnerix.yamoport.base.BaseActivity;

public class ShoppingTrolleyActivity extends BaseActivity {
  private TextView tv_shoppingTrolleyText, tv_viewHistory;
  private View shopTrolleyView, viewHistoryView;
  private FragmentManager fm;
  private ShoppingTrolleyFragment shoppingTrolleyFragment;
  private ViewHistoryFragment viewHistoryFragment;

  @Override
  protected int getLayoutID() {
    return R.layout.activity_shopping_trolley;
  }

  @Override
  protected void initData() {

  }

  @Override
  public BasePresenter createPresenter() {
    return null;
  }

  @Override
  public Model createModel() {
    return null;
  }

  @Override
  public com.cheng.simplemvplibrary.View createView() {
    return null;
  }

  @Override
  protected void init() {
    setBg2(R.color.white);
    initTitleBar();
    tv_title.setText(getResources().getString(R.string.shoppingTrolley));
    tv_manage.setVisibility(View.VISIBLE);
    tv_shoppingTrolleyText = findViewById(R.id.tv_shoppingTrolleyText);
    tv_viewHistory = findViewById(R.id.tv_viewHistory);
    shopTrolleyView = findViewById(R.id.shopTrolleyView);
    viewHistoryView = findViewById(R.id.viewHistoryView);
    tv_shoppingTrolleyText.setOnClickListener(this);
    tv_viewHistory.setOnClickListener(this);
    fm = getSupportFragmentManager();
    shoppingTrolleyFragment = new ShoppingTrolleyFragment();
    FragmentTransaction transaction = fm.beginTransaction();
    transaction.replace(R.id.frame_shopTrolley, shoppingTrolleyFragment);
    transaction.commit();
    tv_manage.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // One transaction is opened per click and committed at the end, even for the manage button,
    // where nothing is added to it.
    FragmentTransaction transaction = fm.beginTransaction();
    switch (v.getId()) {
      case R.id.tv_manage:
        // The label text is the mode: manage turns cart delete mode on and shows complete, and
        // complete turns it off. Any other text, such as the cleanAll set by the history tab,
        // clears the history instead.
        if (tv_manage.getText().toString().trim().equals(getResources().getString(R.string.manage))) {
          shoppingTrolleyFragment.deleteVisible(true);
          tv_manage.setText(getResources().getString(R.string.complete));
        } else if (tv_manage.getText().toString().trim().equals(getResources().getString(R.string.complete))) {
          shoppingTrolleyFragment.deleteVisible(false);
          tv_manage.setText(getResources().getString(R.string.manage));
        } else {
          // viewHistoryFragment is created by the same history-tab tap that sets cleanAll, so it
          // already exists when this branch is reached from that label.
          viewHistoryFragment.cleanHistory();
        }
        break;
      case R.id.tv_shoppingTrolleyText:
        // Switching back resets the label to manage and turns delete mode off, so the label and
        // the cart state agree.
        tv_manage.setText(getResources().getString(R.string.manage));
        tv_shoppingTrolleyText.setTextColor(getResources().getColor(R.color.color_f55c52));
        tv_viewHistory.setTextColor(getResources().getColor(R.color.color_66));
        shopTrolleyView.setVisibility(View.VISIBLE);
        viewHistoryView.setVisibility(View.GONE);
        hideFragment(viewHistoryFragment, transaction);
        if (shoppingTrolleyFragment == null) {
          shoppingTrolleyFragment = new ShoppingTrolleyFragment();
          transaction.add(R.id.frame_shopTrolley, shoppingTrolleyFragment);
        } else {
          transaction.show(shoppingTrolleyFragment);
        }
        shoppingTrolleyFragment.deleteVisible(false);
        break;
      case R.id.tv_viewHistory:
        tv_viewHistory.setTextColor(getResources().getColor(R.color.color_f55c52));
        tv_shoppingTrolleyText.setTextColor(getResources().getColor(R.color.color_66));
        viewHistoryView.setVisibility(View.VISIBLE);
        shopTrolleyView.setVisibility(View.GONE);
        hideFragment(shoppingTrolleyFragment, transaction);
        tv_manage.setText(getResources().getString(R.string.cleanAll));
        // The fragment is created and added only on the first visit; later visits show the
        // existing instance, so its state is kept.
        if (viewHistoryFragment == null) {
          viewHistoryFragment = new ViewHistoryFragment();
          transaction.add(R.id.frame_shopTrolley, viewHistoryFragment);
        } else {
          transaction.show(viewHistoryFragment);
        }
        break;
    }
    transaction.commit();
  }
}
