/*
 * Second step of setting a payment password. The user types the new password twice, and a
 * matching, non-empty value is sent to the server in the form returned by
 * Sha256Util.getEncryptPwd. A loading dialog covers the request and is closed through dismiss on
 * both success and failure. On the success code "0000" the screen records PAY_CODE as "1" in the
 * current user's preferences, calls removeCurrentUser and closes. Its title comes from the "TITLE"
 * extra set by the screen that opened it.
 */
package com.albevio.artmall.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.Sha256Util;
import com.albevio.artmall.util.SharedPreferenceUtil;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.CleanableEditText;

/**
 * 输入新支付密码
 */
public class InputNewPayPwdActivity extends BaseActivity implements View.OnClickListener {

    private CleanableEditText etNewPwd;// 新支付密码
    private CleanableEditText etAgainNewPwd;// 重复新支付密码
    private TextView btnSure;// 确定

    private LoadingProgressDialog loadingProgressDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_input_new_pwd;
    }

    @Override
    public String setTitle() {
        // Left blank because initData replaces it with the "TITLE" extra.
        return "";
    }

    @Override
    public void initView() {
        etNewPwd = (CleanableEditText) findViewById(R.id.et_new_pwd);
        etAgainNewPwd = (CleanableEditText) findViewById(R.id.et_again_new_pwd);
        btnSure = (TextView) findViewById(R.id.btn_sure);

        btnSure.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String title = getIntent().getStringExtra("TITLE");
        setTitle(title);
    }

    @Override
    public void onClick(View v) {
        // Both inputs are trimmed before comparing, so leading or trailing spaces neither cause a
        // mismatch nor become part of the sent password.
        String newPwd = etNewPwd.getText().toString().trim();
        String againNewPwd = etAgainNewPwd.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            showShortToast("请输入支付密码");
        } else if (!newPwd.equals(againNewPwd)) {
            showShortToast("两次密码输入不一致，请重新输入");
        } else {
            // A new dialog is created on every valid click and held in the field so the callbacks
            // can close it.
            loadingProgressDialog = new LoadingProgressDialog(this);
            loadingProgressDialog.show();
            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            try {
                SendParams entity = RemoteImpl.getInstance().savePayPasswd(Sha256Util.getEncryptPwd(newPwd));
                httpUtils.send(entity, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        dismiss();
                        // An empty body only closes the dialog, with no toast and no change to the
                        // screen.
                        if (!TextUtils.isEmpty(json)) {
                            RootVo rootVo = JSON.parseObject(json, RootVo.class);
                            if ("0000".equals(rootVo.getCode())) {
                                showShortToast("支付密码设置成功");
                                // Marks the payment password as set for this user, keyed by
                                // getUserId_2, before removeCurrentUser runs and the screen
                                // closes.
                                SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2())
                                        .savaString("PAY_CODE", "1");
                                App.getInstance().removeCurrentUser();
                                finish();
                            } else {
                                showShortToast(rootVo.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dismiss();
                        showShortToast("支付密码修改失败");
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Closes the dialog only if one exists and is showing; any exception from dismissing is
     * printed rather than thrown, so the callers still reach their toasts.
     */
    private void dismiss() {
        try {
            if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
                loadingProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
