/*
 * Shows the number of unread system messages and opens SystemMessageActivity when the row is
 * tapped. The presenter is stored by createPresenter and used from onResume. showNum turns the
 * count into a visible badge or hides it.
 */
package com.jalnerix.yamoport.activity.im;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.base.BaseActivity;
import com.jalnerix.yamoport.model.SystemModel;
import com.jalnerix.yamoport.presenter.SystemMessagePresenter;
import com.jalnerix.yamoport.view.SystemMessageView;
import com.jalnerix.yamoport.modelbean.SystemMessageBean;

/**
 * The message centre: the system messages entry with its unread count, asked again on every
 * return, which opens SystemMessageActivity.
 */
public class HistoryMessageActivity extends BaseActivity<SystemModel, SystemMessageView, SystemMessagePresenter> implements SystemMessageView {
    private TextView tv_systemNum;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_history_message;
    }

    @Override
    protected void init() {
        setBg2(R.color.white);
        initTitleBar();
        tv_title.setText(getResources().getString(R.string.imMessageCenter));
        tv_systemNum = findViewById(R.id.tv_systemNum);
        findViewById(R.id.rll_systemMessage).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request lives in onResume rather than initData, so every resume sends a new request.
        // This includes the return from SystemMessageActivity.
        presenter.getUnReadNum();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rll_systemMessage:
                startActivity(new Intent(this, SystemMessageActivity.class));
                break;
        }
    }

    @Override
    public void showNum(int num) {
        // Example: 3 shows "3". Zero or a negative count hides the badge with GONE, which also
        // frees its space.
        if (num > 0) {
            tv_systemNum.setVisibility(View.VISIBLE);
            tv_systemNum.setText(String.valueOf(num));
        } else {
            tv_systemNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void showList(SystemMessageBean.ResultBean bean) {

    }

    @Override
    public SystemModel createModel() {
        return new SystemModel();
    }

    @Override
    public SystemMessageView createView() {
        return this;
    }

    @Override
    public SystemMessagePresenter createPresenter() {
        presenter = new SystemMessagePresenter();
        return presenter;
    }
}
