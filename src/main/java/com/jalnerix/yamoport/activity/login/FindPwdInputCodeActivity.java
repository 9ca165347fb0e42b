/*
 * Shows a code-entry screen whose submit button has a rounded grey background. Tapping submit
 * opens SetNewPwdActivity.
 */
package com.jalnerix.yamoport.activity.login;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.cheng.simplemvplibrary.BasePresenter;
import com.cheng.simplemvplibrary.Model;
import com.noober.background.drawable.DrawableCreator;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.personal.SetNewPwdActivity;
import com.jalnerix.yamoport.base.BaseActivity;

/**
 * Screen that only forwards to SetNewPwdActivity when submit is tapped. It has no model, view or
 * presenter, so those factories return null.
 */
public class FindPwdInputCodeActivity extends BaseActivity {

    private TextView tv_submitCode;

    /**
     * View.setBackground, called below, needs API 16 (JELLY_BEAN).
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void init() {
        initTitleBar();
        setBg2(R.color.white);
        rll_titleRoot.setBackgroundColor(getResources().getColor(R.color.white));
        // Registers the activity itself as the listener, so taps on submit go to onClick.
        findViewById(R.id.tv_submitCode).setOnClickListener(this);
        tv_submitCode = findViewById(R.id.tv_submitCode);

        // Grey rounded background that the submit button starts with.
        Drawable defaultDrawable = new DrawableCreator.Builder()
                .setCornersRadius(getResources().getDimension(R.dimen.xy25))
                .setSolidColor(getResources().getColor(R.color.color_dd))
                .build();
        tv_submitCode.setBackground(defaultDrawable);

        // Gradient background with a white ripple. It is built here but never applied to any view.
        Drawable enableDrawable = new DrawableCreator.Builder()
                .setCornersRadius(getResources().getDimension(R.dimen.xy25))
                .setGradientColor(getResources().getColor(R.color.color_f7555f), getResources().getColor(R.color.color_ffa81b))
                .setRipple(true, getResources().getColor(R.color.white))
                .build();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submitCode:
                // Nothing is passed to the next screen and this activity stays open under it.
                Intent intent = new Intent(this, SetNewPwdActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public Model createModel() {
        return null;
    }




    @Override
    protected void initData() {

    }

    @Override
    public com.cheng.simplemvplibrary.View createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_find_pwd_input_code;
    }
}
