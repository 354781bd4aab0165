package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the iFlytek speech SDK's listening dialog. There is no microphone or speech service
 * here: once shown, the dialog reports through the listener's onError that nothing was recognised
 * and closes.
 */
public class RecognizerDialog extends Dialog {

    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        TextView message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setPadding(48, 48, 48, 48);
        message.setText("请说话");
        setContentView(message);
        if (initListener != null) {
            initListener.onInit(0);
        }
    }

    /**
     * Sets a recognition parameter (domain, language, accent ...).
     */
    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        // Never records or calls onResult, and the parameters go unused; the SDK dialog listens
        // and reports the recognised text through onResult.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(new SpeechError("没有识别到语音"));
                }
                dismiss();
            }
        });
    }
}
