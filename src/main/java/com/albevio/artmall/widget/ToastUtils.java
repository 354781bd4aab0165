package com.albevio.artmall.widget;

import android.widget.Toast;

import com.albevio.artmall.activity.App;

/**
 * 不需要传 Context 的 Toast 工具：用 Application 的 Context 显示提示。
 */
public class ToastUtils {

    private ToastUtils() {
    }

    /** 显示短时提示 */
    public static void showShortToast(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
