/*
 * Drives the contacts screen, FriendListActivity opened with room_type 0 and from 2, against
 * scripted user/getAttention replies. It checks the rendered list, the request parameters and
 * where each tap leads. A successful reply yields a flat list in which each category title comes
 * before its people. A reply with another code leads to a toast and a visible tv1. Each test signs
 * in first, so the request carries that user's id.
 */
package com.albevio.artmall.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.ChatRoomActivity;
import com.albevio.artmall.activity.message.FriendListActivity;
import com.albevio.artmall.activity.message.NewFriendsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 通讯录: the people the user follows, grouped by category; a tap starts a one-to-one chat, and
 * the 新的好友 row opens the user's fans.
 */
public class ContactsTest extends MessageTestBase {

    /**
     * Host prefix for the scripted replies; requests() looks requests up by the path alone.
     */
    private static final String A = "api.shop.example/";

    /** As the message tab's "+" menu (fragment/MessageFragment, tv4) builds it. */
    private static Intent contacts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendListActivity.class);
        // With room_type 0 and from 2 the screen titles itself 通讯录; GroupCreateTest opens the same
        // activity as a friend picker with from 0.
        intent.putExtra("room_type", 0);
        intent.putExtra("from", 2);
        return intent;
    }

    @Test
    public void aContactStartsAOneToOneChat() throws Exception {
        signIn("1001", "青瓷居士");
        answer(A + "user/getAttention", "{\"code\":\"0000\",\"result\":["
                + "{\"className\":\"紫砂\",\"result\":[{\"userId\":\"1002\",\"nickName\":\"紫砂老陈\",\"iconPath\":\"\"},"
                + "{\"userId\":\"1003\",\"nickName\":\"壶痴\",\"iconPath\":\"\"}]},"
                + "{\"className\":\"书画\",\"result\":[]}]}");
        FriendListActivity activity = Robolectric.buildActivity(FriendListActivity.class, contacts()).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv1);
        // The adapter appears only after the load finishes. Idling the main looper then lays out
        // the rows, so getChildAt below returns them.
        waitUntil(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // the category heads its people; an empty category is left out
        assertEquals("[紫砂, 紫砂老陈, 壶痴]", texts(list).toString());
        assertEquals("[新的好友]", texts(activity.findViewById(R.id.rely1)).toString());
        assertEquals("通讯录", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The parameters are read from the request path as JSON; type 1 is the value the contacts
        // load sends.
        assertEquals("1001", pathJson(requests("user/getAttention").get(0)).getString("userId"));
        assertEquals("1", pathJson(requests("user/getAttention").get(0)).getString("type"));

        // the category row does nothing; a person opens the chat with them
        list.performItemClick(list.getChildAt(0), 0, 0);
        // A null here proves the category row at position 0 started nothing before the person row
        // is tried.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent toChat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), toChat.getComponent().getClassName());
        assertEquals("1002", toChat.getStringExtra("user_id"));
        assertEquals("紫砂老陈", toChat.getStringExtra("roomName"));
        // Starting the chat from the captured intent checks that its extras are enough for
        // ChatRoomActivity to set its title and stay open.
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, toChat).setup().get();
        assertEquals("紫砂老陈", ((TextView) room.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(room.isFinishing());

        // rely1 is the 新的好友 row asserted above, and tapping it opens NewFriendsActivity.
        activity.findViewById(R.id.rely1).performClick();
        assertEquals(NewFriendsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedListSaysLoadingFailed() throws Exception {
        signIn("1001", "青瓷居士");
        // A reply code other than 0000 takes the failure path.
        answer(A + "user/getAttention", "{\"code\":\"0101\",\"msg\":\"参数错误\"}");
        FriendListActivity activity = Robolectric.buildActivity(FriendListActivity.class, contacts()).setup().get();
        // The toast is awaited rather than asserted at once because the load completes later; tv1
        // is the view the failure makes visible.
        waitUntil(() -> "数据加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv1).getVisibility());
    }
}
