package com.ab.listener;

import com.ab.view.pullview.AbPullToRefreshView;

/**
 * Stand-in for the com.ab library's listener told when the user pulls up at the end of the list
 * to load the next page.
 */
public interface OnFooterLoadListener {
    void onFooterLoad(AbPullToRefreshView view);
}
