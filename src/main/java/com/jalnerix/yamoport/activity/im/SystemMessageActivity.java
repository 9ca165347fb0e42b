/*
 * Shows the system message list with pull-to-refresh and load-more paging. Every request goes
 * through presenter.getList(start), where start is a row offset that moves in steps of 10. The
 * presenter reports back through showList, showToast or showerro, and each of these closes the
 * progress dialog and ends the refresh state. systemMsgList is the same list object the adapter
 * was built with, so the activity edits it in place and then calls notifyDataSetChanged. A tap on
 * a row asks the presenter to mark that message as read.
 */
package com.jalnerix.yamoport.activity.im;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.adapter.im.ExpandFoldTextBean;
import com.jalnerix.yamoport.adapter.im.SystemMessageAdapter;
import com.jalnerix.yamoport.base.BaseActivity;
import com.jalnerix.yamoport.model.SystemModel;
import com.jalnerix.yamoport.modelbean.SystemMessageBean;
import com.jalnerix.yamoport.presenter.SystemMessagePresenter;
import com.jalnerix.yamoport.view.SystemMessageView;
import com.jalnerix.yamoport.view.onitemClickListner;

import java.util.ArrayList;

public class SystemMessageActivity extends BaseActivity<SystemModel, SystemMessageView, SystemMessagePresenter> implements SystemMessageView {

    private RecyclerView recycle_system;
    private SmartRefreshLayout smf;
    /**
     * Built over systemMsgList, so it always shows that exact list; edits to the list appear only
     * after a notifyDataSetChanged call.
     */
    private SystemMessageAdapter systemMessageAdapter;
    private ArrayList<SystemMessageBean.ResultBean.ItemsBean> systemMsgList;
    private ArrayList<ExpandFoldTextBean> systemMsgList2;
    /**
     * Number of pages requested so far. Load-more uses it to compute the next offset, and refresh
     * sets it back to 1.
     */
    private int page = 1;
    /**
     * Offset sent with the latest request. showList reads it to tell a first page (0) from a later
     * page.
     */
    private int start = 0;

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initData() {
        // showList, showToast and showerro each dismiss this dialog.
        showProgressDialog("");
        presenter.getList(start);
    }

    @Override
    protected void init() {
        initTitleBar();
        setBg2(R.color.white);
        tv_title.setText(getResources().getString(R.string.systemMessage));
        rll_titleRoot.setBackgroundColor(getResources().getColor(R.color.white));
        recycle_system = findViewById(R.id.recycle_system);
        smf = findViewById(R.id.smf);
        systemMsgList = new ArrayList<>();
        systemMsgList2 = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_system.setLayoutManager(manager);
        systemMessageAdapter = new SystemMessageAdapter(systemMsgList, this);
        recycle_system.setAdapter(systemMessageAdapter);

        smf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The offset is computed before page is incremented. The first load-more sends 10
                // and sets page to 2, and the next one sends 20 and sets page to 3.
                start = page * 10;
                presenter.getList(start);
                page++;
            }
        });
        smf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets paging so that showList treats the reply as a first page and clears the
                // old rows.
                start = 0;
                presenter.getList(start);
                page = 1;
            }
        });
        systemMessageAdapter.setClickListner(new onitemClickListner() {
            @Override
            public void onclick(int postion) {
                // The position indexes systemMsgList directly, which is valid because the adapter
                // shows that same list.
                presenter.updateReadStatuas(systemMsgList.get(postion).getId());
            }
        });
    }

    @Override
    public SystemModel createModel() {
        return new SystemModel();
    }

    @Override
    public SystemMessagePresenter createPresenter() {
        // Also stores the instance in the inherited presenter field that initData and the
        // listeners call.
        presenter = new SystemMessagePresenter();
        return presenter;
    }

    @Override
    public void showList(SystemMessageBean.ResultBean bean) {
        dismissProgressDialog();
        smf.setVisibility(View.VISIBLE);
        iv_nodata.setVisibility(View.GONE);
        iv_httperro.setVisibility(View.GONE);
        // An empty reply on a later page marks no more data; on the first page it empties the
        // list. The refresh is always finished as failed so its spinner stops.
        if (bean.getItems() == null || bean.getItems().size() == 0) {
            if (start != 0) {
                smf.finishLoadMoreWithNoMoreData();
            } else {
                systemMsgList.clear();
                systemMessageAdapter.notifyDataSetChanged();
            }
            smf.finishRefresh(false);

        } else {
            // Only a first-page reply replaces the contents; later pages are appended to the rows
            // already loaded.
            if (start == 0) {
                systemMsgList.clear();
                smf.finishRefresh(true);
            }
            systemMsgList.addAll(bean.getItems());
            smf.finishLoadMore(true);
            systemMessageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showToast(String message) {
        // A message from the presenter hides the list and shows the no-data image instead.
        dismissProgressDialog();
        // smf is only set in init, so the check covers a callback that arrives before init has
        // run.
        if (smf!=null){
            smf.setVisibility(View.GONE);
            iv_nodata.setVisibility(View.VISIBLE);
            smf.finishRefresh(false);
            smf.finishLoadMore(false);
        }

    }

    @Override
    public void showerro() {
        // Same as showToast, except that it shows the network-error image.
        dismissProgressDialog();
        if (smf!=null){
            smf.setVisibility(View.GONE);
            iv_httperro.setVisibility(View.VISIBLE);
            smf.finishRefresh(false);
            smf.finishLoadMore(false);
        }

    }

    @Override
    public void showNum(int num) {

    }

    @Override
    public SystemMessageView createView() {
        return this;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_system_message;
    }
}
