/*
 * Walks group creation through its two screens. SendGroupActivity checks the name, offers the
 * categories from v4/user/secondLevelClass, then starts FriendListActivity as a picker and
 * finishes. The picker loads user/getAttention and will not confirm with nobody picked. On confirm
 * it sends room/addRoom with the name, the member ids and the category chosen on the first screen.
 * A successful reply stores the room under the returned id in RoomsTable; a refusing reply leaves
 * the picker open with the server's msg.
 */
package com.albevio.artmall.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.message.FriendListActivity;
import com.albevio.artmall.activity.message.SendGroupActivity;
import com.avoscloud.leanchatlib.db.RoomsTable;
import com.avoscloud.leanchatlib.model.Room;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * 发起群聊: the user names the group and picks its category, then picks friends; 确定 creates the
 * room on the server and keeps it in the user's conversation table.
 */
public class GroupCreateTest extends MessageTestBase {

    /**
     * Two hosts; requests() matches by path alone.
     */
    private static final String M = "apimuseum.shop.example/api/";
    private static final String A = "api.shop.example/";

    @Test
    public void nameAGroupPickFriendsAndCreateIt() throws Exception {
        signIn("1001", "青瓷居士");
        answer(M + "v4/user/secondLevelClass", "{\"code\":\"0000\",\"result\":[{\"id\":\"11\",\"className\":\"紫砂\"},"
                + "{\"id\":\"12\",\"className\":\"书画\"}]}");
        // as the message tab's "+" menu (fragment/MessageFragment, tv2) builds it
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SendGroupActivity.class);
        start.putExtra("room_type", 0);
        SendGroupActivity naming = Robolectric.buildActivity(SendGroupActivity.class, start).setup().get();
        // Both conditions are needed: the category request must have gone out, and et2 must have a
        // click listener before the test opens the category dialog.
        waitUntil(() -> !requests("v4/user/secondLevelClass").isEmpty() && naming.findViewById(R.id.et2).hasOnClickListeners());
        EditText name = (EditText) naming.findViewById(R.id.et1);

        // The name checks are tried in turn. An empty name fails first, then 壶 at 1 character,
        // then the 13-character 紫砂壶友一二三四五六七八九, then 壶友#会 for the #. Each check leaves the screen
        // open.
        naming.findViewById(R.id.btn1).performClick();
        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());
        name.setText("壶");
        naming.findViewById(R.id.btn1).performClick();
        assertEquals("不能少于2个汉字", ShadowToast.getTextOfLatestToast());
        name.setText("紫砂壶友一二三四五六七八九");
        naming.findViewById(R.id.btn1).performClick();
        assertEquals("最多12个汉字", ShadowToast.getTextOfLatestToast());
        name.setText("壶友#会");
        naming.findViewById(R.id.btn1).performClick();
        assertEquals("群名称只支持汉字、字母、数字、-、_", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(naming).getNextStartedActivity());

        naming.findViewById(R.id.et2).performClick();
        AlertDialog categories = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog lists the server's categories in reply order, followed by 不限.
        assertEquals("[紫砂, 书画, 不限]", java.util.Arrays.toString(shadowOf(categories).getItems()));
        // Item 1 is 书画, whose id 12 later goes out as groupTypeId.
        shadowOf(categories).clickOnItem(1);
        assertEquals("书画", ((TextView) naming.findViewById(R.id.et2)).getText().toString());
        name.setText("书画雅集");
        naming.findViewById(R.id.btn1).performClick();
        Intent pick = shadowOf(naming).getNextStartedActivity();
        assertEquals(FriendListActivity.class.getName(), pick.getComponent().getClassName());
        // The naming screen finishes as it hands over, so only the picker remains.
        assertTrue(naming.isFinishing());

        answer(A + "user/getAttention", "{\"code\":\"0000\",\"result\":[{\"className\":\"书画\",\"result\":["
                + "{\"userId\":\"1002\",\"nickName\":\"紫砂老陈\"},{\"userId\":\"1003\",\"nickName\":\"墨香\"},"
                + "{\"userId\":\"1004\",\"nickName\":\"瓷韵\"}]}]}");
        FriendListActivity friends = Robolectric.buildActivity(FriendListActivity.class, pick).setup().get();
        final ListView list = (ListView) friends.findViewById(R.id.lv1);
        waitUntil(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("选择好友", ((TextView) friends.findViewById(R.id.tv_title)).getText().toString());
        // The picker loads friends with the same type 1 the contacts screen sends.
        assertEquals("1", pathJson(requests("user/getAttention").get(0)).getString("type"));

        friends.findViewById(R.id.title_right_tv).performClick();
        assertEquals("至少选择一个好友", ShadowToast.getTextOfLatestToast());

        answer(A + "room/addRoom", "{\"code\":\"0000\",\"roomId\":\"room_77\"}");
        // Row 0 is the 书画 heading, so positions 1 and 2 pick 紫砂老陈 (1002) and 墨香 (1003), and 瓷韵 is
        // left out.
        tap(list, 1);
        tap(list, 2);
        friends.findViewById(R.id.title_right_tv).performClick();
        waitUntil(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        BackendServer.Request create = requests("room/addRoom").get(0);
        assertEquals("1001", create.param("userId"));
        assertEquals("书画雅集", create.param("name"));
        // members joins the picked ids with commas in list order.
        assertEquals("1002,1003", create.param("members"));
        assertEquals("书画", create.param("groupType"));
        assertEquals("12", create.param("groupTypeId"));
        assertTrue(friends.isFinishing());
        List<Room> rooms = RoomsTable.getCurrentUserInstance().selectRooms("convid = ?", new String[]{"room_77"});
        assertEquals("书画雅集", rooms.get(0).getRoomName());
        // The stored room carries an invitation line built from the picked nicknames, and
        // groupType 1.
        assertEquals("你邀请了 紫砂老陈,墨香加入群聊", rooms.get(0).getMssage());
        assertEquals(1, rooms.get(0).getGroupType());
    }

    @Test
    public void aRefusedRoomShowsTheServersWord() throws Exception {
        signIn("1001", "青瓷居士");
        // This intent is built by hand with the extras SendGroupActivity passes, so the picker
        // runs without the naming screen.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), FriendListActivity.class);
        // as SendGroupActivity passes it on for a group without category
        pick.putExtra("room_type", 0);
        pick.putExtra("from", 0);
        pick.putExtra("ROOM_NAME", "书画雅集");
        answer(A + "user/getAttention", "{\"code\":\"0000\",\"result\":[{\"className\":\"书画\",\"result\":["
                + "{\"userId\":\"1002\",\"nickName\":\"紫砂老陈\"}]}]}");
        // The picker toasts the msg of this refusing reply.
        answer(A + "room/addRoom", "{\"code\":\"0101\",\"msg\":\"群名称已存在\"}");
        FriendListActivity friends = Robolectric.buildActivity(FriendListActivity.class, pick).setup().get();
        final ListView list = (ListView) friends.findViewById(R.id.lv1);
        waitUntil(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        tap(list, 1);
        friends.findViewById(R.id.title_right_tv).performClick();
        waitUntil(() -> "群名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        // Unlike the success path, a refusal does not finish the picker.
        assertEquals(false, friends.isFinishing());
    }

    /**
     * Clicks the row, then idles the main looper so the checked state and the click handling
     * settle before the next step.
     */
    private static void tap(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
