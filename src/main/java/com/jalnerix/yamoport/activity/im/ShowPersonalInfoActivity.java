/*
 * Builds the member's QR card. init encodes the stored IM user id into a QR code and draws it.
 * Meanwhile initData asks the presenter for the profile, and getInfo fills in the name, company
 * and avatar. The code needs only local storage, so it can appear before the profile arrives.
 * upFile and updateAvatarSuccess come from PerseonalInfoView and do nothing here.
 */
package com.jalnerix.yamoport.activity.im;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hjq.toast.ToastUtils;
import com.jalnerix.yamoport.App;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.base.BaseActivity;
import com.jalnerix.yamoport.model.PerseonalInfoModel;
import com.jalnerix.yamoport.modelbean.LoginBean;
import com.jalnerix.yamoport.modelbean.PersonalInfoBean;
import com.jalnerix.yamoport.presenter.PerseonalInfoPresenter;
import com.jalnerix.yamoport.utils.GlideUtil;
import com.jalnerix.yamoport.utils.SpfUtils;
import com.jalnerix.yamoport.view.PerseonalInfoView;
import com.jalnerix.yamoport.widgt.CircleImageView;

/**
 * My card: the member's avatar and name, and a QR code of the member's IM id. Scanned from the
 * home page's scan button, the id opens a chat with this member (ChatActivity type 3).
 */
public class ShowPersonalInfoActivity extends BaseActivity<PerseonalInfoModel, PerseonalInfoView, PerseonalInfoPresenter> implements PerseonalInfoView {
    private CircleImageView cir_head;
    private TextView tv_nickName;
    private TextView tv_company;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_show_personal_info;
    }

    @Override
    protected void init() {
        setBg2(R.color.white);
        initTitleBar();
        tv_title.setText(getResources().getString(R.string.QrCode));
        cir_head = findViewById(R.id.cir_head);
        tv_nickName = findViewById(R.id.tv_nickName);
        tv_company = findViewById(R.id.tv_company);
        ImageView iv_qrCode = findViewById(R.id.iv_qrCode);
        // Side length in pixels for both the bit matrix and the pixel array; 480 gives 230400
        // pixels.
        int size = 480;
        try {
            // The numeric IM id is encoded as its decimal text.
            BitMatrix matrix = new QRCodeWriter().encode(String.valueOf(SpfUtils.getSpfUtils(App.getInstance()).getImUserId()), BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixels are stored row by row, so point (x, y) goes to index y * size + x;
                    // for example, (2, 1) lands at 482.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            iv_qrCode.setImageBitmap(Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        presenter.getInfo();
    }

    @Override
    public void getInfo(PersonalInfoBean bean) {
        // All three views read from bean.getResult().
        tv_nickName.setText(bean.getResult().getNickname());
        tv_company.setText(bean.getResult().getCompany());
        GlideUtil.loadUrlImg(this, bean.getResult().getAvatar(), cir_head);
    }

    @Override
    public void upFile(LoginBean bean) {

    }

    @Override
    public void updateAvatarSuccess() {

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public PerseonalInfoModel createModel() {
        return new PerseonalInfoModel();
    }

    @Override
    public PerseonalInfoView createView() {
        return this;
    }

    @Override
    public PerseonalInfoPresenter createPresenter() {
        presenter = new PerseonalInfoPresenter();
        return presenter;
    }
}
