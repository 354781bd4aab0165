/*
 * Shows a paged list of posts in a circle, fetched over HTTP and appended to a RecyclerView
 * adapter. Tapping a row opens a detail screen chosen by the post's type. newInstance stores the
 * circle id and type text as arguments. onActivityCreated calls initData until a response has
 * arrived, and initData sets up the layout manager, the adapter and an endless scroll listener,
 * then requests page one. loadData shares loading, pageNo and pageData with refresh and the scroll
 * listener. The hosting activity's LoadDataFinishListener is told when a request ends with a
 * success or a failure response, and also when refresh is skipped.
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
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.activity.cyq.ArticleDetailsActivity;
import com.albevio.artmall.activity.cyq.CommodityDetailsActivity;
import com.albevio.artmall.activity.cyq.PanDaoDetailsActivity;
import com.albevio.artmall.adapter.circle.NewCircleRecyclerViewAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.circle.CircleContent;
import com.albevio.artmall.fragment.BaseFragment;
import com.albevio.artmall.listener.LoadDataFinishListener;
import com.albevio.artmall.listener.OnListFragmentInteractionListener;
import com.albevio.artmall.refresh.EndlessRecyclerOnScrollListener;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.Utils;

/**
 * 新的圈子Fragment
 */
public class NewCircleFragment extends BaseFragment implements OnListFragmentInteractionListener {


    @Bind(R.id.list)
    RecyclerView mRecyclerView;
    private NewCircleRecyclerViewAdapter newCircleRecyclerViewAdapter;
    /**
     * initData tests this with TextUtils.isEmpty and passes the result to the adapter, so null and
     * "" act the same.
     */
    private String typeText = "";
    private static final String TYPETEXT = "TYPETEXT";
    /**
     * 圈子id
     */
    private String circleId = "";
    private static final String CIRCLE_ID = "CIRCLE_ID";

    /**
     * Kept across onCreateView calls, so a recreated fragment view reuses the same inflated layout
     * instead of inflating a new one.
     */
    private View view;


    /**
     * 服务器返回的时间戳，
     * 在刷新  <br>
     * 传""  <br>
     * 在加载更多  <br>
     * 用上一页的nowDate
     */
    private String pageData = "";
    /**
     * Set at the start of each request. Cleared on success, on failure, or when building or
     * sending the request throws.
     */
    private boolean loading = false;// 是否正在加载
    /**
     * Becomes true only after a response arrives. Until then, onActivityCreated rebuilds the list
     * and starts a new first-page load, unless a request is already in flight.
     */
    private boolean mHasLoadedOnce = false; // 是否已成功加载过
    /**
     * 当前页面
     */
    private int pageNo = 1;

    private LoadDataFinishListener loadDataFinishListener;


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public NewCircleFragment() {
    }

    @SuppressWarnings("unused")
    public static NewCircleFragment newInstance(String textType, String circleId) {
        NewCircleFragment fragment = new NewCircleFragment();
        Bundle args = new Bundle();
        args.putString(TYPETEXT, textType);
        args.putString(CIRCLE_ID, circleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getString returns null for an absent key, so these fields may become null.
            typeText = getArguments().getString(TYPETEXT);
            circleId = getArguments().getString(CIRCLE_ID);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // 视图只创建一次，首次加载完成前隐藏
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_new_circle_item_list, container, false);
            // Only a newly inflated view is hidden. onSuccess and onFailure make it visible.
            view.setVisibility(View.INVISIBLE);
        }
        // Binding again on a reused view restores mRecyclerView after onDestroyView nulled it.
        ButterKnife.bind(this, view);
        return view;
    }

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets this fragment as its listener, so row taps come back to
        // onListFragmentInteraction.
        newCircleRecyclerViewAdapter = new NewCircleRecyclerViewAdapter(this, getContext(), TextUtils.isEmpty(getTypetext()));
        mRecyclerView.setAdapter(newCircleRecyclerViewAdapter);

        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {

                // Skips the request while one is in flight, or after the adapter has been told
                // there are no more pages.
                if (newCircleRecyclerViewAdapter.hasMoreData() && !loading) {
                    loadData();
                }
            }
        });
        loadData();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void refresh() {
        // While a request runs, the pull-to-refresh indicator is just finished, and the running
        // request goes on.
        if (loading) {
            loadDataFinishListener.isFinish();
        } else {
            //再次请求网络
            pageData = "";
            // The adapter is cleared only when the page-one response arrives, so the old rows stay
            // on screen until new data replaces them.
            pageNo = 1;
            loadData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After the first response, a recreated view keeps its existing adapter and list instead
        // of reloading.
        if (!mHasLoadedOnce && !loading) {
            initData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only when the host activity implements it.
        if (context instanceof LoadDataFinishListener) {
            loadDataFinishListener = (LoadDataFinishListener) context;
        }
    }


    /**
     * 请求网络，获取new_circle
     */
    private void loadData() {
        loading = true;
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            // The request carries the circle id, the page number as a string, the cursor pageData
            // and the type text.
            SendParams params = RemoteImpl.getInstance().circleDetailsData(getCircleId(),
                    String.valueOf(pageNo), pageData, getTypetext());
            httpUtils.send(params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    LogUtils.i("circleDetailsData" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    view.setVisibility(View.VISIBLE);
                    loading = false;
                    mHasLoadedOnce = true;
                    loadDataFinishListener.isFinish();
                    String result = responseInfo.result;
                    CircleContent content = JSON.parseObject(result, CircleContent.class);
                    // Any code other than "0000" shows the server message, and leaves pageNo and
                    // the list unchanged.
                    if ("0000".equals(content.getCode())) {
                        if (pageNo == 1) {
                            newCircleRecyclerViewAdapter.clearData();
                        }
                        setData(content);
                        // The increment comes after setData, so setData still sees the number of
                        // the page that was just received.
                        pageNo++;
                    } else {
                        showShortToast(content.getMsg());
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // pageNo and pageData are left as they were, so the next load asks for the
                    // same page again.
                    loadDataFinishListener.isFinish();
                    view.setVisibility(View.VISIBLE);
                    loading = false;
                }
            });
        } catch (Exception e) {
            // A synchronous exception clears the flag so that later loads can run. The listener
            // isn't notified in this case.
            loading = false;
            e.printStackTrace();
        }
    }

    /**
     * 根据返回结果设置分页状态并添加列表数据
     */
    private void setData(CircleContent content) {
        // hasNextPage 1 keeps paging with a footer. An empty first page turns both off. Any other
        // last page keeps the footer: page 3 with hasNextPage 0 gives (false, true).
        if (content.hasNextPage == 1) {
            newCircleRecyclerViewAdapter.setHasMoreDataAndFooter(true, true);
        } else if (pageNo == 1 && Utils.isEmptyList(content.posts)) {
            newCircleRecyclerViewAdapter.setHasMoreDataAndFooter(false, false);
        } else {
            newCircleRecyclerViewAdapter.setHasMoreDataAndFooter(false, true);
        }
        // The cursor moves only when the page holds posts, so an empty page keeps the previous
        // nowDate.
        if (!Utils.isEmptyList(content.posts)) {
            pageData = content.nowDate;
        }
        newCircleRecyclerViewAdapter.addData(content.posts);
    }

    @Override
    public void onListFragmentInteraction(int position) {

        CircleContent.CircleContentItem mItem = newCircleRecyclerViewAdapter.getItem(position);
        if (mItem != null) {
            Bundle bundle = new Bundle();
            String type2 = mItem.type;
            // Type "2" opens commodity details, "3" or "6" opens article details with the type as
            // KEY2, and "4" opens PanDao details. Any other type, including null, does nothing.
            if ("2".equals(type2)) {//商品
                bundle = new Bundle();
                bundle.putString("KEY", mItem.id);//商品id
                bundle.putString("KEY2", mItem.source);
                bundle.putString("INTENT_KEY_CIRCLEID", getCircleId());//圈子ID

                ((BaseActivity) getActivity()).toActivity(CommodityDetailsActivity.class, bundle);
            } else if (!"3".equals(type2) && !"6".equals(type2)) {
                if ("4".equals(type2)) {//盘道
                    bundle = new Bundle();
                    bundle.putString("KEY", mItem.id);
                    bundle.putString("INTENT_KEY_CIRCLEID", getCircleId());//圈子ID
                    ((BaseActivity) getActivity()).toActivity(PanDaoDetailsActivity.class, bundle);
                }
            } else {
                bundle = new Bundle();
                bundle.putString("KEY", mItem.id);//文章id
                bundle.putString("KEY2", mItem.type);
                bundle.putString("INTENT_KEY_CIRCLEID", getCircleId());//圈子ID
                ((BaseActivity) getActivity()).toActivity(ArticleDetailsActivity.class, bundle);
            }

        }

    }


    private String getCircleId() {
        // Falls back to the arguments when the field is empty, and gives null if there are no
        // arguments.
        if (TextUtils.isEmpty(circleId)) {
            circleId = null != getArguments() ? getArguments().getString(CIRCLE_ID) : null;
        }
        return circleId;
    }

    private String getTypetext() {
        if (TextUtils.isEmpty(typeText)) {
            typeText = null != getArguments() ? getArguments().getString(TYPETEXT) : null;
        }
        return typeText;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mRecyclerView becomes null here while view still holds the layout. The bind in
        // onCreateView restores it.
        ButterKnife.unbind(this);
    }
}
