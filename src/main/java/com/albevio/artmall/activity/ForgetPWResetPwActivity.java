/*
 * Runs the second step of password recovery: it takes the phone number passed in the launching
 * intent under "USER_PHONE", checks the new password and its repeat, and sends an update request.
 * The password is hashed with Sha256Util before it goes into the request built by RemoteImpl, and
 * the screen closes when the server answers with code "0000".
 */
package com.albevio.artmall.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.Sha256Util;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.CleanableEditText;

public class ForgetPWResetPwActivity extends AbstractActivity implements View.OnClickListener {

	private CleanableEditText etPassword;
	private CleanableEditText etResetPassword;
	private TextView btnNext;
	private String userPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pw_resetpw);
		initView();
		initData();
	}

	private void initData() {
		// Null when the intent has no "USER_PHONE" extra; ForgetPWGetCodeActivity sets it before
		// starting this screen.
		userPhone = getIntent().getStringExtra("USER_PHONE");
	}

	private void initView() {
		titleText.setText("找回密码");
		leftText.setOnClickListener(this);
		etPassword = (CleanableEditText) findViewById(R.id.et_password);
		etResetPassword = (CleanableEditText) findViewById(R.id.et_reset_password);
		btnNext = (TextView) findViewById(R.id.btn_next);
		btnNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_tv:
				finish();
				break;
			case R.id.btn_next:
				checkPass();
				break;
		}

	}

	/**
	 * 校验两次密码
	 */
	private void checkPass() {
		String password = etPassword.getText().toString().trim();
		String rePass = etResetPassword.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			showShortToast("请输入密码");
		} else if (password.length() < 6 || password.length() > 20) {
			showShortToast("密码为 6-20 位数字、字母组成");
		} else if (!password.equals(rePass)) {
			showShortToast("两次密码输入不一致");
		} else {
			HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
			SendParams params;
			try {
				loadingProgressDialog = new LoadingProgressDialog(ForgetPWResetPwActivity.this);
				loadingProgressDialog.show();
				// Only the hash from getEncryptPwd goes into the request, not the typed text.
				params = RemoteImpl.getInstance().updatePasswd(Sha256Util.getEncryptPwd(password), userPhone);
				httpUtils.send(params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
						LogUtils.i(this.getRequestUrl());
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismiss();
						String json = responseInfo.result;
						// An empty body ends the callback after dismiss() with no toast and the
						// screen stays open.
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
						showShortToast("密码修改失败");
						dismiss();

					}
				});
			} catch (Exception e1) {
			}
		}
	}
}
