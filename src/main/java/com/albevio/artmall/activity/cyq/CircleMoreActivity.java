/*
 * One request fills the whole screen. initData fetches the circle profile and keeps it in circle,
 * and setView draws every section from it, hiding sections with no entries. The join button is
 * made visible only after that answer, and showJoinState sets its label and enabled state from
 * circle.joined. A tap does one of three things: asks the user to log in, confirms and sends a
 * quit, or sends an application. On success, send updates joined and flags the home tab's
 * joined-circle list for reload. Taps on related circles follow the same rules as the circle
 * lists, and an invite circle reopens this screen for that id.
 */
package com.albevio.artmall.activity.cyq;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.activity.LoginActivity;
import com.albevio.artmall.activity.circle.NewCircleDetailsActivity;
import com.albevio.artmall.adapter.cyq.CircleMemHorAdapter;
import com.albevio.artmall.adapter.cyq.CircleTuiJianAdampter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.cyp.CircleDetailsVo;
import com.albevio.artmall.entities.cyp.CircleHome;
import com.albevio.artmall.entities.cyp.CircleUser;
import com.albevio.artmall.fragment.home.HomeSubFragment;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.widget.MyGridView;

import java.util.List;

/**
 * 圈子资料 (v2/circle/more): a circle's cover, name, counts, intro and rule, its leaders and
 * members, and related circles; the button applies to join (the screen invite circles open) or,
 * for a member, quits the circle. Extras: KEY = circle id, KEY2 = name (optional, the title until
 * the answer arrives).
 */
public class CircleMoreActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView ivCover;
    private TextView tvName;
    private TextView tvCount;
    private TextView tvIntro;
    private TextView tvRule;
    private RecyclerView rvSuperiors;
    private RecyclerView rvCommons;
    private MyGridView gvCircles;
    private TextView btnJoin;

    private String circleId;
    /**
     * Null until the profile answer arrives with "0000". onClick does nothing while it is null,
     * and send writes the new joined state into it.
     */
    private CircleDetailsVo circle;

    @Override
    public int getContentViewId() {
        return R.layout.activity_circle_more;
    }

    @Override
    public String setTitle() {
        String name = getIntent().getStringExtra("KEY2");
        // Read while the screen is built, before the answer arrives, so the caller's name shows at
        // once; setView later replaces it with the server's name.
        return TextUtils.isEmpty(name) ? "圈子资料" : name;
    }

    @Override
    public void initView() {
        ivCover = (ImageView) findViewById(R.id.iv_more_cover);
        tvName = (TextView) findViewById(R.id.tv_more_name);
        tvCount = (TextView) findViewById(R.id.tv_more_count);
        tvIntro = (TextView) findViewById(R.id.tv_more_intro);
        tvRule = (TextView) findViewById(R.id.tv_more_rule);
        rvSuperiors = (RecyclerView) findViewById(R.id.rv_more_superiors);
        rvCommons = (RecyclerView) findViewById(R.id.rv_more_commons);
        gvCircles = (MyGridView) findViewById(R.id.gv_more_circles);
        btnJoin = (TextView) findViewById(R.id.btn_more_join);

        // Leaders and members each scroll sideways in a single row.
        rvSuperiors.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvCommons.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        gvCircles.setOnItemClickListener(this);
        btnJoin.setOnClickListener(this);
    }

    @Override
    public void initData() {
        circleId = getIntent().getStringExtra("KEY");
        httpHandler = HttpUtilHelp.getHttpUtil().send(RemoteImpl.getInstance().getCirlcleMore(circleId), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                LogUtil.i(getRequestUrl());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CircleDetailsVo vo = JSON.parseObject(responseInfo.result, CircleDetailsVo.class);
                if ("0000".equals(vo.getCode())) {
                    circle = vo;
                    setView();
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

    private void setView() {
        getSupportActionBar().setTitle(circle.name);
        // The cover URL goes through getShareUrl with a size suffix. The same placeholder is used
        // while loading and on failure, and DiskCacheStrategy.ALL caches both the source and the
        // resized image.
        Glide.with(this).load(Utils.getShareUrl(circle.cover, "@200w_1l_90q"))
                .placeholder(R.drawable.default_img_bg)
                .error(R.drawable.default_img_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivCover);
        tvName.setText(circle.name);
        // Example: memberCount 12 and postsCount 30 give "成员 12 | 帖子 30"; both values are inserted
        // with %s.
        tvCount.setText(String.format("成员 %s | 帖子 %s", circle.memberCount, circle.postsCount));
        tvIntro.setText(circle.intro);
        tvRule.setText(circle.introRule);
        setMembers(R.id.ll_more_superiors, rvSuperiors, circle.superiors);
        setMembers(R.id.ll_more_commons, rvCommons, circle.commons);
        if (Utils.isEmptyList(circle.circles)) {
            findViewById(R.id.ll_more_circles).setVisibility(View.GONE);
        } else {
            gvCircles.setAdapter(new CircleTuiJianAdampter(this, circle.circles));
        }
        // The button is made visible only here, after a good answer, and its state comes from
        // joined.
        btnJoin.setVisibility(View.VISIBLE);
        showJoinState();
    }

    private void setMembers(int sectionId, RecyclerView rv, List<CircleUser> members) {
        // An empty or missing list hides the whole section container given by sectionId, not only
        // the row, so nothing of that section remains.
        if (Utils.isEmptyList(members)) {
            findViewById(sectionId).setVisibility(View.GONE);
        } else {
            rv.setAdapter(new CircleMemHorAdapter(this, members, 44));
        }
    }

    /**
     * joined: "1" member (may quit), "2" application waiting, otherwise may apply.
     */
    private void showJoinState() {
        if ("1".equals(circle.joined)) {
            btnJoin.setText("退出圈子");
            btnJoin.setEnabled(true);
        } else if ("2".equals(circle.joined)) {
            btnJoin.setText("审核中");
            btnJoin.setEnabled(false);
        } else {
            btnJoin.setText("申请加入");
            btnJoin.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the join button is handled, and only once the profile has loaded.
        if (v.getId() != R.id.btn_more_join || circle == null) {
            return;
        }
        // With no user id the login screen opens and nothing is sent; the user has to tap again
        // after logging in.
        if (TextUtils.isEmpty(App.getInstance().getUserId_2())) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // Only a member's tap quits, and only after confirming; every other state sends an
        // application, though in state "2" showJoinState has already disabled the button.
        if ("1".equals(circle.joined)) {
            new AlertDialog.Builder(this)
                    .setMessage("确定退出该圈子吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            send(RemoteImpl.getInstance().exitCircle(circleId), "0");
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            send(RemoteImpl.getInstance().applyCircle(circleId), "2");
        }
    }

    /**
     * Sends the quit or the application; on "0000" the circle's joined state becomes newJoined.
     */
    private void send(SendParams params, final String newJoined) {
        // Disabled while the request runs so a second tap cannot send again; showJoinState
        // re-enables the button according to joined when the answer or a failure arrives.
        btnJoin.setEnabled(false);
        HttpUtilHelp.getHttpUtil().send(params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                LogUtil.i(getRequestUrl());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                RootVo rootVo = JSON.parseObject(responseInfo.result, RootVo.class);
                if ("0000".equals(rootVo.getCode())) {
                    // Example: an application answered "0000" sets joined to "2", so the button
                    // reads 审核中 and stays disabled; a quit sets it to "0", which shows 申请加入 again.
                    circle.joined = newJoined;
                    // A static flag on the home sub-fragment that tells it the user's joined
                    // circles have changed.
                    HomeSubFragment.joinedCirclerefresh = true;
                    showShortToast("0".equals(newJoined) ? "已退出该圈子" : "申请已提交，请等待审核");
                } else {
                    showShortToast(rootVo.getMsg());
                }
                showJoinState();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showJoinState();
                showShortToast(getString(R.string.on_failure));
            }
        });
    }

    /**
     * A related circle opens as the circle lists open one: joined or open ("1") circles their
     * page, invite circles ("2") this profile, private ones ("3") nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes circle.circles, the same list setView gave to the grid's adapter.
        CircleHome item = circle.circles.get(position);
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
