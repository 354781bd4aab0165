/*
 * Adds a tap-to-clear icon to an editable text field. init picks the icon, sizes it and hooks a
 * text watcher. Focus changes and text changes both call updateClearIcon, which shows the icon in
 * the right compound-drawable slot only while the field is focused and has text. onTouchEvent
 * treats a finger lift over that right-hand strip as a clear, and the cleared text then makes the
 * watcher hide the icon again.
 */
package com.albevio.artmall.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：获得焦点且有内容时在右侧显示清除图标，点击图标清空内容。
 * 右侧图标取布局里设置的 drawableRight，没有则用系统的清除图标。
 */
public class CleanableEditText extends EditText {

    /**
     * Kept even while hidden, because the right slot is emptied whenever the icon should not show
     * and the touch check still needs its bounds width.
     */
    private Drawable clearDrawable;

    public CleanableEditText(Context context) {
        super(context);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 of the compound drawables is the right-hand one, in left, top, right, bottom
        // order.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(getContext(),
                    android.R.drawable.ic_menu_close_clear_cancel);
        }
        // The icon is square at 1.2 times the text size, e.g. 40px text gives a 48px icon;
        // setCompoundDrawables uses these bounds as they are.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        // Runs once at construction, so a right drawable from the layout stays hidden until the
        // field is focused and has text.
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    /** 有焦点且有内容时显示清除图标 */
    private void updateClearIcon() {
        if (clearDrawable == null) {
            return;
        }
        boolean show = isFocused() && length() > 0;
        Drawable[] ds = getCompoundDrawables();
        // Left, top and bottom drawables are passed back unchanged, so only the right slot is
        // toggled.
        setCompoundDrawables(ds[0], ds[1], show ? clearDrawable : null, ds[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on a finger lift, and only while the icon is shown in the right slot.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // The hit zone starts at the icon's left edge minus the drawable padding. E.g. width
            // 500, right padding 10, icon 48 and padding 8 give left 434, and the zone runs to the
            // full width, including the right padding.
            int left = right - clearDrawable.getBounds().width() - getCompoundDrawablePadding();
            if (event.getX() >= left && event.getX() <= getWidth()) {
                setText("");
                // Consuming the event keeps the lift from also reaching EditText's own touch
                // handling.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
