package com.albevio.artmall.widget;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 状态栏着色：5.0 及以上直接设置状态栏颜色；4.4 用半透明状态栏并在内容顶部垫一条同色、状态栏高的View。
 */
public class StatusBarCompat {

    private StatusBarCompat() {
    }

    public static void compat(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(statusColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            View statusBarView = new View(activity);
            statusBarView.setBackgroundColor(statusColor);
            content.addView(statusBarView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
            if (content.getChildCount() > 1) {
                View root = content.getChildAt(0);
                root.setPadding(root.getPaddingLeft(), root.getPaddingTop() + getStatusBarHeight(activity),
                        root.getPaddingRight(), root.getPaddingBottom());
            }
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
