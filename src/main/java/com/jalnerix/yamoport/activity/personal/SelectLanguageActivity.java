/*
 * Lets the user pick English or Chinese as the app language. The choice stored in SpfUtils decides
 * on opening which row is marked and disabled. A tap saves the new language code, marks that row,
 * sets RESULT_OK with the starting intent and starts HomeActivity.
 */
package com.jalnerix.yamoport.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cheng.simplemvplibrary.BasePresenter;
import com.cheng.simplemvplibrary.Model;
import com.jalnerix.yamoport.App;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.HomeActivity;
import com.jalnerix.yamoport.base.BaseActivity;
import com.jalnerix.yamoport.utils.SpfUtils;

public class SelectLanguageActivity extends BaseActivity {
    private ImageView iv_chinese_select;
    private ImageView iv_english_select;
    private TextView tv_chinese;
    private TextView tv_english;

    @Override
    protected void init() {

    }

    /**
     * All view setup happens here rather than in init, which is empty.
     */
    @Override
    protected void initData() {
        initTitleBar();
        setBg2(R.color.white);
        tv_title.setText(R.string.language);
        tv_chinese = findViewById(R.id.tv_chinese);
        tv_english = findViewById(R.id.tv_english);
        iv_english_select = findViewById(R.id.iv_english_select);
        iv_chinese_select = findViewById(R.id.iv_chinese_select);
        RelativeLayout rll_english = findViewById(R.id.rll_english);
        RelativeLayout rll_chinese = findViewById(R.id.rll_chinese);
        rll_english.setOnClickListener(this);
        rll_chinese.setOnClickListener(this);
        // Only the exact code "en" selects English. Any other stored value, including "zh_CN",
        // shows Chinese as the current language.
        if (SpfUtils.getSpfUtils(App.getInstance()).getLanuage().equals("en")) {
            iv_english_select.setVisibility(View.VISIBLE);
            iv_chinese_select.setVisibility(View.GONE);
            // Disabling the current language's row keeps a tap from saving the same choice again.
            rll_english.setEnabled(false);
            tv_chinese.setTextColor(getResources().getColor(R.color.color_33));
            tv_english.setTextColor(getResources().getColor(R.color.color_f55c52));
        } else {
            iv_chinese_select.setVisibility(View.VISIBLE);
            iv_english_select.setVisibility(View.GONE);
            rll_chinese.setEnabled(false);
            rll_english.setEnabled(true);
            tv_english.setTextColor(getResources().getColor(R.color.color_33));
            tv_chinese.setTextColor(getResources().getColor(R.color.color_f55c52));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rll_english:
                iv_english_select.setVisibility(View.VISIBLE);
                iv_chinese_select.setVisibility(View.GONE);
                setResult(RESULT_OK, getIntent());
                // "en" is the same code that initData checks the next time this screen opens.
                SpfUtils.getSpfUtils(App.getInstance()).setLanuage("en");
                tv_chinese.setTextColor(getResources().getColor(R.color.color_33));
                tv_english.setTextColor(getResources().getColor(R.color.color_f55c52));
                // HomeActivity is started after the language is saved. This activity is not
                // finished here.
                startActivity(new Intent(this, HomeActivity.class));

                break;

            case R.id.rll_chinese:
                iv_english_select.setVisibility(View.GONE);
                iv_chinese_select.setVisibility(View.VISIBLE);
                setResult(RESULT_OK, getIntent());
                // "zh_CN" is stored for Chinese. Like any code other than "en", initData reads it
                // as Chinese.
                SpfUtils.getSpfUtils(App.getInstance()).setLanuage("zh_CN");
                tv_english.setTextColor(getResources().getColor(R.color.color_33));
                tv_chinese.setTextColor(getResources().getColor(R.color.color_f55c52));
                startActivity(new Intent(this, HomeActivity.class));
                break;

            default:
                break;
        }
    }

    /**
     * The model, view and presenter factories all return null.
     */
    @Override
    public Model createModel() {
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
        return R.layout.activity_select_language;
    }
}
