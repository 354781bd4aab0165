/*
 * Collects a password in a GridPasswordView. On confirm, it hands the InputPwListener the value
 * returned by Sha256Util.getEncryptPwd rather than the typed text. The view's change callbacks
 * keep pass in step with the field; confirm fires only when pass holds at least six characters
 * after trimming, and cancel clears the input and dismisses the dialog. The amount row stays
 * hidden until setMoney receives a non-empty amount.
 */
package com.albevio.artmall.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.albevio.artmall.R;
import com.albevio.artmall.util.Sha256Util;

public class PasswordDialog extends Dialog implements GridPasswordView.OnPasswordChangedListener, View.OnClickListener {

    private Context context;
    private GridPasswordView gpvPassword;
    private TextView btnCancel;
    private TextView btnSure;
    /**
     * Latest content from the password view, updated by onChanged and onMaxLength and emptied by
     * clearPwd.
     */
    private String pass;

    private InputPwListener pwListener;

    private TextView tvTitle;
    private TextView tvMoney;
    private View viewLine;
    private TextView tvType;

    public PasswordDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public PasswordDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        this.setContentView(R.layout.dialog_password);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        viewLine = findViewById(R.id.view_line);
        tvType = (TextView) findViewById(R.id.tv_type);
        gpvPassword = (GridPasswordView) findViewById(R.id.gpv_password);
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        btnSure = (TextView) findViewById(R.id.btn_sure);

        viewLine.setVisibility(View.GONE);
        tvMoney.setVisibility(View.GONE);
        tvType.setVisibility(View.GONE);

        gpvPassword.setOnPasswordChangedListener(this);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    public void setMoney(String money, String type) {
        // An empty or null amount leaves the line, amount and type views unchanged, so they stay
        // hidden unless an earlier call showed them.
        if (!TextUtils.isEmpty(money)) {
            viewLine.setVisibility(View.VISIBLE);
            tvMoney.setVisibility(View.VISIBLE);
            tvType.setVisibility(View.VISIBLE);

            tvType.setText(type);
            tvMoney.setText(money);
        }
    }

    /**
     * An overload of Dialog.setTitle for String arguments, so a String title goes to the layout's
     * tv_title rather than to the window title.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setType(String type) {
        // Changes only the text, not visibility, so the type appears only after setMoney has made
        // it visible.
        if (!TextUtils.isEmpty(type)) {
            tvType.setText(type);
        }
    }

    @Override
    public void onChanged(String psw) {
        pass = psw;
    }

    @Override
    public void onMaxLength(String psw) {
        pass = psw;
    }

    public void setPwListener(InputPwListener inputPwListener) {
        this.pwListener = inputPwListener;
    }

    public void clearPwd() {
        pass = "";
        gpvPassword.clearPassword();
    }

    public interface InputPwListener {
        void password(String password);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // Example: "12345" does nothing and "123456" calls the listener; the dialog stays
                // open in both cases.
                if (!TextUtils.isEmpty(pass) && pass.trim().length() >= 6) {//密码满6位
                    pwListener.password(Sha256Util.getEncryptPwd(pass));
                }
                break;
            case R.id.btn_cancel:
                clearPwd();
                dismiss();
                break;
        }
    }
}
