/*
 * Searches every result kind for the key typed in the host activity and lists the results in a
 * RecyclerView, adding more posts page by page. lazyLoad decides whether a request is needed,
 * cancels a pending one, and sends pageNo, searchKey and pageDate; setView then applies the
 * response. On page 1 it replaces the adapter's whole result and sets totalPage and pageDate, and
 * later pages only append posts. The scroll listener requests the next page while pageNo has not
 * passed totalPage, and each applied response advances pageNo. The inherited flag picks the host:
 * false means FilterActivity with visibility and key checks, and true means FilterResultActivity
 * with no checks.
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
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.FilterVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.cyp.CirclePost;
import com.albevio.artmall.refresh.EndlessRecyclerOnScrollListener;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.widget.DividerItemDecoration;

public class FilterAllFragment extends LazyFragment {
    private RecyclerView mRecyclerView;
    private FilterAllAdapter mAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i("FilterAllFragment  onCreate");
        // The adapter is created once per fragment instance, so it outlives view recreation while
        // rootView is kept.
        mAdapter = new FilterAllAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.i("FilterAllFragment  onCreateView");
        // rootView is inflated and set up only once, while isPrepared is set on every call so
        // lazyLoad can proceed once a view exists.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.public_recyclerview_layout, container, false);
            initView(rootView);
        }
        isPrepared = true;
        lazyLoad();
        return rootView;
    }

    private void initView(View rootView) {
        mSwipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv1);

        mSwipeLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2,
                R.color.refresh_progress_3);
        // Pull-to-refresh by gesture is turned off, so loads start only through lazyLoad.
        mSwipeLayout.setEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),1));
        mRecyclerView.setLayoutManager(manager);
        // Until the first response sets it, the footer shows that more data follows.
        mAdapter.setHasMoreDataAndFooter(true,true);
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                // Example: with totalPage 3, pages 1 to 3 have been applied once pageNo reaches 4,
                // so the footer switches to no more data and no request is sent.
                if(pageNo > totalPage){
                    mAdapter.setHasMoreDataAndFooter(false,true);
                }else {
                    // loadSwitch lets lazyLoad proceed even though the search key has not changed.
                    loadSwitch = true;
                    lazyLoad();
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
        // With FilterActivity as host, nothing loads while the view is unprepared or hidden. An
        // unchanged key loads only when loadSwitch asks for it, and a changed key restarts at page
        // 1. Example: after searching "ink", input "ink" with loadSwitch false returns here, while
        // input "inks" resets pageNo to 1 and pageDate to empty, then sends a request.
        if(!flag){
            if(!isPrepared || !isVisible) {
                return;
            }
            if(searchKey.equals(((FilterActivity)getActivity()).getInput())){
                if(!loadSwitch){
                    return;
                }
            }else{
                pageNo = 1;
                pageDate = "";
            }
            searchKey = ((FilterActivity)getActivity()).getInput();
        }else{
            // With FilterResultActivity as host no checks apply, and the current input is searched
            // at the current pageNo.
            searchKey = ((FilterResultActivity)getActivity()).getInput();
        }
        // Only a first-page load shows the refresh indicator; later pages rely on the list footer.
        if(pageNo==1){
            setRefreshing(true);
        }

        // A request that is still pending is cancelled. The handler returned by send is stored
        // below, so the previous request is the one seen here.
        if(httpHandler != null && httpHandler.getState() != HttpHandler.State.FAILURE
                && httpHandler.getState() != HttpHandler.State.SUCCESS
                && httpHandler.getState() != HttpHandler.State.CANCELLED){
            httpHandler.cancel();
        }
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            // pageDate is cleared for a new search, so page 1 of a new key carries no old date.
            SendParams params = RemoteImpl.getInstance().filterAll(String.valueOf(pageNo),searchKey,pageDate);
            httpHandler = httpUtils.send(params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("Tag", ">>>>>>"+getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    try {
                        FilterVo temp = JSON.parseObject(result,FilterVo.class);
                        // A response whose code is not "0000" changes nothing except hiding the
                        // refresh indicator.
                        if (temp != null && "0000".equals(temp.getCode())) {
                            setView(temp);
                        }
                    } catch (RuntimeException e) {
                        LogUtil.i(e.toString());
                    }
                    setRefreshing(false);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // On failure pageNo stays the same, so the next scroll to the end asks for the
                    // same page.
                    setRefreshing(false);
                    showShortToast("您当前网络状态不佳，请稍后重试");
                }
            });
        } catch (Exception e) {
        }
    }

    private void setView(FilterVo filter) {
        if(pageNo==1){
            if(!Utils.isEmptyList(filter.getPosts())){
                // totalPage and pageDate change only when page 1 holds posts; pageDate is the
                // first post's creation date and goes out with later pages.
                totalPage = Integer.parseInt(filter.getTotalPage());
                pageDate = ((CirclePost) filter.getPosts().get(0)).getCreateDate();
            }
            mAdapter.setKeyWord(searchKey);
            mAdapter.setResult(filter);
            // The adapter is attached on the first applied response, and after that the same
            // adapter is refreshed in place.
            if(mRecyclerView.getAdapter()==null){
                mRecyclerView.setAdapter(mAdapter);
            }else{
                mAdapter.notifyDataSetChanged();
            }
            if(totalPage > 1){
                mAdapter.setHasMoreDataAndFooter(true,true);
            }else{
                mAdapter.setHasMoreDataAndFooter(false,true);
            }

            // When all four result lists are empty, the swipe layout and the list inside it are
            // hidden.
            if(Utils.isEmptyList(filter.getUsers())&&Utils.isEmptyList(filter.getCircles())
                    &&Utils.isEmptyList(filter.getMuseums())&&Utils.isEmptyList(filter.getPosts())){
                mSwipeLayout.setVisibility(View.GONE);
            }else{
                mSwipeLayout.setVisibility(View.VISIBLE);
            }
        }else{
            mAdapter.setKeyWord(searchKey);
            // Later pages contribute only posts, which are appended to the existing result.
            mAdapter.addResult(filter.getPosts());
            mAdapter.notifyDataSetChanged();
        }
        // Advanced for every applied response, so pageNo names the page to request next.
        pageNo ++ ;
    }
}
