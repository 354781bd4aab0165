/*
 * Lists private museums filtered by one class chip at a time, with paging driven by scrolling. A
 * chip tap sets keyword, resets pageNo and pageDate, and calls loadData. loadData cancels any
 * running request and asks filterMuseums for page pageNo; the reply goes to setView on success or
 * to onLoadFailed otherwise. setView appends the rows to allList, which PrivateAdapter shares, and
 * advances pageNo and isMore from totalPage. The scroll listener loads the next page only when
 * isMore is set and the list has come to rest on its last row.
 */
package com.albevio.artmall.activity.newprivatemuseum;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.activity.privatemuseum.PrivateMuseumDetailsAcitvity;
import com.albevio.artmall.adapter.newPrivate.PrivateAdapter;
import com.albevio.artmall.adapter.newPrivate.PrivateFilterAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.newprivatemuseum.MuseumHome;
import com.albevio.artmall.entities.newprivatemuseum.MuseumItem;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;

/**
 * 筛选私博馆 (from the private hall, no extras): the class chips of PrivateFilterAdapter above the
 * museums of the checked class, searched by the class name ("全部": no keyword); paged as the list
 * reaches its end, a museum opens its details.
 */
public class PrivateFilterActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private GridView gvFilter;
    private PrivateFilterAdapter filterAdapter;
    private ListView lvMuseum;
    private PrivateAdapter privateAdapter;
    private ProgressBar loadMorePb;
    private TextView loadMoreTv;
    private TextView tvEmpty;
    /**
     * The one list the museum adapter was given. It is cleared and refilled in place, never
     * reassigned, so notifyDataSetChanged is enough to redraw it.
     */
    private ArrayList<MuseumItem> allList = new ArrayList<MuseumItem>();
    private String keyword = "";
    /**
     * Taken from the first row of page 1 and sent with every later page of the same choice; it is
     * empty when a first page is requested.
     */
    private String pageDate = "";
    /**
     * Next page to request. A success sets it to the loaded page plus one; a failure leaves it
     * unchanged.
     */
    private int pageNo = 1;
    /**
     * Page count from the latest page-1 reply, or 1 when that value cannot be parsed.
     */
    private int totalPage = 1;
    /**
     * True while a further page exists and no request for it is pending; the scroll listener
     * clears it before loading, so one scroll starts only one request.
     */
    private boolean isMore;
    /**
     * True when the last item, the footer included, is on screen.
     */
    private boolean isLastRow;

    @Override
    public int getContentViewId() {
        return R.layout.activity_private_filter;
    }

    @Override
    public String setTitle() {
        return "筛选";
    }

    @Override
    public void initView() {
        gvFilter = (GridView) findViewById(R.id.gv_private_filter);
        lvMuseum = (ListView) findViewById(R.id.lv_private_filter);
        tvEmpty = (TextView) findViewById(R.id.tv_private_filter_empty);

        filterAdapter = new PrivateFilterAdapter(this, gvFilter);
        gvFilter.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        gvFilter.setAdapter(filterAdapter);
        // The first chip starts checked, matching the empty keyword of the first load.
        gvFilter.setItemChecked(0, true);
        gvFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gvFilter.setItemChecked(position, true);
                // Redraws the chips after the checked position moves.
                filterAdapter.notifyDataSetChanged();
                String label = (String) filterAdapter.getItem(position);
                keyword = "全部".equals(label) ? "" : label;
                // A new choice starts again from page 1 without a pageDate; loadData cancels any
                // request still running for the old choice.
                pageNo = 1;
                pageDate = "";
                loadData();
            }
        });

        View foot = LayoutInflater.from(this).inflate(R.layout.foot_loda_more, null);
        loadMorePb = (ProgressBar) foot.findViewById(R.id.progress1);
        loadMoreTv = (TextView) foot.findViewById(R.id.tv_loadmore);
        // Added before setAdapter and not selectable, so taps on the loading line do not reach
        // onItemClick.
        lvMuseum.addFooterView(foot, null, false);
        privateAdapter = new PrivateAdapter(this, lvMuseum);
        privateAdapter.setResult(allList);
        lvMuseum.setAdapter(privateAdapter);
        lvMuseum.setOnItemClickListener(this);
        lvMuseum.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads only when scrolling stops at the end. E.g. after page 1 of 3, isMore is
                // true, so coming to rest on the last row requests page 2.
                if (scrollState == SCROLL_STATE_IDLE && isMore && isLastRow) {
                    isMore = false;
                    isLastRow = false;
                    loadData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the footer, so this turns true only once the footer line
                // is visible; an empty adapter never counts.
                isLastRow = totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount;
            }
        });
    }

    @Override
    public void initData() {
        loadData();
    }

    /**
     * 搜索私博馆: page pageNo of the checked class; a request still running for an earlier choice
     * is cancelled first.
     */
    private void loadData() {
        // A handler that has not failed, succeeded or been cancelled is still running.
        if (httpHandler != null && httpHandler.getState() != HttpHandler.State.FAILURE
                && httpHandler.getState() != HttpHandler.State.SUCCESS
                && httpHandler.getState() != HttpHandler.State.CANCELLED) {
            httpHandler.cancel();
        }
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            // Copied so the callback fills the page it asked for, even if a chip tap resets pageNo
            // in the meantime.
            final int page = pageNo;
            SendParams params = RemoteImpl.getInstance().filterMuseums(String.valueOf(page), keyword, pageDate);
            loadMorePb.setVisibility(View.VISIBLE);
            loadMoreTv.setText("加载中");
            httpHandler = httpUtils.send(params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    LogUtils.i(">>>>>>>>" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LogUtils.i("<<<<<<<<" + result);
                    if (!TextUtils.isEmpty(result)) {
                        MuseumHome museumHome = null;
                        // A reply that cannot be parsed leaves museumHome null and falls through
                        // to the failure path instead of throwing in the callback.
                        try {
                            museumHome = JSON.parseObject(result, MuseumHome.class);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        if (museumHome != null && "0000".equals(museumHome.getCode())) {
                            setView(page, museumHome);
                            return;
                        }
                    }
                    onLoadFailed("数据加载失败");
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    onLoadFailed(getString(R.string.on_failure));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed page stays the next one to load.
     */
    private void onLoadFailed(String text) {
        showShortToast(text);
        loadMorePb.setVisibility(View.GONE);
        loadMoreTv.setText("");
        // Paging resumes only for a later page within totalPage. E.g. if page 3 of 5 fails, pageNo
        // stays 3 and the next scroll retries it; a failed page 1 waits for another chip tap.
        isMore = pageNo > 1 && pageNo <= totalPage;
    }

    private void setView(int page, MuseumHome museumHome) {
        if (page == 1) {
            allList.clear();
            try {
                totalPage = Integer.parseInt(museumHome.getTotalPage());
            } catch (Exception e) {
                totalPage = 1;
            }
        }
        if (!Utils.isEmptyList(museumHome.getResult())) {
            allList.addAll(museumHome.getResult());
            if (page == 1) {
                // Only page 1 sets pageDate, and only when it has rows.
                pageDate = allList.get(0).getPageDate();
            }
        }
        privateAdapter.notifyDataSetChanged();
        if (page == 1) {
            // A new choice scrolls back to the top.
            lvMuseum.setSelection(0);
        }
        tvEmpty.setVisibility(allList.isEmpty() ? View.VISIBLE : View.GONE);
        pageNo = page + 1;
        if (page < totalPage) {
            isMore = true;
            loadMoreTv.setText("加载中");
            loadMorePb.setVisibility(View.VISIBLE);
        } else {
            isMore = false;
            // An empty result clears the footer text, and tvEmpty shows instead.
            loadMoreTv.setText(allList.isEmpty() ? "" : "没有更多数据了");
            loadMorePb.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores positions past the museum rows, such as the footer's.
        if (position < 0 || position >= allList.size()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("privatemuseum", allList.get(position).getMuseumId());
        toActivity(PrivateMuseumDetailsAcitvity.class, bundle);
    }
}
