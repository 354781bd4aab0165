package com.albevio.artmall.activity.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.refresh.EndlessRecyclerOnScrollListener;
import com.albevio.artmall.refresh.LoadMoreRecyclerAdapter;
import com.albevio.artmall.widget.DividerItemDecoration;

/**
 * 下拉刷新、上拉加载更多的列表activity：SwipeRefreshLayout 里的 RecyclerView
 * (common_recyclerview_layout)，adapter 由子类的 getListAdapter() 给出，数据由子类的 loadData()
 * 按 pageNo 请求。下拉回到第 1 页；滑到底部且 adapter 还有更多数据时加载下一页。
 */
public abstract class SwipeRefreshActivity<T> extends BaseActivity {

    /**
     * This is set in initView. setRefreshing checks it for null because it may be called before
     * then.
     */
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected LoadMoreRecyclerAdapter<T, ?> mAdapter;
    /**
     * This is the page loadData requests. A pull-down resets it to 1 so the first page replaces
     * the old rows.
     */
    protected int pageNo = 1;
    /**
     * This class only reads the flag. Load more is skipped while it is true, so scrolling at the
     * bottom does not start a second request.
     */
    protected boolean loading = false;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.refresh_progress_1,
                R.color.refresh_progress_2,
                R.color.refresh_progress_3);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRefreshing(true);
                cancelRequest();
                pageNo = 1; // 刷新时，第一页的数据替换掉旧数据
                loadData();
            }
        });
        // The indicator is posted so it runs after the layout has been laid out, because a spinner
        // set before that may not show.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
            }
        });
        // The first load asks for page 1, with the indicator on and pulling disabled until
        // setRefreshing(false).
        loadData();
    }

    @Override
    public int getContentViewId() {
        return R.layout.common_recyclerview_layout;
    }

    @Override
    public void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
    }

    @Override
    public void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mAdapter = getListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // 子类在第一页按 hasNextPage 设置了 hasMoreData
                if (mAdapter.hasMoreData() && !loading) {
                    loadData();
                }
            }
        });
    }

    /**
     * 显示或关闭刷新指示器；刷新中不能再下拉
     */
    public void setRefreshing(boolean refreshing) {
        if (mSwipeRefreshLayout == null) {
            return;
        }
        if (refreshing) {
            mSwipeRefreshLayout.setRefreshing(true);
            // Disabling the layout blocks a second pull while a load runs. Turning refreshing off
            // enables it again.
            mSwipeRefreshLayout.setEnabled(false);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * 请求第 pageNo 页
     */
    protected abstract void loadData();

    /**
     * 列表的adapter
     */
    protected abstract LoadMoreRecyclerAdapter<T, ?> getListAdapter();
}
