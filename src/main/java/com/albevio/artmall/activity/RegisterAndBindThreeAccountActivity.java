/*
 * Runs a screen where a user registers a new account by phone number, SMS code and a password
 * typed twice, or goes to BindExistAccountActivity with the same Intent extras. getCode asks the
 * server for a code and, on a "0000" reply, starts a 60-second countdown on the get-code button.
 * register checks the inputs, adds the SHA-256 password, phone and code to the incoming extras and
 * sends them through RemoteImpl.bindingNot. On success it stores the user data, logs into chat,
 * posts LoginSwich and ExistEvent and opens the next screen. The activity registers on EventBus in
 * onCreate and unregisters in onDestroy, and finishes itself when an ExistEvent carrying true
 * arrives.
 */
package com.albevio.artmall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.mine.ResgisterInfoActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.CodeVo;
import com.albevio.artmall.entities.LoginSwich;
import com.albevio.artmall.entities.LoginVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.eventbus.ExistEvent;
import com.albevio.artmall.system.Constants;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Sha256Util;
import com.albevio.artmall.util.SharedPreferenceUtil;
import com.albevio.artmall.util.TextUtil;
import com.albevio.artmall.view.LoadingProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Implements View.OnClickListener so one onClick switch handles the title back button, the four
 * clear buttons, get-code, register and bind-existing-account. titleText, leftText, rightText,
 * loadingProgressDialog and xUtilsHandle are inherited from AbstractActivity.
 */
public class RegisterAndBindThreeAccountActivity extends AbstractActivity implements View.OnClickListener {
    private EditText etPhone;
    private EditText etPassword;
    private EditText etCode;
    private EditText etSurePassword;
    private TextView btnGetCode;
    private TextView btnRegister;
    private TextView btnBindThreeAccount;
    /**
     * Each clear button is shown only while its field has focus and holds text, and clicking it
     * empties that field.
     */
    private TextView btnClearPhone;
    private TextView btnClearPassword;
    private TextView btnClearAuthcode;
    private TextView btnClearSurepassword;
    private TextView tvAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_bindthreeaccount);
        // Registering here lets onEventMainThread receive ExistEvent. That includes the one
        // register() posts itself after a successful registration, so this screen then finishes.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        titleText.setText("绑定手机号");
        leftText.setOnClickListener(this);
        rightText.setVisibility(View.GONE);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_authcode);
        etPassword = (EditText) findViewById(R.id.et_password);
        etSurePassword = (EditText) findViewById(R.id.et_surepassword);
        btnGetCode = (TextView) findViewById(R.id.btn_getCode);
        btnRegister = (TextView) findViewById(R.id.btn_register);
        btnBindThreeAccount = (TextView) findViewById(R.id.btn_bind_three_account);
        btnClearPhone = (TextView) findViewById(R.id.btn_clear_phone);
        btnClearAuthcode = (TextView) findViewById(R.id.btn_clear_authcode);
        btnClearPassword = (TextView) findViewById(R.id.btn_clear_password);
        btnClearSurepassword = (TextView) findViewById(R.id.btn_clear_surepassword);
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        // Opens ResgisterInfoActivity with no extras when the agreement line is tapped.
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(ResgisterInfoActivity.class, null);

            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so deleting the last character hides the clear button
                // straight away.
                if (s.length() > 0) {
                    btnClearPhone.setVisibility(View.VISIBLE);
                } else {
                    btnClearPhone.setVisibility(View.GONE);
                }
                // Exactly 11 characters switch the button to its active selector, text color and
                // clickable state. For example, typing the 11th digit enables it and deleting one
                // digit disables it again.
                if (s.length() == 11) {
                    btnGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_getcode_selector));
                    btnGetCode.setTextColor(getResources().getColorStateList(R.color.text_getcode_selector));
                    btnGetCode.setClickable(true);
                } else {
                    // Restyles only when the button is currently clickable, so edits under 11
                    // characters don't redraw a button that is already disabled.
                    if (btnGetCode.isClickable()) {
                        btnGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_unclick));
                        btnGetCode.setTextColor(getResources().getColor(R.color.c999999));
                        btnGetCode.setClickable(false);
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Hides the clear button when focus leaves the field, and shows it again on focus only if
        // the field is not empty.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(etPhone.getText().toString())) {
                        btnClearPhone.setVisibility(View.VISIBLE);
                    }
                } else {
                    btnClearPhone.setVisibility(View.GONE);
                }

            }
        });
        // Uses the same show and hide pattern as the phone field, for the code field.
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    btnClearAuthcode.setVisibility(View.VISIBLE);
                } else {
                    btnClearAuthcode.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(etCode.getText().toString())) {
                        btnClearAuthcode.setVisibility(View.VISIBLE);
                    }
                } else {
                    btnClearAuthcode.setVisibility(View.GONE);
                }

            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    btnClearPassword.setVisibility(View.VISIBLE);
                } else {
                    btnClearPassword.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(etPassword.getText().toString())) {
                        btnClearPassword.setVisibility(View.VISIBLE);
                    }
                } else {
                    btnClearPassword.setVisibility(View.GONE);
                }

            }
        });
        etSurePassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    btnClearSurepassword.setVisibility(View.VISIBLE);
                } else {
                    btnClearSurepassword.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etSurePassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(etSurePassword.getText().toString())) {
                        btnClearSurepassword.setVisibility(View.VISIBLE);
                    }
                } else {
                    btnClearSurepassword.setVisibility(View.GONE);
                }

            }
        });


        // These calls are made after the watchers, and View.setOnClickListener also marks each
        // view as clickable.
        btnGetCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        btnClearPhone.setOnClickListener(this);
        btnClearAuthcode.setOnClickListener(this);
        btnClearPassword.setOnClickListener(this);
        btnClearSurepassword.setOnClickListener(this);
        btnBindThreeAccount.setOnClickListener(this);
        // Html.fromHtml lets one TextView show the agreement sentence in two colors, grey and
        // blue.
        tvAgreement.setText(Html.fromHtml("<font color='#999999'>注册即表示同意</font><font color='#007aff'>《示例网络服务使用协议》</font>"));

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Ids not listed, such as the agreement text, which has its own
        // listener, fall through with no action.
        switch (v.getId()) {
            case R.id.title_left_tv:
                finish();
                break;
            case R.id.btn_clear_phone:
                etPhone.setText("");
                break;
            case R.id.btn_clear_password:
                etPassword.setText("");
                break;
            case R.id.btn_bind_three_account:
                // Copies every extra this activity was started with onto the bind-existing-account
                // Intent, so that screen receives the same third-party account data.
                Intent intent = new Intent(this, BindExistAccountActivity.class);
                Bundle bundle = getIntent().getExtras();
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.btn_getCode:
                getCode();
                break;
            case R.id.btn_register:
                register();
                break;
            case R.id.btn_clear_authcode:
                etCode.setText("");
                break;
            case R.id.btn_clear_surepassword:
                etSurePassword.setText("");
                break;
        }
    }

    protected void startTimer() {
        // Counts down 60,000 ms in 1,000 ms steps, and each tick rewrites the label and keeps the
        // button disabled.
        CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The seconds come from integer division. For example, 42,700 ms left gives 42,700
                // / 1000 = 42 shown in the label.
                btnGetCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
                btnGetCode.setClickable(false);
                btnGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_unclick));
                btnGetCode.setTextColor(getResources().getColor(R.color.cffffff));

            }

            @Override
            public void onFinish() {
                btnGetCode.setText("获取验证码");
                // When the countdown ends, the button becomes clickable again only if the phone
                // field still holds 11 characters.
                if (etPhone.getText().length() == 11) {
                    btnGetCode.setClickable(true);
                    btnGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_getcode_selector));
                    btnGetCode.setTextColor(getResources().getColorStateList(R.color.text_getcode_selector));
                } else {
                    // With a phone shorter or longer than 11 characters, only the text color is
                    // reset, and the button keeps the disabled background and non-clickable state
                    // from onTick.
                    btnGetCode.setTextColor(getResources().getColor(R.color.c999999));
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Validates the trimmed inputs in a fixed order and shows a toast for only the first failing
     * check. If all pass, it sends the registration request.
     */
    private void register() {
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
            showShortToast("两次密码输入不一致");
        } else {
            try {
                // Writes the new fields into the Bundle of extras the activity was started with,
                // so the request carries both those extras and the new values.
                Bundle bundle = getIntent().getExtras();
                // Only the SHA-256 form from Sha256Util is put in the bundle, never the plain
                // password.
                bundle.putString("passwd", Sha256Util.getEncryptPwd(password));
                bundle.putString("userName", phone);
                bundle.putString("code", strCode);
                bundle.putString("code", strCode);
                // RemoteImpl turns the bundle into SendParams, which HttpUtils.send then uses as
                // the request to send.
                SendParams sendParams = RemoteImpl.getInstance().bindingNot(bundle);
                HttpUtils httpUtils = new HttpUtils();
                // The dialog is shown before sending and is hidden through dismiss() in onSuccess,
                // in onFailure and in the catch block.
                loadingProgressDialog = new LoadingProgressDialog(this);
                loadingProgressDialog.setMessage("正在注册...");
                loadingProgressDialog.show();
                xUtilsHandle = httpUtils.send(sendParams, new RequestCallBack<String>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                LogUtil.i(">>>>>>>>>>>>>>>>>>" + this.getRequestUrl());
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                String result = responseInfo.result;
                                // The dialog is hidden before the body is parsed, so it also goes
                                // away when the body is empty and nothing else happens.
                                dismiss();
                                if (!TextUtils.isEmpty(result)) {
                                    LoginVo loginVo = JSON.parseObject(result, LoginVo.class);
                                    LogUtil.i("result=" + result);
                                    // "0000" means the registration succeeded. "0607" gets its own
                                    // fixed message, and any other code shows the server's msg
                                    // text.
                                    if ("0000".equals(loginVo.getCode())) {
                                        // The user id is saved to the Constants.USERS store before
                                        // the full user map is written to the store named by
                                        // App.getInstance().getUserId_2().
                                        SharedPreferenceUtil.getInstance(Constants.USERS).
                                                savaString(Constants.USERID, loginVo.getUserId());
                                        //存用户信息
                                        HashMap<String, Object> userinfo = new HashMap<String, Object>();
                                        userinfo.put(Constants.USERPHONE, loginVo.getUserName());
                                        userinfo.put(Constants.USERNAME, loginVo.getNickName());
                                        userinfo.put(Constants.USERID, loginVo.getUserId());
                                        userinfo.put("CIHPER", loginVo.getCipher());
                                        userinfo.put("USER_HEAD", loginVo.getIcon());
                                        userinfo.put("hobbyIdentity", loginVo.getHobbyIdentity());
                                        userinfo.put("CLASS_NAME", loginVo.getClassName());
                                        userinfo.put("PAY_CODE", loginVo.getFlag());
                                        userinfo.put("ISPAVILION", loginVo.getIsPavilion());
                                        SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).savaMap(userinfo);
                                        // After the data is stored, this logs into chat and posts
                                        // LoginSwich(true) and ExistEvent(true) before the next
                                        // screen is chosen.
                                        App.getInstance().loginChat(ChatManager.getInstance());
                                        EventBus.getDefault().post(new LoginSwich(true));

                                        EventBus.getDefault().post(new ExistEvent(true));
                                        // An empty hobbyIdentity sends the user to
                                        // ChoiceHobbyActivity, and any other value goes to
                                        // MainActivity. Both paths finish this screen.
                                        if (TextUtils.isEmpty(loginVo.getHobbyIdentity())) {
                                            startActivity(new Intent(RegisterAndBindThreeAccountActivity.this, ChoiceHobbyActivity.class));
                                            finish();
                                        } else {
                                            startActivity(new Intent(RegisterAndBindThreeAccountActivity.this, MainActivity.class));
                                            finish();
                                        }
                                    } else if ("0607".equals(loginVo.getCode())) {
                                        showShortToast("用户已存在");
                                    } else {
                                        showShortToast(loginVo.getMsg());
                                    }
                                }

                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                // Network or HTTP failures show a fixed retry message, and the
                                // dialog is hidden as well.
                                showShortToast("注册失败，请重新注册");
                                dismiss();

                            }
                        }

                );
            } catch (Exception e) {
                dismiss();
            }
        }
    }


    /**
     * Checks only that the trimmed phone is not empty before asking RemoteImpl.registerCode for an
     * SMS code. The 11-character rule lives in the text watcher, not here.
     */
    private void getCode() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showShortToast("请输入手机号");
        } else {
            try {
                SendParams httpParams = RemoteImpl.getInstance().registerCode(phone);
                HttpUtils httpUtils = new HttpUtils();
                xUtilsHandle = httpUtils.send(httpParams, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        LogUtils.i("<<<<<<<<<" + getRequestUrl());
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        // An empty body parses to null and is ignored, as in register().
                        CodeVo codeVo = JSON.parseObject(result, CodeVo.class);
                        if (codeVo == null) {
                            return;
                        }
                        if ("0000".equals(codeVo.getCode())) {
                            // The countdown starts only after the server confirms with "0000", so
                            // a rejected request leaves the button as it is and shows the server's
                            // msg.
                            startTimer();
                        } else {
                            showShortToast(codeVo.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // No retry is scheduled and the button is left unchanged, so the user can
                        // tap again.
                        showShortToast("验证码发送失败");
                    }
                });
            } catch (Exception e) {

            }

        }
    }

    /**
     * EventBus calls this on the main thread for each ExistEvent, and only a true value closes the
     * screen.
     */
    public void onEventMainThread(ExistEvent event) {
        if (event.isExist()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checks the registration first, so unregister is called only while this activity is still
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
