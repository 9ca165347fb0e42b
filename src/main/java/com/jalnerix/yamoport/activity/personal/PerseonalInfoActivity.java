/*
 * Shows and edits the user's profile: nickname, avatar, company, address and role. Profile data is
 * fetched through the presenter on each onResume and drawn in getInfo. Changing the avatar runs as
 * a chain. A tap on cir_head2 opens a single-image picker, and onActivityResult wraps the chosen
 * file and calls presenter.upFile. The presenter answers through upFile, which calls
 * presenter.updateAvatar, and updateAvatarSuccess then saves and shows the new image. The nickname
 * and address rows open their own edit screens.
 */
package com.jalnerix.yamoport.activity.personal;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.jalnerix.yamoport.App;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.base.BaseActivity;
import com.jalnerix.yamoport.model.PerseonalInfoModel;
import com.jalnerix.yamoport.modelbean.LoginBean;
import com.jalnerix.yamoport.modelbean.PersonalInfoBean;
import com.jalnerix.yamoport.presenter.PerseonalInfoPresenter;
import com.jalnerix.yamoport.utils.GlideEngine;
import com.jalnerix.yamoport.utils.GlideUtil;
import com.jalnerix.yamoport.utils.SpfUtils;
import com.jalnerix.yamoport.view.PerseonalInfoView;
import com.jalnerix.yamoport.widgt.CircleImageView;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PerseonalInfoActivity extends BaseActivity<PerseonalInfoModel, PerseonalInfoView, PerseonalInfoPresenter> implements PerseonalInfoView {

    private TextView tv_nickName;
    private TextView tv_nickName1;
    private TextView tv_company;
    private TextView tv_address;
    private TextView tv_role;
    private CircleImageView cir_head2;
    private CircleImageView cir_head;
    private String pic;
    /**
     * URL returned by the file upload, held between upFile and updateAvatarSuccess.
     */
    private String url;

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initData reloads the profile each time the screen returns
        // to the front, for example after the nickname or address edit screens close.
        presenter.getInfo();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void init() {
        setBg2(R.color.white);
        initTitleBar();
        tv_title.setText(getResources().getString(R.string.personalInfo));
        findViewById(R.id.rll_nickName).setOnClickListener(this);
        findViewById(R.id.rll_company).setOnClickListener(this);
        findViewById(R.id.rll_address).setOnClickListener(this);
        cir_head = findViewById(R.id.cir_head);
        cir_head2 = findViewById(R.id.cir_head2);
        tv_nickName1 = findViewById(R.id.tv_nickName1);
        tv_company = findViewById(R.id.tv_company);
        tv_address = findViewById(R.id.tv_address);
        tv_nickName = findViewById(R.id.tv_nickName);
        tv_role = findViewById(R.id.tv_role);

        findViewById(R.id.cir_head2).setOnClickListener(this);

    }

    @Override
    public void showToast(String statusMessage) {

    }

    @Override
    public void showerro() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rll_nickName:
                Intent nickNameIntent = new Intent(this, UpdateNickNameActivity.class);
                // Passes the nickname currently shown, so the edit screen starts from it.
                nickNameIntent.putExtra("name", tv_nickName.getText().toString());
                startActivity(nickNameIntent);
                break;

            case R.id.rll_company:

                break;

            case R.id.rll_address:
                Intent addNewAdress = new Intent(this, ModifyAddress2Activity.class);
                startActivity(addNewAdress);
                break;

            case R.id.cir_head2:
                // The picker allows exactly one image, compressed, in portrait. Its result comes
                // back to onActivityResult under PictureConfig.CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .theme(R.style.picture_WeChat_style)
                        .isWeChatStyle(true)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .compress(true)
                        .queryMaxFileSize(1)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
        }
    }

    @Override
    public PerseonalInfoModel createModel() {
        return new PerseonalInfoModel();
    }

    @Override
    public PerseonalInfoPresenter createPresenter() {
        presenter = new PerseonalInfoPresenter();
        return presenter;
    }

    @Override
    public void getInfo(PersonalInfoBean bean) {
        // A null result leaves every field as it was.
        if (bean.getResult() != null) {
            tv_nickName1.setText(bean.getResult().getNickname());
            tv_nickName.setText(bean.getResult().getNickname());
            // The default head image shows while loading and whenever the URL fails to load.
            RequestOptions requestOptions = new RequestOptions()
                    .error(R.drawable.default_head)
                    .placeholder(R.drawable.default_head)
                    .dontAnimate();
            GlideUtil.loadUrlImg(this, bean.getResult().getAvatar(), requestOptions, cir_head);

            // Both avatar views show the same image: cir_head, and the tappable cir_head2 that
            // starts the avatar change.
            GlideUtil.loadUrlImg(this, bean.getResult().getAvatar(), requestOptions, cir_head2);
            tv_address.setText(bean.getResult().getAddress());
            tv_company.setText(bean.getResult().getCompany());
            // Maps the server's account type string to a role label. Each PREPARE_ variant shares
            // the label of its enterprise type, and any unknown type falls back to the buyer
            // label, as GENERAL does.
            switch (bean.getResult().getType()) {
                case "GENERAL":
                    tv_role.setText(getResources().getString(R.string.buyer));
                    break;

                case "SHOES_ENTERPRISE":
                case "PREPARE_SHOES_ENTERPRISE":
                    tv_role.setText(getResources().getString(R.string.xieqi));
                    break;

                case "MATERIAL_ENTERPRISE":
                case "PREPARE_MATERIAL_ENTERPRISE":
                    tv_role.setText(getResources().getString(R.string.matterial));
                    break;

                case "SHOES_DESIGNER":
                    tv_role.setText(getResources().getString(R.string.design));
                    break;

                default:
                    tv_role.setText(getResources().getString(R.string.buyer));
                    break;
            }
        }
    }

    /**
     * Second step of the avatar change. The uploaded file's URL is kept in url before updateAvatar
     * is called, because updateAvatarSuccess reads it and saves it to preferences once that update
     * is confirmed.
     */
    @Override
    public void upFile(LoginBean bean) {
        if (bean.getResult() != null) {
            url = bean.getResult().getUrl();
            presenter.updateAvatar(bean.getResult().getUrl());
        }
    }

    @Override
    public void updateAvatarSuccess() {
        // Saves the uploaded URL and redraws both avatars from it once the server has accepted it.
        SpfUtils.getSpfUtils(App.getInstance()).setAvatar(url);
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.default_head)
                .placeholder(R.drawable.default_head)
                .dontAnimate();
        GlideUtil.loadUrlImg(this, url, requestOptions, cir_head);

        GlideUtil.loadUrlImg(this, url, requestOptions, cir_head2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Results other than RESULT_OK, such as a cancelled pick, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is read, which fits maxSelectNum(1).
                    String path;
                    // A compressed copy is used whenever one exists. Otherwise the Android Q copy
                    // path is used if it is set, or else the original path.
                    if (!TextUtils.isEmpty(selectList.get(0).getAndroidQToPath())) {
                        // 为Android Q特殊处理路径
                        if (selectList.get(0).isCompressed()) {
                            path = selectList.get(0).getCompressPath();
                        } else {
                            path = selectList.get(0).getAndroidQToPath();
                        }
                    } else {
                        // 如果没有开启压缩，则Path路径为原图
                        if (selectList.get(0).isCompressed()) {
                            path = selectList.get(0).getCompressPath();
                        } else {
                            path = selectList.get(0).getPath();
                        }
                    }
                    File file = new File(path);
                    // The file is sent with media type image/jpg whatever format was picked.
                    RequestBody mFile = RequestBody.create(MediaType.parse("image/jpg"), file);
                    // Starts the upload. The server's reply arrives in upFile.
                    presenter.upFile(mFile);
                    break;
            }
        }
    }

    @Override
    public PerseonalInfoView createView() {
        return this;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_perseonal_info;
    }
}
