/*
 * Checks the phone number and password typed here, then sends them with the extras this screen was
 * started with as the binding request. On a "0000" reply it stores the login and opens either the
 * hobby picker or the main screen. The request handle goes into xUtilsHandle, so
 * AbstractActivity.onDestroy cancels a request still running when the screen closes. The progress
 * dialog is closed through dismiss() on every reply. The screen listens on the default EventBus
 * from onCreate until onDestroy, and an ExistEvent can close it at any time.
 */
package com.albevio.artmall.activity;

import android.content.Intent;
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
import com.albevio.artmall.entities.LoginVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.eventbus.ExistEvent;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Sha256Util;
import com.albevio.artmall.util.TextUtil;
import com.albevio.artmall.view.LoadingProgressDialog;

import de.greenrobot.event.EventBus;

/**
 * 绑定已有账号: a third-party login user binds the third-party account (extras token, icon,
 * nickname, source from RegisterAndBindThreeAccountActivity) to an existing phone account and is
 * logged in with it.
 */
public class BindExistAccountActivity extends AbstractActivity implements View.OnClickListener {

    private EditText etPhone;
    private EditText etPassword;
    private TextView btnBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView goes through AbstractActivity's title bar template, which creates
        // titleText and leftText, so initView has to run after this call.
        setContentView(R.layout.activity_bind_exist_account);
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        titleText.setText("绑定已有账号");
        // Replaces the template's own listener on the back button with onClick, which also just
        // finishes.
        leftText.setOnClickListener(this);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPassword = (EditText) findViewById(R.id.et_password);
        btnBind = (TextView) findViewById(R.id.btn_bind);
        btnBind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_tv:
                finish();
                break;
            case R.id.btn_bind:
                bind();
                break;
        }
    }

    private void bind() {
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // The checks run in order: empty phone, phone format, empty password. Only the first
        // failure is toasted, and no request is sent. Both fields are trimmed, so a password with
        // outer spaces is hashed without them.
        if (TextUtils.isEmpty(phone)) {
            showShortToast("请输入手机号");
        } else if (!TextUtil.checkPhone(phone)) {
            showShortToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(password)) {
            showShortToast("请输入密码");
        } else {
            try {
                // The third-party extras travel with the phone number and hashed password, as
                // RegisterAndBindThreeAccountActivity does for bindingNot.
                Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
                // The password is hashed before it leaves the device. The keys passwd and userName
                // are added next to the third-party extras, so one bundle feeds bindingAlready.
                bundle.putString("passwd", Sha256Util.getEncryptPwd(password));
                bundle.putString("userName", phone);
                SendParams params = RemoteImpl.getInstance().bindingAlready(bundle);
                HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
                loadingProgressDialog = new LoadingProgressDialog(this);
                loadingProgressDialog.setMessage("正在绑定...");
                loadingProgressDialog.show();
                // Keeping the handle lets AbstractActivity.onDestroy cancel this request if the
                // user leaves mid-bind.
                xUtilsHandle = httpUtils.send(params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        LogUtil.i(getRequestUrl());
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        // The dialog is closed before parsing. An empty reply therefore ends with
                        // no dialog, no toast and no change of screen.
                        dismiss();
                        LogUtil.i("result=" + result);
                        if (!TextUtils.isEmpty(result)) {
                            LoginVo loginVo = JSON.parseObject(result, LoginVo.class);
                            if ("0000".equals(loginVo.getCode())) {
                                LoginActivity.saveLogin(loginVo);
                                // An empty hobbyIdentity means the account has no hobbies yet.
                                // ChoiceHobbyActivity is started without extras, so after saving
                                // it goes on to AttentionTheyActivity.
                                if (TextUtils.isEmpty(loginVo.getHobbyIdentity())) {
                                    startActivity(new Intent(BindExistAccountActivity.this, ChoiceHobbyActivity.class));
                                } else {
                                    startActivity(new Intent(BindExistAccountActivity.this, MainActivity.class));
                                }
                                // Finishing removes this screen, so back from the next screen
                                // doesn't return to the bind form.
                                finish();
                            } else {
                                showShortToast(loginVo.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showShortToast("绑定失败");
                        dismiss();
                    }
                });
            } catch (Exception e) {
                // A failure while building or sending the request only closes the dialog if one is
                // showing. No message is shown.
                dismiss();
            }
        }
    }

    /**
     * ExistEvent(true), posted after a login here or elsewhere, closes this screen.
     */
    public void onEventMainThread(ExistEvent event) {
        // ExistEvent(false) is ignored and the screen stays open.
        if (event.isExist()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy already cancels the request and closes the dialog. The isRegistered
        // check keeps unregister from running twice.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
