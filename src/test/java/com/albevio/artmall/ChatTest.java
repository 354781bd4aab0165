package com.albevio.artmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.albevio.artmall.activity.ChatRoomActivity;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.activity.my.PersonCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A signed-in user opens another collector's page, starts a private chat there and sends a message;
 * the conversation shows on the message tab, and the other side's reply shows in the chat room.
 */
public class ChatTest extends AppTestBase {

    @Test
    public void chatWithAnotherCollector() throws Exception {
        signIn("1001", "青瓷居士");
        // Gives the name the person page shows; the test waits for it below.
        answer("apimuseum.shop.example/api/v3/user/userCenter", "{\"code\":\"0000\",\"nickname\":\"紫砂老陈\",\"icon\":\"\","
                + "\"fansNum\":\"3\",\"focusNum\":\"1\",\"isFocus\":\"0\",\"isOpened\":\"0\"}");
        // as a post's author avatar on the home tab opens the author's page
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PersonCenterActivity.toMineActivity(main, "1002");
        Intent toPerson = shadowOf(main).getNextStartedActivity();
        final PersonCenterActivity person = Robolectric.buildActivity(PersonCenterActivity.class, toPerson).setup().get();
        waitUntil(() -> texts(person.getWindow().getDecorView()).contains("紫砂老陈"));

        person.findViewById(R.id.tv_person_chat).performClick();
        Intent toChat = shadowOf(person).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), toChat.getComponent().getClassName());
        final ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, toChat).setup().get();
        EditText input = (EditText) room.findViewById(R.id.et_chat_input);

        // Sending with empty input shows a toast and sends nothing.
        room.findViewById(R.id.btn_chat_send).performClick();
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        final View list = room.findViewById(R.id.lv_chat_messages);
        // Gives the chat client opened at sign-in half a second of real time before the first real
        // send.
        final long connected = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > connected);
        input.setText("这把壶还出吗？");
        room.findViewById(R.id.btn_chat_send).performClick();
        waitUntil(() -> texts(list).contains("这把壶还出吗？"));
        // The input is cleared once the message is sent.
        assertEquals("", input.getText().toString());

        // the other collector answers in the same conversation
        final AVIMClient peer = AVIMClient.getInstance("user_1002");
        final List<AVIMConversation> found = new ArrayList<>();
        peer.open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                // No type filter: the first conversation of the pair is the one the app just
                // created.
                client.getQuery().withMembers(Arrays.asList("user_1001", "user_1002"))
                        .findInBackground(new AVIMConversationQueryCallback() {
                            @Override
                            public void done(List<AVIMConversation> conversations, AVIMException e) {
                                found.addAll(conversations);
                            }
                        });
            }
        });
        waitUntil(() -> !found.isEmpty());
        AVIMTextMessage reply = new AVIMTextMessage();
        reply.setText("还在，欢迎来看");
        found.get(0).sendMessage(reply, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
            }
        });
        waitUntil(() -> texts(list).contains("还在，欢迎来看"));

        // the message tab lists the conversation
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(3).performClick();
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("紫砂老陈"));
        // The reply updated the conversation's last message, so the tab shows it instead of the
        // sent text.
        assertTrue(texts(main.getWindow().getDecorView()).contains("还在，欢迎来看"));
    }
}
