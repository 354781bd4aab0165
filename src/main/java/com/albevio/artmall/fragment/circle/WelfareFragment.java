/*
 * Shows one circle's welfare entries in a paged RecyclerView list fetched from the server. The
 * circle id comes from the arguments that newInstance sets, and onActivityCreated runs initData,
 * which sets up the list, an end-of-list scroll listener and the first request. Each loadData call
 * sends the circle id, pageNo and pageData. Its callback clears the loading flag and tells the
 * host's LoadDataFinishListener that loading is over. On an accepted code it hands the page to
 * setData and advances pageNo. The loading flag, pageNo and pageData are shared by initData,
 * refresh, the scroll listener and the callbacks, and each caller checks loading before starting a
 * request.
 */
package com.albevio.artmall.fragment.circle;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.WebViewActivity;
import com.albevio.artmall.adapter.circle.WelfareRecyclerViewAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.circle.CircleWelfareListEntity;
import com.albevio.artmall.fragment.BaseFragment;
import com.albevio.artmall.listener.LoadDataFinishListener;
import com.albevio.artmall.listener.OnListFragmentInteractionListener;
import com.albevio.artmall.refresh.EndlessRecyclerOnScrollListener;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.Utils;

/**
 * 圈子详情福利界面
 */
public class WelfareFragment extends BaseFragment implements OnListFragmentInteractionListener{
    /**
     * Bundle key under which newInstance stores the circle id, and under which onCreate and
     * getCircleId read it back.
     */
    private static final String CIRCLE_ID = "CIRCLE_ID";

    private String circleId = "";

    @Bind(R.id.list)
    RecyclerView mRecyclerView;
    /**
     * The inflated root is kept across view recreation, so onCreateView inflates only once and
     * afterwards rebinds the same view.
     */
    private View view;
    private WelfareRecyclerViewAdapter welfareRecyclerViewAdapter;
    private LoadDataFinishListener loadDataFinishListener;
    /**
     * True from the start of loadData until its callback or exception handler runs; the scroll
     * listener, refresh and onActivityCreated check it so they do not start a second request.
     */
    private boolean loading = false;
    /**
     * Set only after a successful response, so a failed first load leaves it false and initData
     * runs again on the next onActivityCreated, unless a request is already in flight.
     */
    private boolean mHasLoadedOnce = false;

    /**
     * Next page to request, starting at 1; refresh resets it to 1, and it is incremented after
     * each accepted response.
     */
    private int pageNo = 1;
    /**
     * Date string of the first entry of the latest non-empty page, sent with every request; it
     * stays empty until such a page arrives.
     */
    private String pageData = "";

    public WelfareFragment() {
    }

    /**
     * 获取此界面的实例
     *
     * @param circleId 圈子的id
     */
    public static WelfareFragment newInstance(String circleId) {
        WelfareFragment fragment = new WelfareFragment();
        Bundle args = new Bundle();
        args.putString(CIRCLE_ID, circleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            circleId = getArguments().getString(CIRCLE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_new_circle_item_list, container, false);
        }
        // Binding runs on every view creation, because onDestroyView unbinds and clears
        // mRecyclerView.
        ButterKnife.bind(this, view);
        return view;
    }

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives this fragment as its interaction listener, so taps on entries come
        // back to onListFragmentInteraction.
        welfareRecyclerViewAdapter = new WelfareRecyclerViewAdapter(this,getContext());
        mRecyclerView.setAdapter(welfareRecyclerViewAdapter);

        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // The next page is loaded only when the adapter reports more data and no request
                // is pending, so scrolling back and forth at the end does not send duplicate
                // requests.
                if (welfareRecyclerViewAdapter.hasMoreData() && !loading) {
                    loadData();
                }
            }
        });
        loadData();
    }

    @Override
    public void refresh() {
        // While a request is pending, a refresh starts nothing and only reports the end of loading
        // to the host; otherwise it restarts at page 1, and the page-1 response clears the adapter
        // before adding data.
        if (loading) {
            loadDataFinishListener.isFinish();
        } else {
            pageNo = 1;
            loadData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!mHasLoadedOnce && !loading) {
            initData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof LoadDataFinishListener){
            loadDataFinishListener = (LoadDataFinishListener) context;
        }
    }

    private void loadData() {
        loading = true;
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {

            // Any exception while building or sending the request lands in the catch below, which
            // clears loading so later loads are not blocked.
            SendParams params = RemoteImpl.getInstance().welfareList(getCircleId(),String.valueOf(pageNo),pageData);
            httpUtils.send(params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    LogUtils.i("circleDetailsData"+getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    loading = false;
                    mHasLoadedOnce = true;
                    loadDataFinishListener.isFinish();
                    String result = responseInfo.result;
                    CircleWelfareListEntity content = JSON.parseObject( result ,CircleWelfareListEntity.class);
                    // Both "0000" and "201" count as success; any other code shows the server
                    // message as a toast and leaves pageNo unchanged.
                    if ("0000".equals(content.getCode()) || "201".equals(content.getCode())){
                        // On page 1 the old entries are cleared first, so a refresh replaces the
                        // list instead of appending to it.
                        if(pageNo==1){
                            welfareRecyclerViewAdapter.clearData();
                        }
                        setData(content);
                        pageNo ++;
                    }else{
                        showShortToast(content.getMsg());
                    }


                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // A failed request leaves pageNo and the list unchanged, so the next load asks
                    // for the same page again.
                    loadDataFinishListener.isFinish();
                    loading = false;
                }
            });
        } catch (Exception e) {
            loading = false;
            e.printStackTrace();
        }
    }


    /**
     * Sets the footer and more-data state from hasNext, then records pageData and appends the
     * page. For example, hasNext false on page 1 with an empty list hides the footer entirely
     * (false, false), while hasNext false on page 3 keeps the footer and reports no more data
     * (false, true).
     */
    private void setData(CircleWelfareListEntity content) {
        if(content.result==null){
            return;
        }
        if(content.result.hasNext){
            welfareRecyclerViewAdapter.setHasMoreDataAndFooter(true, true);
        }else{
            if(pageNo==1&&Utils.isEmptyList(content.result.result)){
                welfareRecyclerViewAdapter.setHasMoreDataAndFooter(false, false);
            }else {
                welfareRecyclerViewAdapter.setHasMoreDataAndFooter(false, true);
            }
        }
        if(!Utils.isEmptyList(content.result.result)){
            // pageData is taken from the first entry of the page just received and goes out with
            // the next request.
            pageData = content.result.result.get(0).pageDateStr;
        }
        welfareRecyclerViewAdapter.addData(content.result.result);
    }
    @Override
    public void onListFragmentInteraction(int position) {
        // When getItem gives null for the tapped position nothing opens; otherwise the entry's url
        // opens in WebViewActivity with an empty title.
        CircleWelfareListEntity.CircleWelfareEntity circleWelfareEntity = welfareRecyclerViewAdapter.getItem(position);
        if(circleWelfareEntity!=null){
            WebViewActivity.toWebViewActivity(getActivity(),"",circleWelfareEntity.url);
        }
    }

    private String getCircleId() {
        // An empty field is filled again from the arguments, and it becomes null when there are no
        // arguments.
        if (TextUtils.isEmpty(circleId)) {
            circleId = getArguments() != null ? getArguments().getString(CIRCLE_ID) : null;
        }
        return circleId;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only after initData has run, so it may still be null here.
        if (welfareRecyclerViewAdapter!=null){
            welfareRecyclerViewAdapter.stopTimer();
        }
    }
}
