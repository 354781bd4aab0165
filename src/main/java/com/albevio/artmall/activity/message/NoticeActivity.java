/*
 * Shows the platform notices page by page in a RecyclerView inside a SwipeRefreshLayout. initData
 * sends the first request. loaddata asks for page pageNo, and setView puts the reply into mList,
 * which the adapter shares, then moves pageNo on. A pull-down sets pageNo back to 1, so the next
 * reply replaces the list, and the scroll listener asks for another page only while the adapter
 * reports more data. The inherited httpHandler holds the one request that may be in flight.
 */
package com.albevio.artmall.activity.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.adapter.message.NoticeAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.message.NoticeVo;
import com.albevio.artmall.refresh.EndlessRecyclerOnScrollListener;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台通知列表(通知中心的一行)：分页读取 v3/notice/list，每条显示时间和内容；
 * 下拉回到第一页，滑到底部且有下一页时加载下一页。
 */
public class NoticeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * This is the same list instance the adapter was built with. It is cleared and filled in place
     * and never replaced, so the adapter sees every change.
     */
    private ArrayList<NoticeVo> mList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private NoticeAdapter mAdapter;
    private RecyclerView rv;
    /**
     * 下一次请求的页码
     */
    private int pageNo = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_system_msg;
    }

    @Override
    public String setTitle() {
        return "平台通知";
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
        mAdapter = new NoticeAdapter(this, mList);
        LinearLayoutManager manager = new LinearLayoutManager(rv.getContext());
        rv.setLayoutManager(manager);
        // onLoadMore fires when scrolling reaches the end. hasMoreData follows the last reply's
        // hasNextPage, so no request is sent once the last page has arrived.
        rv.addOnScrollListener(new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                if (mAdapter.hasMoreData()) {
                    loaddata();
                }
            }
        });
        rv.setAdapter(mAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The first load is not started by a pull gesture, so the spinner is turned on by hand
        // here; each reply callback turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        loaddata();
    }

    private void loaddata() {
        // 只保留最新的一次请求
        if (httpHandler != null
                && httpHandler.getState() != HttpHandler.State.FAILURE
                && httpHandler.getState() != HttpHandler.State.SUCCESS
                && httpHandler.getState() != HttpHandler.State.CANCELLED) {
            // If the unfinished request was still loading a later page, its reply is cancelled
            // here, e.g. on a pull-down while page 3 loads, so it cannot be appended after the
            // fresh page 1.
            httpHandler.cancel();
        }

        HttpUtils http = HttpUtilHelp.getHttpUtil();
        // The page number is sent as a string. pageNo only moves on in setView, after a "0000"
        // reply, so after a failed reply the next scroll asks for the same page again.
        SendParams params = RemoteImpl.getInstance().getNotices(String.valueOf(pageNo));
        httpHandler = http.send(params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                LogUtil.i(getRequestUrl());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The spinner is stopped before parsing, so it also stops on an empty body or an
                // error code.
                mSwipeRefreshLayout.setRefreshing(false);
                String result = responseInfo.result;
                LogUtils.i(result);
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject json = JSON.parseObject(result);
                // "0000" means success. The page is under "list", and only "1" in "hasNextPage"
                // means another page exists; any other value counts as the last page.
                if ("0000".equals(json.getString("code"))) {
                    List<NoticeVo> list = JSON.parseArray(json.getString("list"), NoticeVo.class);
                    setView(list, "1".equals(json.getString("hasNextPage")));
                } else {
                    // Shows the server's msg, or 查询失败 when the reply carries none.
                    showShortToast(TextUtils.isEmpty(json.getString("msg")) ? "查询失败" : json.getString("msg"));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                mSwipeRefreshLayout.setRefreshing(false);
                showShortToast("您当前网络状态不佳，请稍后重试");
            }
        });
    }

    private void setView(List<NoticeVo> list, boolean hasNextPage) {
        // Page 1 replaces the list, whether it came from the first load or a pull-down; later
        // pages are appended. A null list still moves pageNo on.
        if (pageNo == 1) {
            mList.clear();
        }
        if (list != null) {
            mList.addAll(list);
        }
        pageNo++;
        // The second argument is true only when the list holds at least one notice, e.g. false for
        // an empty first page.
        mAdapter.setHasMoreDataAndFooter(hasNextPage, !mList.isEmpty());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resetting the page first makes setView clear the list when the reply arrives; the old
        // rows stay visible until then.
        pageNo = 1;
        loaddata();
    }
}
