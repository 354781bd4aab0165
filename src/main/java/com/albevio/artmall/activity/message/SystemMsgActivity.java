/*
 * Displays a paged list of system messages in a RecyclerView, with pull-to-refresh and load-more
 * on scroll. initData builds the adapter over mList, registers the listeners and requests page 1.
 * Each successful, non-empty response passes through setView, which records totalPage on page 1,
 * then advances pageNo and appends the rows. The scroll handler compares pageNo with totalPage to
 * decide whether another request is needed, and refresh resets pageNo to 1 so the list is
 * replaced.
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
import com.albevio.artmall.adapter.message.SystemAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.message.SystemListVo;
import com.albevio.artmall.entities.message.SystemMsgVo;
import com.albevio.artmall.refresh.EndlessRecyclerOnScrollListener;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;

public class SystemMsgActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener {
	private ArrayList<SystemMsgVo> mList;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private SystemAdapter mAdapter;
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
		return "系统消息";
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
		mAdapter = new SystemAdapter(this, mList);
		LinearLayoutManager manager = new LinearLayoutManager(rv.getContext());
		rv.setLayoutManager(manager);
		rv.addOnScrollListener(new EndlessRecyclerOnScrollListener(manager) {
			@Override
			public void onLoadMore() {
				// Past the last page only the end footer is shown. Example: with totalPage 3,
				// pageNo is 4 after pages 1 to 3, so no request is sent. Before the first response
				// totalPage is still 0, so a scroll at that point also shows the footer instead of
				// loading.
				if (pageNo > totalPage) {
					mAdapter.setHasMoreDataAndFooter(false, true);
				} else {
					loaddata();
				}
			}
		});
		rv.setAdapter(mAdapter);

		mSwipeRefreshLayout.setOnRefreshListener(this);
		setRefreshing(true);

		loaddata();
	}

	/**
	 * 总页码
	 */
	private int totalPage = 0;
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
		SendParams params = RemoteImpl.getInstance().getSystemMessage(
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
					SystemListVo temp = JSON.parseObject(result,
							SystemListVo.class);
					// An empty result list or a code other than "0000" leaves mList, totalPage and
					// pageNo unchanged, so the same page is requested again.
					if ("0000".equals(temp.getCode())
							&& !Utils.isEmptyList(temp.getResult())) {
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

	private void setView(SystemListVo temp) {
		if (pageNo == 1) {
			// totalPage is read only from the first page's response, and an empty value counts as
			// a single page. A totalPage of 1 shows the end footer; a value above 1 shows the
			// more-data footer.
			if (!TextUtils.isEmpty(temp.getTotalPage())) {
				this.totalPage = Integer.parseInt(temp.getTotalPage());
			} else {
				this.totalPage = 1;
			}

			if (totalPage > 1) {
				mAdapter.setHasMoreDataAndFooter(true, true);
			} else {
				mAdapter.setHasMoreDataAndFooter(false, true);
			}

			mList.clear();
		}

		// Advanced before the rows are added; pageNo is then the next page to request, and the
		// scroll handler compares it with totalPage.
		pageNo++;

		mList.addAll(temp.getResult());
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		// Resetting to 1 makes setView re-read totalPage and clear mList when the response
		// arrives.
		pageNo = 1;
		loaddata();
	}

	/**
	 * Showing is posted with no delay and hiding waits 1000 ms; both run on the UI thread through
	 * the layout's message queue.
	 */
	public void setRefreshing(final boolean refreshing) {
		if (mSwipeRefreshLayout != null) {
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
