/*
 * Lets the user pick an area and save it before returning to the caller. initView connects the
 * area text and the save button to onClick, and initData fills the text from the intent. The
 * picker writes its choice straight into that text, so the TextView is the only place the pending
 * value lives. save reads it back and posts it. Only a server code of "0000" sets RESULT_OK and
 * finishes; any other outcome leaves the screen open.
 */
package com.albevio.artmall.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.view.CityDialog;
import com.albevio.artmall.view.LoadingProgressDialog;

/**
 * 修改地区 (MyInfoActivity, request EDIT_AREA): shows the area under "key"; a tap opens the
 * province-city picker (CityDialog over the local chinacity.db), and 保存 sends the chosen
 * "province-city" through updateAreaName and hands it back under "key".
 */
public class EditAddressActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvArea;
    /**
     * Built on the first tap and reused after that, so later taps reopen the same dialog instead
     * of creating a new one.
     */
    private CityDialog cityDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_area;
    }

    @Override
    public String setTitle() {
        return "修改地区";
    }

    @Override
    public void initView() {
        tvArea = (TextView) findViewById(R.id.tv_edit_area);
        tvArea.setOnClickListener(this);
        findViewById(R.id.btn_edit_save).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A missing extra gives null, which the TextView shows as empty text; save then rejects it
        // with the prompt.
        tvArea.setText(getIntent().getStringExtra(MyInfoActivity.EDIT_INFO));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit_area:
                if (cityDialog == null) {
                    cityDialog = new CityDialog(this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs when a dialog button is pressed; by then the field has been
                            // assigned, so the listener can read the selection through it.
                            tvArea.setText(cityDialog.getSelectCity());
                        }
                    });
                }
                cityDialog.show();
                break;
            case R.id.btn_edit_save:
                save();
                break;
        }
    }

    private void save() {
        // Trimmed so a text of only spaces counts as empty and gets the prompt instead of a
        // request. It is final so the callback hands back exactly what was sent, even if the text
        // changes while the request runs.
        final String area = tvArea.getText().toString().trim();
        if (TextUtils.isEmpty(area)) {
            showShortToast("请选择地区");
            return;
        }
        try {
            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            SendParams params = RemoteImpl.getInstance().updateAreaName(area);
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
                    // Closed first on every path, so the dialog goes away whether the body is a
                    // success, an error message or empty; an empty body shows nothing further.
                    dismiss();
                    String result = responseInfo.result;
                    LogUtil.i(result);
                    if (!TextUtils.isEmpty(result)) {
                        RootVo rootVo = JSON.parseObject(result, RootVo.class);
                        if ("0000".equals(rootVo.getCode())) {
                            Intent data = new Intent();
                            data.putExtra(MyInfoActivity.EDIT_INFO, area);
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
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
            // Reached when building or queuing the request throws; the dialog may not have been
            // created yet, which dismiss allows for.
            dismiss();
            e.printStackTrace();
        }
    }

    private void dismiss() {
        // Skips a dialog that was never created or is already closed, so calling this from both
        // the callbacks and the catch block does nothing extra.
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
        }
    }
}
