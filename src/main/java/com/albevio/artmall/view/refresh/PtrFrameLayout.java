package com.albevio.artmall.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The pull-to-refresh container that PtrHandler and PtrUIHandler are handed. Nothing in the app
 * builds one or drives a refresh through it yet, so it is a plain container of its views.
 */
public class PtrFrameLayout extends FrameLayout {

    /**
     * The two- and three-argument constructors let it be inflated from XML, optionally with a
     * default style attribute.
     */
    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
