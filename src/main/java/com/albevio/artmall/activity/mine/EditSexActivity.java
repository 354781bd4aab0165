/*
 * Edits the sex with a radio group. initData checks the button that matches the code passed in.
 * onClick maps the checked button back to a code, posts it, and finishes with RESULT_OK only when
 * the server answers "0000". The codes are literal strings in both methods, so the mapping in
 * initData and the one in onClick must stay in step.
 */
package com.albevio.artmall.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.view.LoadingProgressDialog;

/**
 * 修改性别 (MyInfoActivity, request EDIT_SEX): the sex code under "key" ("1" 男, "2" 女, anything
 * else 保密, so nothing is checked) is changed through updateSex and the new code handed back
 * under "key".
 */
public class EditSexActivity extends BaseActivity implements View.OnClickListener {

    private RadioGroup rgSex;

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_sex;
    }

    @Override
    public String setTitle() {
        return "修改性别";
    }

    @Override
    public void initView() {
        rgSex = (RadioGroup) findViewById(R.id.rg_edit_sex);
        findViewById(R.id.btn_edit_save).setOnClickListener(this);
    }

    @Override
    public void initData() {
        String sex = getIntent().getStringExtra(MyInfoActivity.EDIT_INFO);
        // Only "1" and "2" check a button; null or any other code leaves the group as the layout
        // defines it.
        if ("1".equals(sex)) {
            rgSex.check(R.id.rb_edit_male);
        } else if ("2".equals(sex)) {
            rgSex.check(R.id.rb_edit_female);
        }
    }

    @Override
    public void onClick(View v) {
        final String sex;
        // getCheckedRadioButtonId returns -1 when nothing is checked, which falls through to the
        // prompt, as does any button other than these two.
        if (rgSex.getCheckedRadioButtonId() == R.id.rb_edit_male) {
            sex = "1";
        } else if (rgSex.getCheckedRadioButtonId() == R.id.rb_edit_female) {
            sex = "2";
        } else {
            showShortToast("请选择性别");
            return;
        }
        try {
            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            SendParams params = RemoteImpl.getInstance().updateSex(sex);
            loadingProgressDialog = new LoadingProgressDialog(this);
            loadingProgressDialog.setMessage("正在保存...");
            loadingProgressDialog.show();
            // The request runs asynchronously; the dialog stays up until one of the callbacks
            // closes it.
            httpHandler = httpUtils.send(params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    LogUtil.i(getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismiss();
                    String result = responseInfo.result;
                    LogUtil.i(result);
                    if (!TextUtils.isEmpty(result)) {
                        RootVo rootVo = JSON.parseObject(result, RootVo.class);
                        if ("0000".equals(rootVo.getCode())) {
                            Intent data = new Intent();
                            // The captured final code is returned, so it matches the value the
                            // server accepted.
                            data.putExtra(MyInfoActivity.EDIT_INFO, sex);
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            showShortToast(rootVo.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismiss();
                    showShortToast(getString(R.string.on_failure));
                }
            });
        } catch (Exception e) {
            // Catches failures while the request is built or queued; dismiss handles a dialog that
            // was never created.
            dismiss();
            e.printStackTrace();
        }
    }

    private void dismiss() {
        // Skips a dialog that is missing or already closed.
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
        }
    }
}
