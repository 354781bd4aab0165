package com.albevio.artmall.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.entities.message.ChatVo;
import com.albevio.artmall.util.LiteOrmDBUtil;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.litesuits.orm.db.assit.QueryBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * On the 消息 tab a long press on a conversation offers 删除 / 标记为已读 / 置顶; each acts on the
 * user's stored conversation and the list shows the result.
 */
public class ConversationListTest extends MessageTestBase {

    /**
     * Timing-dependent steps come first: the two chats must get different times so the
     * newest-first order is fixed.
     */
    @Test
    public void longPressMarksReadPinsAndDeletesAConversation() throws Exception {
        signIn("1001", "青瓷居士");
        push("1001", 13, "系统通知");
        push("1001", 31, "寻物");
        peerSays("1002", "1001", "壶到了吗");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView count = (TextView) ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(3).findViewById(R.id.main_tab_num);
        // the tab's count is what the tab shows unread, from launch on: the notice and the chat
        assertEquals("2", count.getText().toString());
        // Waiting just over 50 ms gives 1003's chat a later time than 1002's, so 1003 sits above
        // 1002 in the list.
        final long later = System.currentTimeMillis() + 50;
        waitUntil(() -> System.currentTimeMillis() > later);
        peerSays("1003", "1001", "画收到了");
        // The count goes from 2 to 3 while the activity is open, so incoming chats update the tab
        // without a relaunch.
        assertEquals("3", count.getText().toString());

        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(3).performClick();
        // Runs the tab switch and the list binding before any row is read.
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.rv1);
        // rows 0-2 are the 赞/通知/评论 summaries, 3 the pinned 小喵客服, then the newest first
        assertEquals("小喵客服", name(list, 3));
        assertEquals("user_1003", name(list, 4));
        assertEquals("user_1002", name(list, 5));
        // tv4 is the unread badge; 1002 sent one message.
        assertEquals("1", ((TextView) row(list, 5).findViewById(R.id.tv4)).getText().toString());

        // the 客服 row has no menu
        ShadowAlertDialog.reset();
        row(list, 3).performLongClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // 标记为已读 clears the badge and the stored count
        AlertDialog menu = longPress(list, 5);
        assertArrayEquals(new CharSequence[]{"删除", "标记为已读", "置顶"}, shadowOf(menu).getItems());
        // Index 1 is 标记为已读 only while the chat is unread; once it is read, the same index is 置顶.
        shadowOf(menu).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, row(list, 5).findViewById(R.id.tv4).getVisibility());
        ChatVo stored = stored("user_1002");
        assertEquals(0, stored.unReadCount);
        // From 3 to 2: only the notice and 1003's chat are still unread.
        assertEquals("2", count.getText().toString());

        // read now, the second item is 置顶: the conversation moves up among the pinned ones
        menu = longPress(list, 5);
        assertArrayEquals(new CharSequence[]{"删除", "置顶"}, shadowOf(menu).getItems());
        shadowOf(menu).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Pinned chats come right after 小喵客服 at row 3, so 1002 takes row 4 and pushes 1003 to row
        // 5.
        assertEquals("user_1002", name(list, 4));
        assertEquals("user_1003", name(list, 5));
        // isTop is stored as the string "1", not a boolean.
        assertEquals("1", stored("user_1002").isTop);
        menu = longPress(list, 4);
        assertArrayEquals(new CharSequence[]{"删除", "取消置顶"}, shadowOf(menu).getItems());
        menu.dismiss();

        // 删除 removes the row and the stored conversation
        menu = longPress(list, 5);
        shadowOf(menu).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Six rows become five: three summaries, 客服 and the pinned 1002.
        assertEquals(5, list.getAdapter().getItemCount());
        assertNull(stored("user_1003"));
        // 1002's chat is still listed, so only the pressed conversation went.
        assertTrue(texts(list).contains("壶到了吗"));
    }

    /**
     * The menu must act on the conversation it was opened for, not on whatever row now holds its
     * position.
     */
    @Test
    public void deleteActsOnThePressedConversationAfterANewMessageMovesIt() throws Exception {
        signIn("1001", "青瓷居士");
        peerSays("1002", "1001", "壶到了吗");
        final long later = System.currentTimeMillis() + 50;
        waitUntil(() -> System.currentTimeMillis() > later);
        peerSays("1003", "1001", "画收到了");
        RecyclerView list = (RecyclerView) messageTab().findViewById(R.id.rv1);
        assertEquals("user_1002", name(list, 5));

        // while the menu for 1002 is open, 1002 writes again in that chat and moves above 1003
        AlertDialog menu = longPress(list, 5);
        AVIMTextMessage again = new AVIMTextMessage();
        again.setText("还在吗");
        // Sent as user_1002 into the stored conversation, so it arrives as an incoming message for
        // 1001. The result is checked through the list, so the callback is empty.
        AVIMClient.getInstance("user_1002").getConversation(stored("user_1002").conversationId)
                .sendMessage(again, new AVIMConversationCallback() {
                    @Override
                    public void done(AVIMException e) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("user_1002", name(list, 4));
        // 删除 removes 1002's conversation, not the one now in its old place
        shadowOf(menu).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(stored("user_1002"));
        assertNotNull(stored("user_1003"));
        assertEquals("user_1003", name(list, 4));
    }

    /**
     * tv1 holds the row's conversation name.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv1)).getText().toString();
    }

    /**
     * Resets the shadow dialogs so the dialog returned is the one this press opened, or null if it
     * opened none.
     */
    private static AlertDialog longPress(RecyclerView list, int position) {
        ShadowAlertDialog.reset();
        row(list, position).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Reads user 1001's own database by _uid. Returns null when there is no row, and the first row
     * when there are several.
     */
    private static ChatVo stored(String uid) {
        List<ChatVo> found = LiteOrmDBUtil.getLiteOrm(App.getInstance(), "1001")
                .query(new QueryBuilder<ChatVo>(ChatVo.class).whereEquals("_uid", uid));
        return found.isEmpty() ? null : found.get(0);
    }
}
