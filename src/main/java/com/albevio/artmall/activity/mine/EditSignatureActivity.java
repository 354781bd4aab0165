/*
 * Lets the user edit the profile signature. initData pre-fills the field from the intent extra. A
 * tap on save sends the trimmed text to the server. Only a "0000" reply sends the text back to the
 * caller with RESULT_OK and closes the screen; any other reply code shows the server's message and
 * keeps the screen open for another try.
 */
package com.albevio.artmall.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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
 * 个性签名 (MyInfoActivity, request EDIT_SIGN): starts from the signature under "key", saves the
 * text through updateSignature and hands it back under "key". An empty signature clears it.
 */
public class EditSignatureActivity extends BaseActivity implements View.OnClickListener {

    private EditText etSignature;

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_signature;
    }

    @Override
    public String setTitle() {
        return "个性签名";
    }

    @Override
    public void initView() {
        etSignature = (EditText) findViewById(R.id.et_edit_signature);
        findViewById(R.id.btn_edit_save).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A null or empty extra fills in nothing, so the field starts as the layout leaves it.
        String signature = getIntent().getStringExtra(MyInfoActivity.EDIT_INFO);
        if (!TextUtils.isEmpty(signature)) {
            etSignature.setText(signature);
            // Puts the cursor after the last character, e.g. at 5 for a five-character signature,
            // so typing appends to the text.
            etSignature.setSelection(etSignature.getText().length());
        }
    }

    @Override
    public void onClick(View v) {
        // Trimmed before sending, so a signature of only spaces becomes "" and is still sent. It
        // is final so the callback returns exactly the text that was saved.
        final String signature = etSignature.getText().toString().trim();
        try {
            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            SendParams params = RemoteImpl.getInstance().updateSignature(signature);
            loadingProgressDialog = new LoadingProgressDialog(this);
            loadingProgressDialog.setMessage("正在保存...");
            loadingProgressDialog.show();
            // The handle is kept in the inherited httpHandler field. The callbacks below run
            // later, so the surrounding try only covers building and starting the request.
            httpHandler = httpUtils.send(params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    LogUtil.i(getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The dialog is closed first on every path so it never stays up after a reply.
                    // An empty body closes it without any message.
                    dismiss();
                    String result = responseInfo.result;
                    LogUtil.i(result);
                    if (!TextUtils.isEmpty(result)) {
                        RootVo rootVo = JSON.parseObject(result, RootVo.class);
                        if ("0000".equals(rootVo.getCode())) {
                            Intent data = new Intent();
                            data.putExtra(MyInfoActivity.EDIT_INFO, signature);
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
            dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Guarded because the catch block can run before the dialog was created or after it was
     * already closed.
     */
    private void dismiss() {
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
        }
    }
}
