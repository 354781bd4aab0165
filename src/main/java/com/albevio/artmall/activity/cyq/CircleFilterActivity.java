/*
 * Search screen for circles: typing or submitting a keyword sends a paged request, and the reply
 * fills a pinned-section list grouped under "joined" and "recommended" header rows, with later
 * pages appended as the user scrolls to the bottom. loadData, setView and the two scroll callbacks
 * share pageNo, pageDate, totalPage, isMore and isLastRow. setView advances pageNo after each
 * accepted page, so the next loadData asks for the following page. Tapping a circle records it in
 * a local SQLite history table through xUtils DbUtils, which is shown while the search box is
 * empty. Opening a circle starts CircleActivity with its id in the "KEY" extra and finishes this
 * screen.
 */
package com.albevio.artmall.activity.cyq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.adapter.cyq.CircleAdapter;
import com.albevio.artmall.adapter.cyq.HistoryListAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.cyp.CircleHome;
import com.albevio.artmall.entities.cyp.CircleHomeListVo;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.util.Voice;
import com.albevio.artmall.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子搜索
 */

public class CircleFilterActivity extends BaseActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, View.OnClickListener {
    private ListView historyLv;
    private PinnedSectionListView mLv; //主控件
    private TextView loadMoreTv;
    private ProgressBar loadMorePb;
    private EditText input; //搜索框
    private LinearLayout historyLayout; //历史记录layout
    private TextView historyBtn; //清空历史按钮
    private ImageView voiceImg; //语音搜索
    private DbUtils dbUtils; //数据库
    private ArrayList<CircleHome> allList; //搜索结果列表（含分组标题）
    private CircleAdapter circleAdapter; //搜索结果adapter
    private List<CircleHome> historyList; //历史记录
    private HistoryListAdapter historyListAdapter; //历史记录adapter

    private String key; //关键字

    /**
     * Next page number to request; reset to 1 for every new keyword and incremented by setView
     * after a page is accepted.
     */
    private int pageNo = 1;
    private String pageDate;//用在上拉加载更多
    /**
     * Page count reported by the first page's response; compared with pageNo to decide whether
     * more pages exist.
     */
    private int totalPage;
    /**
     * Set by onScroll when the list's last row, including the footer, is on screen; cleared only
     * when a load is triggered.
     */
    private boolean isLastRow = false;
    /**
     * True while a further page may be requested; it is also set on a failed request so that the
     * same page can be retried.
     */
    private boolean isMore = false;
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already set when the base class's
        // onCreate runs.
        isNormalToolbar = false; //设置Toolbar
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_circle_filter;
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public void initView() {
        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        input = (EditText)findViewById(R.id.et1);
        voiceImg = (ImageView)findViewById(R.id.img2);
        mLv = (PinnedSectionListView)findViewById(R.id.lv1);
        historyLayout = (LinearLayout)findViewById(R.id.l3);
        historyLv = (ListView)findViewById(R.id.lv2);
        historyBtn = (TextView)findViewById(R.id.btn1);

        View foot = LayoutInflater.from(this).inflate(R.layout.foot_loda_more, null);
        loadMorePb = (ProgressBar) foot.findViewById(R.id.progress1);
        loadMoreTv = (TextView) foot.findViewById(R.id.tv_loadmore);
        // Passing false for isSelectable means taps on the loading footer do not reach
        // onItemClick, so positions there always index allList.
        mLv.addFooterView(foot, null, false);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void initData() {
        // The history database is opened only once and reused if initData runs again.
        if (dbUtils == null) dbUtils = DbUtils.create(this, "histroy_search.db");
        try {
            // Ordering by _id descending puts the newest saved entry first and the oldest last,
            // which the ten-entry trimming in onItemClick relies on.
            historyList = dbUtils.findAll(Selector.from(CircleHome.class).orderBy("_id", true));
        }catch (Exception e){
            e.printStackTrace();
        }
        // A failed query or an empty table both end here, leaving an empty list for the adapter
        // and hiding the clear-history button.
        if(Utils.isEmptyList(historyList)) {
            historyList = new ArrayList<>();
            historyBtn.setVisibility(View.INVISIBLE);
        }
        if (historyListAdapter == null) historyListAdapter = new HistoryListAdapter(this,historyList);
        historyLv.setAdapter(historyListAdapter);

        historyBtn.setOnClickListener(this);
        mLv.setOnItemClickListener(this);
        historyLv.setOnItemClickListener(this);
        mLv.setOnScrollListener(this);
        voiceImg.setOnClickListener(this);

        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                /**
                 * 判断是否是“搜索”
                 */
                if ((actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) &&
                        !TextUtils.isEmpty(input.getText().toString().trim())) {
                    key = input.getText().toString().trim();
                    LogUtil.i(key);
                    hideSoftInputView();
                    pageNo = 1;
                    loadData(key);
                    return true;
                }
                return false;
            }
        });

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, so each keystroke starts a fresh first-page search with the
                // untrimmed text, and loadData cancels any request still pending. Clearing the box
                // shows the history instead.
                if (!TextUtils.isEmpty(s.toString())) {
                    key = s.toString();
                    pageNo = 1;
                    loadData(key);
                    historyLayout.setVisibility(View.GONE);
                }else {
                    historyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Sends one page request for pageNo. The shared httpHandler is cancelled first only if it has
     * not already finished, failed or been cancelled, so a slow reply for an older keyword cannot
     * overwrite newer results.
     */
    private void loadData(String key) {
        // 取消上个请求
        if (httpHandler != null && httpHandler.getState() != HttpHandler.State.FAILURE
                && httpHandler.getState() != HttpHandler.State.SUCCESS
                && httpHandler.getState() != HttpHandler.State.CANCELLED
                ) {
            httpHandler.cancel();
        }
        HttpUtils http = HttpUtilHelp.getHttpUtil();

        // Later pages send the createDate of page 1's first recommended circle as a paging anchor,
        // as CircleFragment does; page 1 sends an empty anchor.
        SendParams params = RemoteImpl.getInstance().getCircleIndex(String.valueOf(pageNo),key,pageNo == 1 ? "" : pageDate);
        httpHandler = http.send(params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                LogUtil.i(getRequestUrl());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtils.i(result);
                // A blank body, a code other than "0000", or a parse error all leave the list and
                // paging flags unchanged.
                if(!TextUtils.isEmpty(result)){
                    try {
                        CircleHomeListVo temp = JSON.parseObject(result, CircleHomeListVo.class);
                        if(temp != null && "0000".equals(temp.getCode())){
                            setView(temp);
                        }
                    } catch (RuntimeException e) {
                        LogUtil.i(e.toString());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                isMore = true;
            }
        });
    }

    /**
     * Page 1 rebuilds allList from scratch: a header row and the joined circles (each marked as
     * joined), then a header row and the recommended circles. Later pages only append recommended
     * circles.
     */
    private void setView(CircleHomeListVo circle) {
        if(pageNo == 1){
            totalPage = Integer.parseInt(circle.getTotalPage()) ;
            if(allList == null) allList = new ArrayList<>();
            if(circleAdapter == null) circleAdapter = new CircleAdapter(this,1);
            allList.clear();
            if(!Utils.isEmptyList(circle.getJoined())) {
                CircleHome join = new CircleHome(1);
                join.setTitle("我加入的");
                allList.add(join);
                for(CircleHome c1 : circle.getJoined()){
                    c1.setIsJoin(true);
                    allList.add(c1);
                }
            }
            if(!Utils.isEmptyList(circle.getCircles())) {
                CircleHome cir = new CircleHome(1);
                cir.setTitle("推荐圈子");
                allList.add(cir);
                allList.addAll(circle.getCircles());
                pageDate = circle.getCircles().get(0).getCreateDate();
            }
            circleAdapter.setAllList(allList);
            // The adapter is attached on the first result and only refreshed after that, which
            // keeps the list from being reset on each keystroke.
            if(mLv.getAdapter() == null) {
                mLv.setAdapter(circleAdapter);
            }else{
                circleAdapter.notifyDataSetChanged();
            }
            // With neither joined nor recommended circles, no header row is added, so the list is
            // hidden entirely.
            if(Utils.isEmptyList(allList)){
                mLv.setVisibility(View.GONE);
            }else{
                mLv.setVisibility(View.VISIBLE);
            }
        }else{
            // An empty later page returns before pageNo or the footer change; isMore was already
            // cleared by onScrollStateChanged, so no further page is requested.
            if(Utils.isEmptyList(circle.getCircles())) return;
            allList.addAll(circle.getCircles());
            circleAdapter.notifyDataSetChanged();
        }
        // With totalPage 3: after page 1, 1<3 keeps loading and pageNo becomes 2; after page 2,
        // 2<3 and pageNo becomes 3; after page 3, 3<3 fails, the footer says there is no more data
        // and pageNo ends at 4.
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

    /**
     * Hides the keyboard unless the window's soft input mode is already SOFT_INPUT_STATE_HIDDEN.
     * It needs a focused view to supply the window token.
     */
    protected void hideSoftInputView() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));

            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                manager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = -1;
        Intent intent = new Intent(this, CircleActivity.class);
        switch (parent.getId()){
            case R.id.lv1: //搜索结果列表
                // Header rows created in setView with CircleHome(1) are skipped; only rows whose
                // type is 0 open a circle.
                if(allList.get(position).getType() == 0) {
                    if(!Utils.isEmptyList(historyList)) {
                        // Matches by id to find whether the tapped circle is already in the
                        // history.
                        for (int i = 0; i < historyList.size(); i++) {
                            if (historyList.get(i).getId().equals(allList.get(position).getId())) {
                                index = i;
                                break;
                            }
                        }
                    }
                    // A circle that is already stored is deleted and saved again; otherwise it is
                    // added, after first removing the oldest entry once ten are held.
                    if(index != -1){
                        try {
                            dbUtils.delete(historyList.get(index));
                            dbUtils.save(allList.get(position));
                        }catch (DbException e){
                            e.printStackTrace();
                        }
                    }else{
                        try {
                            if(historyList.size() >= 10) {
                                dbUtils.delete(historyList.get(historyList.size() - 1));
                                historyList.remove(historyList.size() - 1);
                            }
                            dbUtils.save(allList.get(position));
                        }catch (DbException e){
                            e.printStackTrace();
                        }
                        // A new entry means the history is no longer empty, so the clear button
                        // reappears.
                        historyBtn.setVisibility(View.VISIBLE);
                    }
                    intent.putExtra("KEY", allList.get(position).getId());
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.lv2: //历史记录列表
                try {
                    dbUtils.save(historyList.get(position));
                    dbUtils.delete(historyList.get(position));
                }catch (DbException e){
                    e.printStackTrace();
                }
                intent.putExtra("KEY", historyList.get(position).getId());
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isMore && isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 防止重复发送请求
            isLastRow = false;
            isMore = false;
            loadData(key);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only sets the flag. Loading waits for onScrollStateChanged to see the list come to rest,
        // so a fling that passes the bottom does not start a request.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            isLastRow = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn1: //清空历史记录
                try {
                    // Drops the whole history table, then empties the in-memory list so the
                    // adapter shows nothing.
                    dbUtils.dropTable(CircleHome.class);
                }catch (DbException e){
                    e.printStackTrace();
                }
                historyList.clear();
                historyListAdapter.notifyDataSetChanged();
                historyBtn.setVisibility(View.INVISIBLE);
                break;
            case R.id.img2: //语音搜索
                Voice.getInstance().transition(this,input);
                break;
        }
    }
}
