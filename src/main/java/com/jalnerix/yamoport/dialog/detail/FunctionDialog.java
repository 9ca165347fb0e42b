/*
 * Builds a title-less dialog in the top end corner of the window from the dialog_function layout
 * and hands out its four text views. The dialog sets no click actions of its own, so each action
 * is attached by the owner through the getters.
 */
package com.jalnerix.yamoport.dialog.detail;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.jalnerix.yamoport.R;

/**
 * The detail screen's menu: home, messages, service and share. The screen sets the listeners.
 */
public class FunctionDialog extends Dialog {
    private TextView tv_dialogHome, tv_dialogMessage, tv_dialogService, tv_dialogShare;

    public FunctionDialog(Context context) {
        super(context);
        // requestWindowFeature has to run before setContentView, because the platform refuses
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_function);
        // TOP | END puts the dialog in the upper corner on the end side: the right in
        // left-to-right layouts, the left in right-to-left ones.
        getWindow().setGravity(Gravity.TOP | Gravity.END);
        tv_dialogHome = findViewById(R.id.tv_dialogHome);
        tv_dialogMessage = findViewById(R.id.tv_dialogMessage);
        tv_dialogService = findViewById(R.id.tv_dialogService);
        tv_dialogShare = findViewById(R.id.tv_dialogShare);
    }

    public TextView getTv_dialogHome() {
        return tv_dialogHome;
    }

    public TextView getTv_dialogMessage() {
        return tv_dialogMessage;
    }

    public TextView getTv_dialogService() {
        return tv_dialogService;
    }

    public TextView getTv_dialogShare() {
        return tv_dialogShare;
    }
}
