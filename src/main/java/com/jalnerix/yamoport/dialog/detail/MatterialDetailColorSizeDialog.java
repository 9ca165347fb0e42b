/*
 * Shows one material's specifications in a full-width sheet at the bottom of the screen. The lower
 * part is a four-column grid of colour cells from MatterialColorAdapter. The upper part holds the
 * picture, price, colour and size of the selected specification. The constructor copies the given
 * list and gives that copy to the adapter, and it routes grid taps to showSpec. It fills the
 * header once with position 0, and each later tap rewrites the same four views.
 */
package com.jalnerix.yamoport.dialog.detail;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.adapter.detail.MatterialColorAdapter;
import com.jalnerix.yamoport.modelbean.MatterialDetailBean;
import com.jalnerix.yamoport.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A material's colours and sizes, shown from the bottom: every colour, and the picture, price, name
 * and sizes of the colour tapped (the first one at start).
 */
public class MatterialDetailColorSizeDialog extends Dialog {
    private ArrayList<MatterialDetailBean.ResultBean.SpecListBean> list;
    private ImageView iv_specImg;
    private TextView tv_specPrice, tv_specColor, tv_specSize;

    public MatterialDetailColorSizeDialog(Context context, List<MatterialDetailBean.ResultBean.SpecListBean> specList) {
        super(context);
        // The copy is the only list the adapter and showSpec both read, so a tapped position
        // always indexes the entry that was drawn, whatever the caller later does to specList.
        list = new ArrayList<>(specList);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_color_size);
        getWindow().setGravity(Gravity.BOTTOM);
        // This runs after setContentView, so the window takes the full screen width while its
        // height wraps the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iv_specImg = findViewById(R.id.iv_specImg);
        tv_specPrice = findViewById(R.id.tv_specPrice);
        tv_specColor = findViewById(R.id.tv_specColor);
        tv_specSize = findViewById(R.id.tv_specSize);
        findViewById(R.id.tv_specClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        RecyclerView recycle_specColor = findViewById(R.id.recycle_specColor);
        recycle_specColor.setLayoutManager(new GridLayoutManager(context, 4));
        MatterialColorAdapter adapter = new MatterialColorAdapter(context, list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes list directly, because the adapter was built on this same list.
                showSpec(position);
            }
        });
        recycle_specColor.setAdapter(adapter);
        // list.get(0) has no guard, so specList must hold at least one entry.
        showSpec(0);
    }

    private void showSpec(int position) {
        MatterialDetailBean.ResultBean.SpecListBean bean = list.get(position);
        tv_specPrice.setText(getContext().getResources().getString(R.string.rmb) + " " + bean.getPrice());
        tv_specColor.setText(getContext().getResources().getString(R.string.colorText) + bean.getColor());
        tv_specSize.setText(getContext().getResources().getString(R.string.sizeText) + bean.getSize());
        // A null or empty image skips the load, so the picture of the colour shown before stays in
        // place.
        if (bean.getImage() != null && !bean.getImage().equals("")) {
            GlideUtil.loadUrlImg(getContext(), bean.getImage(), iv_specImg);
        }
    }
}
