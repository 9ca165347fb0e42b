/*
 * Edits the user's nickname. The field starts with the "name" extra. On save, a non-empty trimmed
 * name is sent through the shared Retrofit API. On the success code a toast shows and the screen
 * closes; otherwise the server's message is shown.
 */
package com.jalnerix.yamoport.activity.personal;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.cheng.simplemvplibrary.BasePresenter;
import com.cheng.simplemvplibrary.Model;
import com.hjq.toast.ToastUtils;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.base.BaseActivity;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.utils.Api;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.utils.RetrofitHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Edits the nickname ("name" extra holds the current one). The profile screen reloads on return.
 */
public class UpdateNickNameActivity extends BaseActivity {
    private EditText et_nickName;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_update_nick_name;
    }

    @Override
    protected void init() {
        setBg2(R.color.white);
        initTitleBar();
        tv_title.setText(getResources().getString(R.string.acc_nickName));
        et_nickName = findViewById(R.id.et_nickName);
        // TextView.setText treats null as empty, so a missing extra leaves the field blank.
        et_nickName.setText(getIntent().getStringExtra("name"));
        findViewById(R.id.tv_saveNickName).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_saveNickName:
                // Trimming makes a name of only spaces count as empty, so it is rejected by the
                // check below.
                String name = et_nickName.getText().toString().trim();
                if (name.equals("")) {
                    ToastUtils.show(getResources().getString(R.string.acc_inputNickName));
                    return;
                }
                // Uses the singleton Retrofit from RetrofitHelper instead of building a new one.
                Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
                api.updateNickName(name).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; no toast is shown and the screen stays open.
                        Log.e("syq", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Only Config.resultCode closes the screen. Config.code calls
                        // showProgress, and any other code shows the server's message.
                        if (baseBean.getCode() == Config.resultCode) {
                            ToastUtils.show(getResources().getString(R.string.acc_saveSuccess));
                            finish();
                        } else if (baseBean.getCode() == Config.code) {
                            showProgress();
                        } else {
                            ToastUtils.show(baseBean.getMsg());
                        }
                    }
                });
                break;
        }
    }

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
}
