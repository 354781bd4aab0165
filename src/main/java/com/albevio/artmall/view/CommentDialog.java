/*
 * Presents a bottom-anchored, full-width comment box with a send button and a voice input button.
 * While the user types, the send button's background switches between a send and an unsend image,
 * depending on whether any trimmed text is present. Pressing send passes the trimmed text to the
 * registered SendCommentListener, or shows a toast when it is blank. Callers switch the hint
 * between reply and new-comment modes with setReply and setComment, and empty the field with
 * clearComment.
 */
package com.albevio.artmall.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.albevio.artmall.R;
import com.albevio.artmall.util.DisplayUtil;
import com.albevio.artmall.util.Voice;

public class CommentDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private EditText etComment;
    private TextView btnSend;
    private ImageView btnSpeak;
    private SendCommentListener sendCommentListener;

    /**
     * Applies only the theme: no layout is set and initView is not run, so the view fields stay
     * unset for instances built this way.
     */
    public CommentDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public CommentDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        this.setContentView(R.layout.layout_public_comment);

        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sets the window width to the display's pixel width, so together with Gravity.BOTTOM the
        // box spans the bottom edge of the screen.
        lp.width = DisplayUtil.getDisplayWidthPixels(context);
        getWindow().setAttributes(lp);

        initView();
    }

    private void initView() {

        etComment = (EditText) findViewById(R.id.et_comment);
        btnSend = (TextView) findViewById(R.id.btn_send);
        btnSpeak = (ImageView) findViewById(R.id.btn_speak);

        btnSend.setOnClickListener(this);
        btnSpeak.setOnClickListener(this);

        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the trimmed length, so text made only of spaces, such as "  ", counts as 0
                // and keeps the unsend background.
                int length = s.toString().trim().length();
                if (length > 0) {
                    btnSend.setBackgroundResource(R.drawable.bg_btn_send);
                } else {
                    btnSend.setBackgroundResource(R.mipmap.bg_btn_unsend);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setSendCommentListener(SendCommentListener sendCommentListener) {
        // A null argument is ignored, so once a listener is set it cannot be cleared through this
        // method.
        if (sendCommentListener != null) {
            this.sendCommentListener = sendCommentListener;
        }
    }

    public void setReply(String name) {
        etComment.setHint("回复:" + name);
    }

    public void setComment() {
        etComment.setHint("写评论...");
    }

    public void findFocus() {
        etComment.requestFocus();
    }

    public void setFocusfase() {
        etComment.setFocusable(false);
    }

    public void clearComment() {
        etComment.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_speak:
                // Passes the input field itself to Voice, along with the context.
                Voice.getInstance().transition(context, etComment);
                break;
            case R.id.btn_send:
                String comment = etComment.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    Toast.makeText(context, "请输入评论内容~", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog stays open after sending; dismissing it and clearing the text are
                    // left to the listener's owner.
                    sendCommentListener.comment(comment);
                }
                break;
        }
    }

    public interface SendCommentListener {
        void comment(String comment);
    }
}
