/*
 * Shows the commodity search results as a paged ListView with a "load more" footer. lazyLoad takes
 * the search text from the hosting activity and requests page pageNo from the remote commodity
 * filter. setView then replaces the list for page 1 or appends later pages, and advances pageNo.
 * Stopping the scroll at the bottom while isMore is true starts the next page. pageNo, totalPage,
 * pageDate, isMore and isLastRow are shared between the request callbacks and the scroll
 * listeners. onCreate must build the adapter before onCreateView, because setView uses it.
 */
package com.albevio.artmall.fragment.filter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.albevio.artmall.activity.cyq.CommodityDetailsActivity;
import com.albevio.artmall.activity.filter.FilterActivity;
import com.albevio.artmall.activity.filter.FilterResultActivity;
import com.albevio.artmall.adapter.home.HomeSubAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.home.HomeItem;
import com.albevio.artmall.entities.home.HomeVo;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.LoadingProgressDialog;

import java.util.ArrayList;

public class FilterCommoditiesFragment extends LazyFragment implements AdapterView.OnItemClickListener, View.OnClickListener, AbsListView.OnScrollListener{

    private LoadingProgressDialog dialog;
    private ListView mLv;

    private HomeSubAdapter homeSubAdapter;

    /**
     * Set by onScroll when the last row is visible, and cleared only in onScrollStateChanged when
     * a load starts.
     */
    private boolean isLastRow = false;
    /**
     * True while another page remains per totalPage; onFailure also sets it for a later page so
     * the same page can be retried.
     */
    private boolean isMore = false;
    private ArrayList<HomeItem> allList;
    private boolean isLoading = false;

    private TextView loadMoreTv;
    private ProgressBar loadMorePb;
    private int type = 1;
    private Intent intent = null;
    /**
     * Creation time of the first item on page 1, sent with every later page request; it is reset
     * to null whenever pageNo is 1.
     */
    private String pageDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (dialog == null) {
            dialog = new LoadingProgressDialog(getActivity());
        }
        // Type 1 is passed to the adapter as given; setView fills this same adapter on every page.
        homeSubAdapter = new HomeSubAdapter(getActivity(),type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept and reused, so initView runs only once, while isPrepared and
        // the lazyLoad attempt happen on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.filter_commodity, container, false);
            initView(rootView);
        }
        isPrepared = true;
        lazyLoad();
        return rootView;
    }

    private void initView(View view) {

        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mLv = (ListView) view.findViewById(R.id.lv1);
        // The footer holds the progress bar and text that setView switches between the loading and
        // no-more states.
        View foot = LayoutInflater.from(getActivity()).inflate(R.layout.foot_loda_more,
                null);
        loadMorePb = (ProgressBar) foot.findViewById(R.id.progress1);
        loadMoreTv = (TextView) foot.findViewById(R.id.tv_loadmore);


        // 设置刷新器不可用
        mSwipeLayout.setEnabled(false);
        mSwipeLayout.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2, R.color.refresh_progress_3);

        // Adding the footer as not selectable keeps taps on it away from onItemClick, so clicked
        // positions line up with allList indices.
        mLv.addFooterView(foot, null, false);
        mLv.setOnItemClickListener(this);
        mLv.setOnScrollListener(this);
    }

    @Override
    protected void lazyLoad() {
        // With flag false the host must be FilterActivity. Loading happens only when the view is
        // prepared and visible, and a repeated query loads only when loadSwitch asks for a next
        // page. With flag true the host must be FilterResultActivity and every call loads.
        if(!flag) {
            if (!isPrepared || !isVisible ) {
                return;
            }
            if (searchKey.equals(((FilterActivity) getActivity()).getInput())) {
                if (!loadSwitch) {
                    return;
                }
            } else {
                // A changed query always restarts from page 1.
                pageNo = 1;
            }
            searchKey = ((FilterActivity) getActivity()).getInput();
        }else {
            searchKey = ((FilterResultActivity) getActivity()).getInput();
        }
        // A first-page request carries no pageDate and shows the refresh spinner.
        if (pageNo == 1) {
            pageDate = null;
            setRefreshing(true);
        }
        // A request still pending is cancelled before the new one is sent.
        if (httpHandler != null
                && httpHandler.getState() != HttpHandler.State.FAILURE
                && httpHandler.getState() != HttpHandler.State.SUCCESS
                && httpHandler.getState() != HttpHandler.State.CANCELLED) {
            httpHandler.cancel();
        }
        HttpUtils http = HttpUtilHelp.getHttpUtil();
        SendParams params = RemoteImpl.getInstance().filterCommodities(String.valueOf(pageNo),searchKey,pageDate);
        httpHandler = http.send(params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                LogUtil.i(getRequestUrl());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtils.i(result);
                setRefreshing(false);
                // Only a non-empty body whose code is "0000" changes the list; anything else
                // leaves it as it was. The catch also covers a non-numeric totalPage in setView.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        HomeVo temp = JSON.parseObject(result, HomeVo.class);
                        if ("0000".equals(temp.getCode())) {
                            setView(temp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        setRefreshing(false);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                setRefreshing(false);
                // setView did not run, so pageNo still names the failed page, and the next idle
                // stop at the bottom requests it again.
                if (pageNo > 1) {
                    isMore = true;
                }
            }
        });
    }

    /**
     * Example with totalPage "3": page 1 sets isMore and makes pageNo 2, page 2 makes it 3, and
     * page 3 clears isMore, shows the no-more text and leaves pageNo at 4.
     */
    private void setView(HomeVo home) {
        if (pageNo == 1) {
            totalPage = Integer.parseInt(home.getTotalPage());
            if (allList == null) {
                allList = new ArrayList<HomeItem>();
            }
            allList.clear();
            if(!Utils.isEmptyList(home.getResult())){
                allList.addAll(home.getResult());
                pageDate = allList.get(0).getCreatedAt();
            }
            homeSubAdapter.setKeyWord(searchKey);
            homeSubAdapter.setHomes(allList);
            if (mLv.getAdapter() == null) {
                mLv.setAdapter(homeSubAdapter);
            } else {
                homeSubAdapter.notifyDataSetChanged();
            }
            // An empty first page hides the whole list container.
            if(Utils.isEmptyList(allList)){
                mSwipeLayout.setVisibility(View.GONE);
            }else {
                mSwipeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // An empty later page returns before isMore is set again, so no further page is
            // requested.
            if(Utils.isEmptyList(home.getResult())){
                return;
            }
            allList.addAll(home.getResult());
            homeSubAdapter.setKeyWord(searchKey);
            homeSubAdapter.notifyDataSetChanged();
        }
        if (pageNo < totalPage) {
            isMore = true;
            loadMoreTv.setText("加载中");
            loadMorePb.setVisibility(View.VISIBLE);
        } else {
            isMore = false;
            loadMoreTv.setText("没有更多数据了");
            loadMorePb.setVisibility(View.GONE);
        }
        pageNo++;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        intent = new Intent(getActivity(), CommodityDetailsActivity.class);
        // Both extras come from the item at the clicked position in allList.
        intent.putExtra("KEY", allList.get(position).getId());
        intent.putExtra("KEY2",allList.get(position).getSource());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
            // Only the rely1 view is handled; it opens FilterActivity.
            switch (v.getId()) {

                case R.id.rely1:
                    Intent intent = new Intent(getActivity(), FilterActivity.class);
                    startActivity(intent);
                    break;
            }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Both flags are cleared first, so one idle stop at the bottom starts only one request
        // until setView, or a failed later page, sets isMore again.
        if (isMore && isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            isLastRow = false;
            isMore = false;
            // loadSwitch lets lazyLoad go past its early return for an unchanged query.
            loadSwitch = true;
            lazyLoad();
        }
        if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {// 滚动时一直隐藏软键盘
            hideSoftInputView();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The bottom counts as reached when the visible range ends at the last item,
                // footer included. Example: first 5, visible 6, total 11. An empty adapter never
                // counts.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount
                        && totalItemCount > 0) {
                    isLastRow = true;
                }
    }
}
