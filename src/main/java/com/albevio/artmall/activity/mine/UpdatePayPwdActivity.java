/*
 * First step of changing the payment password: checks the current one with the server. The user
 * types the old password. It is hashed with Sha256Util.getEncryptPwd and sent through
 * checkPayPasswd while a loading dialog shows. Both callbacks close the dialog first. A "0000"
 * reply opens InputNewPayPwdActivity with the title "修改支付密码" and closes this screen. Other replies
 * show the server's message, and transport errors show a fixed error toast.
 */
package com.albevio.artmall.activity.mine;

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
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.system.Constants;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.Sha256Util;
import com.albevio.artmall.util.SharedPreferenceUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.CleanableEditText;

/**
 * 修改密码页面
 */

public class UpdatePayPwdActivity extends BaseActivity implements View.OnClickListener{
    private TextView tvNickName;
    private CleanableEditText etOldPwd;
    private TextView btnNext;
    /**
     * A new dialog is made on each valid tap of next; dismiss closes it when the reply or failure
     * arrives.
     */
    private LoadingProgressDialog loadingProgressDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_update_pay_pwd;
    }

    @Override
    public String setTitle() {
        return "修改支付密码";
    }

    @Override
    public void initView() {
        tvNickName = (TextView)findViewById(R.id.tv_nickname);
        etOldPwd = (CleanableEditText)findViewById(R.id.et_old_pwd);
        btnNext = (TextView)findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Shows the signed-in user's phone from preferences, passed through Utils.setPhoneHint, so
        // the user can see which account is being changed.
        tvNickName.setText(String.format("你正在修改 %s 的支付密码", Utils.setPhoneHint(SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).getString(Constants.USERPHONE).trim())));
    }

    /**
     * btnNext is the only view given this listener, so the method does not check the view id.
     */
    @Override
    public void onClick(View v) {
        // Trimmed, so a password of only spaces counts as empty and no request is sent.
        String pwd = etOldPwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)){
            showShortToast("请输入原始密码");
        }else{
            // The HTTP client comes from HttpUtilHelp instead of being built here, unlike
            // SettingNewPwdActivity.
            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            try {
                // The dialog is shown before sending, which is why both onSuccess and onFailure
                // begin by calling dismiss.
                loadingProgressDialog = new LoadingProgressDialog(this);
                loadingProgressDialog.show();
                // Only the hash from Sha256Util.getEncryptPwd goes into the request; the typed
                // text is not sent.
                SendParams params = RemoteImpl.getInstance().checkPayPasswd(Sha256Util.getEncryptPwd(pwd));
                httpUtils.send(params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        LogUtils.i(getRequestUrl());
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Dismissing first closes the dialog whichever branch follows, including
                        // an empty body.
                        dismiss();
                        String result = responseInfo.result;
                        // An empty body closes the dialog without a toast or navigation, so the
                        // user stays on this screen.
                        if(!TextUtils.isEmpty(result)){
                            RootVo rootVo = JSON.parseObject(result, RootVo.class);
                            if ("0000".equals(rootVo.getCode())){
                                Bundle bundle = new Bundle();
                                bundle.putString("TITLE", "修改支付密码");
                                toActivity(InputNewPayPwdActivity.class, bundle);
                                finish();
                            }else{
                                showShortToast(rootVo.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dismiss();
                        // Network or HTTP errors get this fixed message rather than a message from
                        // the server.
                        showShortToast("原始支付密码验证错误");
                    }
                });
            }catch(Exception e){}
        }
    }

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
