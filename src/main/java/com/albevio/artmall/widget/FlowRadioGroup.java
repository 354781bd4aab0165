/*
 * A RadioGroup whose children wrap into rows from left to right. Measuring first sizes every child
 * that is not gone, then hands the row computation to XCFlowLayout.measureRows. Layout delegates
 * placement to XCFlowLayout.layoutRows, and RadioGroup keeps the single-choice checking.
 */
package com.albevio.artmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * 自动换行的RadioGroup：子View从左到右排列，一行放不下就换到下一行；单选逻辑仍由RadioGroup负责。
 */
public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // Children are measured before measureRows is called, so their measured sizes are
                // set when the rows are computed; gone children are skipped.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
        // Index 0 is the width and index 1 the height that this group reports.
        int[] size = XCFlowLayout.measureRows(this, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the left and right edges are passed to the row layout.
        XCFlowLayout.layoutRows(this, l, r);
    }
}
