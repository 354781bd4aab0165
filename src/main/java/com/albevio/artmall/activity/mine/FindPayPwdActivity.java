/*
 * First step of recovering the payment password. The screen reads the current user's stored phone
 * number, sends a verification code to it, and checks the code the user types. getCode validates
 * the phone, locks the send button for 60 seconds and posts the send request. check posts phone
 * and code together; on the success code "0000" it opens InputNewPayPwdActivity with a title and
 * closes itself. The phone number is loaded once in initData and shared by both requests and by
 * the timer's re-enable test.
 */
package com.albevio.artmall.activity.mine;

import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.CodeVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.system.Constants;
import com.albevio.artmall.util.SharedPreferenceUtil;
import com.albevio.artmall.util.TextUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.widget.CleanableEditText;

/**
 * 找回支付密码
 */
public class FindPayPwdActivity extends BaseActivity implements View.OnClickListener {

    private TextView etPhone;
    private CleanableEditText etCode;// 验证码
    private TextView btnGetCode;
    private TextView btnNext;// 下一步

    /**
     * phone is filled once in initData from the user's preferences and is never edited on this
     * screen, so both requests and the timer always use that stored number.
     */
    private String phone, code;

    @Override
    public int getContentViewId() {
        return R.layout.activity_setting_new_pwd;
    }

    @Override
    public String setTitle() {
        return "找回支付密码";
    }

    @Override
    public void initView() {
        etPhone = (TextView) findViewById(R.id.et_phone);
        etCode = (CleanableEditText) findViewById(R.id.et_authcode);
        btnGetCode = (TextView) findViewById(R.id.btn_getCode);
        btnNext = (TextView) findViewById(R.id.btn_next);

        btnGetCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Preferences are looked up per user through getUserId_2 and read under
        // Constants.USERPHONE; trim drops stray spaces before the emptiness, format and length
        // checks.
        phone = SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).getString(Constants.USERPHONE)
                .trim();
        etPhone.setText(String.format("你正在找回 %s 的支付密码", Utils.setPhoneHint(phone)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                check();
                break;
            case R.id.btn_getCode:
                getCode();
                break;
            default:
                break;
        }
    }

    protected void startTimer() {
        // Counts down 60 000 ms in steps of 1 000 ms, driving the button text and its disabled
        // look.
        CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates the remaining time, so 59 400 ms shows as 59 seconds;
                // every tick also reapplies the unclickable state and grey background.
                btnGetCode.setText((millisUntilFinished / 1000) + "秒后重新获取");
                btnGetCode.setClickable(false);
                btnGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_unclick));
                btnGetCode.setTextColor(getResources().getColor(R.color.cffffff));
            }

            @Override
            public void onFinish() {
                btnGetCode.setText("获取验证码");
                // The button becomes clickable again only for an 11-character number; any other
                // length leaves it unclickable with grey text after the countdown.
                if (phone.length() == 11) {
                    btnGetCode.setClickable(true);
                    btnGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_getcode_selector));
                    btnGetCode.setTextColor(getResources().getColorStateList(R.color.text_getcode_selector));
                } else {
                    btnGetCode.setTextColor(getResources().getColor(R.color.c999999));
                }
            }

        };
        timer.start();
    }

    /**
     * 发送验证码
     */
    private void getCode() {
        if (TextUtils.isEmpty(phone)) {
            showShortToast("请输入手机号");
        } else if (!TextUtil.checkPhone(phone)) {
            showShortToast("请输入正确的手机号");
        } else {
            // The countdown starts before the request is sent, so the button stays locked for the
            // full minute even when sending fails.
            startTimer();
            try {
                // findPasswdCode builds the request for the stored phone; an exception while
                // building or sending falls into the catch below and shows no message.
                SendParams entity = RemoteImpl.getInstance().findPasswdCode(phone);

                HttpUtils http = new HttpUtils();
                http.send(entity, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        LogUtils.i(">>>>" + json);
                        CodeVo vo = JSON.parseObject(json, CodeVo.class);
                        // Only the code "0000" counts as success; any other code, an empty body and a
                        // network failure show the same failure toast.
                        if (vo != null && "0000".equals(vo.getCode())) {
                            showShortToast("验证码发送成功");
                        } else {
                            showShortToast("验证码发送失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showShortToast("验证码发送失败");
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * 下一步
     */
    private void check() {
        String code = etCode.getText().toString().trim();
        // Locally only the trimmed code's emptiness is checked; whether it is right is decided by
        // the server.
        if (TextUtils.isEmpty(code)) {
            showShortToast("请输入验证码");
        } else {
            try {
                // The server checks the typed code against the stored phone, and only its result
                // code decides whether the user may go on to set a new password.
                SendParams entity = RemoteImpl.getInstance().isCode(phone, code);

                HttpUtils http = new HttpUtils();
                http.send(entity, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();

                        LogUtils.i(getRequestUrl());
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        CodeVo vo = JSON.parseObject(json, CodeVo.class);
                        if ("0000".equals(vo.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("TITLE", "找回支付密码");
                            // The bundle carries the "TITLE" key that InputNewPayPwdActivity reads
                            // in initData as its screen title.
                            toActivity(InputNewPayPwdActivity.class, bundle);
                            // Finishing removes this step from the back stack, so going back from
                            // the next screen does not return to the code check.
                            finish();
                        } else {
                            // Any code other than "0000" shows the server's own message, while a
                            // network failure below shows a fixed wrong-code toast.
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
    }

}
