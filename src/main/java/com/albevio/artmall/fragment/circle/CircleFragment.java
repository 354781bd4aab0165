/*
 * Shows a paged list of circles under a banner header, with pull-to-refresh and loading of further
 * pages when the list is scrolled to its end. loadData requests the page in pageNo, and after the
 * first page it also sends pageDate. A response whose code is "0000" goes to setView, which
 * rebuilds or extends allList, sets isMore and advances pageNo. onScroll marks when the last row
 * is visible, and onScrollStateChanged starts the next request once scrolling stops and isMore
 * allows it. The static refresh flag, checked in onResume and onHiddenChanged, makes the next
 * showing reload page one.
 */
package com.albevio.artmall.fragment.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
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
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.activity.circle.NewCircleDetailsActivity;
import com.albevio.artmall.activity.cyq.CircleMoreActivity;
import com.albevio.artmall.activity.filter.FilterActivity;
import com.albevio.artmall.adapter.cyq.CircleAdapter;
import com.albevio.artmall.adapter.home.BannerAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.cyp.CircleHome;
import com.albevio.artmall.entities.cyp.CircleHomeListVo;
import com.albevio.artmall.fragment.BaseFragment;
import com.albevio.artmall.util.DisplayUtil;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.widget.AutoScrollViewPager;

import java.util.ArrayList;

public class CircleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, View.OnClickListener, AbsListView.OnScrollListener {

    private AutoScrollViewPager mVp;
    private RadioGroup rgPoint;
    private SwipeRefreshLayout mSwipeLayout;
    private ListView mLv;
    private BannerAdapter bannerAdapter;

    private CircleAdapter circleAdapter;
    private int pageNo = 1, totalPage;
    private String pageDate;//用在上拉加载更多
    private boolean isLastRow = false, isMore = false, isLoading = false;
    private TextView loadMoreTv;
    private ProgressBar loadMorePb;
    private MainActivity activity;
    private ArrayList<CircleHome> allList;//所有圈子
    private TextView titleText;

    public static boolean refresh = false;


    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        // The host must be a MainActivity, or this cast throws on attach; its title layout is what
        // initView and onHiddenChanged replace.
        activity = (MainActivity) mContext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is made once per fragment instance, before any view exists, and setView
        // fills it and attaches it to mLv after the first loaded page.
        circleAdapter = new CircleAdapter(getActivity(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The spinner is posted to appear after 200 ms, and page one is requested because pageNo
        // starts at 1.
        setRefreshing(true);
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i("onPause");
        // Banner auto-scroll pauses with the fragment, and onResume starts it again.
        mVp.stopAutoScroll();
    }


    //回到顶部并重新加载第一页
    public void refreshCurrent() {
        // Resetting pageNo makes setView clear allList instead of appending to it.
        pageNo = 1;
        mLv.smoothScrollToPositionFromTop(0, 0, 200);
        setRefreshing(true);
        loadData();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.i("CIrcleFragment onHiddenChanged " + hidden);
        if (!hidden) {
            // The title bar belongs to the activity, so each time this fragment is shown its own
            // title view replaces whatever is there.
            activity.getTitleLayout().removeAllViews();
            activity.getTitleLayout().addView(titleText);
            mVp.startAutoScroll();
            // Page one is reloaded when another screen has set the static refresh flag, or when no
            // successful load has happened yet, since allList stays null until then.
            if (refresh || allList == null) {
                pageNo = 1;
                setRefreshing(true);
                loadData();
            }
        } else {
            mVp.stopAutoScroll();
        }

    }

    private void initView(View view) {
        //标题栏文字
        titleText = (TextView) LayoutInflater.from(activity).inflate(R.layout.main_title_text, null);
        titleText.setText("圈子");
        activity.getTitleLayout().removeAllViews();
        activity.getTitleLayout().addView(titleText);

        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mLv = (ListView) view.findViewById(R.id.lv1);
        //头部布局
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.view_circle_head, null);//头部布局
        mVp = (AutoScrollViewPager) head.findViewById(R.id.vp);
        rgPoint = (RadioGroup) head.findViewById(R.id.rg_point);
        head.findViewById(R.id.et1).setOnClickListener(this);

        //底部布局
        View foot = LayoutInflater.from(getActivity()).inflate(R.layout.foot_loda_more, null);
        loadMorePb = (ProgressBar) foot.findViewById(R.id.progress1);
        loadMoreTv = (TextView) foot.findViewById(R.id.tv_loadmore);

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2, R.color.refresh_progress_3);
        //设置 vp 高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (DisplayUtil.getDisplayWidthPixels(getActivity())/3.9473684210526314));
        // The banner height follows the screen width, for example a width of 1080 px gives
        // (int)(1080 / 3.9473684210526314) = 273 px.
        mVp.setLayoutParams(params);

        // Both views are added with isSelectable false and before any adapter is set, which older
        // ListView versions require; the header shifts item positions by one, which onItemClick
        // corrects.
        mLv.addHeaderView(head, null, false);
        mLv.addFooterView(foot, null, false);
        mLv.setOnItemClickListener(this);
        mLv.setOnScrollListener(this);

        mVp.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // While a finger drags the banner, pull-to-refresh is turned off so the
                        // gesture stays with the pager; it comes back on up or cancel, and
                        // returning false leaves the event to the pager.
                        mSwipeLayout.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mSwipeLayout.setEnabled(true);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    //获取圈子列表
    private void loadData() {
        //如果任务正在执行，就取消
        if (httpHandler != null && httpHandler.getState() != HttpHandler.State.FAILURE && httpHandler.getState() != HttpHandler.State.SUCCESS && httpHandler.getState() != HttpHandler.State.CANCELLED) {
            // A request still running is cancelled before a new one is sent, so two pages are
            // never being fetched at the same time.
            httpHandler.cancel();
        }
        HttpUtils http = HttpUtilHelp.getHttpUtil();
        // Page one sends an empty date; later pages send pageDate, the createDate of the first
        // recommended circle from page one.
        SendParams params = RemoteImpl.getInstance().getCircleIndex(String.valueOf(pageNo), "", pageNo == 1 ? "" : pageDate);
        httpHandler = http.send(params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                LogUtil.i(getRequestUrl());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtils.i(result);
                // The spinner is posted to stop after 1000 ms, whatever the response holds.
                setRefreshing(false);
                if (!TextUtils.isEmpty(result)) {
                    // A body that is not JSON is logged, and like any code other than "0000" it
                    // leaves the list, pageNo and refresh as they were.
                    try {
                        CircleHomeListVo temp = JSON.parseObject(result, CircleHomeListVo.class);
                        if (temp != null && "0000".equals(temp.getCode())) {
                            refresh = false;
                            // A totalPage that is not a number makes parseInt in setView throw
                            // NumberFormatException, which the catch below logs.
                            setView(temp);
                        }
                    } catch (RuntimeException e) {
                        LogUtil.i(e.toString());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtil.i(msg);
                refresh = false;
                setRefreshing(false);
                // pageNo stays as it was, so with isMore true the next idle scroll at the list end
                // asks for the same page again.
                isMore = true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page one is reloaded only when a reload was requested and rows are already shown; the
        // no-data case is handled in onHiddenChanged.
        if (refresh && !Utils.isEmptyList(allList)) {//需要刷新且已有数据时，重新加载第一页
            pageNo = 1;
            setRefreshing(true);
            loadData();
        }
        mVp.startAutoScroll();
    }

    //展示从服务器获取的数据
    private void setView(CircleHomeListVo circle) {
        // For page one allList is rebuilt as a section row titled with the joined count, then the
        // joined circles, then a section row and the recommended circles; for example 2 joined and
        // 3 recommended give 7 rows.
        if (pageNo == 1) {//刷新
            totalPage = Integer.parseInt(circle.totalPage);
            if (allList == null) {
                allList = new ArrayList<CircleHome>();
            }
            allList.clear();
            if (!Utils.isEmptyList(circle.joined)) {
                CircleHome join = new CircleHome(1);
                join.title = "我加入的(" + circle.joined.size() + ")";
                allList.add(join);
                for (CircleHome c : circle.joined) {
                    c.isJoined = true;
                    allList.add(c);
                }
            }
            if (!Utils.isEmptyList(circle.circles)) {
                CircleHome cir = new CircleHome(1);
                cir.title = "推荐圈子";
                allList.add(cir);
                allList.addAll(circle.circles);
                pageDate = circle.circles.get(0).createDate;
            }
            // If both sections are empty, the adapter is neither given the list nor notified.
            if (!Utils.isEmptyList(allList)) {
                circleAdapter.setAllList(allList);
                if (mLv.getAdapter() == null) {
                    mLv.setAdapter(circleAdapter);
                } else {
                    circleAdapter.notifyDataSetChanged();
                }
            }
        } else {//添加
            if (Utils.isEmptyList(circle.circles)) {
                // An empty later page returns before isMore and pageNo change; isMore was already
                // cleared in onScrollStateChanged, so no more pages load until page one is
                // reloaded.
                return;
            }
            allList.addAll(circle.circles);
            circleAdapter.notifyDataSetChanged();
        }


        //加载更多相关
        if (pageNo < totalPage) {
            isMore = true;
            loadMoreTv.setText("加载中");
            loadMorePb.setVisibility(View.VISIBLE);
        } else {
            isMore = false;
            loadMoreTv.setText("没有更多数据了");
            loadMorePb.setVisibility(View.GONE);
        }
        // pageNo advances only after a page has been shown, which is why a failed request repeats
        // the same page.
        pageNo++;
    }

    @Override
    public void onRefresh() {
        // The layout already shows its spinner for the pull gesture, so only the page reset and
        // the request are needed here.
        pageNo = 1;
        loadData();
    }

    /**
     * The change is posted with a delay of 200 ms to show and 1000 ms to hide; both null checks
     * let it be called before initView or after the view is gone.
     */
    public void setRefreshing(final boolean refreshing) {
        if (mSwipeLayout != null) {
            int time;
            if (refreshing) {
                time = 200;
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
        // With one header view, list position 1 is allList index 0.
        if (mLv.getHeaderViewsCount() > 0) position -= 1;
        // Only type 0 rows open anything, so the section rows built in setView ignore clicks.
        if (allList.get(position).type == 0
                ) {
            // Joined circles and authority "1" open the details screen, "2" opens
            // CircleMoreActivity with id and name, "3" shows a toast, and any other authority does
            // nothing.
            if (allList.get(position).isJoined || "1".equals(allList.get(position).authority)) {//已经加入和普通开放
                Bundle bundle = new Bundle();
                bundle.putString("CIRCLE_ID", allList.get(position).id);
                ((BaseActivity) getActivity()).toActivity(NewCircleDetailsActivity.class, bundle);
            } else if ("2".equals(allList.get(position).authority)) {
                Intent intent = new Intent(getActivity(), CircleMoreActivity.class);
                intent.putExtra("KEY", allList.get(position).id);
                intent.putExtra("KEY2", allList.get(position).name);
                startActivity(intent);
            } else if ("3".equals(allList.get(position).authority)) {//私有
                showShortToast("该圈子为私有圈子，暂不开放");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The search box in the header opens the filter screen.
            case R.id.et1:
                Intent intent = new Intent(getActivity(), FilterActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Both flags are cleared before the request so repeated idle events send no second
        // request; isMore is set true again only by setView when pages remain or by onFailure.
        if (isMore && isLastRow && scrollState == SCROLL_STATE_IDLE) {
            isLastRow = false;
            isMore = false;
            loadData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the header and footer, so this is true once the footer is on
        // screen; isLastRow is cleared only when a load starts.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            isLastRow = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Auto-scroll is stopped again here as well as in onPause.
        mVp.stopAutoScroll();
    }
}
