/*
 * Shows user search results as a paged RecyclerView with the same lazy-load flow as the museum
 * tab. lazyLoad takes the search text from the host activity, cancels a pending request and asks
 * for page pageNo. onSuccess parses a PersonListVo, and setPersonList feeds its members to the
 * adapter. EndlessRecyclerOnScrollListener.onLoadMore asks for the next page unless the last
 * response's hasNextPage is "0" or a request is still pending. The end of paging comes from
 * hasNextPage rather than a page count, and pageDate comes from the first member's createdAt on
 * page 1.
 */
package com.albevio.artmall.fragment.filter;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.filter.FilterActivity;
import com.albevio.artmall.activity.filter.FilterResultActivity;
import com.albevio.artmall.adapter.base.PersonListAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.baseentity.PersonListVo;
import com.albevio.artmall.refresh.EndlessRecyclerOnScrollListener;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.widget.DividerItemDecoration;

public class FilterUserFragment extends LazyFragment {

    private PersonListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Guards against overlapping scroll-driven requests.
     */
    protected boolean loading = false;
    /**
     * The latest parsed response, replaced on each success. onLoadMore reads its hasNextPage to
     * decide whether to load more.
     */
    protected PersonListVo personListVo;

    public static FilterUserFragment newInstance(boolean flag) {
        FilterUserFragment f = new FilterUserFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("flag", flag);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flag = getArguments().getBoolean("flag", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.i("FilterUserFragment  onCreateView");
        // Views are found and wired only once. initData depends on mRecyclerView already being set
        // here.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.public_recyclerview_layout, container, false);
            mSwipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
            mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv1);
            mSwipeLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
            mSwipeLayout.setEnabled(false);
            initData();
        }
        isPrepared = true;
        lazyLoad();
        return rootView;
    }

    public void initData() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        mAdapter = new PersonListAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // When the last response reported hasNextPage "0", no request is sent and the
                // adapter is told there is no more data.
                if (personListVo != null && "0".equals(personListVo.hasNextPage)) {
                    mAdapter.setHasMoreDataAndFooter(false, true);
                } else {
                    // loading blocks a second request while one is pending. It is reset in
                    // onSuccess and onFailure.
                    if (!loading) {
                        loadSwitch = true;
                        lazyLoad();
                    }
                }
            }

            @Override
            public void onMyScrollStateChanged() {
                hideSoftInputView();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Set before the early returns. If lazyLoad bails out, loading stays
        // true and blocks onLoadMore until a later completed load.
        loading = true;
        if (!flag) {
            if (!isPrepared || !isVisible) {
                return;
            }
            // Same gate as the museum tab: an unchanged key loads only after a scroll sets
            // loadSwitch, and a changed key restarts at page 1.
            if (searchKey.equals(((FilterActivity) getActivity()).getInput())) {
                if (!loadSwitch)
                    return;
            } else {
                pageNo = 1;
                // This pageDate is the field inherited from LazyFragment.
                pageDate = "";
            }
            searchKey = ((FilterActivity) getActivity()).getInput();
        } else {
            searchKey = ((FilterResultActivity) getActivity()).getInput();
        }

        if (pageNo == 1) {
            setRefreshing(true);
        }
        // Any request not yet finished, failed or cancelled is cancelled first.
        if (httpHandler != null &&
                httpHandler.getState() != HttpHandler.State.FAILURE &&
                httpHandler.getState() != HttpHandler.State.SUCCESS &&
                httpHandler.getState() != HttpHandler.State.CANCELLED) {
            httpHandler.cancel();
        }
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            SendParams params = RemoteImpl.getInstance().filterUsers(String.valueOf(pageNo), searchKey, pageDate);
            // The handler is stored so the in-flight check above can cancel a pending user
            // request.
            httpHandler = httpUtils.send(params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("Tag", ">>>>>>" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    try {
                        // Parse errors are caught and logged. A body that doesn't parse or has a
                        // code other than "0000" adds nothing and leaves pageNo unchanged.
                        personListVo = JSON.parseObject(result, PersonListVo.class);
                        if (personListVo != null && "0000".equals(personListVo.getCode())) {
                            setPersonList();
                        }
                    } catch (RuntimeException e) {
                        LogUtil.i(e.toString());
                    }
                    // loading and the spinner are cleared whether or not the page was applied.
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

        }
    }

    protected void setPersonList() {

        if (pageNo == 1) {
            // page 1 takes pageDate from its first member's createdAt, or an empty string if it
            // has none. Later pages keep that value.
            pageDate = Utils.isEmptyList(personListVo.members) ? "" : personListVo.members.get(0).createdAt;
            mAdapter.clearPersonList();
            // hasNextPage "1" keeps paging on with a footer. Any other value turns both off.
            if ("1".equals(personListVo.hasNextPage)) {
                mAdapter.setHasMoreDataAndFooter(true, true);
            } else {
                mAdapter.setHasMoreDataAndFooter(false, false);
            }

            // An empty first page hides the whole list area.
            if (Utils.isEmptyList(personListVo.members)) {
                mSwipeLayout.setVisibility(View.GONE);
            } else {
                mSwipeLayout.setVisibility(View.VISIBLE);
            }
        }
        mAdapter.setKeyWord(searchKey);
        mAdapter.addPersonList(personListVo.members);
        // pageNo advances only after a successful page, so a failure retries the same page.
        pageNo++;
    }

}
