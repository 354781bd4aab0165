/*
 * Tests the comment screen, opened with the four bundle extras that the post page passes. The
 * first test checks the list request's post id and order, then a toggle that reloads page one in
 * the other order. It then checks a sent comment that clears the input and reloads the list, and a
 * long-press reply that prefixes the content and carries the parent comment and its author. The
 * second test covers a guest sent to log in, empty input that sends nothing, and a refusal that
 * shows the server's message and keeps the text.
 */
package com.albevio.artmall.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.CommentActivity;
import com.albevio.artmall.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 评论: the comments of a post, sorted either way; a new comment and a reply to one are sent and the
 * list reloads from its first page. Empty input, a refusal and a guest are handled.
 */
public class CommentTest extends CoreTestBase {

    /**
     * Both paths sit on the API host; requests() finds recorded calls by these same strings.
     */
    private static final String LIST = API + "comment/findComments";
    private static final String ADD = API + "comment/addComment";

    /**
     * Each call builds a fresh screen, so the second test can open one as a guest and another
     * after signing in.
     */
    private CommentActivity open() {
        // as DynamicDetailsActivity.toComment builds it: post id, "2", "2", the author id
        Bundle bundle = new Bundle();
        // KEY is the post id; the list request sends it as moudleId.
        bundle.putString("KEY", "501");
        bundle.putString("KEY2", "2");
        bundle.putString("KEY3", "2");
        // KEY4 is the post author's id; new comments send it as toUserId.
        bundle.putString("KEY4", "1002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    @Test
    public void commentAndReplyOnAPost() throws Exception {
        signIn("1001", "青瓷居士");
        // Two comments, both with pid -1, so each shows as its own row.
        answer(LIST, "{\"code\":\"0000\",\"result\":[{\"commentId\":\"9\",\"userId\":\"1003\",\"nickName\":\"宜兴小李\","
                + "\"content\":\"包浆漂亮\",\"pid\":\"-1\"},{\"commentId\":\"8\",\"userId\":\"1004\",\"nickName\":\"壶痴\","
                + "\"content\":\"出吗\",\"pid\":\"-1\"}]}");
        // While this reply is in place, every send succeeds.
        answer(ADD, "{\"code\":\"0000\"}");
        CommentActivity comment = open();
        ListView list = (ListView) comment.findViewById(R.id.lv1);
        // The list fills asynchronously after setup, so the test waits for a row's text.
        waitUntil(() -> texts(list).contains("出吗"));
        assertTrue(texts(list).contains("包浆漂亮"));
        assertEquals("501", pathJson(requests(LIST).get(0)).getString("moudleId"));
        // The first load asks for desc order.
        assertEquals("desc", pathJson(requests(LIST).get(0)).getString("by"));

        // the title button turns the order round and reloads the first page
        TextView order = (TextView) comment.findViewById(R.id.title_right_tv);
        order.performClick();
        assertEquals("时间降序", order.getText().toString());
        // The toggle sends a second list request instead of re-sorting the rows already shown.
        waitUntil(() -> requests(LIST).size() == 2);
        assertEquals("asc", pathJson(requests(LIST).get(1)).getString("by"));
        // Changing the order restarts from the first page.
        assertEquals("1", pathJson(requests(LIST).get(1)).getString("pageNo"));

        EditText input = (EditText) comment.findViewById(R.id.et_comment);
        input.setText("好壶");
        // The keyboard's send action is the only trigger used here; there is no separate send
        // button in this flow.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitUntil(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("好壶", pathJson(requests(ADD).get(0)).getString("content"));
        // The comment is addressed to the post's author taken from KEY4, not to any commenter.
        assertEquals("1002", pathJson(requests(ADD).get(0)).getString("toUserId"));
        assertEquals("1001", pathJson(requests(ADD).get(0)).getString("userId"));
        // The input is emptied only after the server accepts the comment.
        assertEquals("", input.getText().toString());
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // The reload after sending is the third list request, again from page one; the list reply
        // is unchanged, so the count stays at 2.
        assertEquals(3, requests(LIST).size());
        assertEquals("1", pathJson(requests(LIST).get(2)).getString("pageNo"));

        // long press a comment, 回复, and the reply names whom it answers
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        // Item 0 of the long-press dialog is the reply choice.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals("回复宜兴小李", input.getHint().toString());
        input.setText("谢谢");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitUntil(() -> requests(ADD).size() == 2);
        // The reply's content gains a prefix naming the replied-to nickname before the typed text.
        assertEquals("回复@宜兴小李:谢谢", pathJson(requests(ADD).get(1)).getString("content"));
        // pid carries the commentId of the comment answered, and extend3 its author's userId.
        assertEquals("9", pathJson(requests(ADD).get(1)).getString("pid"));
        assertEquals("1003", pathJson(requests(ADD).get(1)).getString("extend3"));
    }

    /**
     * Each block here opens its own screen, because signing in midway must not reuse the guest's
     * screen.
     */
    @Test
    public void aGuestEmptyInputAndARefusal() throws Exception {
        // An empty list reply still lets the screen open normally.
        answer(LIST, "{\"code\":\"0000\",\"result\":[]}");
        // The refusal's msg is what the toast must show later.
        answer(ADD, "{\"code\":\"0302\",\"msg\":\"含有敏感词\"}");
        // Opened before signIn, so no user is signed in.
        CommentActivity guest = open();
        ((EditText) guest.findViewById(R.id.et_comment)).setText("好壶");
        ((EditText) guest.findViewById(R.id.et_comment)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        // A guest's send starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        signIn("1001", "青瓷居士");
        CommentActivity comment = open();
        // The wait for the list request makes sure the signed-in screen has loaded before it is
        // used.
        waitUntil(() -> !requests(LIST).isEmpty());
        EditText input = (EditText) comment.findViewById(R.id.et_comment);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Empty input is caught on the device with a toast.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // No request is made for empty input.
        assertTrue(requests(ADD).isEmpty());
        input.setText("好壶");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // On a refusal the toast shows the msg from the reply.
        waitUntil(() -> "含有敏感词".equals(ShadowToast.getTextOfLatestToast()));
        // The text stays after a refusal, so it can be sent again.
        assertEquals("好壶", input.getText().toString());
    }
}
