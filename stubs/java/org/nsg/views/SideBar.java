package org.nsg.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the org.nsg letter index bar: draws A to Z and "#" top to bottom. Touching or
 * dragging over a letter tells the listener and shows the letter in the given TextView until the
 * finger lifts.
 */
public class SideBar extends View {

    /**
     * Told the letter under the finger each time it changes.
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private TextView mTextDialog;
    private int choose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    /**
     * The TextView that shows the touched letter large.
     */
    public void setmTextDialog(TextView textDialog) {
        this.mTextDialog = textDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.GRAY);
            float y = cellHeight * i + cellHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        int index = getHeight() > 0 ? (int) (event.getY() / getHeight() * LETTERS.length) : -1;
        if (index >= 0 && index < LETTERS.length && index != choose) {
            choose = index;
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(LETTERS[index]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        return true;
    }
}
