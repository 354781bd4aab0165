/*
 * Base screen for paged person lists: a subclass supplies loadData() and sets personListVo, and
 * setPersonList() renders it into a vertical RecyclerView. Pull-to-refresh resets pageNo to 1 and
 * reloads. Scrolling to the end either marks the list finished or loads more when no request is in
 * flight. While a load runs, the swipe gesture is disabled; setRefreshing(false) re-enables it
 * after a one-second delay.
 */
package com.albevio.artmall.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.albevio.artmall.R;
import com.albevio.artmall.adapter.base.PersonListAdapter;
import com.albevio.artmall.entities.baseentity.PersonListVo;
import com.albevio.artmall.refresh.EndlessRecyclerOnScrollListener;
import com.albevio.artmall.widget.DividerItemDecoration;

/**
 * 人列表activity
 */
public abstract class PersonListActivity extends BaseActivity {

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected PersonListAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    protected PersonListVo personListVo;
    /**
     * Page 1 means the list is being replaced rather than extended; see setPersonList().
     */
    protected int pageNo = 1;
    protected int totalPage = 0;
    /**
     * Checked by load-more so a second page request is not started while one is running;
     * subclasses are expected to maintain it.
     */
    protected boolean loading = false;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        trySetupSwipeRefresh();
        // Posted so the indicator is shown after the layout has been attached; the first load
        // starts immediately without waiting for it.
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
                    R.color.refresh_progress_1,
                    R.color.refresh_progress_2,
                    R.color.refresh_progress_3);
            mSwipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            mSwipeRefreshLayout.setRefreshing(true);
                            // Disable swipe to refresh while loading.
                            mSwipeRefreshLayout.setEnabled(false);
                            // Cancels any request still running before resetting to page 1, so a
                            // late page response does not land in the refreshed list.
                            cancelRequest();
                            pageNo = 1; // 刷新时，清掉数据
                            loadData();
                        }
                    });
        }
    }

    public void setRefreshing(boolean refreshing) {
        if (mSwipeRefreshLayout != null) {
            if (!refreshing) {
                // 延迟关闭刷新指示器并重新启用下拉刷新
                mSwipeRefreshLayout.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (mSwipeRefreshLayout != null) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    mSwipeRefreshLayout.setEnabled(true);
                                }
                            }
                        },
                        1000);
            } else {
                mSwipeRefreshLayout.setRefreshing(true);
                mSwipeRefreshLayout.setEnabled(false);
            }
        }
    }

    public int getContentViewId() {
        return R.layout.common_recyclerview_layout;
    }

    public void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
    }

    @Override
    public void initData() {
    	linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mAdapter = new PersonListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
            	// Waits two seconds, then checks paging. A hasNextPage of "0" shows the "all
            	// loaded" footer. Otherwise more is loaded only if no load is running, including
            	// when no page has arrived yet.
            	mSwipeRefreshLayout.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if (personListVo != null && "0".equals(personListVo.hasNextPage)) { // 没有下一页，设置底部提示加载完了~
							mAdapter.setHasMoreDataAndFooter(false, true);
						} else {
							if (!loading) loadData();	
						}
					}
				}, 2000);	
            }
        });
    }

	abstract protected void loadData();
	
	protected void setPersonList() {
		// On the first page the old rows are cleared and the footer is chosen: "1" shows the
		// loading footer, and anything else hides the footer. Later pages only append members.
		if (pageNo == 1) {
			mAdapter.clearPersonList();
			// 没有下一页，底部不显示
			if ("1".equals(personListVo.hasNextPage)) { // 设置底部显示加载中
				mAdapter.setHasMoreDataAndFooter(true, true);
			} else {
				mAdapter.setHasMoreDataAndFooter(false, false);
			}
		}
		mAdapter.addPersonList(personListVo.members);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the inherited request handle so its callback cannot update this destroyed
		// screen.
		if (httpHandler != null) {
			httpHandler.cancel();
			httpHandler = null;
		}
	}
	
}
