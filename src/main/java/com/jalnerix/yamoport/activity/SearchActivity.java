/*
 * Lets the member type keywords and returns them to the caller, then closes. Tapping the search
 * button and any editor action on the box both run search(). Blank input stops at a toast and is
 * never returned. No model, view or presenter is made, so the three create methods return null.
 */
package com.jalnerix.yamoport.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cheng.simplemvplibrary.BasePresenter;
import com.cheng.simplemvplibrary.Model;
import com.hjq.toast.ToastUtils;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.base.BaseActivity;

/**
 * The search box of the home tab: returns the keywords to its caller (extra "keywords",
 * RESULT_OK); HomeActivity hands them to the market.
 */
public class SearchActivity extends BaseActivity {
    private EditText et_search;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_search;
    }

    @Override
    protected void init() {
        setBg2(R.color.white);
        initTitleBar();
        et_search = findViewById(R.id.et_search);
        findViewById(R.id.tv_searchBtn).setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                search();
                return true;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_searchBtn:
                search();
                break;
            default:
                break;
        }
    }

    /**
     * An empty box is not searched: a toast asks for the keywords.
     */
    private void search() {
        // The input is trimmed, so "   " counts as empty and "boot " comes back as "boot".
        String keywords = et_search.getText().toString().trim();
        if (keywords.equals("")) {
            ToastUtils.show(getResources().getString(R.string.home_searchEmpty));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("keywords", keywords);
        // The caller gets keywords only with RESULT_OK; leaving with back gives the default
        // cancelled result and no extra.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public Model createModel() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public com.cheng.simplemvplibrary.View createView() {
        return null;
    }
}
