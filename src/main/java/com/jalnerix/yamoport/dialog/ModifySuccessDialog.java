package com.jalnerix.yamoport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnerix.yamoport.R;

/**
 * Told after an e-mail or phone change: a tip, "log in again" and a close button, whose clicks
 * the screen handles.
 */
public class ModifySuccessDialog extends Dialog {
    private TextView tv_reserLogin, tv_showTip;
    private ImageView iv_dimiss;

    public ModifySuccessDialog(Context context) {
        super(context, R.style.TipDialog);
        setContentView(R.layout.dialog_modify_success);
        tv_reserLogin = findViewById(R.id.tv_reserLogin);
        tv_showTip = findViewById(R.id.tv_showTip);
        iv_dimiss = findViewById(R.id.iv_dimiss);
    }

    public TextView getTv_reserLogin() {
        return tv_reserLogin;
    }

    public ImageView getIv_dimiss() {
        return iv_dimiss;
    }

    public TextView getTv_showTip() {
        return tv_showTip;
    }
}
