/*
 * Lets a user who has no payment password start setting one, after proving they own the phone
 * number saved for their account. initData loads that phone from preferences, and both server
 * calls use it; the user never types it. Tapping the code button starts a 60-second lock on the
 * button and asks the server to send a code. Tapping next sends the phone and the typed code to
 * the server for checking. Only the reply code "0000" opens InputNewPayPwdActivity with a "设置支付密码"
 * title and closes this screen.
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
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.CleanableEditText;

public class SettingNewPwdActivity extends BaseActivity implements View.OnClickListener{

    private TextView etPhone;
    private CleanableEditText etAuthcode;
    private TextView btnGetCode,btnNext;
    /**
     * Read once in initData from the current user's preferences and trimmed; getCode, check and
     * the timer's re-enable test all use this value.
     */
    private String phone;
    private String firstPwd;
    private LoadingProgressDialog loadingProgressDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_setting_new_pwd;
    }


    @Override
    public void initView() {
        etPhone = (TextView)findViewById(R.id.et_phone);
        etAuthcode = (CleanableEditText)findViewById(R.id.et_authcode);
        btnGetCode = (TextView)findViewById(R.id.btn_getCode);
        btnNext = (TextView)findViewById(R.id.btn_next);
        btnGetCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public String setTitle() {
        return "支付密码设置";
    }

    @Override
    public void initData() {
        // The preferences instance is chosen by App.getInstance().getUserId_2(), so the phone read
        // here belongs to the signed-in user rather than coming from the screen.
        phone = SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).getString(Constants.USERPHONE).trim();
        // Only the form from Utils.setPhoneHint is shown; the unmasked number stays in the phone
        // field.
        etPhone.setText(String.format("你正在为 %s 设置支付密码", Utils.setPhoneHint(phone)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_next:
                check();
                break;
            case R.id.btn_getCode:
                getCode();
                break;
        }
    }

    /**
     * Counts down 60,000 ms in 1,000 ms steps; with 45,000 ms left, onTick shows "45秒后重新获取".
     */
    protected void startTimer() {
        CountDownTimer countDownTimer = new CountDownTimer(60 * 1000,
                1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnGetCode.setText(millisUntilFinished / 1000
                        + "秒后重新获取");
                // Disabling on every tick keeps the button unclickable for the whole countdown,
                // because CountDownTimer fires its first tick as soon as it starts.
                btnGetCode.setClickable(false);
                btnGetCode.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.btn_unclick));
                btnGetCode
                        .setTextColor(getResources().getColor(R.color.cffffff));

            }

            @Override
            public void onFinish() {
                btnGetCode.setText("获取验证码");
                // The button is made clickable again only for an 11-character phone; otherwise it
                // keeps its disabled background and only turns its text grey.
                if (phone != null && phone.length() == 11) {
                    btnGetCode.setClickable(true);
                    btnGetCode.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.btn_getcode_selector));
                    btnGetCode
                            .setTextColor(getResources()
                                    .getColorStateList(
                                            R.color.text_getcode_selector));
                } else {
                    btnGetCode.setTextColor(getResources().getColor(R.color.c999999));
                }
            }
        };

        countDownTimer.start();
    }

    private void getCode() {
        // An empty phone is checked first, then its format with TextUtil.checkPhone; neither case
        // starts the timer or sends a request.
        if (TextUtils.isEmpty(phone)) {
            showShortToast("请输入手机号");
        } else if (!TextUtil.checkPhone(phone)) {
            showShortToast("请输入正确的手机号");
        } else {
            // The timer starts before the request is sent, so the button stays locked for 60
            // seconds even if sending fails.
            startTimer();
            try {
                SendParams params = RemoteImpl.getInstance().findPasswdCode(phone);
                HttpUtils http = new HttpUtils();
                http.send(params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        LogUtils.i(">>>>" + result);
                        // "0000" is the only code treated as success. Any other code, an empty body,
                        // or a body parsed into a CodeVo with a null code, shows the failure toast.
                        CodeVo codeVo = JSON.parseObject(result, CodeVo.class);
                        if (codeVo != null && "0000".equals(codeVo.getCode())) {
                            showShortToast("验证码发送成功");
                        } else {
                            showShortToast("验证码发送失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A transport failure shows the same toast as a non-"0000" reply.
                        showShortToast("验证码发送失败");
                    }

                });
            }catch (Exception e){}
        }
    }

    private void check(){
        // Trimming makes input that is only whitespace count as empty, so no request is sent for
        // it.
        String strCode = etAuthcode.getText().toString().trim();
        if (TextUtils.isEmpty(strCode)) {
            showShortToast("请输入验证码");
        }else{
            try{
                // The server checks the phone and code pair; this screen does no local check
                // beyond the empty test.
                SendParams params = RemoteImpl.getInstance().isCode(phone,strCode);
                    HttpUtils http = new HttpUtils();
                http.send(params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        LogUtils.i(getRequestUrl());
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        CodeVo codeVo = JSON.parseObject(result, CodeVo.class);
                        // After success this screen finishes, so going back from the new-password
                        // screen skips it.
                        if ("0000".equals(codeVo.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("TITLE", "设置支付密码");
                            toActivity(InputNewPayPwdActivity.class, bundle);
                            finish();
                        } else {
                            // Any other code shows the server's own message.
                            showShortToast(codeVo.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure is shown as a wrong code, the same as a rejected one.
                        showShortToast("验证码错误");
                    }

                });
            }catch(Exception e){}
        }
    }

    /**
     * Hides the loading dialog only if it exists and is showing; any exception is printed and not
     * passed on.
     */
    private void dismiss(){
        try {
            if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
                loadingProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
