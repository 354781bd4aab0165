/*
 * Shows a question with an answer field and leaves both buttons to the caller. The dialog sets no
 * click handling of its own, so the listeners passed to setOnPositiveListener and
 * setOnNegativeListener must close it and check the answer.
 */
package com.albevio.artmall.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.widget.CleanableEditText;

public class QuestionAnswerDialog extends Dialog {

    private Context context;
    private TextView tvQuestion;
    private CleanableEditText cetAnswer;
    private TextView btnCancel;
    private TextView btnSure;

    public QuestionAnswerDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public QuestionAnswerDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        this.setContentView(R.layout.dialog_question_answer);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        tvQuestion = (TextView) findViewById(R.id.tv_question);
        cetAnswer = (CleanableEditText) findViewById(R.id.et_answer);
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        btnSure = (TextView) findViewById(R.id.btn_sure);
    }

    public void setQuestion(String question) {
        // Example: "Pet name?" is shown as "问题：Pet name?".
        tvQuestion.setText(String.format("问题：%s", question));
    }

    public String getAnswer() {
        // The answer is trimmed, so one made only of spaces comes back as an empty string.
        String answer = cetAnswer.getText().toString().trim();
        return answer;
    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        btnSure.setOnClickListener(listener);
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        btnCancel.setOnClickListener(listener);
    }
}
