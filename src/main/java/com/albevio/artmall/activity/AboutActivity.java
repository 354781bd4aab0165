/*
 * Shows the installed version name and, on request, checks the server for a newer release.
 * initView fills the version text from VersionMsgUtil. click routes row taps either to the version
 * check or to ResgisterInfoActivity. getVersion builds the request through RemoteImpl and sends it
 * with HttpUtils. onSuccess compares the server's version code with the installed one and either
 * opens the reused UpdateDialog or shows a toast.
 */
package com.albevio.artmall.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.mine.ResgisterInfoActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.VersionVo;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.VersionMsgUtil;
import com.albevio.artmall.view.UpdateDialog;

import java.io.UnsupportedEncodingException;

/**
 *
 * 关于页面
 *
 */

public class AboutActivity extends BaseActivity {

    private TextView versionTv;

    @Override
    public int getContentViewId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        versionTv = (TextView) findViewById(R.id.tv2);
        versionTv.setText(VersionMsgUtil.instance.getVersionName());
    }

    @Override
    public void initData() {

    }

    @Override
    public String setTitle() {
        return "关于";
    }

    /**
     * The toast is shown before the request starts, so the user gets feedback while the network
     * call runs; rely2 opens the next screen with no extras (null).
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rely1:
                showShortToast("正在获取版本信息...");
                getVersion();
                break;
            case R.id.rely2:
                toActivity(ResgisterInfoActivity.class, null);
                break;
        }
    }
    /**
     * 获取版本号
     */
    private void getVersion() {

        SendParams param = null;
        try {
            param = RemoteImpl.getInstance().getVersion();
        } catch (UnsupportedEncodingException e) {
        }
        HttpUtils http = new HttpUtils();
        //设置当前请求的缓存时间
        http.configCurrentHttpCacheExpiry(0);
        http.send(param, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                LogUtil.i("，，，，，>>>>>" + this.getRequestUrl());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.i("result=" + result);
                // An empty body ends the check silently, with no toast and no dialog.
                if (!TextUtils.isEmpty(result)) {
                    VersionVo version = JSON.parseObject(result, VersionVo.class);
                    // Only the code "0000" leads to the version comparison; any other code shows
                    // the server's own msg text instead.
                    if ("0000".equals(version.getCode())) {
                        int vCode;
                        try {
                            vCode = Integer.parseInt(version.getVersionCode());
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An unparseable version string becomes Integer.MAX_VALUE, which is
                            // always greater than the installed code, so the update dialog still
                            // opens; with a valid string, server "23" against installed 22 opens
                            // it and "22" shows the up-to-date toast.
                            vCode = Integer.MAX_VALUE;
                        }
                        if (vCode > VersionMsgUtil.getInstance().getVersionCode()) {
                          showAlertDialog(version);
                        } else {
                            showShortToast("已是最新版本");
                        }
                    } else {
                        showShortToast(version.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showShortToast(getString(R.string.on_failure));
                error.printStackTrace();
            }
        });
    }

    /**
     * Created on first use and kept, so repeated checks reuse one dialog bound to this activity
     * instead of building a new one each time.
     */
    private UpdateDialog dialog;

    /**
     * 版本提示框
     *
     * @param version
     */
    private void showAlertDialog(VersionVo version) {

        if (dialog == null) {
            dialog = new UpdateDialog(AboutActivity.this, getString(R.string.app_name));
        }
        dialog.showDialog(version);

    }
}
