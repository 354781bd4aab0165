package com.albevio.artmall.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avos.avoscloud.PushService;
import com.avoscloud.leanchatlib.model.MessageEvent;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.albevio.artmall.R;
import com.albevio.artmall.entities.LoginSwich;
import com.albevio.artmall.entities.QuitLoginSwich;
import com.albevio.artmall.entities.message.ChatVo;
import com.albevio.artmall.entities.message.NotifyVo;
import com.albevio.artmall.eventbus.MessageNumEvent;
import com.albevio.artmall.fragment.BaseFragment;
import com.albevio.artmall.fragment.MyFragment;
import com.albevio.artmall.fragment.circle.CircleFragment;
import com.albevio.artmall.fragment.home.HomeFragment;
import com.albevio.artmall.fragment.message.MessageFragment;
import com.albevio.artmall.fragment.newprivatehall.PrivateFragment;
import com.albevio.artmall.system.Constants;
import com.albevio.artmall.util.LiteOrmDBUtil;
import com.albevio.artmall.util.Utils;

import de.greenrobot.event.EventBus;

/**
 * 主界面：盘道、圈子、私博馆、消息、我的 五个标签。
 * 标签页用 hide/show 切换，各页在 onHiddenChanged 里把自己的标题放回 getTitleLayout()。
 */
public class MainActivity extends ShareActivity implements View.OnClickListener {

    private static final String[] TAB_TAGS = {Constants.TAB_HOME, "TAB_CIRCLE", Constants.TAB_PRIVATE,
            Constants.TAB_MESSAGE, Constants.TAB_MINE};
    private static final String[] TAB_TITLES = {Constants.TAG_TAB_HOME, Constants.TAG_TAB_CIRCLE,
            Constants.TAG_TAB_PRIVATE, Constants.TAG_TAB_MESSAGE, Constants.TAG_TAB_MINE};
    private static final int TAB_MESSAGE_INDEX = 3;

    private ViewGroup titleLayout;
    private LinearLayout tabBar;
    private TextView messageNum;
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isNormalToolbar = false;
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        titleLayout = (ViewGroup) findViewById(R.id.main_title_layout);
        tabBar = (LinearLayout) findViewById(R.id.main_tab_bar);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            View tab = getLayoutInflater().inflate(R.layout.item_main_tab, tabBar, false);
            ((TextView) tab.findViewById(R.id.main_tab_text)).setText(TAB_TITLES[i]);
            tab.setTag(i);
            tab.setOnClickListener(this);
            tabBar.addView(tab);
        }
        messageNum = (TextView) tabBar.getChildAt(TAB_MESSAGE_INDEX).findViewById(R.id.main_tab_num);
    }

    @Override
    public void initData() {
        subscribePush();
        selectTab(0);
    }

    public ViewGroup getTitleLayout() {
        return titleLayout;
    }

    public View getToolbar() {
        return mToolbar;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        if (index == current) {
            refreshTab(getSupportFragmentManager().findFragmentByTag(TAB_TAGS[index]));
        } else {
            selectTab(index);
        }
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(getSupportFragmentManager().findFragmentByTag(TAB_TAGS[current]));
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAB_TAGS[index]);
        if (fragment == null) {
            transaction.add(R.id.main_content, newTab(index), TAB_TAGS[index]);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
        current = index;
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            View tab = tabBar.getChildAt(i);
            boolean selected = i == index;
            ((ImageView) tab.findViewById(R.id.main_tab_icon)).setImageResource(
                    Utils.getDrwableForWeather(selected ? "icon_main_selected_" : "icon_", i + 1));
            ((TextView) tab.findViewById(R.id.main_tab_text)).setTextColor(ContextCompat.getColor(this,
                    selected ? R.color.main_tab_selected : R.color.main_tab_normal));
        }
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new CircleFragment();
            case 2:
                return new PrivateFragment();
            case 3:
                return new MessageFragment();
            default:
                return MyFragment.newInstance();
        }
    }

    /**
     * 再次点击当前标签：刷新当前页
     */
    private void refreshTab(Fragment fragment) {
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).refreshCurrent();
        } else if (fragment instanceof CircleFragment) {
            ((CircleFragment) fragment).refreshCurrent();
        } else if (fragment instanceof PrivateFragment) {
            ((PrivateFragment) fragment).refreshCurrent();
        } else if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).refresh();
        }
    }

    /**
     * 订阅推送频道，退出登录时 App.quitCurrentUser 取消订阅
     */
    private void subscribePush() {
        String userId = App.getInstance().getUserId_2();
        if (!TextUtils.isEmpty(userId)) {
            PushService.subscribe(this, "asu" + userId, MainActivity.class);
            PushService.subscribe(this, "afind" + userId, MainActivity.class);
            PushService.subscribe(this, "afind", MainActivity.class);
        }
    }

    public void onEventMainThread(LoginSwich l) {
        subscribePush();
    }

    /**
     * 退出登录：各标签页重建为未登录状态（此时设置页在上层，本页已保存状态，故用 commitAllowingStateLoss）
     */
    public void onEventMainThread(QuitLoginSwich l) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (String tag : TAB_TAGS) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        transaction.add(R.id.main_content, newTab(current), TAB_TAGS[current]);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showUnRead();
    }

    public void onEventMainThread(MessageNumEvent num) {
        showUnRead();
    }

    public void onEventMainThread(MessageEvent chat) {
        showUnRead();
    }

    /**
     * 消息标签的角标：消息页显示的未读数，即 asu 频道的赞、通知、评论(11-16)和各会话的未读数
     */
    private void showUnRead() {
        String userId = App.getInstance().getUserId_2();
        int unRead = 0;
        if (!TextUtils.isEmpty(userId)) {
            for (NotifyVo n : LiteOrmDBUtil.getLiteOrm(this, userId).query(new QueryBuilder<NotifyVo>(NotifyVo.class)
                    .where("_channel = ? and _type between 11 and 16", new String[]{"asu" + userId}))) {
                unRead += n.unReadCount;
            }
            for (ChatVo c : LiteOrmDBUtil.getLiteOrm(this, userId).query(new QueryBuilder<ChatVo>(ChatVo.class))) {
                unRead += c.unReadCount;
            }
        }
        messageNum.setText(String.valueOf(unRead));
        messageNum.setVisibility(unRead > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
