/*
 * Shows one paged list of museum items under a horizontal recommendation header, for the type
 * passed to newInstance. Loading starts from onActivityCreated, pull-to-refresh, refresh() and
 * scrolling to the bottom, and each path goes through loadData, which cancels a pending request
 * and asks for page pageNo. A successful page reaches setView. On page 1, setView resets the list,
 * pageDate, totalPage and the header, and on every page it appends items, sets isMore and advances
 * pageNo. isLastRow, set by the scroll listener, and isMore, set by setView, must both be true for
 * the next load-more to start.
 */
package com.albevio.artmall.fragment.newprivatehall;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.bumptech.glide.Glide;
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
import com.albevio.artmall.adapter.newPrivate.PrivateRecommendAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.newprivatemuseum.MuseumHome;
import com.albevio.artmall.entities.newprivatemuseum.MuseumItem;
import com.albevio.artmall.fragment.BaseFragment;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;

public class PrivateSubFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    private SwipeRefreshLayout mSwipeLayout;

    /**
     * Taken from the first item of page 1 and sent with every later request, including the next
     * page-1 reload; null until a first page arrives.
     */
    private String pageDate;

    /**
     * 1-based number of the next page to request; setView advances it after each page, and refresh
     * and onRefresh reset it to 1.
     */
    private int pageNo = 1;
    private int totalPage;
    private String type;
    private ArrayList<MuseumItem> allList;
    private PrivateAdapter privateAdapter;

    /**
     * 上拉加载更多
     */
    private boolean isLastRow;
    /**
     * True while pages remain after the last one shown; cleared as a load-more starts so the same
     * page is not requested twice.
     */
    private boolean isMore;

    private LinearLayoutManager recommendLayoutM;

    private ListView mainLv;
    private ProgressBar loadMorePb;
    private TextView loadMoreTv;
    private PrivateRecommendAdapter recommendAdapter;
    private RecyclerView recmmendRv;

    public static PrivateSubFragment newInstance(String type) {
        PrivateSubFragment fragment = new PrivateSubFragment();
        Bundle args = new Bundle();
        args.putString("KEY", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // One of "0", "1" or "2" as set by PrivateFragment, passed unchanged as the type of
            // every request.
            type = getArguments().getString("KEY");
        }
        // Created once here; setView clears and refills this same list rather than replacing it.
        if (allList == null) {
            allList = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_private_sub_new, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(
                R.color.refresh_progress_1,
                R.color.refresh_progress_2,
                R.color.refresh_progress_3);
        mainLv = (ListView) view.findViewById(R.id.l2);
        mainLv.setOnItemClickListener(this);

        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_private_layout, null);
        recmmendRv = (RecyclerView) headView.findViewById(R.id.l1);

        View foot = LayoutInflater.from(getActivity()).inflate(R.layout.foot_loda_more, null);
        loadMorePb = (ProgressBar) foot.findViewById(R.id.progress1);
        loadMoreTv = (TextView) foot.findViewById(R.id.tv_loadmore);
        recommendAdapter = new PrivateRecommendAdapter(getActivity());

        recommendLayoutM = new LinearLayoutManager(recmmendRv.getContext());
        privateAdapter = new PrivateAdapter(getActivity(), mainLv);
        recommendLayoutM.setOrientation(LinearLayoutManager.HORIZONTAL);
        recmmendRv.setLayoutManager(recommendLayoutM);
        recmmendRv.setHasFixedSize(false);

        mainLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        // Image loading is paused during flings and resumed in every other scroll
                        // state.
                        Glide.with(PrivateSubFragment.this).pauseRequests();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        Glide.with(PrivateSubFragment.this).resumeRequests();
                        // Both flags are cleared before loading so that more idle events cannot
                        // start the same page while its request runs; setView or restoreLoadMore
                        // sets isMore again.
                        if (isMore && isLastRow) {
                            isLastRow = false;
                            isMore = false;
                            loadData();
                        }
                        break;
                    default:
                        Glide.with(PrivateSubFragment.this).resumeRequests();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the header and footer, so this becomes true once the
                // footer row is visible, and it stays true until a load-more starts.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
                    isLastRow = true;
                }
            }
        });
        recmmendRv.setAdapter(recommendAdapter);
        mainLv.addHeaderView(headView);
        // Marking the footer not selectable keeps it from acting as a normal list row.
        mainLv.addFooterView(foot, null, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A swipe shows the spinner itself, but nothing else does for the first load, so it is
        // shown here.
        setRefreshing(true);
        loadData();
    }

    private void loadData() {
        // A request that has not reached FAILURE, SUCCESS or CANCELLED is still pending and is
        // cancelled, so a refresh replaces an unfinished load-more instead of racing it.
        if (httpHandler != null && httpHandler.getState() != HttpHandler.State.FAILURE
                && httpHandler.getState() != HttpHandler.State.SUCCESS
                && httpHandler.getState() != HttpHandler.State.CANCELLED) {
            httpHandler.cancel();
        }
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        // Exceptions while building or sending the request are ignored, leaving pageNo and both
        // flags unchanged.
        try {
            SendParams params = RemoteImpl.getInstance().getPrivateIndex(type, String.valueOf(pageNo), pageDate);
            httpHandler = httpUtils.send(params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    LogUtils.i(">>>>>>>>>" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    setRefreshing(false);
                    String result = responseInfo.result;
                    LogUtils.i("<<><><>" + result);
                    if (!TextUtils.isEmpty(result)) {
                        MuseumHome temp = null;
                        try {
                            temp = JSON.parseObject(result, MuseumHome.class);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        // A response that is empty, unreadable or not "0000", or that has no result
                        // list, changes nothing; the list and pageNo stay as they were.
                        if (temp != null && "0000".equals(temp.getCode()) && !Utils.isEmptyList(temp.getResult())) {
                            setView(temp);
                            return;
                        }
                    }
                    restoreLoadMore();
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    showShortToast("当前网络不稳定，请稍后再试");
                    setRefreshing(false);
                    restoreLoadMore();
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * After a load-more that brought no page, lets the next idle scroll try the same page again.
     */
    private void restoreLoadMore() {
        if (pageNo > 1) {
            // pageNo still names the page that failed, so with totalPage 3 and page 3 failing, 3
            // <= 3 gives true and the next idle scroll at the bottom retries page 3; a failure on
            // page 1 leaves isMore as it was.
            isMore = pageNo <= totalPage;
        }
    }

    @Override
    public void refresh() {
        pageNo = 1;
        // Scrolls to the top over 200 ms while page 1 is reloaded; PrivateFragment.refreshCurrent
        // calls this for the visible tab.
        mainLv.smoothScrollToPositionFromTop(0, 0, 200);
        try {
            setRefreshing(true);
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setView(MuseumHome museumHome) {
        if (pageNo == 1) {
            allList.clear();
            // get(0) is safe here because onSuccess only calls setView when the result list is not
            // empty.
            pageDate = museumHome.getResult().get(0).getPageDate();
            try {
                // A missing or non-numeric total counts as one page, which turns load-more off.
                totalPage = Integer.parseInt(museumHome.getTotalPage());
            } catch (Exception e) {
                totalPage = 1;
            }
            recommendAdapter.setRecord(museumHome.getRecord());
            recommendAdapter.notifyDataSetChanged();
            // The adapter is attached only once; later page-1 reloads reuse it and only notify it.
            if (mainLv.getAdapter() == null) {
                privateAdapter.setResult(allList);
                mainLv.setAdapter(privateAdapter);
            }
        }
        if (!Utils.isEmptyList(museumHome.getResult())) {
            allList.addAll(museumHome.getResult());
        }
        privateAdapter.notifyDataSetChanged();
        // With totalPage 3, page 1 gives 1 < 3, so isMore is true and pageNo becomes 2. Page 2
        // does the same and pageNo becomes 3. Page 3 fails the test, shows 没有更多数据了 and leaves
        // pageNo at 4.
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
    public void onRefresh() {
        // The swipe gesture already shows the spinner, so only the page is reset before loading.
        pageNo = 1;
        loadData();
    }

    public void setRefreshing(final boolean refreshing) {
        // Does nothing until init has found the swipe layout.
        if (mSwipeLayout != null) {
            int time;
            // Showing is posted with no delay, while hiding waits 1000 ms, so the spinner stays up
            // for a second after even a fast response.
            if (refreshing) {
                time = 0;
            } else {
                time = 1000;
            }

            mSwipeLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeLayout != null) {
                        mSwipeLayout.setRefreshing(refreshing);
                    }
                }
            }, time);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the recommend header
        if (position < 1 || position > allList.size()) {
            return;
        }
        Bundle bundle = new Bundle();
        // ListView positions count the header, so position 1 maps to allList.get(0); the footer's
        // position, allList.size() + 1, is rejected by the guard above.
        bundle.putString("privatemuseum", allList.get(position - 1).getMuseumId());
        ((BaseActivity) getActivity()).toActivity(PrivateMuseumDetailsAcitvity.class, bundle);
    }
}
