/*
 * Displays a paged list of praise/like entries in a vertical RecyclerView, with pull-to-refresh
 * and load-more on scroll. initView binds the views, initData wires the layout manager, adapter
 * and scroll listener, and onPostCreate installs the refresh listener and requests the current
 * page. Each request sends pageNo, and a response with code "0000" goes to setCommentList before
 * pageNo advances. The loading flag, pageNo and the last parsed entity are shared by the scroll
 * handler, the refresh handler and the response callbacks, and setRefreshing drives the spinner
 * for all of them.
 */
package com.albevio.artmall.activity.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.adapter.message.PraiseAndLikeAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.message.PraiseAndLikeListEntity;
import com.albevio.artmall.refresh.EndlessRecyclerOnScrollListener;
import com.albevio.artmall.util.HttpUtilHelp;

/**
 * 点赞/喜欢列表
 */
public class PraiseAndLikeListActivity extends BaseActivity {
    /**
     * Configures the refresh gesture, queues the spinner and then requests the page held in
     * pageNo, which is 1 on a fresh start.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        trySetupSwipeRefresh();
        // Make sure setRefreshing() is called after the layout is done with everything else.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
            }
        });
        loadData();
    }

    void trySetupSwipeRefresh() {
        // Without a refresh view nothing is set up, and setRefreshing then does nothing either.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1,
                    R.color.refresh_progress_2, R.color.refresh_progress_3);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The spinner is shown and the gesture disabled, so a second pull cannot start
                    // another reload while this one runs.
                    mSwipeRefreshLayout.setRefreshing(true);
                    mSwipeRefreshLayout.setEnabled(false);
                    // Any request still in flight is dropped and the page is reset to 1, which
                    // makes setCommentList clear the old rows before adding the new ones.
                    cancelRequest();
                    pageNo = 1;
                    loadData();
                }
            });
        }
    }

    /**
     * 获取引用的SwipeRefreshLayout实例
     */
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Showing takes effect at once and disables the gesture; hiding is posted with a 1000 ms delay
     * and re-enables it, and the posted task checks the field again before using it.
     */
    public void setRefreshing(boolean refreshing) {
        if (mSwipeRefreshLayout != null) {
            if (!refreshing) {
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            mSwipeRefreshLayout.setEnabled(true);
                        }
                    }
                }, 1000);
            } else {
                mSwipeRefreshLayout.setRefreshing(true);
                mSwipeRefreshLayout.setEnabled(false);
            }
        }
    }

    /**
     * 当前页
     */
    protected int pageNo = 1;
    /**
     * 总页码
     */
    protected int totalPage = 0;
    /**
     * 称赞列表实体类
     */
    protected PraiseAndLikeListEntity praiseAndLikeListEntity;
    /**
     * Set when loadData sends a request and cleared in both callbacks; onLoadMore reads it to
     * avoid starting a second page request.
     */
    protected boolean loading = false;

    @Override
    public int getContentViewId() {
        return R.layout.common_recyclerview_layout;
    }

    @Override
    public String setTitle() {
        return "赞/喜欢";
    }

    protected PraiseAndLikeAdapter mAdapter;

    /**
     * 获取引用的RecyclerView实例
     */
    protected RecyclerView mRecyclerView;
    @Override
    public void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
    }

    private LinearLayoutManager linearLayoutManager;
    @Override
    public void initData() {
        linearLayoutManager = new LinearLayoutManager(this);
        //设置为线性排列
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置LinearLayoutManager对象
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new PraiseAndLikeAdapter(this);
        // 设置Adapter对象
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView
                .addOnScrollListener(new EndlessRecyclerOnScrollListener(
                        linearLayoutManager) {
                    @Override
                    public void onLoadMore() {
                        // Waits 2000 ms before deciding. Until the first response arrives
                        // praiseAndLikeListEntity is null, so at that point only the loading flag
                        // can stop a request.
                        mSwipeRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // hasNextPage "0" means the last response was the final page, so
                                // the adapter is told there is no more data and the footer stays.
                                if(praiseAndLikeListEntity != null && "0".equals(praiseAndLikeListEntity.hasNextPage)) {
                                    mAdapter.setHasMoreDataAndFooter(false, true);
                                } else {
                                    if(!loading) {
                                        loadData();
                                    }
                                }
                            }
                        }, 2000);
                    }
                });
    }

    /**
     * 加载数据
     */
    protected void loadData() {
        loading = true;
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        // pageNo only advances after a "0000" response, so a failed page is requested again on the
        // next load.
        SendParams params = RemoteImpl.getInstance().praiseLikelist(String.valueOf(pageNo));
        try {
            httpHandler = httpUtils.send(params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            LogUtils.i(getRequestUrl());
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            LogUtils.i(result);
                            // The entity is replaced even when the code is not "0000", and
                            // onLoadMore later reads its hasNextPage.
                            praiseAndLikeListEntity = JSON.parseObject(result, PraiseAndLikeListEntity.class);
                            if("0000".equals(praiseAndLikeListEntity.getCode())) {
                                // setCommentList must run before pageNo++ because it treats pageNo
                                // 1 as a fresh list. Example: the first success with pageNo 1
                                // clears the adapter and adds the rows, then pageNo becomes 2.
                                setCommentList();
                                pageNo++;
                            }
                            // Both callbacks clear loading and schedule the spinner to hide, so
                            // later scroll or pull events can load again.
                            loading = false;
                            setRefreshing(false);
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            loading = false;
                            setRefreshing(false);
                            showShortToast("您当前网络状态不佳，请稍后重试");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the last parsed page's list to the adapter. On page 1 it first empties the adapter and
     * sets the footer from hasNextPage: "1" gives more data with a footer, any other value gives
     * neither.
     */
    protected void setCommentList() {
        if (pageNo == 1) {
            mAdapter.clearData();
            if ("1".equals(praiseAndLikeListEntity.hasNextPage)) {
                mAdapter.setHasMoreDataAndFooter(true, true);
            } else {
                mAdapter.setHasMoreDataAndFooter(false, false);
            }
        }
        mAdapter.addData(praiseAndLikeListEntity.list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request still held so it is not left running after the activity is gone.
        if (httpHandler != null) {
            httpHandler.cancel();
            httpHandler = null;
        }
    }
}
