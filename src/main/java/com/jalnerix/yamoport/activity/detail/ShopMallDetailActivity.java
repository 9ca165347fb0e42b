/*
 * Shows a supplier's shop. init reads id and type and sets up a two-column grid over goodsList.
 * initData picks the request by type, and both response callbacks lead into showShop, which fills
 * the header and replaces the goods. The type is passed on to ShoesDetailActivity together with
 * the tapped goods id, so the detail page loads the same kind of goods. goodsList is shared with
 * ShoesDetailAdapter and is only changed in place.
 */
package com.jalnerix.yamoport.activity.detail;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.adapter.detail.ShoesDetailAdapter;
import com.jalnerix.yamoport.base.BaseActivity;
import com.jalnerix.yamoport.model.ShopMallDetailModel;
import com.jalnerix.yamoport.modelbean.MatterialMallDetailBean;
import com.jalnerix.yamoport.modelbean.RecommendBean;
import com.jalnerix.yamoport.modelbean.SupplierDetailBean;
import com.jalnerix.yamoport.presenter.ShopMallPresenter;
import com.jalnerix.yamoport.utils.GlideUtil;
import com.jalnerix.yamoport.view.ShopMallDetailView;

import java.util.ArrayList;
import java.util.List;

/**
 * A supplier's shop (extras "id", and "type": 1 shoe supplier, 2 material supplier) with its goods;
 * a tap on the goods opens their detail.
 */
public class ShopMallDetailActivity extends BaseActivity<ShopMallDetailModel, ShopMallDetailView, ShopMallPresenter> implements ShopMallDetailView {
    private ShopMallPresenter presenter;
    private ImageView iv_shopLogo;
    private TextView tv_shopName, tv_shopCategory, tv_shopIntro;
    private ArrayList<RecommendBean> goodsList;
    private ShoesDetailAdapter adapter;
    /**
     * Without extras, id is 0 and type is 1.
     */
    private int id, type;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_shop_mall_detail;
    }

    @Override
    protected void init() {
        initTitleBar();
        setBg2(R.color.white);
        tv_title.setText(R.string.shopDetail);
        id = getIntent().getIntExtra("id", 0);
        type = getIntent().getIntExtra("type", 1);
        iv_shopLogo = findViewById(R.id.iv_shopLogo);
        tv_shopName = findViewById(R.id.tv_shopName);
        tv_shopCategory = findViewById(R.id.tv_shopCategory);
        tv_shopIntro = findViewById(R.id.tv_shopIntro);
        RecyclerView recycle_shopGoods = findViewById(R.id.recycle_shopGoods);
        recycle_shopGoods.setLayoutManager(new GridLayoutManager(this, 2));
        goodsList = new ArrayList<>();
        adapter = new ShoesDetailAdapter(this, goodsList);
        // Only child clicks open the detail; no plain item-click listener is set here.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(ShopMallDetailActivity.this, ShoesDetailActivity.class);
                intent.putExtra("id", goodsList.get(position).getId());
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
        recycle_shopGoods.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Type 1 calls getDetail(id); type 2, or any other value, calls getMatterial(id).
        if (type == 1) {
            presenter.getDetail(id);
        } else {
            presenter.getMatterial(id);
        }
    }

    @Override
    public void showData(SupplierDetailBean.ResultBean result) {
        showShop(result.getLogo(), result.getName(), result.getCategoryName(), result.getIntroduction(), result.getGoods());
    }

    @Override
    public void showMatterial(MatterialMallDetailBean bean) {
        MatterialMallDetailBean.ResultBean result = bean.getResult();
        // The material response is unwrapped here; the supplier response arrives already
        // unwrapped, and both pass the same five fields to showShop.
        showShop(result.getLogo(), result.getName(), result.getCategoryName(), result.getIntroduction(), result.getGoods());
    }

    private void showShop(String logo, String name, String categoryName, String introduction, List<RecommendBean> goods) {
        // A null or empty logo skips the load, and the view keeps whatever image it had.
        if (logo != null && !logo.equals("")) {
            GlideUtil.loadUrlImg(this, logo, iv_shopLogo);
        }
        tv_shopName.setText(name);
        tv_shopCategory.setText(categoryName);
        tv_shopIntro.setText(introduction);
        // The list is cleared first, so a null goods list leaves an empty grid instead of stale
        // goods.
        goodsList.clear();
        if (goods != null) {
            goodsList.addAll(goods);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public ShopMallDetailModel createModel() {
        return new ShopMallDetailModel();
    }

    @Override
    public ShopMallDetailView createView() {
        return this;
    }

    @Override
    public ShopMallPresenter createPresenter() {
        presenter = new ShopMallPresenter();
        return presenter;
    }
}
