/*
 * Shows a password as a row of six cells fed from a hidden one-pixel EditText: each text change
 * refreshes the cells, as "●" or as the characters themselves, then calls the listener's
 * onChanged, and also onMaxLength once six characters are typed; a click on the row focuses the
 * EditText and asks for the soft keyboard.
 */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the view of the GridPasswordView library (com.jungly:gridPasswordView, not served by
 * Maven Central), whose PasswordView and PasswordType the app carries in src/main/java.
 * 格子密码输入框: a row of 6 cells, one character each, shown as "●" unless the password is made
 * visible. The characters are typed into a hidden one-pixel EditText that gets the focus and the
 * soft keyboard when the row is clicked; the listener hears every change and, when all cells are
 * filled, {@link OnPasswordChangedListener#onMaxLength(String)}.
 */
public class GridPasswordView extends LinearLayout implements PasswordView {

    /**
     * 密码改变监听器
     */
    public interface OnPasswordChangedListener {
        /**
         * 密码有改变时调用
         */
        void onChanged(String psw);

        /**
         * 密码满格时调用
         */
        void onMaxLength(String psw);
    }

    private static final int PASSWORD_LENGTH = 6;
    private static final String PASSWORD_TRANSFORMATION = "●";

    private EditText inputView;
    private TextView[] cells;
    private boolean passwordVisible;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        // The XML attributes go only to LinearLayout and none of the gpv* attributes are read, so
        // this stub always has six cells, a number password type, black 20sp text and grey
        // borders, unlike the library, which takes its length, colours and password type from
        // those attributes.
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);

        inputView = new EditText(context);
        inputView.setLayoutParams(new LayoutParams(1, 1));
        inputView.setBackgroundDrawable(null);
        inputView.setPadding(0, 0, 0, 0);
        inputView.setTextColor(Color.TRANSPARENT);
        inputView.setCursorVisible(false);
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        addView(inputView);
        setPasswordType(PasswordType.NUMBER);

        cells = new TextView[PASSWORD_LENGTH];
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            cell.setMinHeight(dp(44));
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.BLACK);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(1, Color.LTGRAY);
            cell.setBackgroundDrawable(border);
            cells[i] = cell;
            addView(cell);
        }

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String psw = s.toString();
                refreshCells();
                if (listener != null) {
                    listener.onChanged(psw);
                    if (psw.length() == PASSWORD_LENGTH) {
                        listener.onMaxLength(psw);
                    }
                }
            }
        });

        // 点击格子时弹出键盘
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Shows each typed character in its cell, as itself or as "●"; the other cells stay empty.
     */
    private void refreshCells() {
        String psw = inputView.getText().toString();
        for (int i = 0; i < cells.length; i++) {
            if (i < psw.length()) {
                cells[i].setText(passwordVisible ? String.valueOf(psw.charAt(i)) : PASSWORD_TRANSFORMATION);
            } else {
                cells[i].setText("");
            }
        }
    }

    @Override
    public void setPasswordType(PasswordType passwordType) {
        int inputType;
        switch (passwordType) {
            case TEXT:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            case TEXTVISIBLE:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                break;
            case TEXTWEB:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
                break;
            case NUMBER:
            default:
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
                break;
        }
        inputView.setInputType(inputType);
    }

    @Override
    public void clearPassword() {
        inputView.setText("");
    }

    @Override
    public String getPassWord() {
        return inputView.getText().toString();
    }

    /**
     * Fills the cells with the password; characters beyond the last cell are dropped.
     */
    @Override
    public void setPassword(String password) {
        inputView.setText(password == null ? "" : password);
        inputView.setSelection(inputView.getText().length());
    }

    @Override
    public void setPasswordVisibility(boolean isVisible) {
        passwordVisible = isVisible;
        refreshCells();
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!passwordVisible);
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }
}
