/*
 * Two lists share one click handler. initData fetches the category menu and, if the menu has
 * entries, checks row 0 and loads that category's circles. Every later category tap loads that
 * category's circles, and a circle tap opens a screen chosen by the circle's join state and
 * authority. classVo and circlesVo hold the last good answers, and list positions are looked up in
 * them, so each must match what its adapter shows. A new circles request cancels the previous one
 * through circlesHandler, which is also cancelled on destroy.
 */
package com.albevio.artmall.activity.cyq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.activity.circle.NewCircleDetailsActivity;
import com.albevio.artmall.adapter.cyq.CircleClassifyAdapter;
import com.albevio.artmall.adapter.cyq.CircleListAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.cyp.CircleClassVo;
import com.albevio.artmall.entities.cyp.CircleHome;
import com.albevio.artmall.entities.cyp.CircleHomeListVo;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;

/**
 * 圈子分类 (the home tab's "more circles"): the categories (v2/circle/sightMenu) on the left,
 * the circles of the chosen one (v2/circle/sightCircle) on the right, each with its join button
 * (CircleListAdapter). The first category is chosen on opening. No extras.
 */
public class CircleClassifyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView lvClassify;
    private ListView lvCircles;
    private CircleClassifyAdapter classifyAdapter;
    private CircleListAdapter circleListAdapter;
    /**
     * The last category answer with code "0000"; category row positions index its result list.
     */
    private CircleClassVo classVo;
    /**
     * The last circles answer with code "0000"; circle row positions index its circles list, so it
     * is replaced together with the adapter data.
     */
    private CircleHomeListVo circlesVo;
    /**
     * Kept apart from the base httpHandler, which holds the menu request, so the circles request
     * can be cancelled on its own.
     */
    private HttpHandler<String> circlesHandler;

    @Override
    public int getContentViewId() {
        return R.layout.activity_circle_classify;
    }

    @Override
    public String setTitle() {
        return "圈子分类";
    }

    @Override
    public void initView() {
        lvClassify = (ListView) findViewById(R.id.lv_classify);
        lvCircles = (ListView) findViewById(R.id.lv_classify_circles);
        classifyAdapter = new CircleClassifyAdapter(this, lvClassify);
        lvClassify.setAdapter(classifyAdapter);
        circleListAdapter = new CircleListAdapter(this);
        lvCircles.setAdapter(circleListAdapter);
        // Both lists use this activity as their listener; onItemClick tells them apart by the
        // parent's id.
        lvClassify.setOnItemClickListener(this);
        lvCircles.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        httpHandler = HttpUtilHelp.getHttpUtil().send(RemoteImpl.getInstance().getCircleClass(), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                LogUtil.i(getRequestUrl());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CircleClassVo vo = JSON.parseObject(responseInfo.result, CircleClassVo.class);
                if ("0000".equals(vo.getCode())) {
                    classVo = vo;
                    classifyAdapter.setData(vo.result);
                    classifyAdapter.notifyDataSetChanged();
                    // With an empty menu nothing is checked and no circles are requested, so the
                    // right-hand list stays empty.
                    if (!Utils.isEmptyList(vo.result)) {
                        // Checks row 0 in code to match what a tap does, since the list checks a
                        // tapped row itself.
                        lvClassify.setItemChecked(0, true);
                        loadCircles(vo.result.get(0).code);
                    }
                } else {
                    showShortToast(vo.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showShortToast(getString(R.string.on_failure));
            }
        });
    }

    /**
     * The circles of one category; a request still running for the category chosen before is
     * cancelled, so its answer cannot replace this one.
     */
    private void loadCircles(String code) {
        if (circlesHandler != null) {
            circlesHandler.cancel();
        }
        circlesHandler = HttpUtilHelp.getHttpUtil().send(RemoteImpl.getInstance().getCirclesForClass(code), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                LogUtil.i(getRequestUrl());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CircleHomeListVo vo = JSON.parseObject(responseInfo.result, CircleHomeListVo.class);
                if ("0000".equals(vo.getCode())) {
                    circlesVo = vo;
                    circleListAdapter.setData(vo.circles);
                    circleListAdapter.notifyDataSetChanged();
                    // Scrolls back to the top, so a new category does not open at the scroll
                    // position of the previous one.
                    lvCircles.setSelection(0);
                } else {
                    showShortToast(vo.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showShortToast(getString(R.string.on_failure));
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.lv_classify) {
            // The list checks the row itself; the adapter colours the checked one.
            classifyAdapter.notifyDataSetChanged();
            // position indexes classVo, which is set whenever the menu being shown came from it.
            loadCircles(classVo.result.get(position).code);
        } else {
            CircleHome item = circlesVo.circles.get(position);
            // Members, or anyone for an open circle ("1"), go straight to the circle page. isJoin
            // is checked first, so a member of an invite or private circle also gets in.
            if ("1".equals(item.isJoin) || "1".equals(item.authority)) {
                Bundle bundle = new Bundle();
                bundle.putString("CIRCLE_ID", item.id);
                toActivity(NewCircleDetailsActivity.class, bundle);
            } else if ("2".equals(item.authority)) {
                Intent intent = new Intent(this, CircleMoreActivity.class);
                intent.putExtra("KEY", item.id);
                intent.putExtra("KEY2", item.name);
                startActivity(intent);
            } else if ("3".equals(item.authority)) {
                showShortToast("该圈子为私有圈子，暂不开放");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a late circles answer from reaching the adapters after the screen
        // is destroyed.
        super.onDestroy();
        if (circlesHandler != null) {
            circlesHandler.cancel();
        }
    }
}
