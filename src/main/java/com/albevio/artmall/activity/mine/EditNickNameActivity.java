/*
 * Edits the nickname in a single text field. initData puts the current name in the field with the
 * cursor at its end. onClick checks the trimmed text and posts it with the user id taken from App.
 * Only on code "0000" does it finish with the new name as the result. Any failed check or error
 * reply leaves the screen open with a toast.
 */
package com.albevio.artmall.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.TextUtil;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.CleanableEditText;

/**
 * 修改昵称 (MyInfoActivity, request EDIT_NAME): starts from the nickname under "key", saves the
 * new one through updateNickName and hands it back under "key".
 */
public class EditNickNameActivity extends BaseActivity implements View.OnClickListener {

    private CleanableEditText etNickName;

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_nickname;
    }

    @Override
    public String setTitle() {
        return "修改昵称";
    }

    @Override
    public void initView() {
        etNickName = (CleanableEditText) findViewById(R.id.et_edit_nickname);
        findViewById(R.id.btn_edit_save).setOnClickListener(this);
    }

    @Override
    public void initData() {
        String nickName = getIntent().getStringExtra(MyInfoActivity.EDIT_INFO);
        if (!TextUtils.isEmpty(nickName)) {
            etNickName.setText(nickName);
            // Moves the cursor past the last character, so typing continues the existing name.
            etNickName.setSelection(etNickName.getText().length());
        }
    }

    @Override
    public void onClick(View v) {
        // The same checks as the sign-up profile (OrganizingDataActivity).
        final String nickName = etNickName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            showShortToast("请输入昵称");
            return;
        }
        // The limits 4 and 20 are passed here and repeated in the toast text, so changing one
        // means changing the other.
        if (!TextUtil.validateUserName(nickName, 4, 20)) {
            showShortToast("用户昵称支持汉字、字母、数字、-、_4-20位字符");
            return;
        }
        try {
            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            // The user id comes from App at send time, not from the intent.
            SendParams params = RemoteImpl.getInstance().updateNickName(App.getInstance().getUserId_2(), nickName);
            loadingProgressDialog = new LoadingProgressDialog(this);
            loadingProgressDialog.setMessage("正在保存...");
            loadingProgressDialog.show();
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
                            // Returns the trimmed value that was checked and sent, captured before
                            // the request started.
                            data.putExtra(MyInfoActivity.EDIT_INFO, nickName);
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
            // Catches failures while the request is built or queued; the dialog may not exist yet,
            // which dismiss handles.
            dismiss();
            e.printStackTrace();
        }
    }

    private void dismiss() {
        // Skips a dialog that is null or already closed, so repeated calls do nothing.
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
        }
    }
}
