/*
 * A Gallery with slide, which moves the selection one item back for a negative direction and one
 * item forward otherwise. It does nothing at either end or when there is no adapter.
 */
package com.albevio.artmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 画廊控件：在Gallery的基础上加 slide(int)，供左右按钮切换到前一项（-1）或后一项（1）。
 */
@SuppressWarnings("deprecation")
public class MyGallery extends Gallery {

    public MyGallery(Context context) {
        super(context);
    }

    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 选中相邻的一项：dir 小于 0 向前，大于 0 向后；已在两端时不动。
     */
    public void slide(int dir) {
        if (getAdapter() == null) {
            return;
        }
        // Only the sign matters, and zero counts as forward: e.g. with item 3 selected, dir 5 and
        // dir 0 both go to 4.
        int target = getSelectedItemPosition() + (dir < 0 ? -1 : 1);
        // E.g. with item 0 selected, dir -1 gives -1, which is out of range, so the selection
        // stays.
        if (target >= 0 && target < getAdapter().getCount()) {
            setSelection(target);
        }
    }
}
