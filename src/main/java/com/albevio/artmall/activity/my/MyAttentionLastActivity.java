/*
 * Shows the "recent follows" list one page at a time in a RecyclerView with pull-to-refresh and
 * endless scrolling. onPostCreate sets up the refresh gesture, shows the spinner and requests page
 * 1. Scrolling near the end requests the next page after a delay, unless the last reply said there
 * is none. Each successful reply is stored in myAttentionVo and appended to the adapter, and
 * pageNo then advances. The loading flag stops a second scroll-triggered request while one is in
 * flight. A pull resets pageNo to 1, so the next reply replaces the list.
 */
package com.albevio.artmall.activity.my;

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
import com.albevio.artmall.adapter.my.AttentionListLastAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.MyAttentionVo;
import com.albevio.artmall.refresh.EndlessRecyclerOnScrollListener;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.widget.DividerItemDecoration;

/**
 * 关注最近联系人
 */
public class MyAttentionLastActivity extends BaseActivity {
	protected SwipeRefreshLayout mSwipeRefreshLayout;
	protected RecyclerView mRecyclerView;
	private LinearLayoutManager linearLayoutManager;
	protected AttentionListLastAdapter mAdapter;

	protected MyAttentionVo myAttentionVo;

	/**
	 * The page number of the next request. It starts at 1 and goes up only after a reply with code
	 * "0000".
	 */
	protected int pageNo = 1;
	protected int totalPage = 0;

	/**
	 * Set to true when a request starts and to false in both callbacks. Only the endless-scroll
	 * path checks it.
	 */
	protected boolean loading = false;

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		trySetupSwipeRefresh();
		// Posting waits until the layout is attached, so the spinner state applies after the first
		// layout pass.
		mSwipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				setRefreshing(true);
			}
		});
		loadData();
	}

	/**
	 * A pull marks the layout busy, cancels any pending request and restarts from page 1. In
	 * setFensList, page 1 clears the old rows.
	 */
	void trySetupSwipeRefresh() {
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
			mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					mSwipeRefreshLayout.setRefreshing(true);
					mSwipeRefreshLayout.setEnabled(false);
					cancelRequest();
					pageNo = 1;
					loadData();
				}
			});
		}
	}

	/**
	 * While refreshing, the pull gesture is disabled so it cannot start a second refresh. One
	 * second after refreshing ends, the spinner is hidden and the gesture is enabled again.
	 */
	public void setRefreshing(final boolean refreshing) {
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

	@Override
	public int getContentViewId() {
		return R.layout.common_recyclerview_layout;
	}

	@Override
	public String setTitle() {
		return "最近关注";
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
		mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
		mAdapter = new AttentionListLastAdapter(this);
		mRecyclerView.setAdapter(mAdapter);
		// The 1000 ms delay below also gives the pending reply time to update myAttentionVo before
		// hasNextPage is checked.
		mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
			@Override
			public void onLoadMore() {
				mSwipeRefreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Runs after 1000 ms; "0" means the last page has arrived, so only the end
						// footer shows. myAttentionVo is null until the first reply comes, and then
						// it loads again.
						if (myAttentionVo != null && "0".equals(myAttentionVo.hasNextPage)) {
							mAdapter.setHasMoreDataAndFooter(false, true);
						} else {
							if (!loading) {
								loadData();
							}
						}
					}
				}, 1000);
			}
		});
	}

	protected void loadData() {

		loading = true;
		HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
		// The page number is read when the request is built. Increments that happen later do not
		// change a request already sent.
		SendParams params = RemoteImpl.getInstance().getLastAttentionList(String.valueOf(pageNo));
		try {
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
					myAttentionVo = JSON.parseObject(result, MyAttentionVo.class);
					// pageNo advances only on code "0000". On a failure or any other code it stays
					// the same, so the next load asks for the same page again.
					if ("0000".equals(myAttentionVo.getCode())) {
						setFensList();
						pageNo += 1;
					}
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
	 * On page 1, the old rows are cleared and the footer is set from hasNextPage: "1" shows the
	 * more-data footer, anything else shows none. Later pages only append. For example, page 1
	 * with "1" gives a footer and pageNo becomes 2.
	 */
	protected void setFensList() {
		if (pageNo == 1) {
			mAdapter.clearPersonList();
			if ("1".equals(myAttentionVo.hasNextPage)) {
				mAdapter.setHasMoreDataAndFooter(true, true);
			} else {
				mAdapter.setHasMoreDataAndFooter(false, false);
			}
		}
		mAdapter.addPersonList(myAttentionVo.list);
	}

}
