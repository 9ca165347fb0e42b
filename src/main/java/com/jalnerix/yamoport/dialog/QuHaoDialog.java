/*
 * Dialog showing a list of calling codes. It starts empty, and setList fills it. getAdapter is how
 * the screen attaches its child-click listener and reads the chosen entry by position.
 */
package com.jalnerix.yamoport.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnerix.yamoport.App;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.modelbean.PhonePrefixBean;
import com.jalnerix.yamoport.utils.SpfUtils;

import java.util.ArrayList;

/**
 * Country calling code picker. Each row is a child click (R.id.ll_quhaoItem) that the screen
 * handles through getAdapter().setOnItemChildClickListener, by position.
 */
public class QuHaoDialog extends Dialog {
    private BaseQuickAdapter<PhonePrefixBean, BaseViewHolder> adapter;

    public QuHaoDialog(Context context) {
        super(context, R.style.TipDialog);
        setContentView(R.layout.dialog_quhao);
        // The adapter starts on an empty list, so no rows appear until setList is called.
        adapter = new BaseQuickAdapter<PhonePrefixBean, BaseViewHolder>(R.layout.item_quhao, new ArrayList<PhonePrefixBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, PhonePrefixBean item) {
                // The language is read from SpfUtils each time a row binds; "en" shows
                // getEnName(), and any other value shows getName().
                boolean en = SpfUtils.getSpfUtils(App.getInstance()).getLanuage().equals("en");
                helper.setText(R.id.tv_quhaoName, en ? item.getEnName() : item.getName());
                // Code 86, for example, is shown as "+86".
                helper.setText(R.id.tv_quhaoCode, "+" + item.getCode());
                // Registers the row root as a child-click target so the screen's listener gets the
                // position.
                helper.addOnClickListener(R.id.ll_quhaoItem);
            }
        };
        RecyclerView rv_quhao = findViewById(R.id.rv_quhao);
        rv_quhao.setLayoutManager(new LinearLayoutManager(context));
        rv_quhao.setAdapter(adapter);
    }

    public void setList(ArrayList<PhonePrefixBean> list) {
        // setNewData replaces the adapter's list with the list passed in and redraws all rows.
        adapter.setNewData(list);
    }

    public BaseQuickAdapter<PhonePrefixBean, BaseViewHolder> getAdapter() {
        return adapter;
    }
}
