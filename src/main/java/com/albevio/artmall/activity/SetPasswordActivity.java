/*
 * Changes a signed-in user's password. updatePwd checks the three fields in order, hashes the old
 * and new passwords with Sha256Util and sends both through xUtils. A "0000" reply shows a success
 * toast and closes the screen, any other code shows the server's msg, and a network failure shows
 * a fixed failure toast.
 */
package com.albevio.artmall.activity;

import android.os.Bundle;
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
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Sha256Util;
import com.albevio.artmall.view.LoadingProgressDialog;

/**
 * 修改登录密码 (settings, signed-in user): the old password and the new one twice; both are sent
 * as SHA-256 like every other password call.
 */
public class SetPasswordActivity extends AbstractActivity implements View.OnClickListener {

    private EditText etOldPassword;
    private EditText etPassword;
    private EditText etResetPassword;
    private TextView btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        initView();
    }

    private void initView() {
        titleText.setText("修改密码");
        leftText.setOnClickListener(this);
        etOldPassword = (EditText) findViewById(R.id.et_old_password);
        etPassword = (EditText) findViewById(R.id.et_password);
        etResetPassword = (EditText) findViewById(R.id.et_reset_password);
        btnNext = (TextView) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's left text shares this listener and leaves without sending anything.
            case R.id.title_left_tv:
                finish();
                break;
            case R.id.btn_next:
                updatePwd();
                break;
        }
    }

    /**
     * Checks as ForgetPWResetPwActivity does, after the old password is given.
     */
    private void updatePwd() {
        // All inputs are trimmed; only the first failing check shows its toast, and nothing is
        // sent.
        String oldPassword = etOldPassword.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String rePass = etResetPassword.getText().toString().trim();
        if (TextUtils.isEmpty(oldPassword)) {
            showShortToast("请输入原密码");
        } else if (TextUtils.isEmpty(password)) {
            showShortToast("请输入新密码");
        } else if (password.length() < 6 || password.length() > 20) {
            showShortToast("密码为 6-20 位数字、字母组成");
        } else if (!password.equals(rePass)) {
            showShortToast("两次密码输入不一致");
        } else {
            try {
                HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
                // The confirmation is never sent; the server gets only the old and new hashes.
                SendParams params = RemoteImpl.getInstance().updatePwd(Sha256Util.getEncryptPwd(oldPassword), Sha256Util.getEncryptPwd(password));
                loadingProgressDialog = new LoadingProgressDialog(this);
                // This dialog is shown without a message, unlike the login and register dialogs.
                loadingProgressDialog.show();
                xUtilsHandle = httpUtils.send(params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        LogUtil.i(getRequestUrl());
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The dialog is closed before the body is read, so it comes down even when
                        // the body is empty, in which case nothing else happens.
                        dismiss();
                        String json = responseInfo.result;
                        if (!TextUtils.isEmpty(json)) {
                            RootVo vo = JSON.parseObject(json, RootVo.class);
                            if ("0000".equals(vo.getCode())) {
                                showShortToast("密码修改成功");
                                finish();
                            } else {
                                showShortToast(vo.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dismiss();
                        showShortToast("密码修改失败");
                    }
                });
            } catch (Exception e) {
                // An exception while building or sending the request closes the dialog with no
                // toast.
                dismiss();
            }
        }
    }
}
