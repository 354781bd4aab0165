/*
 * Builds its whole layout in code in the constructor. The card holds a title, a line about the
 * 30-day streak, a large red points line and a red button that dismisses the dialog. The points
 * line stays empty until setPoint fills it, and setPoint returns the dialog so it can be chained
 * before show().
 */
package com.albevio.artmall.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 连续签到满30天的签到成功弹框：显示奖励积分（setPoint，可链式调用），点“我知道了”关闭。
 */
public class SignSucess30DayDialog extends Dialog {

    private TextView tvPoint;

    public SignSucess30DayDialog(Context context) {
        super(context);
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildContent(context));
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the card's rounded corners show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** 设置奖励积分，显示为 “+积分” */
    public SignSucess30DayDialog setPoint(String point) {
        // The value is shown as given with a plus sign in front, e.g. "50" becomes "+50". tvPoint
        // is set because buildContent already ran in the constructor.
        tvPoint.setText(String.format("+%s", point));
        return this;
    }

    private View buildContent(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Every size is given in dp and multiplied by density, e.g. 20dp of padding becomes 60px
        // at density 3.
        int pad = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackgroundDrawable(bg);
        // A 260dp minimum width keeps the card from shrinking to the width of its text.
        root.setMinimumWidth((int) (260 * density));

        TextView tvTitle = new TextView(context);
        tvTitle.setText("签到成功");
        tvTitle.setTextColor(0xff333333);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(tvTitle, wrap());

        TextView tvDay = new TextView(context);
        tvDay.setText("连续签到  30 天，获得额外奖励");
        tvDay.setTextColor(0xff999999);
        tvDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams dayLp = wrap();
        dayLp.topMargin = (int) (8 * density);
        root.addView(tvDay, dayLp);

        tvPoint = new TextView(context);
        tvPoint.setTextColor(0xffd93a3a);
        tvPoint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        LinearLayout.LayoutParams pointLp = wrap();
        pointLp.topMargin = (int) (12 * density);
        root.addView(tvPoint, pointLp);

        TextView btnOk = new TextView(context);
        btnOk.setText("我知道了");
        btnOk.setTextColor(Color.WHITE);
        btnOk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        btnOk.setGravity(Gravity.CENTER);
        GradientDrawable btnBg = new GradientDrawable();
        btnBg.setColor(0xffd93a3a);
        btnBg.setCornerRadius(4 * density);
        btnOk.setBackgroundDrawable(btnBg);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        // The button spans the card's width at a fixed 40dp height.
        LinearLayout.LayoutParams okLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density));
        okLp.topMargin = (int) (16 * density);
        root.addView(btnOk, okLp);
        return root;
    }

    /**
     * Each call returns a new params object, because margins are then set on it for a single view.
     */
    private static LinearLayout.LayoutParams wrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
