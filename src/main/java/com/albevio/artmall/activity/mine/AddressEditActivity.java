/*
 * Builds one delivery-address form and sends it to the server. Whether address is null decides
 * between adding and updating. areaCode is set only from the edited address or from CityDialog's
 * confirm callback, while tvArea just shows the name. save works on trimmed text and stops at the
 * first missing field. It then sends one request whose callbacks close the inherited progress
 * dialog before acting on the reply.
 */
package com.albevio.artmall.activity.mine;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.AddressVo;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.view.CityDialog;
import com.albevio.artmall.view.LoadingProgressDialog;

/**
 * 新增/编辑收货地址 (AddressSelectActivity, for result): with an AddressVo under "KEY" its fields
 * are filled and 保存 sends updateAddress, without one saveAddress. The area comes from CityDialog;
 * every field must be filled. On "0000" it finishes with RESULT_OK.
 */
public class AddressEditActivity extends BaseActivity implements View.OnClickListener {

    private EditText etConsignee, etPhone, etAddress, etZipCode;
    private TextView tvArea;
    private CityDialog cityDialog;
    /**
     * Null when adding. When it is set, its id makes save send an update instead of a new address.
     */
    private AddressVo address;
    /**
     * The area sent to the server. The name in tvArea is for display only and is never read back.
     */
    private String areaCode;

    @Override
    public int getContentViewId() {
        return R.layout.activity_address_edit;
    }

    @Override
    public String setTitle() {
        return getIntent().hasExtra("KEY") ? "编辑收货地址" : "新增收货地址";
    }

    @Override
    public void initView() {
        etConsignee = (EditText) findViewById(R.id.et_address_consignee);
        etPhone = (EditText) findViewById(R.id.et_address_phone);
        tvArea = (TextView) findViewById(R.id.tv_address_area);
        etAddress = (EditText) findViewById(R.id.et_address_detail);
        etZipCode = (EditText) findViewById(R.id.et_address_zip);
        tvArea.setOnClickListener(this);
        findViewById(R.id.btn_address_save).setOnClickListener(this);
    }

    @Override
    public void initData() {
        address = (AddressVo) getIntent().getSerializableExtra("KEY");
        if (address != null) {
            etConsignee.setText(address.getConsignee());
            etPhone.setText(address.getPhone());
            tvArea.setText(address.getAreaName());
            areaCode = address.getAreaCode();
            etAddress.setText(address.getAddress());
            etZipCode.setText(address.getZipCode());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_address_area:
                // The dialog is built on the first tap and reused for later taps.
                if (cityDialog == null) {
                    cityDialog = new CityDialog(this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs when a choice is confirmed; the name and code are read from the
                            // dialog together so they match.
                            tvArea.setText(cityDialog.getSelectCity());
                            areaCode = cityDialog.getSelectCode();
                        }
                    });
                }
                cityDialog.show();
                break;
            case R.id.btn_address_save:
                save();
                break;
        }
    }

    /**
     * Checks the fields in the order consignee, phone, area, detail, zip code. The first empty one
     * gets its toast and ends the method before any request is built.
     */
    private void save() {
        // The text is trimmed, so input of only spaces counts as empty.
        String consignee = etConsignee.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String detail = etAddress.getText().toString().trim();
        String zipCode = etZipCode.getText().toString().trim();
        if (TextUtils.isEmpty(consignee)) {
            showShortToast("请填写收货人");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showShortToast("请填写手机号");
            return;
        }
        // This checks areaCode, not the shown text, so an area must be picked in the dialog or
        // come from the edited address.
        if (TextUtils.isEmpty(areaCode)) {
            showShortToast("请选择地区");
            return;
        }
        if (TextUtils.isEmpty(detail)) {
            showShortToast("请填写详细地址");
            return;
        }
        if (TextUtils.isEmpty(zipCode)) {
            showShortToast("请填写邮编");
            return;
        }
        try {
            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            // With an edited address, its id sends updateAddress; without one, the same fields
            // create a new address.
            SendParams params = address == null
                    ? RemoteImpl.getInstance().saveAddress(consignee, phone, areaCode, detail, zipCode)
                    : RemoteImpl.getInstance().updateAddress(address.getId(), consignee, phone, areaCode, detail, zipCode);
            // The dialog is kept in the inherited field, so dismiss can close it from the
            // callbacks and from the catch block.
            loadingProgressDialog = new LoadingProgressDialog(this);
            loadingProgressDialog.setMessage("正在保存...");
            loadingProgressDialog.show();
            httpHandler = httpUtils.send(params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    LogUtil.i(getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The dialog is closed first, so it goes away whatever the reply says.
                    dismiss();
                    String result = responseInfo.result;
                    LogUtil.i(result);
                    // An empty body is ignored: the form stays open and nothing is shown.
                    if (!TextUtils.isEmpty(result)) {
                        RootVo rootVo = JSON.parseObject(result, RootVo.class);
                        if ("0000".equals(rootVo.getCode())) {
                            // RESULT_OK makes AddressSelectActivity's onActivityResult load the
                            // list again.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // An error reply shows the server's msg and keeps the form for another
                            // try.
                            showShortToast(rootVo.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismiss();
                    showShortToast(getString(R.string.on_failure));
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request closes the dialog, so it does not
            // stay on screen.
            dismiss();
            e.printStackTrace();
        }
    }

    /**
     * The isShowing check makes a call do nothing when the dialog is already closed or was never
     * made.
     */
    private void dismiss() {
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
        }
    }
}
