package com.jalnerix.yamoport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.jalnerix.yamoport.R;

/**
 * Role picker of the register form. The screen sets the four rows' click listeners itself.
 */
public class SelecctRoleDialog extends Dialog {
    public TextView tv_buyer, tv_design, tv_matterial, tv_xieqi;

    public SelecctRoleDialog(Context context) {
        super(context, R.style.TipDialog);
        setContentView(R.layout.dialog_select_role);
        tv_buyer = findViewById(R.id.tv_buyer);
        tv_design = findViewById(R.id.tv_design);
        tv_matterial = findViewById(R.id.tv_matterial);
        tv_xieqi = findViewById(R.id.tv_xieqi);
    }
}
