/*
 * Dialog built around the spec list the caller passes in. The constructor places the window at the
 * bottom of the screen, sets up a four-column colour grid and shows the first spec. Each tap on a
 * colour calls showSpec with that position, which changes the colour and size text and, when there
 * is one, the picture. The price is set separately by the screen through setPrice and does not
 * follow the chosen spec.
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
import com.jalnerix.yamoport.adapter.detail.ColorAdapter;
import com.jalnerix.yamoport.modelbean.ShoesDetailBean;
import com.jalnerix.yamoport.utils.GlideUtil;

import java.util.ArrayList;

/**
 * A shoe's colours and sizes, shown from the bottom: the price the screen sets, every colour, and
 * the picture, name and sizes of the colour tapped (the first one at start).
 */
public class DetailColorSizeDialog extends Dialog {
    /**
     * The same list is handed to ColorAdapter, so a click position from the grid is also an index
     * into this list.
     */
    private ArrayList<ShoesDetailBean.ResultBean.SpecListBean> list;
    private ImageView iv_specImg;
    private TextView tv_specPrice, tv_specColor, tv_specSize;

    public DetailColorSizeDialog(Context context, ArrayList<ShoesDetailBean.ResultBean.SpecListBean> list) {
        super(context);
        this.list = list;
        // Must be called before setContentView, because the window's features are fixed once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_color_size);
        getWindow().setGravity(Gravity.BOTTOM);
        // Full screen width, with height taken from the content.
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
        // Four colours to a row.
        recycle_specColor.setLayoutManager(new GridLayoutManager(context, 4));
        ColorAdapter adapter = new ColorAdapter(context, list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showSpec(position);
            }
        });
        recycle_specColor.setAdapter(adapter);
        // Shows the first spec at once, so the list must have at least one entry.
        showSpec(0);
    }

    private void showSpec(int position) {
        ShoesDetailBean.ResultBean.SpecListBean bean = list.get(position);
        // The colorText string resource is put in front of the colour, and sizeText in front of
        // the size below.
        tv_specColor.setText(getContext().getResources().getString(R.string.colorText) + bean.getColor());
        tv_specSize.setText(getContext().getResources().getString(R.string.sizeText) + bean.getSize());
        // A null or empty image leaves the picture the previous spec loaded.
        if (bean.getImage() != null && !bean.getImage().equals("")) {
            GlideUtil.loadUrlImg(getContext(), bean.getImage(), iv_specImg);
        }
    }

    public void setPrice(String price) {
        // The text is shown exactly as given, and choosing another colour does not change it.
        tv_specPrice.setText(price);
    }
}
