/*
 * Base for search tabs that fetch data only when their view exists and the tab is visible.
 * setUserVisibleHint records visibility and calls lazyLoad through onVisible. Subclasses set
 * isPrepared in onCreateView and also call lazyLoad, so whichever happens last triggers the load.
 * It also holds the paging state the subclasses share and retains the root view across view
 * recreation.
 */
package com.albevio.artmall.fragment.filter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.albevio.artmall.fragment.BaseFragment;

public abstract class LazyFragment extends BaseFragment {

    protected boolean isVisible;
    protected boolean isPrepared;

    protected View rootView;

    /**
     * Starts as an empty string rather than null, so the subclasses' searchKey.equals check works
     * on the first call.
     */
    protected String searchKey = new String();
    protected int pageNo = 1;
    protected int totalPage = 0;

    protected String pageDate;

    /**
     * Set only by scroll-driven loads. It lets a load with an unchanged key pass the gate.
     */
    protected boolean loadSwitch = false;

    protected SwipeRefreshLayout mSwipeLayout;
    protected boolean flag = false;

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Cleared on every visibility change, so showing a tab again with the same key doesn't
        // reload it.
        loadSwitch = false;
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected abstract void lazyLoad();

    protected void onInvisible() {

    }

    /**
     * Resets only pageNo. On the FilterActivity path the load still needs a changed key or
     * loadSwitch.
     */
    public void search() {
        pageNo = 1;
        lazyLoad();
    }

    public void setRefreshing(boolean refreshing) {
        if (mSwipeLayout != null) {
            if (refreshing) {
                // Posted to the view's queue rather than set directly, with a null check in case
                // the view was released first.
                mSwipeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mSwipeLayout != null) {
                            mSwipeLayout.setRefreshing(true);
                        }
                    }
                });
            } else {
                // The spinner is hidden 1000 ms after it is asked to stop.
                final int time = 1000;
                mSwipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSwipeLayout != null) {
                            mSwipeLayout.setRefreshing(false);
                        }
                    }
                }, time);
            }
        }
    }


    public void onDestroyView() {
        super.onDestroyView();
        // The retained rootView is removed from its old parent so onCreateView can return it to a
        // new container.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A pending request is cancelled so its callback can't touch a destroyed fragment.
        if (httpHandler != null) {
            httpHandler.cancel();
        }
    }

    protected void hideSoftInputView(){
        // The keyboard is hidden only when the soft input mode is not already
        // SOFT_INPUT_STATE_HIDDEN and a view has focus.
        if (getActivity().getWindow().getAttributes().softInputMode!= WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            View view = getActivity().getCurrentFocus();
            if (view != null) { //隐藏键盘
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
