/*
 * initData requests the country list and the saved address. showList keeps the countries for the
 * picker, and showAddress fills the form and keeps the address id and country id. The picker sets
 * countryId and the label. Saving checks the country, then the address text, before calling
 * updateAddress. countryId stays null until a country is picked or loaded, and the save check
 * depends on that.
 */
package com.jalnerix.yamoport.activity.personal;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.hjq.toast.ToastUtils;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.base.BaseActivity;
import com.jalnerix.yamoport.model.ModifyAddress2Model;
import com.jalnerix.yamoport.modelbean.AddressBean;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.ProvinceListBean;
import com.jalnerix.yamoport.presenter.ModifyAddress2Presenter;
import com.jalnerix.yamoport.view.ModifyAddress2View;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the member's address: a country picked from app/country/list and the address text. The
 * saved address fills the form; without one, saving adds it (id null).
 */
public class ModifyAddress2Activity extends BaseActivity<ModifyAddress2Model, ModifyAddress2View, ModifyAddress2Presenter> implements ModifyAddress2View {
    private TextView tv_country;
    private EditText et_address;
    private List<ProvinceListBean.ResultBean> countries = new ArrayList<>();
    /**
     * Integer rather than int, so null can mean that nothing has been loaded.
     */
    private Integer id;
    private Integer countryId;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_modify_address2;
    }

    @Override
    protected void init() {
        setBg2(R.color.white);
        initTitleBar();
        tv_title.setText(getResources().getString(R.string.acc_editAddress));
        tv_country = findViewById(R.id.tv_country);
        et_address = findViewById(R.id.et_address);
        findViewById(R.id.rll_country).setOnClickListener(this);
        findViewById(R.id.tv_saveAddress).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        presenter.getList();
        presenter.getAddress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rll_country:
                // The names are rebuilt from the current countries on every tap; before showList
                // arrives the list is empty, so the dialog shows no items.
                String[] names = new String[countries.size()];
                for (int i = 0; i < countries.size(); i++) {
                    names[i] = countries.get(i).getName();
                }
                new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes countries in the same order as names, so the id and the
                        // label come from the same entry.
                        countryId = countries.get(which).getId();
                        tv_country.setText(countries.get(which).getName());
                    }
                }).show();
                break;
            case R.id.tv_saveAddress:
                String address = et_address.getText().toString().trim();
                // The country is checked first, so when both are missing only the country toast
                // appears.
                if (countryId == null) {
                    ToastUtils.show(getResources().getString(R.string.acc_selectCountry));
                    return;
                }
                if (address.equals("")) {
                    ToastUtils.show(getResources().getString(R.string.acc_inputAddress));
                    return;
                }
                // id is passed through as it is, including null when no saved address was loaded.
                presenter.updateAddress(id, address, countryId);
                break;
        }
    }

    @Override
    public void showList(ProvinceListBean provinceListBean) {
        // A null result keeps the previous list.
        if (provinceListBean.getResult() != null) {
            countries.clear();
            countries.addAll(provinceListBean.getResult());
        }
    }

    @Override
    public void showAddress(AddressBean addressBean) {
        // With a null result nothing is filled in, and id and countryId keep their earlier values.
        if (addressBean.getResult() != null) {
            id = addressBean.getResult().getId();
            countryId = addressBean.getResult().getCountryId();
            tv_country.setText(addressBean.getResult().getCountryName());
            et_address.setText(addressBean.getResult().getDetail());
        }
    }

    @Override
    public void showSuccess(BaseBean baseBean) {
        ToastUtils.show(getResources().getString(R.string.acc_saveSuccess));
        // The screen closes only after the server reports success; failures leave the form open.
        finish();
    }

    @Override
    public ModifyAddress2Model createModel() {
        return new ModifyAddress2Model();
    }

    @Override
    public ModifyAddress2View createView() {
        return this;
    }

    @Override
    public ModifyAddress2Presenter createPresenter() {
        presenter = new ModifyAddress2Presenter();
        return presenter;
    }
}
