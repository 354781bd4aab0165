/*
 * Loads a circle's first page once to learn its navs. It then builds one sub-list fragment per nav
 * and puts them on a pager with tabs. After that, a pull-down refresh is handed to whichever
 * fragment is showing. The fragments list holds the tab content and also marks whether the first
 * load succeeded: while it is empty, a pull-down repeats the first request instead. Each fragment
 * reports the end of its load back here, and that report only stops the spinner.
 */
package com.albevio.artmall.activity.cyq;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.adapter.cyq.CircleTabAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.cyp.CircleDetails;
import com.albevio.artmall.entities.cyp.CircleNav;
import com.albevio.artmall.entities.cyp.CirclePostsVo;
import com.albevio.artmall.fragment.circle.CircleSubFragment;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子 (older design, opened from the circle search with extra KEY = circle id): the first page
 * of the circle's posts (v2/circle/list) gives its name and navs; then one CircleSubFragment a
 * nav, in tabs through adapter/cyq/CircleTabAdapter. Pull down reloads the current tab, which
 * reports back through CircleSubFragment.OnLoadDataListener.
 */
public class CircleActivity extends BaseActivity implements CircleSubFragment.OnLoadDataListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private String circleId;
    /**
     * Filled once by setTabs in nav order, so index i matches pager page i. It stays empty until a
     * first load succeeds with at least one nav.
     */
    private List<CircleSubFragment> fragments = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_circle;
    }

    @Override
    public String setTitle() {
        return "圈子";
    }

    @Override
    public void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_circle);
        tabLayout = (TabLayout) findViewById(R.id.tab_circle_sub);
        viewPager = (ViewPager) findViewById(R.id.vp_circle_sub);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2, R.color.refresh_progress_3);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empty means the first request failed or returned no navs, so there are no tabs
                // to refresh yet and the circle is requested again.
                if (fragments.isEmpty()) {
                    loadCircle();
                } else {
                    // The pager's current index is also the fragment's index in the list, because
                    // setTabs adds them in the order the adapter receives them.
                    fragments.get(viewPager.getCurrentItem()).refresh();
                }
            }
        });
        // Pulling down refreshes only while the tab bar is fully shown, that is with the list at
        // its top.
        ((AppBarLayout) findViewById(R.id.appbar_circle_tab)).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                swipeRefreshLayout.setEnabled(verticalOffset == 0);
            }
        });
    }

    @Override
    public void initData() {
        circleId = getIntent().getStringExtra("KEY");
        loadCircle();
    }

    private void loadCircle() {
        // Asks for page "1" of the circle's posts with the two trailing arguments empty; only the
        // circle part of the answer is used here.
        httpHandler = HttpUtilHelp.getHttpUtil().send(RemoteImpl.getInstance().getPostsList("1", circleId, "", ""), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                LogUtil.i(getRequestUrl());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The spinner stops on every answer, including one whose code is not "0000".
                swipeRefreshLayout.setRefreshing(false);
                CirclePostsVo vo = JSON.parseObject(responseInfo.result, CirclePostsVo.class);
                // Tabs are built only when the code is "0000", the circle is present and it has at
                // least one nav; otherwise the server's message is shown and fragments stays
                // empty.
                if ("0000".equals(vo.getCode()) && vo.getCircle() != null && !Utils.isEmptyList(vo.getCircle().getNav())) {
                    setTabs(vo.getCircle());
                } else {
                    showShortToast(vo.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                swipeRefreshLayout.setRefreshing(false);
                showShortToast(getString(R.string.on_failure));
            }
        });
    }

    private void setTabs(CircleDetails circle) {
        getSupportActionBar().setTitle(circle.getName());
        ArrayList<CircleNav> navs = circle.getNav();
        for (int i = 0; i < navs.size(); i++) {
            // Each fragment gets the circle id, its nav's type text and its index. For example,
            // two navs give fragments 0 and 1 on pages 0 and 1.
            fragments.add(CircleSubFragment.newInstance(circleId, navs.get(i).getTypeText(), i));
        }
        viewPager.setAdapter(new CircleTabAdapter(getSupportFragmentManager(), circleId, navs, fragments));
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The showing fragment calls one of these two when its refresh ends; both only stop the
     * spinner.
     */
    @Override
    public void onLoadDataFailed() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadDataSucess() {
        swipeRefreshLayout.setRefreshing(false);
    }
}
