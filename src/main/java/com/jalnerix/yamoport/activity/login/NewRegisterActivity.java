/*
 * Shows a registration screen with two tab-like labels that swap between two instances of
 * PhoneRegisterFragment inside R.id.frame. The instances differ only in the "type" argument, 1 for
 * the phone tab and 2 for the email tab. A tap restyles both labels and then builds one fragment
 * transaction that hides the other fragment and adds or re-shows the chosen one. The phone tab is
 * selected from init by a simulated click.
 */
package com.jalnerix.yamoport.activity.login;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cheng.simplemvplibrary.BasePresenter;
import com.cheng.simplemvplibrary.Model;
import com.noober.background.drawable.DrawableCreator;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.login.fragment.PhoneRegisterFragment;
import com.jalnerix.yamoport.base.BaseActivity;

public class NewRegisterActivity extends BaseActivity {
    private TextView tv_phoneRegister, tv_emailRegister;
    /**
     * Selected-state backgrounds, filled with color_f7555f; the default pair below uses color_f3
     * with a white ripple.
     */
    private Drawable phoneDrawable, emailDrawable;
    private Drawable defaultPhoneDrawable, defaultEmailDrawabel;
    private FragmentManager fm;

    /**
     * Both tabs use the same fragment class and are told apart by the "type" argument; each stays
     * null until its tab is first shown.
     */
    private PhoneRegisterFragment phoneFragment;
    private PhoneRegisterFragment emailRegisterFragment;

    @Override
    public Model createModel() {
        // This screen uses no MVP model, view or presenter, so all three factory methods return
        // null.
        return null;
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
        return R.layout.activity_new_register;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void init() {
        setBg2(R.color.white);
        initTitleBar();

        // The phone pair rounds the first and third corner arguments and the email pair the second
        // and fourth, so the two tabs are rounded on opposite sides.
        phoneDrawable = new DrawableCreator.Builder()
                .setCornersRadius(getResources().getDimension(R.dimen.xy16), 0, getResources().getDimension(R.dimen.xy16), 0)
                .setSolidColor(getResources().getColor(R.color.color_f7555f))
                .build();
        emailDrawable = new DrawableCreator.Builder()
                .setCornersRadius(0, getResources().getDimension(R.dimen.xy16), 0, getResources().getDimension(R.dimen.xy16))
                .setSolidColor(getResources().getColor(R.color.color_f7555f))
                .build();

        defaultPhoneDrawable = new DrawableCreator.Builder()
                .setCornersRadius(getResources().getDimension(R.dimen.xy16), 0, getResources().getDimension(R.dimen.xy16), 0)
                .setSolidColor(getResources().getColor(R.color.color_f3))
                .setRipple(true, getResources().getColor(R.color.white))
                .build();
        defaultEmailDrawabel = new DrawableCreator.Builder()
                .setCornersRadius(0, getResources().getDimension(R.dimen.xy16), 0, getResources().getDimension(R.dimen.xy16))
                .setSolidColor(getResources().getColor(R.color.color_f3))
                .setRipple(true, getResources().getColor(R.color.white))
                .build();


        tv_phoneRegister = findViewById(R.id.tv_phoneRegister);
        tv_emailRegister = findViewById(R.id.tv_emailRegister);
        tv_phoneRegister.setOnClickListener(this);
        tv_emailRegister.setOnClickListener(this);

        //显示手机注册
        fm = getSupportFragmentManager();
        // fm must be assigned before this call, because performClick runs onClick at once, and
        // onClick reaches showFragment, which uses fm.
        tv_phoneRegister.performClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_phoneRegister:
                // The chosen label gets white text and the selected background, while the other
                // gets color_82 text and its default background.
                tv_phoneRegister.setTextColor(getResources().getColor(R.color.white));
                tv_emailRegister.setTextColor(getResources().getColor(R.color.color_82));
                tv_phoneRegister.setBackground(phoneDrawable);
                tv_emailRegister.setBackground(defaultEmailDrawabel);
                showFragment(0);
                break;
            case R.id.tv_emailRegister:
                tv_phoneRegister.setTextColor(getResources().getColor(R.color.color_82));
                tv_emailRegister.setTextColor(getResources().getColor(R.color.white));
                tv_phoneRegister.setBackground(defaultPhoneDrawable);
                tv_emailRegister.setBackground(emailDrawable);
                showFragment(1);
                break;
        }
    }

    /**
     * i == 0 selects the phone fragment and any other value the email fragment; the unselected one
     * is passed to hideFragment together with the same transaction.
     */
    private void showFragment(int i) {
        FragmentTransaction tr = fm.beginTransaction();
        if (i == 0) {
            // On the first call emailRegisterFragment is still null and is passed as it is.
            hideFragment(emailRegisterFragment, tr);
            // Each fragment is added to the container only once; later switches only show it
            // again, so it stays in the manager while hidden.
            if (phoneFragment == null) {
                phoneFragment = new PhoneRegisterFragment();
                Bundle b = new Bundle();
                b.putInt("type", 1);
                phoneFragment.setArguments(b);
                tr.add(R.id.frame, phoneFragment);
            } else {
                tr.show(phoneFragment);
            }

        } else {
            hideFragment(phoneFragment, tr);
            if (emailRegisterFragment == null) {
                emailRegisterFragment = new PhoneRegisterFragment();
                Bundle b = new Bundle();
                b.putInt("type", 2);
                emailRegisterFragment.setArguments(b);
                tr.add(R.id.frame, emailRegisterFragment);
            } else {
                tr.show(emailRegisterFragment);
            }
        }
        // Hiding, adding and showing all take effect together in this single commit.
        tr.commit();
    }
}
