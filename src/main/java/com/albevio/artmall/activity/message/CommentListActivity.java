/*
 * Shows comment messages as a paged list with pull-to-refresh and load-more. loadData requests
 * page pageNo, and on a reply with code "0000" the page goes into the adapter and pageNo moves on.
 * Both success and failure clear the loading flag and stop the refresh spinner. Page 1 replaces
 * the list and uses hasNextPage to decide whether the load-more footer is shown; the scroll
 * listener then loads later pages until a reply says there are no more.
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
import com.albevio.artmall.adapter.message.CommentAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.message.CommentListEntity;
import com.albevio.artmall.refresh.EndlessRecyclerOnScrollListener;
import com.albevio.artmall.util.HttpUtilHelp;

public class CommentListActivity  extends BaseActivity {
    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayoutManager linearLayoutManager;
    protected CommentAdapter mAdapter;
    /**
     * The next page to request: it starts at 1, goes up by one after each successful page and
     * returns to 1 on pull-to-refresh.
     */
    protected int pageNo = 1;
    protected int totalPage = 0;
    /**
     * True while a request is running; the load-more callback checks it so that scrolling does not
     * send a second request.
     */
    protected boolean loading = false;
    protected CommentListEntity commentListEntity;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        trySetupSwipeRefresh();
        // Posted to the view's queue, so the spinner turns on after the current setup pass, while
        // the first load starts at once.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
            }
        });
        loadData();
    }

    void trySetupSwipeRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setColorSchemeResources(
                    R.color.refresh_progress_1, R.color.refresh_progress_2,
                    R.color.refresh_progress_3);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh cancels a pending load-more, restarts at page 1 and disables the
                    // gesture until the load ends, so loads cannot overlap.
                    mSwipeRefreshLayout.setRefreshing(true);
                    mSwipeRefreshLayout.setEnabled(false);
                    cancelRequest();
                    pageNo = 1;
                    loadData();
                }
            });
        }
    }

    public void setRefreshing(boolean isRefreshing) {
        if (mSwipeRefreshLayout != null) {
            if (!isRefreshing) {
                // Stopping waits 1000 ms and then turns the pull gesture back on; starting happens
                // at once and turns the gesture off, so a pull cannot start a second load.
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mSwipeRefreshLayout) {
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

    @Override
    public int getContentViewId() {
        return R.layout.common_recyclerview_layout;
    }

    @Override
    public String setTitle() {
        return "评论";
    }

    @Override
    public void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
    }

    @Override
    public void initData() {
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new CommentAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                //上拉加载更多
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // commentListEntity is null until a first load succeeds; then it loads again.
                        // "0" means no further pages, so the footer shows the end of the list.
                        if (commentListEntity != null && "0".equals(commentListEntity.hasNextPage)) {//是否有下一页
                            mAdapter.setHasMoreDataAndFooter(false, true);
                        } else {
                            if (!loading) {
                                loadData();
                            }
                        }
                    }
                }, 2000);
            }
        });
    }


    protected void loadData() {
        loading = true;
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        // pageNo is sent as a string; for example, after two successful pages pageNo is 3 and the
        // request asks for "3".
        SendParams params = RemoteImpl.getInstance().commentMessage(String.valueOf(pageNo));
        try {
            // The handle is kept so that onDestroy can cancel the request.
            httpHandler = httpUtils.send(params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    LogUtils.i(getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LogUtils.i(result);
                    commentListEntity = JSON.parseObject(result, CommentListEntity.class);
                    // Any other code leaves the list and pageNo as they were, so the next scroll
                    // or refresh asks for the same page again.
                    if ("0000".equals(commentListEntity.getCode())) {
                        setCommentList();
                        pageNo++;
                    }
                    loading = false;
                    // Called whatever the code, so the spinner stops after any parsed reply.
                    setRefreshing(false);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    loading = false;
                    setRefreshing(false);
                    showShortToast("您当前网络状态不佳，请稍后重试");

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setCommentList() {
            // Only page 1 clears the list and sets the footer state. Later pages are just
            // appended, and the load-more callback switches the footer to its end state when
            // hasNextPage is "0".
            if (pageNo == 1) {
                mAdapter.clearData();
                if ("1".equals(commentListEntity.hasNextPage)) {//是否有下一页
                    mAdapter.setHasMoreDataAndFooter(true, true);
                } else {
                    mAdapter.setHasMoreDataAndFooter(false, false);
                }
            }
            mAdapter.addData(commentListEntity.result);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running when the screen is destroyed.
        if (httpHandler != null) {
            httpHandler.cancel();
            httpHandler = null;
        }
    }
}
