/*
 * Shows one post tab of a circle in a RecyclerView that loads further pages when scrolled to its
 * end. newInstance stores the circle id, the post type text and the tab position as arguments, and
 * onCreate reads them back. loadData requests the page in pageNo; a response with code "0000" and
 * a non-empty posts list goes to setView, which rebuilds posts for page one or appends to it and
 * then advances pageNo. The host activity must implement OnLoadDataListener, and it is told of the
 * result only for requests made through refresh. rootView is kept, so a recreated view reuses the
 * inflated layout and the loaded list.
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
import com.albevio.artmall.adapter.cyq.CircleSubAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.cyp.CirclePost;
import com.albevio.artmall.entities.cyp.CirclePostsVo;
import com.albevio.artmall.fragment.BaseFragment;
import com.albevio.artmall.listener.ItemClickListener;
import com.albevio.artmall.refresh.EndlessRecyclerOnScrollListener;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.LoadingProgressDialog;

import java.util.ArrayList;

public class CircleSubFragment extends BaseFragment implements ItemClickListener {


    private RecyclerView mRecyclerView;
    private LinearLayoutManager manager;
    private CircleSubAdapter mAdapter;

    private String circleId; //圈子ID, 所在界面的position,全部、分享、、、（帖子类型）
    private String typeText;
    private int position;
    //获取帖子的参数，第几页
    private int pageNo = 1;
    private int totalPage;//总页数
    private String pageDate;//用在上拉加载更多，发帖时间
    private boolean isLoading = false;
    /**
     * Set by refresh and read by setView, which then notifies the adapter and scrolls to the top
     * when the adapter is already attached.
     */
    private boolean refresh = false;


    private CirclePostsVo circlePostsVo;
    private ArrayList<CirclePost> posts;

    private OnLoadDataListener mOnLoadDataListener;   //监听数据是否加载完成

    private View rootView; //为了防止从上一个Fragment回来后该fragment被重新创建

    private static final String ARG_CIRCLE_ID = "circleId";
    private static final String ARG_CIRCLE_TYPE_TEXT = "typeText";
    private static final String ARG_CIRCLE_POSITION = "position";

    private LoadingProgressDialog dialog;

    //刷新
    @Override
    public void refresh() {
        // Unlike the first load, this passes isRefresh true, so the host activity hears whether
        // the reload worked.
        pageNo = 1;
        refresh = true;
        loadData(true);
    }

    /**
     * The values go into the arguments bundle, which the platform restores when it recreates the
     * fragment through its no-argument constructor.
     */
    public static CircleSubFragment newInstance(String circleId, String typeText, int position) {
        LogUtil.i("new CircleSubFragment");
        CircleSubFragment fragment = new CircleSubFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CIRCLE_ID, circleId);
        args.putString(ARG_CIRCLE_TYPE_TEXT, typeText);
        args.putInt(ARG_CIRCLE_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        try {
            // A host activity that does not implement OnLoadDataListener fails here, with its name
            // added to the message.
            mOnLoadDataListener = (OnLoadDataListener) mContext;
        } catch (ClassCastException e) {
            throw new ClassCastException(mContext.toString() + "activity必须要实现OnLoadDataListener接口");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the id and type stay null and position stays 0.
        if (getArguments() != null) {
            circleId = getArguments().getString(ARG_CIRCLE_ID);
            typeText = getArguments().getString(ARG_CIRCLE_TYPE_TEXT);
            position = getArguments().getInt(ARG_CIRCLE_POSITION);
        }
        if (dialog == null) {
            dialog = new LoadingProgressDialog(getActivity());
        }
        LogUtil.i("CircleSubFragment  onCreate  circleId  " + circleId + "    typeText " + typeText);
        // The adapter is made once per fragment instance, and the tab position decides how it
        // shows its rows.
        mAdapter = new CircleSubAdapter(getActivity(), position);
        mAdapter.setItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout and scroll listener are built only the first time; later calls return the
        // same rootView.
        if (rootView == null) {
            LogUtil.i("CircleSubFragment  onCreateView " + circleId);
            rootView = inflater.inflate(R.layout.fragment_circle_sub, container, false);

            mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv1);

            //支持上拉加载更多
            manager = new LinearLayoutManager(mRecyclerView.getContext());
            mRecyclerView.setLayoutManager(manager);
            //添加脚布局
            mAdapter.setHasMoreDataAndFooter(true, true);

            mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(manager) {
                @Override
                public void onLoadMore() {
                    //在这里请求加载更多数据
                    if (!isLoading) {
                        // Nothing is sent while a request is running; for example with totalPage
                        // 2, after page 2 pageNo is 3, so the footer switches to its end state.
                        if (pageNo > totalPage) {
                            mAdapter.setHasMoreDataAndFooter(false, true);
                        } else {
                            loadData(false);
                        }
                    }
                }
            });
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.i("CircleSubFragment  onActivityCreated " + circleId);
        // circlePostsVo stays null until a usable response arrives and is set back to null by an
        // unusable one, so only then does a new activity start a load.
        if (circlePostsVo == null) {
            loadData(false);
        }
    }

    private void loadData(final boolean isRefresh) {
        // Set before sending so that onLoadMore does not start a second request meanwhile.
        isLoading = true;
        HttpUtils http = HttpUtilHelp.getHttpUtil();
        // Page one sends an empty date; later pages send pageDate, the createDate of the first
        // post from page one.
        SendParams params = RemoteImpl.getInstance().getPostsList(String.valueOf(pageNo), circleId, typeText, pageNo == 1 ? "" : pageDate);
        httpHandler = http.send(params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                isLoading = true;
                LogUtil.i(getRequestUrl());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                isLoading = false;
                String result = responseInfo.result;
                LogUtils.i(result);
                if (!TextUtils.isEmpty(result)) {
                    // Each response replaces circlePostsVo; an empty body leaves it and pageNo as
                    // they were and tells the listener nothing.
                    circlePostsVo = JSON.parseObject(result, CirclePostsVo.class);
                    // A page with code "0000" but no ordinary posts is treated as a failure, even
                    // if it has top posts or an advert.
                    if ("0000".equals(circlePostsVo.getCode()) && !Utils.isEmptyList(circlePostsVo.getPosts())) {
                        setView();
                        if (isRefresh && mOnLoadDataListener != null) {
                            mOnLoadDataListener.onLoadDataSucess();
                        }
                    } else {
                        circlePostsVo = null;
                        if (isRefresh && mOnLoadDataListener != null) {
                            mOnLoadDataListener.onLoadDataFailed();
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                isLoading = false;
                if (isRefresh && mOnLoadDataListener != null) {
                    mOnLoadDataListener.onLoadDataFailed();
                }
            }
        });
    }


    private void setView() {

        if (pageNo == 1) {//刷新
            // totalPage is read only from page one and drives both onLoadMore and the footer
            // state.
            totalPage = Integer.parseInt(circlePostsVo.getTotalPage());
            if (posts == null) {
                posts = new ArrayList<>();
            }
            posts.clear();
            // Only the tab at position 0 gets top posts and the advert, for example 2 top posts,
            // the advert row and 10 posts make 13 rows.
            if (position == 0 && !Utils.isEmptyList(circlePostsVo.getTopPosts())) {//全部
                posts.addAll(circlePostsVo.getTopPosts());
            }
            {//广告
                if (position == 0 && !Utils.isEmptyList(circlePostsVo.getAdvert())) {//全部
                    // A placeholder post made with "100" holds the advert's place in the list, and
                    // the advert data itself goes to the adapter.
                    posts.add(new CirclePost("100"));
                    mAdapter.setAdvert(getChildFragmentManager(), circlePostsVo.getAdvert(), mRecyclerView);
                }
            }
            if (!Utils.isEmptyList(circlePostsVo.getPosts())) {
                posts.addAll(circlePostsVo.getPosts());
                pageDate = circlePostsVo.getPosts().get(0).getCreateDate();
            }
            if (!Utils.isEmptyList(posts)) {
                // setList runs only while the adapter has no list yet; after that posts is changed
                // and the adapter notified.
                if (mAdapter.getPosts() == null) {
                    mAdapter.setList(posts);
                }

                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    LogUtil.i(position + " 有adapter  ");
                    // A first load is shown through setAdapter, while a page-one reload with the
                    // adapter attached is redrawn here and scrolled to the top only when the
                    // refresh flag is set.
                    if (refresh) {
                        refresh = false;
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.smoothScrollToPosition(0);
                        LogUtil.i("刷新刷新刷新 " + position);
                    }
                }
            }

            // With a single page the footer is set to its end state straight away.
            if (totalPage > 1) {
                mAdapter.setHasMoreDataAndFooter(true, true);
            } else {
                mAdapter.setHasMoreDataAndFooter(false, true);
            }

        } else {//添加更多
            // Later pages are appended after the rows already shown.
            posts.addAll(circlePostsVo.getPosts());
            mAdapter.notifyDataSetChanged();
        }

        // pageNo advances only after a page is shown, so a failed request leaves the same page to
        // be asked for again.
        pageNo++;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.i("CircleSubFragment  setUserVisibleHint  " + position + "    " + isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(int position) {
        if (!Utils.isEmptyList(posts)) {
            // The position indexes posts directly; type "2" opens the goods post, "3" and "6" open
            // an article with the type passed on, "4" opens PanDaoDetailsActivity, and any other
            // type does nothing.
            String type = posts.get(position).getType();
            if ("2".equals(type)) {//商品贴子
                Bundle commodity = new Bundle();
                commodity.putString("KEY", posts.get(position).getId());//帖子ID
                commodity.putString("INTENT_KEY_CIRCLEID", circleId);  //圈子Id
                commodity.putString("KEY2", posts.get(position).getSource());//商品ID
                ((BaseActivity) getActivity()).toActivity(CommodityDetailsActivity.class, commodity);
            } else if ("3".equals(type) || "6".equals(type)) {//文章普通贴子
                Bundle article = new Bundle();
                article.putString("KEY", posts.get(position).getId());//普通贴子ID
                article.putString("KEY2", posts.get(position).getType());//普通贴子类型
                article.putString("INTENT_KEY_CIRCLEID", circleId);  //圈子Id
                ((BaseActivity) getActivity()).toActivity(ArticleDetailsActivity.class, article);
            } else if ("4".equals(type)) {//潘刀帖子
                Bundle panDao = new Bundle();
                panDao.putString("KEY", posts.get(position).getId());
                panDao.putString("INTENT_KEY_CIRCLEID", circleId);
                ((BaseActivity) getActivity()).toActivity(PanDaoDetailsActivity.class, panDao);
            }
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; the callbacks in loadData check for null, so a late response no
        // longer reaches the activity.
        mOnLoadDataListener = null;
    }


    //监听数据是否加载完成
    public interface OnLoadDataListener {
        /**
         * Called after a refresh when the request fails, the code is not "0000", or the page has
         * no posts.
         */
        public abstract void onLoadDataFailed();

        /**
         * Called after a refresh whose page was shown.
         */
        public abstract void onLoadDataSucess();
    }
}
