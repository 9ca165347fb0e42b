/*
 * Lists the categories for the type passed by the caller. init creates an empty list and an
 * adapter over that same list. initData asks the FeaturePresenter for the categories of that type,
 * and showTypeList replaces the list contents and refreshes the adapter. The presenter field is
 * filled in createPresenter, and initData relies on it being set.
 */
package com.jalnerix.yamoport.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.base.BaseActivity;
import com.jalnerix.yamoport.model.FeatureShoesModel;
import com.jalnerix.yamoport.modelbean.ShoesTypeBean;
import com.jalnerix.yamoport.presenter.fragement.FeaturePresenter;
import com.jalnerix.yamoport.view.FeatureView;

import java.util.ArrayList;

/**
 * Categories of the market's goods (extra "type": 1 shoes, 2 materials). A tap returns result 200
 * with the category's "name".
 */
public class ShoesTypeActivity extends BaseActivity<FeatureShoesModel, FeatureView, FeaturePresenter> implements FeatureView {
    private FeaturePresenter presenter;
    /**
     * The adapter and the click handler share this list, so it is changed in place with clear and
     * addAll, never replaced.
     */
    private ArrayList<ShoesTypeBean.ResultBean> typeList;
    private BaseQuickAdapter<ShoesTypeBean.ResultBean, BaseViewHolder> adapter;
    private int type;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_shoes_type;
    }

    @Override
    protected void init() {
        initTitleBar();
        setBg2(R.color.white);
        tv_title.setText(R.string.classifyTitle);
        // Without the extra, the type defaults to 1.
        type = getIntent().getIntExtra("type", 1);
        RecyclerView recycle_type = findViewById(R.id.recycle_type);
        recycle_type.setLayoutManager(new LinearLayoutManager(this));
        typeList = new ArrayList<>();
        adapter = new BaseQuickAdapter<ShoesTypeBean.ResultBean, BaseViewHolder>(R.layout.item_shoes_type, typeList) {
            @Override
            protected void convert(BaseViewHolder helper, ShoesTypeBean.ResultBean item) {
                helper.setText(R.id.tv_typeName, item.getName());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent();
                // position indexes typeList directly; this holds because the adapter displays this
                // same list.
                intent.putExtra("name", typeList.get(position).getName());
                // The result code is 200, not RESULT_OK, so the caller has to check for 200.
                setResult(200, intent);
                finish();
            }
        });
        recycle_type.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        presenter.getShoesType(type);
    }

    @Override
    public void showTypeList(ShoesTypeBean typeBean) {
        typeList.clear();
        // The rows are replaced, not appended, so a second response does not duplicate them.
        typeList.addAll(typeBean.getResult());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public FeatureShoesModel createModel() {
        return new FeatureShoesModel();
    }

    @Override
    public FeatureView createView() {
        return this;
    }

    @Override
    public FeaturePresenter createPresenter() {
        presenter = new FeaturePresenter();
        return presenter;
    }
}
