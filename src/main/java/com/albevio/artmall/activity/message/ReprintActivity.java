/*
 * Displays a paged list of reprint/recommend entries in a RecyclerView, with pull-to-refresh and
 * load-more on scroll. initData builds the adapter over mList, registers the scroll and refresh
 * listeners and requests the first page. Each request asks for pageNo, and a successful, non-empty
 * response goes through setView, which fills mList and advances pageNo. Refresh resets pageNo to
 * 1, so the next setView replaces the list instead of appending to it.
 */
package com.albevio.artmall.activity.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.adapter.message.ReprintAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.message.ReprintListVo;
import com.albevio.artmall.entities.message.ReprintVo;
import com.albevio.artmall.refresh.EndlessRecyclerOnScrollListener;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;

public class ReprintActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener {
	private ArrayList<ReprintVo> mList;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private ReprintAdapter mAdapter;
	private RecyclerView rv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_system_msg;
	}

	@Override
	public String setTitle() {
		return "转载/推荐";
	}

	@Override
	public void initView() {
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1,
				R.color.refresh_progress_2, R.color.refresh_progress_3);
		rv = (RecyclerView) findViewById(R.id.rv1);
	}

	@Override
	public void initData() {
		mList = new ArrayList<>();
		// The adapter is built on mList, and setView changes that list and then calls
		// notifyDataSetChanged.
		mAdapter = new ReprintAdapter(this, mList);
		LinearLayoutManager manager = new LinearLayoutManager(rv.getContext());
		rv.setLayoutManager(manager);
		rv.addOnScrollListener(new EndlessRecyclerOnScrollListener(manager) {
			@Override
			public void onLoadMore() {
				// Every load-more event asks for the next page; loaddata cancels an unfinished
				// earlier request instead of skipping the new one.
				loaddata();
			}
		});
		rv.setAdapter(mAdapter);

		mSwipeRefreshLayout.setOnRefreshListener(this);
		setRefreshing(true);

		loaddata();
	}

	/**
	 * 当前页
	 */
	private int pageNo = 1;

	private void loaddata() {
		// A request that has not yet failed, succeeded or been cancelled is still running, so it
		// is cancelled before httpHandler is replaced; this keeps a refresh from racing an older
		// page load.
		if (httpHandler != null
				&& httpHandler.getState() != HttpHandler.State.FAILURE
				&& httpHandler.getState() != HttpHandler.State.SUCCESS
				&& httpHandler.getState() != HttpHandler.State.CANCELLED) {
			httpHandler.cancel();
		}

		HttpUtils http = HttpUtilHelp.getHttpUtil();
		SendParams params = RemoteImpl.getInstance().getReprints(
				String.valueOf(pageNo));
		httpHandler = http.send(params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				LogUtil.i(getRequestUrl());
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The spinner is hidden for any successful response, even when the body is empty
				// or the code is not "0000".
				setRefreshing(false);
				String result = responseInfo.result;
				LogUtils.i(result);
				if (!TextUtils.isEmpty(result)) {
					ReprintListVo temp = JSON.parseObject(result,
							ReprintListVo.class);
					// An empty list or a code other than "0000" leaves mList, the footer and
					// pageNo unchanged, so the next load asks for the same page again.
					if ("0000".equals(temp.getCode())
							&& !Utils.isEmptyList(temp.getList())) {
						setView(temp);
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				setRefreshing(false);
			}
		});
	}

	/**
	 * On page 1 the old rows are cleared, and the footer only changes when hasNextPage is "0". On
	 * later pages "1" sets more data with a footer and any other value sets no more data with a
	 * footer. Example: page 2 with hasNextPage "0" appends its rows, shows the end footer and sets
	 * pageNo to 3.
	 */
	private void setView(ReprintListVo temp) {
		if (pageNo == 1) {
			mList.clear();

			if ("0".equals(temp.getHasNextPage())) {
				mAdapter.setHasMoreDataAndFooter(false, false);
			}
		} else {
			if ("1".equals(temp.getHasNextPage())) {
				mAdapter.setHasMoreDataAndFooter(true, true);
			} else {
				mAdapter.setHasMoreDataAndFooter(false, true);
			}
		}

		mList.addAll(temp.getList());
		mAdapter.notifyDataSetChanged();

		pageNo++;
	}

	@Override
	public void onRefresh() {
		// Resetting to 1 makes setView clear mList when the response arrives.
		pageNo = 1;
		loaddata();
	}

	public void setRefreshing(final boolean refreshing) {
		if (mSwipeRefreshLayout != null) {
			// Showing is posted with no delay and hiding waits 1000 ms; both run on the UI thread
			// through the layout's message queue.
			long time = refreshing ? 0 : 1000;
			mSwipeRefreshLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mSwipeRefreshLayout != null) {
						mSwipeRefreshLayout.setRefreshing(refreshing);
					}
				}
			}, time);
		}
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
