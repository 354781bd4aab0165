/*
 * Shows one user's home page, chosen by the userId extra that toMineActivity puts in. initData
 * builds the content tabs from that id and then fetches the header with userCenter. A "0000" reply
 * stores the UserCenterVo in userCenter, and setView fills the header from it. Every button goes
 * through onClick, which does nothing until userCenter is set, so taps before the header loads, or
 * after the load fails, are ignored. Following runs its own concern request; on success it flips
 * isFocus in the stored header and relabels the button without reloading the page.
 */
package com.albevio.artmall.activity.my;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.ChatRoomActivity;
import com.albevio.artmall.activity.ShareActivity;
import com.albevio.artmall.activity.WebViewActivity;
import com.albevio.artmall.activity.privatemuseum.PrivateMuseumDetailsAcitvity;
import com.albevio.artmall.adapter.homepager.TabsAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.UserCenterVo;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;

/**
 * 个人主页: a user's home page. The header (avatar, nickname, fans and follow counts, follow, chat,
 * museum and auction buttons) comes from userCenter; below it TabsAdapter pages the user's content
 * with ContentFrament (three tabs on one's own page, one on another's). It is a ShareActivity
 * because the content rows share through their host screen.
 */
public class PersonCenterActivity extends ShareActivity implements View.OnClickListener {

    /**
     * Intent extra key under which toMineActivity stores the user id and initData reads it back.
     */
    private static final String USER_ID = "userId";

    private ImageView ivHead;
    private TextView tvName, tvCount, tvAttention, tvChat, tvMuseum, tvAuction;
    private TabLayout mTab;
    private ViewPager mViewPager;

    /**
     * Id of the user whose page this is. It feeds TabsAdapter, userCenter, concern and the chat,
     * and it is compared with the signed-in user to hide following and chatting.
     */
    private String userId;
    /**
     * The loaded header; null until userCenter answers "0000", so the buttons stay hidden.
     */
    private UserCenterVo userCenter;

    /**
     * Starts this screen for the given user; callers pass only the id, since the extra key is
     * private to this class.
     */
    public static void toMineActivity(Context context, String userId) {
        Intent intent = new Intent(context, PersonCenterActivity.class);
        intent.putExtra(USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_person_center;
    }

    @Override
    public String setTitle() {
        return "个人主页";
    }

    @Override
    public void initView() {
        ivHead = (ImageView) findViewById(R.id.iv_person_head);
        tvName = (TextView) findViewById(R.id.tv_person_name);
        tvCount = (TextView) findViewById(R.id.tv_person_count);
        tvAttention = (TextView) findViewById(R.id.tv_person_attention);
        tvChat = (TextView) findViewById(R.id.tv_person_chat);
        tvMuseum = (TextView) findViewById(R.id.tv_person_museum);
        tvAuction = (TextView) findViewById(R.id.tv_person_auction);
        mTab = (TabLayout) findViewById(R.id.tab_person);
        mViewPager = (ViewPager) findViewById(R.id.vp_person);

        tvAttention.setOnClickListener(this);
        tvChat.setOnClickListener(this);
        tvMuseum.setOnClickListener(this);
        tvAuction.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Read before the adapter is built, because TabsAdapter takes the id to load this user's
        // content.
        userId = getIntent().getStringExtra(USER_ID);
        TabsAdapter tabsAdapter = new TabsAdapter(getSupportFragmentManager(), userId);
        mViewPager.setAdapter(tabsAdapter);
        // The limit equals the tab count, so every tab page stays created and none is rebuilt when
        // the user swipes back to it.
        mViewPager.setOffscreenPageLimit(tabsAdapter.getCount());
        // setupWithViewPager builds the tabs from the adapter, so it must run after setAdapter.
        mTab.setupWithViewPager(mViewPager);
        loadData();
    }

    private void loadData() {
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        // The follow state changes from other screens, so the header is never taken from the cache.
        httpUtils.configCurrentHttpCacheExpiry(0);
        SendParams params = RemoteImpl.getInstance().userCenter(userId);
        httpHandler = httpUtils.send(params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                LogUtil.i(getRequestUrl());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.i(result);
                if (!TextUtils.isEmpty(result)) {
                    UserCenterVo temp = JSON.parseObject(result, UserCenterVo.class);
                    // Any other code leaves userCenter as it was (null on the first load), so the
                    // buttons stay hidden, onClick keeps ignoring taps, and the reply's message is
                    // shown.
                    if ("0000".equals(temp.getCode())) {
                        userCenter = temp;
                        setView();
                    } else {
                        showShortToast(temp.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showShortToast(getString(R.string.on_failure));
            }
        });
    }

    private void setView() {
        // The icon path and size suffix go through Utils.getShareUrl; the default head image shows
        // while loading and when the load fails.
        Glide.with(this).load(Utils.getShareUrl(userCenter.icon, "@120w_1l_90q")).centerCrop().placeholder(R.mipmap.img_default_head140).error(R.mipmap.img_default_head140).crossFade().into(ivHead);
        tvName.setText(userCenter.nickname);
        // Missing counts print as 0; e.g. fansNum null and focusNum "12" give "粉丝 0    关注 12".
        tvCount.setText(String.format("粉丝 %s    关注 %s", nullToZero(userCenter.fansNum), nullToZero(userCenter.focusNum)));

        // Following and chatting are offered on other people's pages only.
        boolean isMySelf = Utils.isMySelf(userId);
        tvAttention.setVisibility(isMySelf ? View.GONE : View.VISIBLE);
        tvChat.setVisibility(isMySelf ? View.GONE : View.VISIBLE);
        setAttention();
        // isOpened "1": the user has an open private museum, museumId names it.
        tvMuseum.setVisibility("1".equals(userCenter.isOpened) && !TextUtils.isEmpty(userCenter.museumId) ? View.VISIBLE : View.GONE);
        // The auction button appears only when the header carries an auction link, which onClick
        // opens in the web view.
        tvAuction.setVisibility(TextUtils.isEmpty(userCenter.auctionUrl) ? View.GONE : View.VISIBLE);
    }

    /**
     * Null or empty counts become "0", so String.format never prints "null" in the header.
     */
    private String nullToZero(String count) {
        return TextUtils.isEmpty(count) ? "0" : count;
    }

    /**
     * isFocus "1" means the signed-in user follows this one.
     */
    private void setAttention() {
        // Called from setView and after a successful follow change, so the label always matches
        // the stored isFocus.
        tvAttention.setText("1".equals(userCenter.isFocus) ? "已关注" : "关注");
    }

    @Override
    public void onClick(View v) {
        // museumId, auctionUrl, nickname and isFocus exist only after a successful load, so any
        // tap before then is dropped.
        if (userCenter == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_person_attention:
                attention();
                break;
            case R.id.tv_person_chat:
                ChatRoomActivity.chatByUserId(this, userId, userCenter.nickname, userCenter.icon);
                break;
            case R.id.tv_person_museum:
                PrivateMuseumDetailsAcitvity.toPrivateMuseumDetailsAcitvity(this, userCenter.museumId);
                break;
            case R.id.tv_person_auction:
                // The web view gets an empty title and the header's auction link.
                WebViewActivity.toWebViewActivity(this, "", userCenter.auctionUrl);
                break;
        }
    }

    /**
     * Follows or unfollows: concern takes the new state ("1" follow, "0" unfollow); the button
     * changes only after a "0000" reply.
     */
    private void attention() {
        // The new state is the opposite of the stored one: following ("1") sends "0"; anything
        // else, null included, sends "1".
        final String type = "1".equals(userCenter.isFocus) ? "0" : "1";
        // Disabled until either callback runs, so repeated taps cannot send overlapping follow
        // requests.
        tvAttention.setEnabled(false);
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        SendParams params = RemoteImpl.getInstance().concern(userId, type);
        httpUtils.send(params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                LogUtil.i(getRequestUrl());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                tvAttention.setEnabled(true);
                String result = responseInfo.result;
                LogUtil.i(result);
                if (!TextUtils.isEmpty(result)) {
                    RootVo rootVo = JSON.parseObject(result, RootVo.class);
                    if ("0000".equals(rootVo.getCode())) {
                        // The stored header takes the sent state, so the next tap sends the
                        // reverse.
                        userCenter.isFocus = type;
                        setAttention();
                    } else {
                        showShortToast(rootVo.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure the label stays as it was, since isFocus was not changed.
                tvAttention.setEnabled(true);
                showShortToast(getString(R.string.on_failure));
            }
        });
    }
}
