/*
 * A ViewPager that, when its height is not exact, measures as tall as the tallest page currently
 * attached. It measures once normally so the pager creates its pages, then measures each attached
 * child at the full inner width with no height limit. It measures again with an exact height of
 * that maximum plus padding. An exact height from the parent is used unchanged.
 */
package com.albevio.artmall.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 高度自适应的ViewPager：布局高度不是固定值时（如放在ScrollView里用 wrap_content），取已创建页面中最高的
 * 一页作为自身高度。
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // 第一次测量让ViewPager先创建当前页
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int height = 0;
            // Children are measured at the exact inner width, e.g. 1080 minus 16px padding on each
            // side gives 1048.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight(),
                    MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An unspecified height lets each page report its natural height.
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // Pages the pager has not yet created do not count toward this height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
