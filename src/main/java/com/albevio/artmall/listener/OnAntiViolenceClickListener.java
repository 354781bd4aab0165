package com.albevio.artmall.listener;

import android.view.View;

import com.albevio.artmall.system.BtnLock;

/**
 * 防止暴力点击按钮的点击监听
 */
public abstract class OnAntiViolenceClickListener implements View.OnClickListener {
    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // BtnLock decides whether this click comes too soon after the previous one; such clicks
        // are dropped and onAVClick never runs.
        if (!BtnLock.isFastDoubleClick()){
            onAVClick(v);
        }
    }

    /**
     * Subclasses put their click handling here instead of overriding onClick.
     */
    public abstract void onAVClick(View v);
}
