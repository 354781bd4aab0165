/*
 * Searches circles for the key typed in the host activity and shows them in a ListView under
 * section titles, with a footer that tells whether more pages follow. lazyLoad applies the same
 * key and visibility checks as FilterAllFragment, cancels a pending request, and sends pageNo,
 * searchKey and, past page 1, pageDate. On page 1 setView rebuilds allList from joined and
 * recommended circles; later pages append recommended circles, and isMore and the footer are
 * updated. onScroll and onScrollStateChanged together request the next page when scrolling stops
 * at the end of the list while isMore is true. onItemClick opens a circle according to its joined
 * state and authority.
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
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.activity.circle.NewCircleDetailsActivity;
import com.albevio.artmall.activity.cyq.CircleMoreActivity;
import com.albevio.artmall.activity.filter.FilterActivity;
import com.albevio.artmall.activity.filter.FilterResultActivity;
import com.albevio.artmall.adapter.cyq.CircleAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.cyp.CircleHome;
import com.albevio.artmall.entities.cyp.CircleHomeListVo;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;

public class FilterCircleFragment extends LazyFragment implements AdapterView.OnItemClickListener, View.OnClickListener, AbsListView.OnScrollListener {
    private ListView mLv;
    private CircleAdapter circleAdapter;
    /**
     * Backing list handed to the adapter, holding section title entries and circles. It is changed
     * in place and the adapter is then notified, so the adapter and onItemClick see the same
     * entries.
     */
    private ArrayList<CircleHome> allList;
    /**
     * Set when the last row, footer included, comes into view, and cleared only when a next-page
     * load is triggered.
     */
    private boolean isLastRow = false;
    /**
     * Cleared when a next-page load starts; set again on failure, or when pageNo is below
     * totalPage after a page is applied.
     */
    private boolean isMore = false;
    private boolean isLoading = false;
    private ProgressBar loadMorePb;
    private TextView loadMoreTv;

    /**
     * The flag picks the host activity that lazyLoad reads the input from: false for
     * FilterActivity, true for FilterResultActivity.
     */
    public static FilterCircleFragment newInstance(boolean flag) {
        FilterCircleFragment fragment = new FilterCircleFragment();
        Bundle args = new Bundle();
        args.putBoolean("flag", flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        circleAdapter = new CircleAdapter(getActivity(),0);
        // Arguments must be present, as newInstance provides, since getArguments() is read
        // directly.
        flag = getArguments().getBoolean("flag",false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_circle, container, false);
            initView(rootView);
        }
        isPrepared = true;
        lazyLoad();
        return rootView;
    }

    private void initView(View view) {
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mLv = (ListView) view.findViewById(R.id.lv1);
        // The footer is inflated once and added as a non-selectable footer, so a tap on it is not
        // delivered as an item click.
        View foot = LayoutInflater.from(getActivity()).inflate(R.layout.foot_loda_more, null);
        loadMorePb = (ProgressBar) foot.findViewById(R.id.progress1);
        loadMoreTv = (TextView) foot.findViewById(R.id.tv_loadmore);
        // Gesture refresh is off, so loads start only through lazyLoad.
        mSwipeLayout.setEnabled(false);
        mSwipeLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2,
                R.color.refresh_progress_3);
        mLv.addFooterView(foot, null, false);

        mLv.setOnItemClickListener(this);
        mLv.setOnScrollListener(this);

    }

    @Override
    protected void lazyLoad() {
        // An unchanged key loads only when loadSwitch asks for it, and a changed key restarts at
        // page 1. Unlike FilterAllFragment, pageDate is not cleared here; the request below sends
        // an empty date whenever pageNo is 1.
        if (!flag) {
            if (!isPrepared || !isVisible) {
                return;
            }
            if (searchKey.equals(((FilterActivity) getActivity()).getInput())) {
                if(!loadSwitch){
                    return;
                }
            } else {
                pageNo = 1;
            }
            searchKey = ((FilterActivity) getActivity()).getInput();
        } else {
            searchKey = ((FilterResultActivity) getActivity()).getInput();
        }

        if (pageNo == 1) {
            setRefreshing(true);
        }


        // A request still in progress is cancelled before the new one is sent, so only the newest
        // request is left running.
        if (httpHandler != null && httpHandler.getState() != HttpHandler.State.FAILURE
                && httpHandler.getState() != HttpHandler.State.SUCCESS
                && httpHandler.getState() != HttpHandler.State.CANCELLED) {
            httpHandler.cancel();
        }
        HttpUtils http = HttpUtilHelp.getHttpUtil();

        // Example: page 1 sends an empty date, while page 2 sends the createDate of the first
        // recommended circle from page 1.
        SendParams params = RemoteImpl.getInstance().filterCircle(String.valueOf(pageNo),searchKey,(pageNo==1)?"":pageDate);
        httpHandler = http.send(params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                LogUtil.i(getRequestUrl());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtils.i(result);
                // The indicator is hidden before parsing, so it also goes away for empty,
                // unparseable or rejected responses.
                setRefreshing(false);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        CircleHomeListVo temp = JSON.parseObject(result, CircleHomeListVo.class);
                        if (temp != null && "0000".equals(temp.getCode())) {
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
                setRefreshing(false);
                // isMore is set back to true, so the next stop at the end of the list retries the
                // same page.
                isMore = true;
            }
        });

    }

    private void setView(CircleHomeListVo circle) {
        if (pageNo == 1) {
            totalPage = Integer.parseInt(circle.totalPage);
            if(allList == null){
                allList = new ArrayList<CircleHome>();
            }
            allList.clear();
            if (!Utils.isEmptyList(circle.joined)) {
                // A title entry precedes each non-empty section. Example: 2 joined and 3
                // recommended circles give 7 entries: the joined title with the count 2, the 2
                // joined circles, the recommended title, and the 3 recommended circles.
                CircleHome join = new CircleHome(1);
                join.title = "我加入的("+ circle.joined.size()+")";
                allList.add(join);
                for (CircleHome c1 : circle.joined) {
                    // Joined circles are marked so that onItemClick opens their details whatever
                    // their authority.
                    c1.isJoined = true;
                    allList.add(c1);
                }
            }

            if (!Utils.isEmptyList(circle.circles)) {
                CircleHome cir = new CircleHome(1);
                cir.title = "推荐圈子";
                allList.add(cir);
                allList.addAll(circle.circles);
                //最新搜索到的圈子时间
                pageDate = circle.circles.get(0).createDate;
            }
            circleAdapter.setAllList(allList);
            circleAdapter.setKeyWord(searchKey);
            if(mLv.getAdapter() == null){
                mLv.setAdapter(circleAdapter);
            }else{
                circleAdapter.notifyDataSetChanged();
            }
            if(totalPage == 1){
            }
            // When neither section has entries, the swipe layout and the list are hidden.
            if(Utils.isEmptyList(allList)){
                mSwipeLayout.setVisibility(View.GONE);
            }else{
                mSwipeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // A later page without circles returns before isMore, the footer and pageNo change;
            // isMore was cleared when this load started, so no further page is requested.
            if(Utils.isEmptyList(circle.circles)){
                return;
            }
            allList.addAll(circle.circles);
            circleAdapter.notifyDataSetChanged();

        }
        // Example: with totalPage 3, the footer shows loading and isMore is true after page 1 or
        // 2, and shows no more data after page 3, when pageNo then becomes 4.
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
        // Header views shift ListView positions, so one is subtracted when any header exists.
        if(mLv.getHeaderViewsCount() > 0){
            position = position -1 ;
        }
        // Only entries whose type is 0 react to a tap.
        if (allList.get(position).type == 0) {
            // Joined circles and authority "1" open the circle details with the circle id;
            // authority "2" opens CircleMoreActivity with the id and name; "3" shows a
            // private-circle toast; any other value does nothing.
            if(allList.get(position).isJoined||"1".equals(allList.get(position).authority)){
                Bundle bundle = new Bundle();
                bundle.putString("CIRCLE_ID", allList.get(position).id);
                ((BaseActivity) getActivity()).toActivity(NewCircleDetailsActivity.class,bundle);
            }else if("2".equals(allList.get(position).authority)){
                Intent intent = new Intent(getActivity(), CircleMoreActivity.class);
                intent.putExtra("KEY", allList.get(position).id);
                intent.putExtra("KEY2", allList.get(position).name);
                startActivity(intent);
            }else if("3".equals(allList.get(position).authority)){
                showShortToast("该圈子为私有圈子，暂不开放");
            }

        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A load starts only when more data is expected, the last row has been seen and scrolling
        // has stopped. Both flags are cleared first, so later idle events do not start another
        // load before the response arrives.
        if (isMore && isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            isLastRow = false;
            isMore = false;
            loadSwitch = true;
            lazyLoad();
        }

        if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) { // 触摸滚动
            hideSoftInputView();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The last row is visible when the first visible index plus the visible count reaches the
        // total, which includes the footer; for example, 10 rows with rows 6 to 9 shown give 6 + 4
        // = 10.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            isLastRow = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
