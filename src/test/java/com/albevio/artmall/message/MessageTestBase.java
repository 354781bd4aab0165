package com.albevio.artmall.message;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;


import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.albevio.artmall.AppTestBase;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared steps of the message area's tests: another collector writing to the signed-in user over
 * the chat stand-in, a notice pushed to them, the 消息 tab and a row of its list.
 */
public abstract class MessageTestBase extends AppTestBase {

    /** The collector peerId opens a single chat with userId and sends text; waits until it is sent. */
    protected void peerSays(String peerId, String userId, String text) {
        // A peer id of "1002" opens client "user_1002". The member id below uses the same "user_"
        // prefix, so the conversation reaches the signed-in user's client.
        final AVIMClient peer = AVIMClient.getInstance("user_" + peerId);
        // A one-element array lets the anonymous callbacks set a flag that waitUntil can poll,
        // since they may only capture effectively final locals.
        final boolean[] sent = new boolean[1];
        final AVIMTextMessage message = new AVIMTextMessage();
        message.setText(text);
        final String other = "user_" + userId;
        peer.open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                Map<String, Object> attrs = new HashMap<String, Object>();
                attrs.put("type", 0);
                client.createConversation(Collections.singletonList(other), "", attrs,
                        new AVIMConversationCreatedCallback() {
                            @Override
                            public void done(AVIMConversation conversation, AVIMException e) {
                                conversation.sendMessage(message, new AVIMConversationCallback() {
                                    @Override
                                    public void done(AVIMException e) {
                                        // This is set whatever e holds, so the wait below ends
                                        // once the send callback has run, whether or not the send
                                        // went through.
                                        sent[0] = true;
                                    }
                                });
                            }
                        });
            }
        });
        // The open, create and send callbacks finish asynchronously. Blocking here means callers
        // never assert before the message is out.
        waitUntil(() -> sent[0]);
        // Then the main looper is drained, so the app has handled the incoming message and updated
        // its views before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A notice pushed to the user's channel, as the push service delivers it. */
    protected static void push(String userId, int type, String title) {
        Intent push = new Intent("com.albevio.artmall.push.action");
        // The payload travels as one JSON string. For user "1001" the channel is "asu1001". The
        // title is spliced in unescaped, so it must hold no quote or backslash.
        push.putExtra("com.avos.avoscloud.Data", "{\"id\":\"9\",\"type\":\"" + type + "\",\"title\":\"" + title
                + "\",\"channel\":\"asu" + userId + "\"}");
        // Idling right after the send runs the receivers' onReceive before this method returns.
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MainActivity as the launcher starts it, showing the 消息 tab. */
    protected static MainActivity messageTab() {
        // setup() drives create, start and resume, as a launch does.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The row view of a RecyclerView at an adapter position, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // scrollToPosition only requests a layout, and nothing draws a frame in the test. So the
        // list is measured and laid out at its current size, which binds the holder for the
        // position.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // findViewHolderForAdapterPosition returns null when the position was not bound, so this
        // throws NullPointerException for a position past the list's end.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
