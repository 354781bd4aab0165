/*
 * Stacks its children and shows only the one at current. rotateTo resolves the target index,
 * wrapping around only when circulation is on. It turns the outgoing child to the angle while the
 * incoming one turns from the opposite angle back to 0, then updates current. The outgoing child
 * is hidden and reset when its animation ends. Up and down rotate about the X axis, left and right
 * about the Y axis.
 */
package com.albevio.artmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 翻转轮播控件（公告用）：子View叠放，每次只显示一个；rorateToNext/rorateToPre 把当前面按设定的角度和方向
 * 转出，同时把下一个（上一个）面转入。方向：1 向左，2 向右，3 向上，4 向下。
 */
public class CYRotateView extends FrameLayout {

    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 2;
    public static final int DIRECTION_UP = 3;
    public static final int DIRECTION_DOWN = 4;

    private static final long DURATION = 500;

    private int rotateAngle = 90;
    private int direction = DIRECTION_UP;
    /** 到最后一个（第一个）时是否回到另一端继续 */
    private boolean needCirculate = false;
    /** 当前显示的子View下标 */
    private int current = 0;

    public CYRotateView(Context context) {
        super(context);
    }

    public CYRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A child starts invisible unless it lands at the current index, so only one face shows at
        // a time.
        child.setVisibility(indexOfChild(child) == current ? View.VISIBLE : View.INVISIBLE);
    }

    /** 每次翻转的角度 */
    public void setRoateAngle(int angle) {
        this.rotateAngle = angle;
    }

    /** 翻转方向：1 左，2 右，3 上，4 下 */
    public void setRorateDirecation(int direction) {
        this.direction = direction;
    }

    /** 是否循环翻转 */
    public void setIsNeedCirculate(boolean needCirculate) {
        this.needCirculate = needCirculate;
    }

    /** 翻到下一个 */
    public void rorateToNext() {
        rotateTo(current + 1, 1);
    }

    /** 翻到上一个 */
    public void rorateToPre() {
        rotateTo(current - 1, -1);
    }

    private void rotateTo(int index, int sign) {
        int count = getChildCount();
        if (count < 2) {
            return;
        }
        // Stepping past either end is ignored unless circulation is on, e.g. next from the last of
        // 3 children goes to index 0.
        if (index >= count) {
            if (!needCirculate) {
                return;
            }
            index = 0;
        } else if (index < 0) {
            if (!needCirculate) {
                return;
            }
            index = count - 1;
        }
        final View out = getChildAt(current);
        View in = getChildAt(index);
        // Running animations are cancelled so a quick repeat starts a fresh flip instead of
        // stacking animations.
        out.animate().cancel();
        in.animate().cancel();

        boolean aroundX = direction == DIRECTION_UP || direction == DIRECTION_DOWN;
        // Up and right use a positive sign, down and left a negative one, and next and previous
        // turn opposite ways. With up and 90 degrees, next turns the old face to 90 while the new
        // one arrives from -90.
        int dirSign = (direction == DIRECTION_UP || direction == DIRECTION_RIGHT) ? 1 : -1;
        float angle = rotateAngle * sign * dirSign;

        resetRotation(in);
        if (aroundX) {
            in.setRotationX(-angle);
            in.setVisibility(View.VISIBLE);
            in.animate().rotationX(0).setDuration(DURATION).start();
            out.animate().rotationX(angle).setDuration(DURATION).withEndAction(hideAction(out)).start();
        } else {
            in.setRotationY(-angle);
            in.setVisibility(View.VISIBLE);
            in.animate().rotationY(0).setDuration(DURATION).start();
            out.animate().rotationY(angle).setDuration(DURATION).withEndAction(hideAction(out)).start();
        }
        current = index;
    }

    private Runnable hideAction(final View out) {
        return new Runnable() {
            @Override
            public void run() {
                // A face that became current again through a quick reverse flip is left visible.
                if (indexOfChild(out) != current) {
                    out.setVisibility(View.INVISIBLE);
                }
                resetRotation(out);
            }
        };
    }

    private static void resetRotation(View v) {
        v.setRotationX(0);
        v.setRotationY(0);
    }
}
