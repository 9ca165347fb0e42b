/*
 * Shows the viewing history as a vertical list and lets the user wipe it. init creates the backing
 * list and a ViewHistoryParentAdapter over that list, and initdata asks the presenter for the
 * data. The presenter answers through showList, which appends to that same list and refreshes the
 * adapter. cleanHistory asks for confirmation before telling the presenter to clear the history
 * and emptying the list on screen.
 */
package com.jalnerix.yamoport.activity.personal.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.adapter.personal.ViewHistoryParentAdapter;
import com.jalnerix.yamoport.base.BaseFragment;
import com.jalnerix.yamoport.dialog.CleanCatcheDialog;
import com.jalnerix.yamoport.model.ViewHistoryModel;
import com.jalnerix.yamoport.modelbean.ViewHistoryBean;
import com.jalnerix.yamoport.presenter.ViewHistoryPresenter;
import com.jalnerix.yamoport.view.ViewHistoryView;

import java.util.ArrayList;

public class ViewHistoryFragment extends BaseFragment<ViewHistoryModel, ViewHistoryView, ViewHistoryPresenter>implements ViewHistoryView {

    /**
     * The adapter holds this same list, so changing it and then calling notifyDataSetChanged is
     * how the screen gets updated.
     */
    private ArrayList<ViewHistoryBean.ResultBean> list;
    private ViewHistoryParentAdapter viewHistoryParentAdapter;

    @Override
    protected void initdata() {
        presenter.getList();

    }

    @Override
    protected void init() {
        SmartRefreshLayout smf = mRootView.findViewById(R.id.smf);
        RecyclerView recycle_viewHistory = mRootView.findViewById(R.id.recycle_viewHistory);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_viewHistory.setLayoutManager(layoutManager);
        list = new ArrayList<>();
        viewHistoryParentAdapter = new ViewHistoryParentAdapter(mActivity, list);
        recycle_viewHistory.setAdapter(viewHistoryParentAdapter);
    }

    @Override
    public ViewHistoryModel createModel() {
        return new ViewHistoryModel();
    }

    @Override
    public ViewHistoryPresenter createPresenter() {
        // Kept in the public presenter field as well as returned, because initdata and
        // cleanHistory call the presenter through that field.
        presenter = new ViewHistoryPresenter();
        return presenter;
    }

    @Override
    public ViewHistoryView createView() {
        return this;
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    protected int getlayoutId() {
        return R.layout.fragment_view_history;
    }

    public ViewHistoryPresenter presenter;

    @Override
    public void showList(ViewHistoryBean viewHistoryBean) {
        // Appends rather than replaces, so a second delivery adds its entries after the first; a
        // null result list makes addAll throw. This relies on init having run first, since list
        // and the adapter are created there.
        list.addAll(viewHistoryBean.getResult());
        viewHistoryParentAdapter.notifyDataSetChanged();
    }

    public void cleanHistory() {
        CleanCatcheDialog dialog = new CleanCatcheDialog(mActivity);
        dialog.setTipText(getResources().getString(R.string.cleanHistoryRecord));
        dialog.setCalcelText(getResources().getString(R.string.thinkAgain));
        dialog.show();
        dialog.show_tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                presenter.cleanHistory();
                // The local list is emptied right away, without waiting for the presenter to
                // report that the clear succeeded.
                list.clear();
                viewHistoryParentAdapter.notifyDataSetChanged();
            }
        });
    }
}
