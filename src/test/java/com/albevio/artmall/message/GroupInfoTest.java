/*
 * Drives GroupInfoActivity for room_77 against scripted room/getRoomUsers replies, from the
 * owner's side and from a member's side. The reply names the owner apart from the members. The
 * grid shows the owner first, then the members, then an 添加好友 cell, and the title counts the owner
 * plus the members. Changes to membership go out as room/updateRoomUser, with type 1 to add and
 * type 2 to remove or leave, and the title count follows each change. Some reply codes and member
 * lists lead to dialogs that offer to delete the group.
 */
package com.albevio.artmall.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import backend.BackendServer;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.message.FriendListActivity;
import com.albevio.artmall.activity.message.GroupInfoActivity;
import com.albevio.artmall.entities.message.ChatVo;
import com.albevio.artmall.util.LiteOrmDBUtil;
import com.albevio.artmall.util.SharedPreferenceUtil;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avoscloud.leanchatlib.db.RoomsTable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * 群信息 of a group chat: its members with the owner first, the mute switch, the owner adding and
 * removing members, a member leaving, and a group the user was removed from.
 */
public class GroupInfoTest extends MessageTestBase {

    /**
     * ROOM serves as the convid extra and as the key checked in the mute preference, in RoomsTable
     * and in the notification lookup.
     */
    private static final String A = "api.shop.example/";
    private static final String ROOM = "room_77";

    /** As ChatRoomActivity's 群信息 button builds it. */
    private static Intent groupInfo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class);
        intent.putExtra("convid", ROOM);
        return intent;
    }

    /**
     * Scripts the getRoomUsers reply. owner and ownerNick fill the top-level fields, and members
     * is a raw JSON fragment placed inside the result array.
     */
    private void room(String owner, String ownerNick, String members) throws Exception {
        answer(A + "room/getRoomUsers", "{\"code\":\"0000\",\"userId\":\"" + owner + "\",\"nickName\":\"" + ownerNick
                + "\",\"name\":\"书画雅集\",\"className\":\"书画\",\"isZY\":\"0\",\"result\":[" + members + "]}");
    }

    @Test
    public void theOwnerMutesAddsAndRemovesMembers() throws Exception {
        signIn("1001", "青瓷居士");
        room("1001", "青瓷居士", "{\"userId\":\"1002\",\"nickName\":\"紫砂老陈\"},{\"userId\":\"1003\",\"nickName\":\"墨香\"}");
        final GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, groupInfo()).setup().get();
        final GridView grid = (GridView) info.findViewById(R.id.gv);
        // Once the adapter exists the reply has been applied; 群聊消息(3) counts the owner plus two
        // members.
        waitUntil(() -> grid.getAdapter() != null);
        assertEquals(ROOM, pathJson(requests("room/getRoomUsers").get(0)).getString("roomId"));
        assertEquals("群聊消息(3)", title(info));
        assertEquals("[青瓷居士, 紫砂老陈, 墨香, 添加好友]", names(grid));
        assertTrue(texts(info.findViewById(R.id.l2)).contains("书画"));
        assertTrue(texts(info.getWindow().getDecorView()).contains("书画雅集"));
        // The owner's button reads 解散群组聊天, while a member's reads 删除并退出, as tested further down.
        assertEquals("解散群组聊天", ((TextView) info.findViewById(R.id.btn1)).getText().toString());

        // the mute row turns the switch on and keeps it for this group
        info.findViewById(R.id.l7).performClick();
        // The switch and a per-user preference keyed by the room id change together.
        assertTrue(((Switch) info.findViewById(R.id.switch1)).isChecked());
        assertTrue(SharedPreferenceUtil.getInstance("1001").getBoolean(ROOM));
        // a message in the muted group arrives without a notification (none other within the last second)
        final long calm = System.currentTimeMillis() + 1100;
        waitUntil(() -> System.currentTimeMillis() > calm);
        AVIMConversationCallback none = new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
            }
        };
        // The peer adds user_1001 to the conversation and then sends, so the message reaches the
        // signed-in user.
        AVIMClient peer = AVIMClient.getInstance("user_1002");
        peer.open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
            }
        });
        AVIMTextMessage text = new AVIMTextMessage();
        text.setText("新到一幅字");
        peer.getConversation(ROOM).addMembers(Collections.singletonList("user_1001"), none);
        peer.getConversation(ROOM).sendMessage(text, none);
        shadowOf(Looper.getMainLooper()).idle();
        // The room's last message is still updated in RoomsTable, yet no notification is posted
        // under the tag ROOM with id 1.
        assertEquals("新到一幅字", RoomsTable.getCurrentUserInstance().selectRooms("convid = ?", new String[]{ROOM}).get(0).getMssage());
        assertNull(shadowOf((NotificationManager) info.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(ROOM, 1));

        // 添加好友 picks among the friends, members already checked
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(FriendListActivity.class.getName(), pick.getComponent().getClassName());
        answer(A + "user/getAttention", "{\"code\":\"0000\",\"result\":[{\"className\":\"书画\",\"result\":["
                + "{\"userId\":\"1002\",\"nickName\":\"紫砂老陈\"},{\"userId\":\"1004\",\"nickName\":\"瓷韵\"}]}]}");
        FriendListActivity friends = Robolectric.buildActivity(FriendListActivity.class, pick).setup().get();
        final ListView list = (ListView) friends.findViewById(R.id.lv1);
        waitUntil(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 is 紫砂老陈, already a member and so checked on arrival; position 2 is 瓷韵, the
        // newcomer.
        assertTrue(list.isItemChecked(1));
        list.performItemClick(list.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        answer(A + "room/updateRoomUser", "{\"code\":\"0000\"}");
        friends.findViewById(R.id.title_right_tv).performClick();
        assertTrue(friends.isFinishing());
        // Robolectric does not pass results between separately built activities, so the picker's
        // result is handed to the group screen by hand.
        shadowOf(info).receiveResult(pick, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
        waitUntil(() -> "群聊消息(4)".equals(title(info)));
        BackendServer.Request add = requests("room/updateRoomUser").get(0);
        // members holds only the new id 1004, not the members already in the group.
        assertEquals("1004", pathJson(add).getString("members"));
        assertEquals("1", pathJson(add).getString("type"));
        assertEquals(ROOM, pathJson(add).getString("roomId"));
        assertEquals("[青瓷居士, 紫砂老陈, 墨香, 瓷韵, 添加好友]", names(grid));

        // a long press shows the delete marks; 墨香's removes her
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1);
        assertEquals("[青瓷居士, 紫砂老陈, 墨香, 瓷韵]", names(grid));
        // img2 in cell 2 is 墨香's delete mark, and the removal request names her id with type 2.
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.img2).performClick();
        waitUntil(() -> "群聊消息(3)".equals(title(info)));
        BackendServer.Request remove = requests("room/updateRoomUser").get(1);
        assertEquals("1003", pathJson(remove).getString("members"));
        assertEquals("2", pathJson(remove).getString("type"));
        assertEquals("[青瓷居士, 紫砂老陈, 瓷韵]", names(grid));

        // the owner dissolves the group
        answer(A + "room/delRoom", "{\"code\":\"0000\"}");
        // The positive button of the confirmation sends room/delRoom. The screen then finishes
        // with RESULT_OK and the room's mute preference reads false.
        info.findViewById(R.id.btn1).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否要解散该群?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(info::isFinishing);
        assertEquals(ROOM, pathJson(requests("room/delRoom").get(0)).getString("roomId"));
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertFalse(SharedPreferenceUtil.getInstance("1001").getBoolean(ROOM));
    }

    @Test
    public void confirmingAfterTheFriendsFailedToLoadAddsNoOne() throws Exception {
        signIn("1001", "青瓷居士");
        room("1001", "青瓷居士", "{\"userId\":\"1002\",\"nickName\":\"紫砂老陈\"}");
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, groupInfo()).setup().get();
        final GridView grid = (GridView) info.findViewById(R.id.gv);
        waitUntil(() -> grid.getAdapter() != null);
        // With one member, the 添加好友 cell sits at position 2.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(FriendListActivity.class.getName(), pick.getComponent().getClassName());

        // no friends answer: the picker says so, and 确定 closes it with no one to add
        FriendListActivity friends = Robolectric.buildActivity(FriendListActivity.class, pick).setup().get();
        // No getAttention reply is scripted in this test, so the picker's load fails and it toasts
        // 数据加载失败.
        waitUntil(() -> "数据加载失败".equals(ShadowToast.getTextOfLatestToast()));
        friends.findViewById(R.id.title_right_tv).performClick();
        assertTrue(friends.isFinishing());
        // The result still reaches the group screen, but with no one picked no updateRoomUser goes
        // out and the count stays at 2.
        shadowOf(info).receiveResult(pick, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("群聊消息(2)", title(info));
        assertTrue(requests("room/updateRoomUser").isEmpty());
    }

    @Test
    public void aMemberLeavesTheGroup() throws Exception {
        signIn("1001", "青瓷居士");
        // The group is seeded in RoomsTable and in the LiteOrm ChatVo table, and the message tab
        // lists it. This lets the test see leaving remove it.
        ContentValues cv = new ContentValues();
        cv.put("room_name", "书画雅集");
        cv.put("type", 1);
        RoomsTable.getCurrentUserInstance().updateRoom(ROOM, cv);
        ChatVo chat = new ChatVo();
        chat.conversationId = ROOM;
        chat.name = "书画雅集";
        chat.groupType = 1;
        LiteOrmDBUtil.getLiteOrm(App.getInstance(), "1001").save(chat);
        assertTrue(texts(messageTab().findViewById(R.id.rv1)).contains("书画雅集"));
        // Here 1002 owns the room and the signed-in user is its only member.
        room("1002", "紫砂老陈", "{\"userId\":\"1001\",\"nickName\":\"青瓷居士\"}");
        final GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, groupInfo()).setup().get();
        waitUntil(() -> "群聊消息(2)".equals(title(info)));
        assertEquals("删除并退出", ((TextView) info.findViewById(R.id.btn1)).getText().toString());
        // only the owner gets delete marks
        GridView grid = (GridView) info.findViewById(R.id.gv);
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1);
        // The count stays at 3, owner, user and add cell, so nothing was hidden.
        assertEquals(3, grid.getAdapter().getCount());

        answer(A + "room/updateRoomUser", "{\"code\":\"0000\"}");
        info.findViewById(R.id.btn1).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否要退出该群?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(info::isFinishing);
        // Leaving goes out as the same type 2 removal the owner uses, naming the user's own id.
        BackendServer.Request leave = requests("room/updateRoomUser").get(0);
        assertEquals("1001", pathJson(leave).getString("members"));
        assertEquals("2", pathJson(leave).getString("type"));
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertTrue(RoomsTable.getCurrentUserInstance().selectRooms("convid = ?", new String[]{ROOM}).isEmpty());
        // the message tab no longer lists the group
        assertFalse(texts(messageTab().findViewById(R.id.rv1)).contains("书画雅集"));
    }

    @Test
    public void aRemovedMemberOrAGoneGroupIsOfferedForDeletion() throws Exception {
        signIn("1001", "青瓷居士");
        // These members leave out user 1001, so the screen asks whether to delete the group.
        room("1002", "紫砂老陈", "{\"userId\":\"1003\",\"nickName\":\"墨香\"}");
        Robolectric.buildActivity(GroupInfoActivity.class, groupInfo()).setup();
        // the loading dialog shows first, then the question
        waitUntil(() -> "您已被管理员移出该群".equals(latestMessage()));

        // The reset drops the first run's dialog, so latestMessage only sees this run. Code 0612
        // leads to the dissolved-group question.
        ShadowAlertDialog.reset();
        answer(A + "room/getRoomUsers", "{\"code\":\"0612\"}");
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, groupInfo()).setup().get();
        waitUntil(() -> "群组已解散，是否删除？".equals(latestMessage()));
        AlertDialog gone = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming finishes the screen with RESULT_OK.
        gone.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        // a failed request only says so
        BackendServer.setDataDir(folder.newFolder("empty"));
        Robolectric.buildActivity(GroupInfoActivity.class, groupInfo()).setup();
        waitUntil(() -> RuntimeEnvironment.getApplication().getString(R.string.on_failure)
                .equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns null when no dialog has been shown or the latest one has no message, so the waits
     * above keep polling.
     */
    private static String latestMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || shadowOf(dialog).getMessage() == null ? null : shadowOf(dialog).getMessage().toString();
    }

    private static String title(GroupInfoActivity info) {
        return ((TextView) info.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Builds each cell with a fresh getView call rather than reading laid-out children, so every
     * adapter position is listed; tv1 holds each cell's nickname or the add label.
     */
    private static String names(GridView grid) {
        StringBuilder names = new StringBuilder("[");
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            names.append(i == 0 ? "" : ", ").append(((TextView) cell.findViewById(R.id.tv1)).getText());
        }
        return names.append("]").toString();
    }
}
