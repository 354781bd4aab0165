/*
 * Shows four kinds of push notifications kept in the current user's LiteOrm database, one row per
 * kind. onResume reloads them into the SparseArray that the adapter shares, keyed by row position.
 * A tap sets that kind's unread count to zero in the database, posts the negative count on
 * EventBus and opens the kind's own list screen.
 */
package com.albevio.artmall.activity.message;

import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.adapter.message.NotifyAdapter;
import com.albevio.artmall.entities.message.NotifyVo;
import com.albevio.artmall.eventbus.MessageNumEvent;
import com.albevio.artmall.fragment.message.MessageFragment;
import com.albevio.artmall.util.LiteOrmDBUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 通知中心：消息页"通知"一行汇总的 4 类推送通知(type 13-16)各占一行，显示最后一条内容、
 * 时间和未读数；点一行清掉它的未读数并打开该类的列表。
 */
public class NotifyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * 第一行的通知类型，第 position 行是 type = FIRST_TYPE + position
     */
    private static final int FIRST_TYPE = 13;
    /**
     * 每一行打开的列表
     */
    private static final Class<?>[] LISTS = {SystemMsgActivity.class, NoticeActivity.class,
            FensListActivity.class, ReprintActivity.class};

    private ListView lvNotify;
    private NotifyAdapter mAdapter;
    /**
     * Keyed by row, which is type minus FIRST_TYPE. A kind with no stored record has no entry, so
     * get returns null for it.
     */
    private SparseArray<NotifyVo> notifys = new SparseArray<NotifyVo>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_notify;
    }

    @Override
    public String setTitle() {
        return "通知";
    }

    @Override
    public void initView() {
        lvNotify = (ListView) findViewById(R.id.lv_notify);
    }

    @Override
    public void initData() {
        mAdapter = new NotifyAdapter(this, notifys);
        lvNotify.setAdapter(mAdapter);
        lvNotify.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up notifications stored while another screen was in
        // front.
        loadNotify();
    }

    private LiteOrm getLiteOrm() {
        // The database is chosen by the user id, so each user reads their own records.
        return LiteOrmDBUtil.getLiteOrm(this, App.getInstance().getUserId_2());
    }

    /**
     * 读出当前用户频道("asu"+uid)的 4 类通知
     */
    private void loadNotify() {
        notifys.clear();
        QueryBuilder builder = new QueryBuilder(NotifyVo.class)
                .where("_channel = ?", new String[]{"asu" + App.getInstance().getUserId_2()});
        List<NotifyVo> list = getLiteOrm().query(builder);
        for (NotifyVo n : list) {
            // Types outside 13 to 16 are dropped; type 15, for example, goes to row 2. When
            // several records share a type, put keeps the last one in the query result.
            if (n.type >= FIRST_TYPE && n.type < FIRST_TYPE + LISTS.length) {
                notifys.put(n.type - FIRST_TYPE, n);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NotifyVo notify = notifys.get(position);
        // A row with no record or nothing unread skips the database write and the event, but still
        // opens its list.
        if (notify != null && notify.unReadCount != 0) {
            // The count is kept before it is set to zero, so the event can carry how many were
            // read, e.g. 3 unread posts -3 for that type.
            int read = notify.unReadCount;
            notify.unReadCount = 0;
            getLiteOrm().save(notify);
            // 消息页的"通知"行和底部角标减去已读的条数
            MessageFragment.refreshMessage = true;
            EventBus.getDefault().post(new MessageNumEvent("asu", notify.type, -read));
            mAdapter.notifyDataSetChanged();
        }
        // Row positions index LISTS in the same order as types 13 to 16.
        toActivity(LISTS[position], null);
    }
}
