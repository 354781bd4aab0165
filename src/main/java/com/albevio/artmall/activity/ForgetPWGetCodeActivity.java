/*
 * Runs the first step of password recovery: the user enters a phone number, asks for a
 * verification code, then submits that code to be checked. getCode and checkCode each validate the
 * trimmed phone input, build request parameters through RemoteImpl and send them with a new
 * HttpUtils, keeping the returned handle in xUtilsHandle. A successful code request starts a
 * 60-second countdown that locks the request button. A successful check opens
 * ForgetPWResetPwActivity with the phone number under "USER_PHONE" and closes this screen.
 */
package com.albevio.artmall.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.CodeVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.util.TextUtil;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.CleanableEditText;

public class ForgetPWGetCodeActivity extends AbstractActivity implements View.OnClickListener {

	private CleanableEditText etPhone;
	private EditText etAuthCode;
	private TextView btnNext;
	private TextView btnGetCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pw_getcode);
		initView();
		initData();
	}

	private void initData() {

	}

	/**
	 * Binds the inherited title and left views plus the form controls; one listener handles every
	 * click, so each clickable view's id must match a case in onClick.
	 */
	private void initView() {
		titleText.setText("找回密码");
		leftText.setOnClickListener(this);
		etPhone = (CleanableEditText) findViewById(R.id.et_phone);
		etAuthCode = (EditText) findViewById(R.id.et_authcode);
		btnNext = (TextView) findViewById(R.id.btn_next);
		btnGetCode = (TextView) findViewById(R.id.btn_getCode);
		btnNext.setOnClickListener(this);
		btnGetCode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_tv:
				finish();
				break;
			case R.id.btn_next:
				checkCode();
				break;
			case R.id.btn_getCode:
				getCode();
				break;
		}

	}

	/**
	 * Counts down 60000 ms in 1000 ms steps, and each tick shows the whole seconds left, so 42,700
	 * ms remaining shows 42 and the button stays unclickable and greyed. onFinish restores the
	 * clickable button, its label, its selector drawable and its colours.
	 */
	protected void startTimer() {
		CountDownTimer timer = new CountDownTimer(60000,1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
					btnGetCode.setText(millisUntilFinished/1000 + "秒后重新获取");
					btnGetCode.setClickable(false);
					btnGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_unclick));
					btnGetCode.setTextColor(getResources().getColor(R.color.cffffff));
			}
			
			@Override
			public void onFinish() {
				btnGetCode.setClickable(true);
				btnGetCode.setText("获取验证码");
				btnGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_getcode_selector));
				btnGetCode.setTextColor(getResources().getColorStateList(R.color.text_getcode_selector));
			}
		};
		timer.start();
	}

	/**
	 * 校验验证码
	 */
	private void checkCode() {
		// Both fields are trimmed first, so input of only spaces counts as empty and is rejected
		// before any request is sent.
		final String code = etAuthCode.getText().toString().trim();
		final String userPhone = etPhone.getText().toString().trim();
		// Checks run in order: phone empty, phone format, code empty. The first failure shows its
		// toast and returns without sending.
		if (TextUtils.isEmpty(userPhone)) {
			showShortToast("请输入手机号");
			return;
		} else if (!TextUtil.checkPhone(userPhone)) {
			showShortToast("请输入正确的手机号");
			return;
		} else if (TextUtils.isEmpty(code)) {
			showShortToast("请输入验证码");
			return;
		}
		SendParams params;
		try {
			params = RemoteImpl.getInstance().isCode(userPhone, code);
			HttpUtils http = new HttpUtils();
			xUtilsHandle = http.send(params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					LogUtils.i(this.getRequestUrl());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String json = responseInfo.result;
					CodeVo vo = JSON.parseObject(json, CodeVo.class);
					// Only the server code "0000" counts as a match; any other code shows the
					// message the server returned.
					if ("0000".equals(vo.getCode())) {
						// 成功
						Bundle bundle = new Bundle();
						// The reset screen reads this exact key in its initData, so both screens
						// must use "USER_PHONE".
						bundle.putString("USER_PHONE", userPhone);
						toActivity(ForgetPWResetPwActivity.class, bundle);
						finish();
					} else {
						// 失败
						showShortToast(vo.getMsg());
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					showShortToast("验证码错误");
				}
			});
		} catch (Exception e) {
		}
	}

	private void getCode() {

		String userPhone = etPhone.getText().toString().trim();
		if (TextUtils.isEmpty(userPhone)) {
			showShortToast("请输入手机号");
			return;
		} else if (!TextUtil.checkPhone(userPhone)) {
			showShortToast("请输入正确的手机号");
			return;
		}
		SendParams params;
		try {
			// The dialog is shown before the request and dismissed in both onSuccess and
			// onFailure, inside try blocks so an error while dismissing does not stop the rest of
			// the callback.
			loadingProgressDialog = new LoadingProgressDialog(ForgetPWGetCodeActivity.this);
			loadingProgressDialog.show();
			params = RemoteImpl.getInstance().findPasswdCode(userPhone);
			HttpUtils http = new HttpUtils();
			xUtilsHandle = http.send(params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					LogUtils.i(this.getRequestUrl());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String json = responseInfo.result;
					CodeVo vo = JSON.parseObject(json, CodeVo.class);
					try {
						loadingProgressDialog.dismiss();
					} catch (Exception e) {
					}
					// A null parse result returns after the dialog is dismissed, with no toast and
					// no timer.
					if (vo == null) {
						return;
					}
					// A "0000" reply starts the countdown, so the user cannot ask for another code
					// for 60 seconds; other codes show the server's message instead.
					if ("0000".equals(vo.getCode())) {
						// 成功
						startTimer();
					} else {
						// 失败
						showShortToast(vo.getMsg());
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					try {
						loadingProgressDialog.dismiss();
					} catch (Exception e) {
					}
					showShortToast("验证码发送失败");
				}
			});
		} catch (Exception e) {
		}
	}
}
