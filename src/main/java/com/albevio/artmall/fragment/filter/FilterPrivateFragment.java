/*
 * Shows museum search results as a paged ListView, loading further pages from the server as the
 * search text changes or the user scrolls to the end. lazyLoad takes the search text from the
 * hosting activity, cancels any pending request and asks for page pageNo with the key and
 * pageDate. onSuccess parses the body into MuseumHome and passes it to setView, which appends
 * rows, sets totalPage and the footer, and advances pageNo. onScroll marks when the last row is
 * visible, and onScrollStateChanged requests the next page once the list comes to rest there while
 * isMore is set. The flag argument picks the host: FilterResultActivity when true, FilterActivity
 * otherwise, and only the latter path is gated on visibility and on a changed key.
 */
package com.albevio.artmall.fragment.filter;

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
import com.bumptech.glide.Glide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.activity.filter.FilterActivity;
import com.albevio.artmall.activity.filter.FilterResultActivity;
import com.albevio.artmall.activity.privatemuseum.PrivateMuseumDetailsAcitvity;
import com.albevio.artmall.adapter.newPrivate.PrivateAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.newprivatemuseum.MuseumHome;
import com.albevio.artmall.entities.newprivatemuseum.MuseumItem;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;

public class FilterPrivateFragment extends LazyFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * Every row loaded so far across pages. It is the same list handed to the adapter, so clearing
     * or appending it changes what the ListView shows after notifyDataSetChanged.
     */
    private ArrayList<MuseumItem> allList;
    private PrivateAdapter privateAdapter;

    /**
     * True while another page may be requested. setView sets it when pageNo < totalPage, and
     * restoreLoadMore sets it again after a later page fails.
     */
    private boolean isMore;
    /**
     * Set by onScroll when the last item is on screen and consumed by the idle branch of
     * onScrollStateChanged.
     */
    private boolean isLastRow;

    /**
     * Hides the inherited pageDate, so this class reads and writes only its own copy. It is sent
     * with every request and reset to empty when the search key changes.
     */
    private String pageDate;
    private ListView mainLv;

    private ProgressBar loadMorePb;
    private TextView loadMoreTv;

    /**
     * The flag is stored in the arguments and read back in onCreate. True means the fragment is
     * hosted by FilterResultActivity.
     */
    public static FilterPrivateFragment newInstance(boolean flag) {
        FilterPrivateFragment f = new FilterPrivateFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("flag", flag);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is created only once, so an existing list survives if onCreate runs again on
        // the same instance.
        if (allList == null) allList = new ArrayList<>();
        flag = getArguments().getBoolean("flag", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept after the view is destroyed, so inflating and wiring happen only on the
        // first call. LazyFragment.onDestroyView detaches the old view so it can be returned
        // again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_private_sub_new, container, false);
            init(rootView);
        }
        // isPrepared must be true before lazyLoad, or the visibility gate in lazyLoad returns at
        // once.
        isPrepared = true;
        lazyLoad();
        return rootView;
    }

    private void init(View view) {
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        // Pull-to-refresh is off. The layout only shows the spinner while the first page loads.
        mSwipeLayout.setEnabled(false);
        mSwipeLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        mainLv = (ListView) view.findViewById(R.id.l2);
        mainLv.setOnItemClickListener(this);
        View foot = LayoutInflater.from(getActivity()).inflate(R.layout.foot_loda_more, null);
        loadMorePb = (ProgressBar) foot.findViewById(R.id.progress1);
        loadMoreTv = (TextView) foot.findViewById(R.id.tv_loadmore);
        mainLv.setOnScrollListener(this);
        // The footer is added as non-selectable, so clicks on it don't reach onItemClick. setView
        // sets its text and progress bar.
        mainLv.addFooterView(foot, null, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void lazyLoad() {
        if (!flag) {
            if (!isPrepared || !isVisible) {
                return;
            }
            // If the key is unchanged, lazyLoad goes on only when loadSwitch is set by a scroll.
            // Example: key "a" already loaded, the user types "ab", the tab is shown again, and
            // pageNo goes back to 1 with an empty pageDate.
            if (searchKey.equals(((FilterActivity) getActivity()).getInput())) {
                if (!loadSwitch)
                    return;
            } else {
                pageNo = 1;
                pageDate = "";
            }
            searchKey = ((FilterActivity) getActivity()).getInput();
        } else {
            // The result-activity path has no gates, so each call sends a request.
            searchKey = ((FilterResultActivity) getActivity()).getInput();
        }

        // The spinner shows only for the first page. Later pages use the footer.
        if (pageNo == 1) {
            setRefreshing(true);
        }
        // A request not yet in FAILURE, SUCCESS or CANCELLED is still pending. It is cancelled so
        // its callback can't append a stale page.
        if (httpHandler != null &&
                httpHandler.getState() != HttpHandler.State.FAILURE &&
                httpHandler.getState() != HttpHandler.State.SUCCESS &&
                httpHandler.getState() != HttpHandler.State.CANCELLED) {
            httpHandler.cancel();
        }
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            SendParams params = RemoteImpl.getInstance().filterMuseums(String.valueOf(pageNo), searchKey, pageDate);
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
                    // An empty or unreadable body or a code other than "0000" is dropped silently.
                    // pageNo is then not advanced, so the next scroll asks for the same page again.
                    if (!TextUtils.isEmpty(result)) {
                        MuseumHome temp = null;
                        try {
                            temp = JSON.parseObject(result, MuseumHome.class);
                        } catch (Exception e) {
                            LogUtils.i(e.toString());
                        }
                        // A response counts as a success only when its code is "0000".
                        if (temp != null && "0000".equals(temp.getCode())) {
                            setView(temp);
                            return;
                        }
                    }
                    // Lets the next idle-at-bottom scroll retry the same page.
                    restoreLoadMore();
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    showShortToast(getString(R.string.on_failure));
                    setRefreshing(false);
                    restoreLoadMore();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Re-arms paging only for pages after the first and within totalPage. Example: a failure at
     * pageNo 3 with totalPage 5 sets isMore, while a failure on page 1 leaves it unchanged.
     */
    private void restoreLoadMore() {
        if (pageNo > 1 && pageNo <= totalPage) {
            isMore = true;
        }
    }

    private void setView(MuseumHome museumHome) {
        // The first page clears old rows, reads totalPage and attaches the adapter.
        if (pageNo == 1) {
            allList.clear();
            try {
                // If totalPage is missing or not numeric, the search is treated as a single page.
                totalPage = Integer.parseInt(museumHome.getTotalPage());
            } catch (Exception e) {
                totalPage = 1;
            }
            if (privateAdapter == null) privateAdapter = new PrivateAdapter(getActivity(), mainLv);
            // The adapter is attached only once. Later first pages reuse it with the same allList.
            if (mainLv.getAdapter() == null) {
                privateAdapter.setResult(allList);
                mainLv.setAdapter(privateAdapter);
            }

            // An empty first page hides the whole list area, not just its rows.
            if (Utils.isEmptyList(museumHome.getResult())) {
                mSwipeLayout.setVisibility(View.GONE);
            } else {
                mSwipeLayout.setVisibility(View.VISIBLE);
            }
        }

        if (!Utils.isEmptyList(museumHome.getResult())) {
            allList.addAll(museumHome.getResult());
            // pageDate always comes from the first row of the combined list, so it stays the same
            // across later pages of one search.
            pageDate = allList.get(0).getPageDate();
        }
        privateAdapter.setKeyWord(searchKey);
        privateAdapter.notifyDataSetChanged();
        // Example: with totalPage 3, pages 1 and 2 leave isMore true. After page 3, isMore is
        // false, the footer text changes and its progress bar hides, and pageNo becomes 4.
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position indexes allList directly. The list has no header, and the footer is not
        // selectable.
        bundle.putString("privatemuseum", allList.get(position).getMuseumId());
        ((BaseActivity) this.getActivity()).toActivity(PrivateMuseumDetailsAcitvity.class, bundle);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Glide requests paused during a fling resume once the list is idle.
                Glide.with(this).resumeRequests();
                // Both flags are cleared before loading so that a second idle event can't send a
                // duplicate request. isMore turns true again after a page succeeds or a later page fails.
                if (isMore && isLastRow) {
                    isLastRow = false;
                    isMore = false;
                    // loadSwitch lets lazyLoad pass the unchanged-key gate for this scroll-driven
                    // page.
                    loadSwitch = true;
                    lazyLoad();
                }
                break;
            case SCROLL_STATE_FLING:
                Glide.with(this).pauseRequests();
                break;
            default:
                Glide.with(this).resumeRequests();
                break;
        }
        // State 1 is SCROLL_STATE_TOUCH_SCROLL, so the keyboard hides as soon as the user starts
        // dragging.
        if (1 == scrollState) {
            hideSoftInputView();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // 判断是否滚动到底部
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            // isLastRow is never cleared here, only in the idle handler once a load has started.
            isLastRow = true;
        }
    }


}
