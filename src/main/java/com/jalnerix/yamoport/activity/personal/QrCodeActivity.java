/*
 * Shows the QR code layout under a white title bar titled with the QrCode string. The model, view
 * and presenter factories each return null, and initData and onClick do nothing.
 */
package com.jalnerix.yamoport.activity.personal;

import com.cheng.simplemvplibrary.BasePresenter;
import com.cheng.simplemvplibrary.Model;
import com.cheng.simplemvplibrary.View;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.base.BaseActivity;

public class QrCodeActivity extends BaseActivity {
    @Override
    protected void initData() {

    }

    @Override
    protected void init() {
        setBg2(R.color.white);
        initTitleBar();
        tv_title.setText(getResources().getString(R.string.QrCode));
    }

    @Override
    public Model createModel() {
        return null;
    }

    @Override
    public View createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_qr_code;
    }

    @Override
    public void onClick(android.view.View v) {

    }
}
