/*
 * Loads one order fair by the "id" extra and fills the poster, name, time span, address and
 * introduction in showData. The presenter is stored by createPresenter and used from initData. Any
 * messages reach the member only as toasts through showToast.
 */
package com.jalnerix.yamoport.activity.orderMeetDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.base.BaseActivity;
import com.jalnerix.yamoport.model.OderMeetInfoModel;
import com.jalnerix.yamoport.modelbean.OrderMeetInfoBean;
import com.jalnerix.yamoport.presenter.OderMeetInfoPresenter;
import com.jalnerix.yamoport.utils.GlideUtil;
import com.jalnerix.yamoport.view.OderMeetInfoView;

/**
 * An order fair that is about to start (opened from the "my" page's poster with the extra "id").
 */
public class BeAboutToStartActivity extends BaseActivity<OderMeetInfoModel, OderMeetInfoView, OderMeetInfoPresenter> implements OderMeetInfoView {
    private ImageView iv_poster;
    private TextView tv_name, tv_time, tv_address, tv_introduce;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_be_about_to_start;
    }

    @Override
    protected void init() {
        setBg2(R.color.white);
        initTitleBar();
        tv_title.setText(getResources().getString(R.string.beAboutToStart));
        iv_poster = findViewById(R.id.iv_poster);
        tv_name = findViewById(R.id.tv_name);
        tv_time = findViewById(R.id.tv_time);
        tv_address = findViewById(R.id.tv_address);
        tv_introduce = findViewById(R.id.tv_introduce);
    }

    @Override
    protected void initData() {
        // Without the extra, the request is made for id 0.
        presenter.getData(getIntent().getIntExtra("id", 0));
    }

    @Override
    public void showData(OrderMeetInfoBean bean) {
        OrderMeetInfoBean.ResultBean result = bean.getResult();
        // The poster is loaded from the result's URL into iv_poster.
        GlideUtil.loadUrlImg(this, result.getPoster(), iv_poster);
        tv_name.setText(result.getName());
        // Start and end are joined with " - ", so values A and B show as "A - B".
        tv_time.setText(result.getStartTime() + " - " + result.getEndTime());
        // The address is shown after the localized label and a colon.
        tv_address.setText(getResources().getString(R.string.address) + ":" + result.getAddress());
        tv_introduce.setText(result.getIntroduction());
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public OderMeetInfoModel createModel() {
        return new OderMeetInfoModel();
    }

    @Override
    public OderMeetInfoView createView() {
        return this;
    }

    @Override
    public OderMeetInfoPresenter createPresenter() {
        presenter = new OderMeetInfoPresenter();
        return presenter;
    }

    @Override
    public void onClick(View v) {
    }
}
