/*
 * Shows filtered circle posts in a RecyclerView with an adapter footer that shows whether more
 * data exists. lazyLoad sends page pageNo with the hosting activity's search text to the remote
 * filter for other content. setView replaces the list on page 1 or appends later pages, then
 * advances pageNo. EndlessRecyclerOnScrollListener calls onLoadMore to ask for the next page.
 * isLoading blocks overlapping requests from that path. A tapped post opens a detail screen chosen
 * by its type string.
 */
package com.albevio.artmall.fragment.filter;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.activity.cyq.ArticleDetailsActivity;
import com.albevio.artmall.activity.cyq.CommodityDetailsActivity;
import com.albevio.artmall.activity.cyq.PanDaoDetailsActivity;
import com.albevio.artmall.activity.filter.FilterActivity;
import com.albevio.artmall.activity.filter.FilterResultActivity;
import com.albevio.artmall.adapter.cyq.CircleSubAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.cyp.CirclePost;
import com.albevio.artmall.entities.cyp.CirclePostsFilterVo;
import com.albevio.artmall.listener.ItemClickListener;
import com.albevio.artmall.refresh.EndlessRecyclerOnScrollListener;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.LoadingProgressDialog;

import java.util.ArrayList;

public class FilterPostsFragment extends LazyFragment implements ItemClickListener{


    private LoadingProgressDialog dialog;
    private RecyclerView mRecyclerView;
    private ArrayList<CirclePost> posts;

    /**
     * Set true just before sending and again in onStart, and reset in either callback; onLoadMore
     * ignores calls while it is true.
     */
    private boolean isLoading = false;
    private CircleSubAdapter mAdapter;
    private boolean refresh = false;
    private LinearLayoutManager manager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (dialog == null) {
            dialog = new LoadingProgressDialog(getActivity());
        }
        // The adapter is created here so initView can set its footer and click listener before the
        // RecyclerView exists.
        mAdapter = new CircleSubAdapter(getActivity(),-10);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.public_recyclerview_layout, container,
                    false);
            initView(rootView);

        }
        isPrepared = true;
        lazyLoad();
        return rootView;
    }

    private void initView(View rootView) {

        mSwipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        mSwipeLayout.setEnabled(false);
        mSwipeLayout.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2, R.color.refresh_progress_3);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv1);
        manager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(manager);
        // Before the first response the footer shows the more-data state; setView later corrects
        // it from totalPage.
        mAdapter.setHasMoreDataAndFooter(true, true);
        mAdapter.setItemClickListener(this);
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(manager) {

            @Override
            public void onLoadMore() {
                if (!isLoading) {
                    // After the last page, setView has left pageNo one past totalPage. Example:
                    // totalPage 2 gives pageNo 3 after page 2, so the footer switches to no more
                    // data and no request is sent.
                    if (pageNo > totalPage) {
                        mAdapter.setHasMoreDataAndFooter(false, true);
                    } else {
                        // loadSwitch lets lazyLoad continue although the query is unchanged.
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
        // With flag false the host must be FilterActivity and loading waits until the view is
        // prepared and visible. With flag true the host must be FilterResultActivity.
        if (!flag){
            if (!isPrepared || !isVisible) {
                return;
            }
            if (searchKey.equals(((FilterActivity) getActivity()).getInput())) {
                if (!loadSwitch) {
                    return;
                }
            } else {
                // A new query restarts at page 1 with an empty pageDate, so the first request
                // carries no date from an earlier search.
                pageNo = 1;
                pageDate = "";
            }
            searchKey = ((FilterActivity) getActivity()).getInput();
        }else {
            searchKey = ((FilterResultActivity) getActivity()).getInput();
        }
        // Only the first page shows the swipe refresh spinner.
        if (pageNo == 1) {
            setRefreshing(true);
        }
        // A request still pending is cancelled before a new one replaces httpHandler.
        if (httpHandler != null
                && httpHandler.getState() != HttpHandler.State.FAILURE
                && httpHandler.getState() != HttpHandler.State.SUCCESS
                && httpHandler.getState() != HttpHandler.State.CANCELLED) {
            httpHandler.cancel();
        }        isLoading = true;
        HttpUtils http = HttpUtilHelp.getHttpUtil();
        // The request carries pageNo as a string, the query, and the date kept from the first
        // page.
        SendParams params = RemoteImpl.getInstance().filterOthers(String.valueOf(pageNo),searchKey,pageDate);
        httpHandler = http.send(params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                isLoading = true;
                LogUtil.i(getRequestUrl());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Both callbacks stop the spinner and clear isLoading, so a later scroll can try
                // again. pageNo only advances in setView, so a failed page is the one asked for
                // next.
                setRefreshing(false);
                isLoading = false;
                String result = responseInfo.result;
                LogUtils.i(result);
                 if (!TextUtils.isEmpty(result)) {
                        // A parse error is caught and logged, so malformed JSON leaves isLoading
                        // already reset but the list unchanged.
                        try {
                            CirclePostsFilterVo circlePostsVo = JSON.parseObject(result, CirclePostsFilterVo.class);
                            // A null parse result or any code other than "0000" leaves the list
                            // unchanged.
                            if (circlePostsVo != null && "0000".equals(circlePostsVo.getCode())) {
                                setView(circlePostsVo);
                            }
                        } catch (RuntimeException e) {
                            LogUtil.i(e.toString());
                        }
                    }
                }

            @Override
            public void onFailure(HttpException error, String msg) {
                setRefreshing(false);
                isLoading = false;
            }
                });
    }

    private void setView(CirclePostsFilterVo circlePostsVo) {

        if (pageNo == 1) {
            // A non-numeric totalPage throws NumberFormatException, which the RuntimeException
            // handler in onSuccess catches.
            totalPage = Integer.parseInt(circlePostsVo.getTotalPage());
            if (posts == null) {
                posts = new ArrayList<CirclePost>();
            }
            posts.clear();
            if(!Utils.isEmptyList(circlePostsVo.getResult())){
                posts.addAll(circlePostsVo.getResult());
                // The first post's creation date becomes pageDate for the later page requests of
                // this query.
                pageDate = circlePostsVo.getResult().get(0).getCreateDate();
            }
            // The adapter gets the posts list only the first time; later pages clear or extend the
            // same list and then notify.
            if(mAdapter.getPosts() == null) {
                mAdapter.setList(posts);
            }
            mAdapter.setKeyWord(searchKey);
            if (mRecyclerView.getAdapter() == null) {
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            // Example: totalPage 1 shows the no-more footer right away, while 3 keeps the loading
            // footer.
            if (totalPage > 1) {
                mAdapter.setHasMoreDataAndFooter(true, true);
            } else {
                mAdapter.setHasMoreDataAndFooter(false, true);
            }
            // An empty first page hides the whole list container.
            if(Utils.isEmptyList(posts)){
                mSwipeLayout.setVisibility(View.GONE);
            }else {
                mSwipeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Later pages are appended to the list that the adapter holds.
            posts.addAll(circlePostsVo.getResult());
            mAdapter.notifyDataSetChanged();
        }
        // Runs after each applied response. Example: pageNo 1 becomes 2, which is the page
        // onLoadMore asks for next.
        pageNo++;
    }


    @Override
    public void onItemClick(int position) {
            // Type "2" opens commodity details with id and source, "3" or "6" opens article
            // details with id and type, and "4" opens PanDao details with id; any other type does
            // nothing.
            if (!Utils.isEmptyList(posts)) {
                String type = posts.get(position).getType();
                if ("2".equals(type)) {
                    Bundle commodity = new Bundle();
                    commodity.putString("KEY", posts.get(position).getId());
                    commodity.putString("KEY2", posts.get(position).getSource());
                    ((BaseActivity) getActivity()).toActivity(CommodityDetailsActivity.class, commodity);
                } else if ("3".equals(type) || "6".equals(type)) {
                    Bundle article = new Bundle();
                    article.putString("KEY", posts.get(position).getId());
                    article.putString("KEY2", posts.get(position).getType());
                    ((BaseActivity) getActivity()).toActivity(ArticleDetailsActivity.class, article);
                } else if ("4".equals(type)) {
                    Bundle panDao = new Bundle();
                    panDao.putString("KEY", posts.get(position).getId());
                    ((BaseActivity) getActivity()).toActivity(PanDaoDetailsActivity.class, panDao);
                }
            }

    }
}
