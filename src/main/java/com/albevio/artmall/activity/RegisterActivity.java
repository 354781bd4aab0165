/*
 * Creates an account from a phone number, an SMS code and a password. getCode asks the server for
 * a code, and on "0000" startTimer locks the get-code button for a 60-second countdown. register
 * checks the fields in order, hashes the password with Sha256Util and sends it with the code. A
 * "0000" reply hands the new user id and cipher to OrganizingDataActivity and closes this screen;
 * the user-exists code gets its own message, and other codes show the server's msg.
 */
package com.albevio.artmall.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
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
import com.albevio.artmall.activity.mine.ResgisterInfoActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.CodeVo;
import com.albevio.artmall.entities.LoginVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.system.Constants;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Sha256Util;
import com.albevio.artmall.util.TextUtil;
import com.albevio.artmall.view.LoadingProgressDialog;

/**
 * 手机号注册: phone, SMS code and password. A new account goes on to OrganizingDataActivity
 * (nickname and avatar) with its user id and cipher.
 */
public class RegisterActivity extends AbstractActivity implements View.OnClickListener {

    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;
    private EditText etSurePassword;
    private TextView btnGetCode;
    private TextView btnRegister;
    private TextView tvAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
    }

    private void initView() {
        titleText.setText("注册");
        leftText.setOnClickListener(this);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_authcode);
        etPassword = (EditText) findViewById(R.id.et_password);
        etSurePassword = (EditText) findViewById(R.id.et_surepassword);
        btnGetCode = (TextView) findViewById(R.id.btn_getCode);
        btnRegister = (TextView) findViewById(R.id.btn_register);
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        btnGetCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        // Two coloured spans sit in one TextView, and a tap anywhere on it opens
        // ResgisterInfoActivity through onClick.
        tvAgreement.setText(Html.fromHtml("<font color='#999999'>注册即表示同意</font><font color='#007aff'>《示例网络服务使用协议》</font>"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_tv:
                finish();
                break;
            case R.id.btn_getCode:
                getCode();
                break;
            case R.id.btn_register:
                register();
                break;
            case R.id.tv_agreement:
                toActivity(ResgisterInfoActivity.class, null);
                break;
        }
    }

    /**
     * Runs for 60 s in 1 s ticks. Each tick writes the whole seconds left, cut down by integer
     * division (45,600 ms left shows 45), and keeps the button unclickable with the btn_unclick
     * drawable. onFinish restores the text, the click, the drawable and the colour list. The timer
     * is a local, so each call starts a new one.
     */
    protected void startTimer() {
        CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                btnGetCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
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
     * Uses the same phone checks as register() but shows no loading dialog; a successful reply
     * only starts the countdown.
     */
    private void getCode() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showShortToast("请输入手机号");
            return;
        } else if (!TextUtil.checkPhone(phone)) {
            showShortToast("请输入正确的手机号");
            return;
        }
        try {
            SendParams params = RemoteImpl.getInstance().registerCode(phone);
            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            xUtilsHandle = httpUtils.send(params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    LogUtil.i(getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if (!TextUtils.isEmpty(result)) {
                        CodeVo codeVo = JSON.parseObject(result, CodeVo.class);
                        // Only "0000" starts the countdown; any other code shows the server's msg
                        // and leaves the button as it was.
                        if ("0000".equals(codeVo.getCode())) {
                            startTimer();
                        } else {
                            showShortToast(codeVo.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    showShortToast("验证码发送失败");
                }
            });
        } catch (Exception e) {
            // A failure while building or sending the request is only printed to the stack trace,
            // with no toast.
            e.printStackTrace();
        }
    }

    /**
     * Same checks, in the same order, as RegisterAndBindThreeAccountActivity.
     */
    private void register() {
        // All four inputs are trimmed, and the checks form one else-if chain, so only the first
        // failing check shows a toast and nothing is sent.
        String phone = etPhone.getText().toString().trim();
        String strCode = etCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String surePass = etSurePassword.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showShortToast("请输入手机号");
        } else if (!TextUtil.checkPhone(phone)) {
            showShortToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(strCode)) {
            showShortToast("请输入验证码");
        } else if (TextUtils.isEmpty(password)) {
            showShortToast("请输入密码");
        } else if (password.length() < 6 || password.length() > 20) {
            showShortToast("密码为 6-20 位数字、字母组成");
        } else if (TextUtils.isEmpty(surePass)) {
            showShortToast("请再次输入密码");
        } else if (!password.equals(surePass)) {
            showShortToast(Constants.PASSWORD_NOTEQUALS);
        } else {
            try {
                // The password goes out as its Sha256Util hash; the phone and the SMS code go out
                // as typed, trimmed.
                SendParams params = RemoteImpl.getInstance().register(phone, Sha256Util.getEncryptPwd(password), strCode);
                HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
                loadingProgressDialog = new LoadingProgressDialog(this);
                loadingProgressDialog.setMessage("正在注册...");
                loadingProgressDialog.show();
                xUtilsHandle = httpUtils.send(params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        LogUtil.i(getRequestUrl());
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        dismiss();
                        LogUtil.i("result=" + result);
                        if (!TextUtils.isEmpty(result)) {
                            LoginVo loginVo = JSON.parseObject(result, LoginVo.class);
                            if ("0000".equals(loginVo.getCode())) {
                                // The account exists from here on; OrganizingDataActivity keeps
                                // the login once the nickname is set.
                                Bundle bundle = new Bundle();
                                // OrganizingDataActivity receives the id under Constants.USERID
                                // and the cipher under the "CIHPER" key, the same key saveLogin
                                // stores it with.
                                bundle.putString(Constants.USERID, loginVo.getUserId());
                                bundle.putString("CIHPER", loginVo.getCipher());
                                toActivity(OrganizingDataActivity.class, bundle);
                                // Finishing here keeps the filled-in form out of the back stack
                                // behind OrganizingDataActivity.
                                finish();
                            } else if (Constants.USER_EXISTS.equals(loginVo.getCode())) {
                                showShortToast(Constants.USER_EXISTS_ERROR);
                            } else {
                                showShortToast(loginVo.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure shows the retry message; the typed fields stay, so the
                        // user can tap register again.
                        showShortToast("注册失败，请重新注册");
                        dismiss();
                    }
                });
            } catch (Exception e) {
                // Any exception while building or sending the request closes the dialog without a
                // message.
                dismiss();
            }
        }
    }
}
