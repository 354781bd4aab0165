/*
 * Signs a user in with a phone number and password. login() checks the fields, hashes the password
 * with Sha256Util and sends the request through xUtils. On the success code "0000", the static
 * saveLogin stores the account, starts the chat login and posts LoginSwich and ExistEvent; the
 * screen then finishes, first starting ChoiceHobbyActivity when the user has no hobby identity.
 * The screen is registered with EventBus from onCreate to onDestroy, so in that time it also
 * closes on any ExistEvent(true), including the one saveLogin posts itself.
 */
package com.albevio.artmall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.LoginSwich;
import com.albevio.artmall.entities.LoginVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.eventbus.ExistEvent;
import com.albevio.artmall.system.Constants;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Sha256Util;
import com.albevio.artmall.util.SharedPreferenceUtil;
import com.albevio.artmall.util.TextUtil;
import com.albevio.artmall.view.LoadingProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 登录页: phone number and password login, opened by isLogin() when a guest reaches an action
 * that needs an account. After a successful login the screen closes, so the user is back on the
 * screen that asked; a user with no hobbies yet is sent to ChoiceHobbyActivity first.
 */
public class LoginActivity extends AbstractActivity implements View.OnClickListener {

    private EditText etPhone;
    private EditText etPassword;
    private TextView btnLogin;
    private TextView tvForget;
    private TextView tvRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // A sign-up finished from this screen (RegisterActivity, OrganizingDataActivity) posts
        // ExistEvent(true), which closes this screen too.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        titleText.setText("登录");
        leftText.setOnClickListener(this);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPassword = (EditText) findViewById(R.id.et_password);
        btnLogin = (TextView) findViewById(R.id.btn_login);
        tvForget = (TextView) findViewById(R.id.tv_forget);
        tvRegister = (TextView) findViewById(R.id.tv_register);
        btnLogin.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's left text is wired to this listener in initView, so it closes the
            // screen without signing in.
            case R.id.title_left_tv:
                finish();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_forget:
                toActivity(ForgetPWGetCodeActivity.class, null);
                break;
            case R.id.tv_register:
                toActivity(RegisterActivity.class, null);
                break;
        }
    }

    /**
     * The checks run in order, and the first failure shows its toast and returns before any
     * request is built. Both inputs are trimmed, so a password typed as " 123456 " is hashed and
     * sent as "123456", matching the trimming in RegisterActivity.
     */
    private void login() {
        final String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showShortToast("请输入手机号");
            return;
        } else if (!TextUtil.checkPhone(phone)) {
            showShortToast("请输入正确的手机号");
            return;
        } else if (TextUtils.isEmpty(password)) {
            showShortToast("请输入密码");
            return;
        }
        try {
            // A phone login carries no third-party token: that one only exists for the
            // token/binding calls of a third-party account.
            SendParams params = RemoteImpl.getInstance().login(phone, Sha256Util.getEncryptPwd(password), "", Constants.ROLE_TYPE);
            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            // The dialog goes in the inherited loadingProgressDialog field; onSuccess, onFailure
            // and the catch block each call dismiss() for it.
            loadingProgressDialog = new LoadingProgressDialog(this);
            loadingProgressDialog.setMessage("正在登录...");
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
                    // An empty body only closes the dialog: no toast appears and the screen stays
                    // open.
                    if (!TextUtils.isEmpty(result)) {
                        LoginVo loginVo = JSON.parseObject(result, LoginVo.class);
                        // Only "0000" counts as success; any other code shows the server's msg and
                        // leaves the form as typed.
                        if ("0000".equals(loginVo.getCode())) {
                            saveLogin(loginVo);
                            // A null or empty hobby identity starts ChoiceHobbyActivity before
                            // finish(), so the hobby chooser comes up first and closing it returns
                            // to the screen that asked for the login.
                            if (TextUtils.isEmpty(loginVo.getHobbyIdentity())) {
                                startActivity(new Intent(LoginActivity.this, ChoiceHobbyActivity.class));
                            }
                            finish();
                        } else {
                            showShortToast(loginVo.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismiss();
                    showShortToast("登录失败");
                }
            });
        } catch (Exception e) {
            // A failure while building or sending the request only closes the dialog, with no
            // message.
            dismiss();
        }
    }

    /**
     * Keeps a logged-in user as RegisterAndBindThreeAccountActivity does: the user id in the
     * "USERS" file, the profile in the user's own file, then the chat login and the login events.
     * Also used by BindExistAccountActivity.
     */
    static void saveLogin(LoginVo loginVo) {
        // Static, so it needs no instance of this screen and touches none of its fields or views.
        SharedPreferenceUtil.getInstance(Constants.USERS).savaString(Constants.USERID, loginVo.getUserId());
        //存用户信息
        HashMap<String, Object> userinfo = new HashMap<String, Object>();
        userinfo.put(Constants.USERPHONE, loginVo.getUserName());
        userinfo.put(Constants.USERNAME, loginVo.getNickName());
        userinfo.put(Constants.USERID, loginVo.getUserId());
        // Keys are used as spelled here; RegisterActivity passes the cipher under the same
        // "CIHPER" key.
        userinfo.put("CIHPER", loginVo.getCipher());
        userinfo.put("USER_HEAD", loginVo.getIcon());
        userinfo.put("hobbyIdentity", loginVo.getHobbyIdentity());
        userinfo.put("CLASS_NAME", loginVo.getClassName());
        userinfo.put("PAY_CODE", loginVo.getFlag());
        userinfo.put("ISPAVILION", loginVo.getIsPavilion());
        SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).savaMap(userinfo);
        App.getInstance().loginChat(ChatManager.getInstance());
        // The chat login is started before either event goes out. ExistEvent(true) reaches every
        // subscriber registered for it, this screen's onEventMainThread among them.
        EventBus.getDefault().post(new LoginSwich(true));
        EventBus.getDefault().post(new ExistEvent(true));
    }

    /**
     * EventBus finds this handler by its name and calls it on the main thread, so finish() runs on
     * the UI thread wherever the event was posted. ExistEvent(false) is ignored.
     */
    public void onEventMainThread(ExistEvent event) {
        if (event.isExist()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregister runs only while this screen is still registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
