package com.avoscloud.leanchatlib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.model.Room;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.entities.message.ChatVo;
import com.albevio.artmall.fragment.message.MessageFragment;
import com.albevio.artmall.util.LiteOrmDBUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前聊天用户的会话表 rooms（每个用户一个 SQLite 库），以 convid 为键：
 * 会话的对方/群信息、最后一条消息、时间、未读数和掌眼商品字段。
 */
public class RoomsTable {

    private static final String TABLE = "rooms";
    private static final String DB_PREFIX = "leanchat_";
    private static final int DB_VERSION = 1;

    private static final String CONVID = "convid";
    private static final String UID = "uid";
    private static final String HEAD = "head";
    private static final String ROOM_NAME = "room_name";
    private static final String MSG = "msg";
    private static final String TYPE = "type";
    private static final String COMMODITY_ID = "commodityId";
    private static final String COMMODITY_USER_ID = "commodityUserId";
    private static final String COMMODITY_IMG = "commodityImg";
    private static final String UNREAD_COUNT = "unread_count";
    private static final String TIME = "time";

    private static RoomsTable current;

    private final Context context;
    private final String selfId;
    private final SQLiteOpenHelper helper;

    private RoomsTable(Context context, String selfId) {
        this.context = context;
        this.selfId = selfId;
        // One database file per user, e.g. self id user_1001 gives leanchat_user_1001.db.
        this.helper = new SQLiteOpenHelper(context, DB_PREFIX + selfId + ".db", null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                        + CONVID + " TEXT PRIMARY KEY NOT NULL, "
                        + UID + " TEXT, "
                        + HEAD + " TEXT, "
                        + ROOM_NAME + " TEXT, "
                        + MSG + " TEXT, "
                        + TYPE + " INTEGER NOT NULL DEFAULT 0, "
                        + COMMODITY_ID + " TEXT, "
                        + COMMODITY_USER_ID + " TEXT, "
                        + COMMODITY_IMG + " TEXT, "
                        + UNREAD_COUNT + " INTEGER NOT NULL DEFAULT 0, "
                        + TIME + " INTEGER NOT NULL DEFAULT 0)");
            }

            // No upgrade steps: raising DB_VERSION leaves an existing table exactly as it is.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * 当前聊天用户（ChatManager.setupDatabaseWithSelfId 设置的 selfId）的会话表
     */
    public static synchronized RoomsTable getCurrentUserInstance() {
        String selfId = ChatManager.getInstance().getSelfId();
        Context context = ChatManager.getContext();
        if (selfId == null || context == null) {
            throw new IllegalStateException("ChatManager.init and setupDatabaseWithSelfId must be called first");
        }
        // A new table object whenever the user or the context changes; otherwise the same one is
        // returned.
        if (current == null || current.context != context || !current.selfId.equals(selfId)) {
            current = new RoomsTable(context, selfId);
        }
        return current;
    }

    /**
     * 插入一个会话；convid 已存在时更新这些列
     */
    public void insertRoom(String table, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // An existing convid makes the insert return -1, and the row is then updated by convid;
        // values must therefore hold convid.
        if (db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE) == -1) {
            db.update(table, values, CONVID + " = ?", new String[]{values.getAsString(CONVID)});
        }
    }

    /**
     * 更新会话的这些列；会话还不存在时插入
     */
    public void updateRoom(String convid, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // No row matched: a copy gets convid added, leaving the caller's values unchanged.
        if (db.update(TABLE, values, CONVID + " = ?", new String[]{convid}) == 0) {
            ContentValues row = new ContentValues(values);
            row.put(CONVID, convid);
            db.insert(TABLE, null, row);
        }
    }

    /**
     * 删除会话；消息页列出的当前用户的 ChatVo 也一起删除
     */
    public void deleteRoom(String convid) {
        helper.getWritableDatabase().delete(TABLE, CONVID + " = ?", new String[]{convid});
        ChatVo chat = new ChatVo();
        chat.conversationId = convid;
        // The ChatVo store is chosen by the app's current user id, not by this table's selfId.
        LiteOrmDBUtil.getLiteOrm(context, App.getInstance().getUserId_2()).delete(chat);
        // Tells the message page to reload its list.
        MessageFragment.refreshMessage = true;
    }

    public void clearUnread(String convid) {
        ContentValues values = new ContentValues();
        values.put(UNREAD_COUNT, 0);
        // An unknown convid changes nothing.
        helper.getWritableDatabase().update(TABLE, values, CONVID + " = ?", new String[]{convid});
    }

    /**
     * 按条件查询会话，最近的在前
     */
    public List<Room> selectRooms(String selection, String[] selectionArgs) {
        List<Room> rooms = new ArrayList<Room>();
        // Newest first by time; rows with equal time come in no set order.
        Cursor c = helper.getReadableDatabase().query(TABLE, null, selection, selectionArgs, null, null, TIME + " DESC");
        try {
            while (c.moveToNext()) {
                Room room = new Room();
                room.setConversationId(c.getString(c.getColumnIndexOrThrow(CONVID)));
                room.setUid(c.getString(c.getColumnIndexOrThrow(UID)));
                room.setRoomHead(c.getString(c.getColumnIndexOrThrow(HEAD)));
                room.setRoomName(c.getString(c.getColumnIndexOrThrow(ROOM_NAME)));
                room.setMssage(c.getString(c.getColumnIndexOrThrow(MSG)));
                room.setGroupType(c.getInt(c.getColumnIndexOrThrow(TYPE)));
                room.setCommodityId(c.getString(c.getColumnIndexOrThrow(COMMODITY_ID)));
                room.setCommodityUserId(c.getString(c.getColumnIndexOrThrow(COMMODITY_USER_ID)));
                room.setCommodityImg(c.getString(c.getColumnIndexOrThrow(COMMODITY_IMG)));
                room.setUnreadCount(c.getInt(c.getColumnIndexOrThrow(UNREAD_COUNT)));
                room.setTime(c.getLong(c.getColumnIndexOrThrow(TIME)));
                rooms.add(room);
            }
        } finally {
            c.close();
        }
        return rooms;
    }
}
