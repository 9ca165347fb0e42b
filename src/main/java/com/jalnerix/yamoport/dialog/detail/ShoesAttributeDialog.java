/*
 * Full-width bottom sheet listing attributes. setList clears the container and inflates one
 * item_attribute row per entry, then fills in its name and value texts. The close view only
 * dismisses the sheet.
 */
package com.jalnerix.yamoport.dialog.detail;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.modelbean.ShoesDetailBean;

import java.util.ArrayList;

/**
 * The goods' attributes, one "name  value" row each, shown from the bottom.
 */
public class ShoesAttributeDialog extends Dialog {
    private LinearLayout ll_attribute;

    public ShoesAttributeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_attribute);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_attribute = findViewById(R.id.ll_attribute);
        findViewById(R.id.tv_attributeClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setList(ArrayList<ShoesDetailBean.ResultBean.AttributeListBean> list) {
        // Clearing first makes a second setList replace the rows instead of stacking them under
        // the first set.
        ll_attribute.removeAllViews();
        for (ShoesDetailBean.ResultBean.AttributeListBean bean : list) {
            // attachToRoot is false: ll_attribute only supplies layout params here, and addView
            // below attaches the row.
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_attribute, ll_attribute, false);
            ((TextView) row.findViewById(R.id.tv_attributeName)).setText(bean.getName());
            ((TextView) row.findViewById(R.id.tv_attributeValue)).setText(bean.getValue());
            ll_attribute.addView(row);
        }
    }
}
