package com.jalnerix.yamoport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnerix.yamoport.R;

/**
 * A confirm dialog: a tip (by default "clear the cache?"), an optional remark field (hidden until
 * a caller shows it), cancel (dismisses) and confirm (show_tv_ok, id tv_confirm: the caller sets
 * its listener). The views exist from construction on, so callers may set them before show().
 */
public class CleanCatcheDialog extends Dialog {
    public TextView show_tv_ok;
    private TextView tv_showTip;
    private TextView tv_cancel;
    private EditText et_remark;

    public CleanCatcheDialog(Context context) {
        super(context, R.style.TipDialog);
        setContentView(R.layout.dialog_clean_catche);
        tv_showTip = findViewById(R.id.tv_showTip);
        tv_cancel = findViewById(R.id.tv_cancel);
        et_remark = findViewById(R.id.et_remark);
        show_tv_ok = findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setTipText(String text) {
        tv_showTip.setText(text);
    }

    public void setCalcelText(String text) {
        tv_cancel.setText(text);
    }

    public EditText getEt_remark() {
        return et_remark;
    }
}
