package com.albevio.artmall.activity.circle;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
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
import com.albevio.artmall.activity.PublicDynamicActivity;
import com.albevio.artmall.activity.cyq.CircleMoreActivity;
import com.albevio.artmall.adapter.circle.CircleTabAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.circle.CircleHeadEntity;
import com.albevio.artmall.entities.circle.CircleSignEntity;
import com.albevio.artmall.fragment.home.HomeSubFragment;
import com.albevio.artmall.listener.LoadDataFinishListener;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;

/**
 * 圈子详情 (newer design): the circle's head (cover, name, members and posts, intro, the user's
 * level and the daily sign-in, join for a circle not yet joined) from circleDetailsTop, then one
 * tab a nav of the circle (NewCircleFragment, or WelfareFragment for "welfare") through
 * adapter/circle/CircleTabAdapter. Pull down reloads the head and the current tab; the tabs
 * report back through LoadDataFinishListener. Extra: CIRCLE_ID. The head opens CircleMoreActivity;
 * the button publishes a post in this circle (PublicDynamicActivity with KEY, KEY2 = navs).
 */
public class NewCircleDetailsActivity extends BaseActivity implements LoadDataFinishListener, View.OnClickListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView ivCover;
    private TextView tvName;
    private TextView tvCount;
    private TextView tvIntro;
    private TextView tvLevel;
    private TextView btnJoin;
    private TextView btnSign;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * This is null until the first successful head answer and is never rebuilt after that, so
     * later refreshes keep the same tabs.
     */
    private CircleTabAdapter tabAdapter;
    private String circleId;
    /**
     * This is null until the first successful head answer. The click handlers ignore the head and
     * publish taps until it is set.
     */
    private CircleHeadEntity headEntity;

    @Override
    public int getContentViewId() {
        return R.layout.activity_new_circle_details;
    }

    @Override
    public String setTitle() {
        return "圈子";
    }

    @Override
    public void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_circle_details);
        ivCover = (ImageView) findViewById(R.id.iv_circle_cover);
        tvName = (TextView) findViewById(R.id.tv_circle_title);
        tvCount = (TextView) findViewById(R.id.tv_circle_count);
        tvIntro = (TextView) findViewById(R.id.tv_circle_intro);
        tvLevel = (TextView) findViewById(R.id.tv_circle_level);
        btnJoin = (TextView) findViewById(R.id.btn_join_circle);
        btnSign = (TextView) findViewById(R.id.btn_circle_sign);
        tabLayout = (TabLayout) findViewById(R.id.tab_circle);
        viewPager = (ViewPager) findViewById(R.id.vp_circle);

        findViewById(R.id.ll_circle_head).setOnClickListener(this);
        findViewById(R.id.fab_circle_public).setOnClickListener(this);
        btnJoin.setOnClickListener(this);
        btnSign.setOnClickListener(this);

        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2, R.color.refresh_progress_3);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A successful head answer does not stop the indicator. Only a head failure or the
                // tab's isFinish does.
                loadHead();
                // The tab answers through isFinish; without a tab there is nothing to wait for.
                if (tabAdapter == null || tabAdapter.update(viewPager.getCurrentItem()) == 0) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // Pulling down refreshes only while the head is fully shown, so scrolling a list back up
        // does not start a refresh.
        ((AppBarLayout) findViewById(R.id.appbar_circle)).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                swipeRefreshLayout.setEnabled(verticalOffset == 0);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The custom tab views replace the default look, so their selected state has to be
                // updated by hand.
                selectTab(position);
            }
        });
    }

    @Override
    public void initData() {
        // The id goes into every request on this screen. It is null if the extra is missing.
        circleId = getIntent().getStringExtra("CIRCLE_ID");
        loadHead();
    }

    /**
     * 圈子信息: the head, and on the first answer the tabs.
     */
    private void loadHead() {
        // Only this request is kept in httpHandler. The join and sign requests are not stored
        // there.
        httpHandler = HttpUtilHelp.getHttpUtil().send(RemoteImpl.getInstance().circleDetailsTop(circleId), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                LogUtil.i(getRequestUrl());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CircleHeadEntity entity = JSON.parseObject(responseInfo.result, CircleHeadEntity.class);
                // Success needs code "0000" and a circle. Anything else shows the server's message
                // and keeps the previous head on screen.
                if ("0000".equals(entity.getCode()) && entity.circle != null) {
                    headEntity = entity;
                    setHead();
                    // Tabs are built only from the first good answer, so a later change in nav
                    // does not rebuild them.
                    if (tabAdapter == null) {
                        setTabs();
                    }
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    showShortToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                swipeRefreshLayout.setRefreshing(false);
                showShortToast(getString(R.string.on_failure));
            }
        });
    }

    private void setHead() {
        CircleHeadEntity.CircleHead circle = headEntity.circle;
        getSupportActionBar().setTitle(circle.name);
        Glide.with(this).load(Utils.getShareUrl(circle.cover, "@200w_1l_90q"))
                .placeholder(R.drawable.default_img_bg)
                .error(R.drawable.default_img_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivCover);
        tvName.setText(circle.name);
        // For example, 12 members and 30 posts show "成员 12 | 帖子 30".
        tvCount.setText(String.format("成员 %s | 帖子 %s", circle.memberCount, circle.postsCount));
        tvIntro.setText(circle.intro);
        // The join button shows unless joined is exactly "1". Null or any other value counts as
        // not joined.
        btnJoin.setVisibility("1".equals(circle.joined) ? View.GONE : View.VISIBLE);

        CircleHeadEntity.UserEntity user = headEntity.user;
        // With no user, the sign button stays hidden. signIn relies on this, because it writes
        // into headEntity.user.
        if (user == null) {
            tvLevel.setText("");
            btnSign.setVisibility(View.GONE);
        } else {
            showLevel(user.level, user.exp, user.needEmpirical);
            btnSign.setVisibility(View.VISIBLE);
            showSign(user.signName, user.today);
        }
    }

    private void showLevel(String level, String exp, String needEmpirical) {
        // For example, level 3, exp 40 and needEmpirical 100 show "Lv.3  经验 40/100".
        tvLevel.setText(String.format("Lv.%s  经验 %s/%s", level, exp, needEmpirical));
    }

    /**
     * The button carries the server's sign state label; today "1" means already signed today.
     */
    private void showSign(String signName, String today) {
        btnSign.setText(TextUtils.isEmpty(signName) ? "签到" : signName);
        btnSign.setEnabled(!"1".equals(today));
    }

    private void setTabs() {
        // nav is passed on as is, and the adapter builds one tab per nav entry.
        tabAdapter = new CircleTabAdapter(getSupportFragmentManager(), headEntity.circle.nav, circleId, this);
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The red dot is the same for every tab and shows only when isUnread is "1".
        boolean isShowRedPoint = "1".equals(headEntity.circle.isUnread);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Custom views are set after setupWithViewPager, because that call creates the tabs
            // these views go on.
            tabLayout.getTabAt(i).setCustomView(tabAdapter.getTabView(i, isShowRedPoint));
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tabView = tabLayout.getTabAt(i).getCustomView();
            if (tabView != null) {
                tabView.findViewById(R.id.tabhome_view_tabname).setSelected(i == position);
            }
        }
    }

    @Override
    public void isFinish() {
        // The tabs call this when their load ends, whether it was started by a pull-down or by the
        // tab itself.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_circle_head:
                // Taps are ignored until the head has loaded, because the circle name comes from
                // it.
                if (headEntity != null) {
                    Intent intent = new Intent(this, CircleMoreActivity.class);
                    intent.putExtra("KEY", circleId);
                    intent.putExtra("KEY2", headEntity.circle.name);
                    startActivity(intent);
                }
                break;
            case R.id.fab_circle_public:
                // Publishing waits for the head, because the nav passed as KEY2 comes from it.
                if (headEntity != null) {
                    Intent intent = new Intent(this, PublicDynamicActivity.class);
                    intent.putExtra("KEY", circleId);
                    intent.putExtra("KEY2", headEntity.circle.nav);
                    startActivity(intent);
                }
                break;
            case R.id.btn_join_circle:
                if (isSignedIn()) {
                    joinCircle();
                }
                break;
            case R.id.btn_circle_sign:
                if (isSignedIn()) {
                    signIn();
                }
                break;
        }
    }

    /**
     * Joining and signing in are the user's own: a guest is sent to the login screen.
     */
    private boolean isSignedIn() {
        if (TextUtils.isEmpty(App.getInstance().getUserId_2())) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * 加入圈子 (this screen shows open circles and the user's own): "0000" joined, "0088" waiting.
     */
    private void joinCircle() {
        // The button is disabled during the request so a second tap cannot send it twice. Every
        // answer enables it again.
        btnJoin.setEnabled(false);
        HttpUtilHelp.getHttpUtil().send(RemoteImpl.getInstance().joinCircle(circleId, ""), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                LogUtil.i(getRequestUrl());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                btnJoin.setEnabled(true);
                RootVo rootVo = JSON.parseObject(responseInfo.result, RootVo.class);
                // Any other code, including "0088" for waiting, only shows the server's message
                // and leaves the join button shown.
                if ("0000".equals(rootVo.getCode())) {
                    headEntity.circle.joined = "1";
                    btnJoin.setVisibility(View.GONE);
                    HomeSubFragment.joinedCirclerefresh = true;
                } else {
                    showShortToast(rootVo.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                btnJoin.setEnabled(true);
                showShortToast(getString(R.string.on_failure));
            }
        });
    }

    /**
     * 圈子签到: the user's level, experience and sign state take the answer's values.
     */
    private void signIn() {
        // On success the button stays disabled unless the answer's today is not "1", because
        // showSign decides its state.
        btnSign.setEnabled(false);
        HttpUtilHelp.getHttpUtil().send(RemoteImpl.getInstance().circleSignIn(circleId), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                LogUtil.i(getRequestUrl());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CircleSignEntity sign = JSON.parseObject(responseInfo.result, CircleSignEntity.class);
                if ("0000".equals(sign.getCode())) {
                    // user is not null here, because the sign button is shown only when the head
                    // had a user.
                    CircleHeadEntity.UserEntity user = headEntity.user;
                    user.level = sign.level;
                    user.exp = sign.exp;
                    user.needEmpirical = sign.needEmpirical;
                    user.signName = sign.signName;
                    user.today = sign.today;
                    showLevel(user.level, user.exp, user.needEmpirical);
                    showSign(user.signName, user.today);
                    // For example, an increase of 5 shows "签到成功，经验+5".
                    showShortToast(String.format("签到成功，经验+%s", sign.increase));
                } else {
                    btnSign.setEnabled(true);
                    showShortToast(sign.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                btnSign.setEnabled(true);
                showShortToast(getString(R.string.on_failure));
            }
        });
    }
}
