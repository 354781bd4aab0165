/*
 * Shows the daily point tasks: a circular progress ring, a line with the points claimed today and
 * still available, and a list of tasks. initView sets up the list, and initData sends one request
 * and creates an adapter with paging turned off. A successful response animates the ring up to the
 * returned percent, fills the message line and replaces the list rows. No load-more listener is
 * added, so the whole list comes from this single request.
 */
package com.albevio.artmall.activity.mine.property;

import android.animation.ValueAnimator;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.adapter.mine.property.PointTaskAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.property.PointTaskVo;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.view.CircleProgressView;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.DividerItemDecoration;

/**
 * 积分任务
 */
public class PointTaskActivity extends BaseActivity implements PointTaskAdapter.OnRecyclerViewItemClickListener {
    @Bind(R.id.circle_process)
    CircleProgressView mCircleProgressBar;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.mTabLayout)
    TabLayout tabLayout;

    private PointTaskAdapter mAdapter;

    private LoadingProgressDialog loadingProgressDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_point_task;
    }

    @Override
    public String setTitle() {
        return "获取积分";
    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

    }

    @Override
    public void initData() {
        loadData(true);
        mAdapter = new PointTaskAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(this);

        tabLayout.addTab(tabLayout.newTab().setText("日常任务"));
        // The task list comes from one unpaged response, so more-data loading and the footer are
        // both turned off.
        mAdapter.setHasMoreDataAndFooter(false, false);
    }

    /**
     * 加载数据
     *
     * @param isShowDialog 是否显示进度条
     */
    private void loadData(boolean isShowDialog) {
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        if (isShowDialog) {
            loadingProgressDialog = new LoadingProgressDialog(this);
            loadingProgressDialog.show();
        }

        try {
            // Takes no page number, unlike the point log request.
            SendParams params = RemoteImpl.getInstance().getPointTaskList();
            httpUtils.send(params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    LogUtils.i(">>>>>>" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if (!TextUtils.isEmpty(result)) {
                        dismiss();

                        PointTaskVo entity = JSON.parseObject(result, PointTaskVo.class);
                        if ("200".equals(entity.getCode())) {
                            // percent is parsed as an integer and animated from 0 up to it over
                            // 700 ms, and each frame sets the ring's progress. For example, a
                            // percent of 60 moves the ring from 0 to 60.
                            ValueAnimator animator = ValueAnimator.ofInt(0, Integer.parseInt(entity.percent));
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    mCircleProgressBar.setProgress((Integer) animation.getAnimatedValue());
                                }
                            });
                            animator.setDuration(700);
                            animator.start();     //开始执行动画
                            // Old rows are cleared only for a 200 code, before the new list is set
                            // below.
                            mAdapter.clearData();

                            // Builds an HTML line with two label spans in one color and the values
                            // get and residual in white, then renders it through Html.fromHtml.
                            // For example, get "10" and residual "20" fill the two %s slots in
                            // that order.
                            tvMessage.setText(Html.fromHtml(String.format("<font color='#f89f9f'>今日已领 </font> <font color='#ffffff'>%s</font>  <font color='#f89f9f'>  |  还可领取</font> <font color='#ffffff'>%s</font>",
                                    entity.get, entity.residual)));
                        }
                        // Sits outside the 200 check, so it runs for every non-empty body.
                        mAdapter.setData(entity.list);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Failure only closes the dialog, and the ring, message and list keep their
                    // previous content.
                    dismiss();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemClick(View view, int position) {
    }

    /**
     * Closes the dialog if one was shown. Any exception from dismissing it is printed and ignored.
     */
    private void dismiss() {
        if (loadingProgressDialog != null) {
            try {
                loadingProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
