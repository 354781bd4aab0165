/*
 * Asks for a short recommendation reason and shows a live character counter out of 30. On confirm
 * it passes the trimmed text to ClickRecommend and closes. Blank input shows msg as a toast
 * through the hosting BaseActivity. The title, hint and toast text are set by the caller after
 * construction.
 */
package com.albevio.artmall.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;

public class RecommendDialog extends Dialog {

    private EditText etRecommend;
    private TextView btnSure;
    private TextView btnCancel;
    private TextView tvInputNum;
    private ClickRecommend clickRecommend;
    private Context context;
    private TextView titleTv;
    /**
     * Default toast text for blank input; setToastMessage replaces it.
     */
    private String msg = "请输入推荐理由";
    public RecommendDialog( Context context) {
        super(context, R.style.dialog);
        this.context = context;
        this.setContentView(R.layout.dialog_recommend);
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * Sets only the theme: the layout is not inflated and initView does not run, so setTitleTv and
     * setEtRecommend need the one-argument constructor.
     */
    public RecommendDialog(Context context, int dialog_common) {
        super(context, dialog_common);
        this.context=context;

    }
    public void setTitleTv(String title){
        titleTv.setText(title);

    }
    public void setToastMessage(String message){
        msg=message;

    }
    public void setEtRecommend(String hint){
        etRecommend.setHint(hint);
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.tv1);
        etRecommend = (EditText) findViewById(R.id.et_recommend);
        tvInputNum = (TextView) findViewById(R.id.tv_input_num);
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        btnSure = (TextView) findViewById(R.id.btn_sure);

        etRecommend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    tvInputNum.setText("0/30");
                } else {
                    // Counts raw characters, spaces included, so "ab " shows 3/30.
                    tvInputNum.setText(String.format("%s/30", s.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String recommend = etRecommend.getText().toString().trim();
                // The context must be a BaseActivity, since the blank-input branch casts it to
                // show the toast.
                if (TextUtils.isEmpty(recommend)) {
                    ((BaseActivity) context).showShortToast(msg);
                } else {
                    // Without a listener nothing happens and the dialog stays open; with one, the
                    // listener is called before cancel closes the dialog.
                    if (clickRecommend != null) {
                        clickRecommend.recomment(recommend);
                        cancel();
                    }
                }
            }
        });
    }

    public void setClickRecommend(ClickRecommend clickRecommend) {
        // Null is ignored, which keeps any earlier listener.
        if (clickRecommend != null) {
            this.clickRecommend = clickRecommend;
        }
    }

    public interface ClickRecommend {
        void recomment(String recommend);
    }
}
