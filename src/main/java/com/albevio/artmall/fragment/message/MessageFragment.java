/*
 * Shows a message list whose first three rows summarise stored notification unread counts (type
 * 11, types 13 to 16 summed, type 12), followed by pinned and then other chats, all read from a
 * per-user LiteOrm database. loadnotify fills the three counters and loadchat rebuilds the shared
 * rooms list from them, so counts must be loaded before chats. Taps on a summary row open its
 * screen, zero the stored count and post a negative MessageNumEvent; taps on chat rows open the
 * chat. Long presses on chat rows offer delete, mark-as-read and pin toggles. EventBus events and
 * the static refreshMessage flag trigger reloads.
 */
package com.albevio.artmall.fragment.message;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avoscloud.leanchatlib.model.MessageEvent;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.impl.SQLStatement;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.ChatRoomActivity;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.activity.message.CommentListActivity;
import com.albevio.artmall.activity.message.NotifyActivity;
import com.albevio.artmall.activity.message.PraiseAndLikeListActivity;
import com.albevio.artmall.adapter.message.MessageAdapter;
import com.albevio.artmall.entities.message.ChatVo;
import com.albevio.artmall.entities.message.NotifyVo;
import com.albevio.artmall.eventbus.MessageNumEvent;
import com.albevio.artmall.fragment.BaseFragment;
import com.albevio.artmall.listener.ItemClickListener;
import com.albevio.artmall.listener.ItemLongClickListener;
import com.albevio.artmall.util.LiteOrmDBUtil;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.widget.DividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment implements View.OnClickListener, ItemClickListener, ItemLongClickListener {
    private MainActivity activity;
    private RecyclerView rv;
    private MessageAdapter mAdapter;

    private TextView titleText;
    private boolean hidden;
    /**
     * Static, so it is shared by every instance. Each reload path sets it false, and onResume and
     * onHiddenChanged(false) call refresh only while it is true.
     */
    public static boolean refreshMessage = false;
    private EventBus eventBus;
    /**
     * Filled by loadnotify: zanNum from type 11, commentNum from type 12, notifyNum the sum of
     * types 13 to 16.
     */
    private int zanNum, commentNum, notifyNum;
    private List<NotifyVo> notifys;
    /**
     * The same list instance is handed to the adapter in initView, and loadchat clears and refills
     * it in place, so it must not be reassigned after onCreate.
     */
    private List<ChatVo> rooms;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to a MainActivity; any other host
        // throws ClassCastException here.
        activity = (MainActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus = EventBus.getDefault();
        rooms = new ArrayList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_message, null);
        initView(view);
        return view;
    }

    public void initView(View view) {
        // Inflated once and kept, so onHiddenChanged can put the same view back into the
        // activity's shared title layout.
        titleText = (TextView) LayoutInflater.from(activity).inflate(R.layout.main_title_text, null);
        titleText.setText("消息");
        activity.getTitleLayout().removeAllViews();
        activity.getTitleLayout().addView(titleText);

        rv = (RecyclerView) view.findViewById(R.id.rv1);
        LinearLayoutManager manager = new LinearLayoutManager(rv.getContext());
        rv.setLayoutManager(manager);
        rv.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        mAdapter = new MessageAdapter(getActivity());
        mAdapter.setItemClickListener(this);
        mAdapter.setItemLongClickListener(this);
        mAdapter.setRooms(rooms);
        rv.setAdapter(mAdapter);


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadnotify runs before loadchat because loadchat builds the summary rows from the
        // counters; flag is false since rows 0 to 2 do not exist yet. The bus is registered only
        // after the first load.
        loadnotify(false);
        loadchat();
        eventBus.register(this);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onItemClick(final int position) {
        LogUtil.i("position ==" + position);
        switch (position) {
            case 0:
                activity.toActivity(PraiseAndLikeListActivity.class, null);
                if (zanNum != 0) {
                    refreshMessage = true;
                    // The id string is "asu" followed by the user id and the digits 11. The update
                    // then sets only _unread_count to 0 for that row.
                    NotifyVo notify = new NotifyVo("asu" + App.getInstance().getUserId_2() + 11);
                    ColumnsValue cv = new ColumnsValue(new String[]{"_unread_count"},
                            new Object[]{0});
                    LiteOrmDBUtil.getLiteOrm(activity, App.getInstance().getUserId_2()).update(notify, cv, ConflictAlgorithm.None);
                    // The update above runs first. If this fragment is registered, its own
                    // MessageNumEvent handler reloads counts on channel "asu" and already reads 0.
                    // With zanNum 5, the event carries -5.
                    eventBus.post(new MessageNumEvent("asu", notify.type, -zanNum));
                    zanNum = 0;
                    // Position is 0 here, so this is the praise summary row inserted last by
                    // loadchat.
                    rooms.get(position).unReadCount = 0;
                    mAdapter.notifyItemChanged(position);
                }
                break;
            case 1:
                // The notify row's counts are not cleared on tap.
                activity.toActivity(NotifyActivity.class, null);
                break;
            case 2:
                activity.toActivity(CommentListActivity.class, null);
                if (commentNum != 0) {
                    refreshMessage = true;
                    NotifyVo notify = new NotifyVo("asu" + App.getInstance().getUserId_2() + 12);
                    ColumnsValue cv = new ColumnsValue(new String[]{"_unread_count"},
                            new Object[]{0});
                    LiteOrmDBUtil.getLiteOrm(activity, App.getInstance().getUserId_2()).update(notify, cv, ConflictAlgorithm.None);
                    eventBus.post(new MessageNumEvent("asu", notify.type, -commentNum));
                    commentNum = 0;
                    rooms.get(position).unReadCount = 0;
                    mAdapter.notifyItemChanged(position);
                }
                break;
            default:
                // Positions 3 and up are chat rows, pinned chats first and then the rest, in
                // loadchat's order.
                ChatVo room = rooms.get(position);
                LogUtil.i("convid ==" + room.conversationId);
                LogUtil.i("rooms ==" + rooms);
                ChatRoomActivity.chatByConversationId(room.groupType, room.uid, room.name, room.head, activity, room.conversationId);
                break;
        }
    }

    public void onEventMainThread(MessageEvent chat) {
        // After any loadchat the list holds at least the three summary rows, so this check only
        // skips events that arrive before the first load.
        if (!Utils.isEmptyList(rooms)) {
            refreshMessage = false;
            loadchat();
        }
    }

    public void onEventMainThread(MessageNumEvent num) {
        LogUtil.i("onEventMainThread new notify");
        // Any channel beginning with "asu" reloads counts; flag true patches rows 0 to 2 in place
        // instead of rebuilding the chat list.
        if (num.getChanel().startsWith("asu")) {
            refreshMessage = false;
            loadnotify(true);
        }
    }

    @Override
    public void refresh() {
        refreshMessage = false;
        loadnotify(false);
        loadchat();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hidden field mirrors onHiddenChanged, so a resume while hidden does no reload.
        if (!hidden) {
            if (refreshMessage) {
                refresh();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (hidden) {
            // Events are not handled while hidden. When shown again, isRegistered guards the
            // register call, because EventBus throws if a subscriber registers twice.
            eventBus.unregister(this);
        } else {
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
            // The title layout belongs to the activity, so the title is put back each time this
            // fragment is shown.
            activity.getTitleLayout().removeAllViews();
            activity.getTitleLayout().addView(titleText);

            if (refreshMessage) {
                refresh();
            }
        }
    }

    private void loadnotify(boolean flag) {
        // Reset first, since notifyNum accumulates with += and stale counts would otherwise carry
        // over.
        zanNum = commentNum = notifyNum = 0;
        QueryBuilder builder = new QueryBuilder(NotifyVo.class)
                .where("_channel = ?", new String[]{"asu" + App.getInstance().getUserId_2()});
        notifys = LiteOrmDBUtil.getLiteOrm(activity, App.getInstance().getUserId_2()).query(builder);
        LogUtil.i("notifys = " + notifys.size());
        // Types outside 11 to 16 are ignored, and for a repeated type 11 or 12 the last row wins.
        // Rows of type 13 with 2 and type 15 with 3 give notifyNum 5.
        for (NotifyVo n : notifys) {
            switch (n.type) {
                case 11:
                    zanNum = n.unReadCount;
                    break;
                case 12:
                    commentNum = n.unReadCount;
                    break;
                case 13:
                case 14:
                case 15:
                case 16:
                    notifyNum += n.unReadCount;
                    break;
            }
        }
        // Rows 0 to 2 are only patched here; this relies on loadchat having already inserted them
        // in the order zan, notify, comment.
        if (flag && rv.getAdapter() != null) {
            rooms.get(0).unReadCount = zanNum;
            rooms.get(1).unReadCount = notifyNum;
            rooms.get(2).unReadCount = commentNum;
            mAdapter.notifyItemRangeChanged(0, 3);
        }
    }

    private void loadchat() {
        // Pinned chats: at most 10, most recently pinned first by _top_time.
        QueryBuilder topqb = new QueryBuilder(ChatVo.class)
                .whereEquals("_top", "1")
                .appendOrderDescBy("_top_time")
                .limit(0, 10);
        List<ChatVo> tops = LiteOrmDBUtil.getLiteOrm(activity, App.getInstance().getUserId_2()).query(topqb);

        // Unpinned chats, with _top "0" or null: at most 50, newest _time first. Together with the
        // pins and summaries, the list holds at most 63 rows.
        SQLStatement sql = LiteOrmDBUtil.getLiteOrm(activity, App.getInstance().getUserId_2()).createSQLStatement("SELECT * FROM chat WHERE _top=? or _top isNull ORDER BY _time DESC LIMIT 0,50", new String[]{"0"});
        List<ChatVo> normalls = sql.query(LiteOrmDBUtil.getLiteOrm(activity, App.getInstance().getUserId_2()).getReadableDatabase(), ChatVo.class);


        // Each add at index 0 pushes earlier inserts down, so the final order is zan, notify,
        // comment, matching onItemClick's positions 0, 1 and 2.
        rooms.clear();
        rooms.addAll(tops);
        rooms.addAll(normalls);
        // The first three rows are the praise, notify and comment summaries
        rooms.add(0, new ChatVo(commentNum));
        rooms.add(0, new ChatVo(notifyNum));
        rooms.add(0, new ChatVo(zanNum));

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onActivityCreated.
        eventBus.unregister(this);
    }

    @Override
    public void onLongItemClick(final int position) {
        // Positions 0 to 3 get no menu.
        switch (position) {
            case 0:
            case 1:
            case 2:
            case 3:
                break;
            default:
                ArrayList<String> items = new ArrayList();
                items.add("删除");
                // The menu is built from the stored row rather than the list copy. If the row is
                // not found, only "删除" is offered. The row is kept here, as a new message may
                // reload and reorder rooms while the menu is open.
                final ChatVo room = rooms.get(position);
                final ChatVo temp = LiteOrmDBUtil.getLiteOrm(activity, App.getInstance().getUserId_2())
                        .queryById(room.conversationId, ChatVo.class);
                if (temp != null) {
                    if (temp.unReadCount > 0) {
                        items.add("标记为已读");
                    }
                    if ("1".equals(temp.isTop)) {
                        items.add("取消置顶");
                    } else {
                        items.add("置顶");
                    }
                }
                // Index 0 is always delete. Index 1 is mark-as-read when unread is above 0,
                // otherwise the pin toggle. Index 2 exists only when unread is above 0 and is the
                // pin toggle. Unread 4 and pinned gives 删除, 标记为已读, 取消置顶.
                String[] array = items.toArray(new String[items.size()]);

                new AlertDialog.Builder(getActivity())
                        .setItems(array, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        // Deletes the object taken from the list, then rebuilds
                                        // the list from the database.
                                        LiteOrmDBUtil.getLiteOrm(getActivity(), App.getInstance().getUserId_2()).delete(room);
                                        loadchat();
                                        break;
                                    case 1:
                                        // Re-tests the condition used to build the menu, so index
                                        // 1 acts as the label that was shown.
                                        if (temp.unReadCount > 0) {
                                            ChatVo chat = new ChatVo();
                                            chat.conversationId = room.conversationId;
                                            ColumnsValue cv = new ColumnsValue(new String[]{"_unread_count"},
                                                    new Object[]{0});
                                            LiteOrmDBUtil.getLiteOrm(getActivity(), App.getInstance().getUserId_2()).update(chat, cv, ConflictAlgorithm.None);
                                            // The negative count comes from the list row's
                                            // unReadCount, not from the stored row.
                                            eventBus.post(new MessageNumEvent("asu", room.type,
                                                    -room.unReadCount));
                                            loadchat();
                                        } else {
                                            // Flips "1" and "0". _top_time is stored as a
                                            // millisecond string, which the pinned query orders
                                            // by.
                                            String isTop = "1".equals(temp.isTop) ? "0" : "1";
                                            ChatVo chatTop = new ChatVo();
                                            chatTop.conversationId = room.conversationId;
                                            ColumnsValue cvTop = new ColumnsValue(new String[]{"_top", "_top_time"},
                                                    new Object[]{isTop, "" + System.currentTimeMillis()});
                                            LiteOrmDBUtil.getLiteOrm(getActivity(), App.getInstance().getUserId_2()).update(chatTop, cvTop, ConflictAlgorithm.None);
                                            loadchat();
                                        }
                                        break;
                                    case 2:
                                        // Same toggle as the index 1 branch, reached only when
                                        // mark-as-read occupied index 1.
                                        String s = "1".equals(temp.isTop) ? "0" : "1";
                                        ChatVo chatTop = new ChatVo();
                                        chatTop.conversationId = room.conversationId;
                                        ColumnsValue cvTop = new ColumnsValue(new String[]{"_top", "_top_time"},
                                                new Object[]{s, "" + System.currentTimeMillis()});
                                        LiteOrmDBUtil.getLiteOrm(getActivity(), App.getInstance().getUserId_2()).update(chatTop, cvTop, ConflictAlgorithm.None);
                                        loadchat();
                                        break;

                                }
                            }
                        })
                        .setCancelable(true)
                        .show();
                break;
        }
    }
}
