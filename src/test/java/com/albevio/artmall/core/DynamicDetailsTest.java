/*
 * Tests the post detail screen against canned replies for the post, its comments and the save and
 * delete calls. The comments request carries the author id from the post reply, so it can only
 * follow the detail load. The first test checks the shown content and counts, like then unlike,
 * following the author, and the hand-off to the comment screen with the post and author ids. The
 * second test covers a guest, who sees no follow button and is sent to log in, a refused like that
 * keeps its label, and a post the server refuses, which shows a toast and stays hidden.
 */
package com.albevio.artmall.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.CommentActivity;
import com.albevio.artmall.activity.DynamicDetailsActivity;
import com.albevio.artmall.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A collector-circle post (藏友圈详情): its content and comments from the server; like, unlike and
 * follow the author, and on to the comment screen. A guest is sent to log in; refusals are shown.
 */
public class DynamicDetailsTest extends CoreTestBase {

    /**
     * Each path sits on the API host, and requests() is matched on the same string.
     */
    private static final String DETAIL = API + "dynamic/getDynamicDetail";
    private static final String COMMENTS = API + "comment/findFreeComments";
    /**
     * Like and follow both go to this one path; the type field tells them apart.
     */
    private static final String SAVE = API + "function/saveFunction";
    private static final String DELETE = API + "function/deleteFunction";

    /**
     * The intent carries only the post id; everything else comes from the detail reply.
     */
    private DynamicDetailsActivity open() {
        // as the old home list's row opens it (fragment/HomeFragment.java:269-271): the post id under "dynamicVo"
        Bundle bundle = new Bundle();
        bundle.putString("dynamicVo", "501");
        // Only extras are set on the intent, so the screen reads nothing else from it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailsActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(DynamicDetailsActivity.class, intent).setup().get();
    }

    /**
     * Each test calls this before opening a screen, so the first load finds its replies in place.
     */
    private void answerPost() throws Exception {
        // isPraise "0" makes the like button show its label instead of the count, and praiseNum
        // "0" is why one like shows "1".
        answer(DETAIL, "{\"code\":\"0000\",\"dynamicId\":\"501\",\"userId\":\"1002\",\"nickName\":\"紫砂老陈\","
                + "\"createDate\":\"2026-12-01\",\"content\":\"新收一把朱泥西施\",\"praiseNum\":\"0\",\"isPraise\":\"0\","
                + "\"collectNum\":\"3\",\"isCollect\":\"0\",\"isFocus\":\"0\"}");
        // One comment with an empty hots list, so the wait for that comment's text shows the
        // comment load is done.
        answer(COMMENTS, "{\"code\":\"0000\",\"result\":[{\"commentId\":\"9\",\"userId\":\"1003\",\"nickName\":\"宜兴小李\","
                + "\"content\":\"包浆漂亮\",\"pid\":\"-1\"}],\"hots\":[]}");
    }

    @Test
    public void readLikeFollowAndGoToTheComments() throws Exception {
        signIn("1001", "青瓷居士");
        answerPost();
        answer(SAVE, "{\"code\":\"0000\"}");
        answer(DELETE, "{\"code\":\"0000\"}");
        DynamicDetailsActivity detail = open();
        View root = detail.getWindow().getDecorView();
        // Waiting for the comment, the last part to load, means the post's own text is already in
        // place.
        waitUntil(() -> texts(root).contains("包浆漂亮"));
        assertTrue(texts(root).contains("新收一把朱泥西施"));
        assertTrue(texts(root).contains("紫砂老陈"));
        assertEquals("501", pathJson(requests(DETAIL).get(0)).getString("dynamicId"));
        // toUserId is the author id from the detail reply; open() passed only the post id.
        assertEquals("1002", pathJson(requests(COMMENTS).get(0)).getString("toUserId"));
        TextView like = (TextView) detail.findViewById(R.id.btn_like);
        assertEquals("喜欢", like.getText().toString());
        // The collect button shows collectNum from the reply.
        assertEquals("3", ((TextView) detail.findViewById(R.id.btn_collent)).getText().toString());

        like.performClick();
        // After a liked save the button shows the count instead of the label.
        waitUntil(() -> "1".equals(like.getText().toString()));
        assertEquals("501", pathJson(requests(SAVE).get(0)).getString("objectId"));
        // type "2" is what the like sends; the follow below sends "3" on the same path.
        assertEquals("2", pathJson(requests(SAVE).get(0)).getString("type"));
        assertEquals("1001", pathJson(requests(SAVE).get(0)).getString("userId"));
        // A second tap unlikes through the delete path and brings the label back.
        like.performClick();
        waitUntil(() -> "喜欢".equals(like.getText().toString()));
        assertEquals("501", pathJson(requests(DELETE).get(0)).getString("objectId"));

        // following targets the author
        detail.findViewById(R.id.btn_attention).performClick();
        // Following makes the second save request, aimed at the author rather than the post.
        waitUntil(() -> requests(SAVE).size() == 2);
        assertEquals("1002", pathJson(requests(SAVE).get(1)).getString("objectId"));
        assertEquals("3", pathJson(requests(SAVE).get(1)).getString("type"));

        // Opening the comments passes KEY and KEY4 the same way CommentTest.open() does.
        detail.findViewById(R.id.ll_comment).performClick();
        Intent toComment = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), toComment.getComponent().getClassName());
        assertEquals("501", toComment.getStringExtra("KEY"));
        assertEquals("1002", toComment.getStringExtra("KEY4"));
    }

    @Test
    public void aGuestIsSentToLoginAndRefusalsAreShown() throws Exception {
        answerPost();
        // Once signed in, the like below gets this refusal.
        answer(SAVE, "{\"code\":\"0301\",\"msg\":\"操作太频繁\"}");
        DynamicDetailsActivity guest = open();
        waitUntil(() -> texts(guest.getWindow().getDecorView()).contains("包浆漂亮"));
        // A guest gets no follow button at all.
        assertEquals(View.GONE, guest.findViewById(R.id.btn_attention).getVisibility());
        // A guest's like sends them to log in instead of sending a request.
        guest.findViewById(R.id.btn_like).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertTrue(requests(SAVE).isEmpty());

        // Signing in and opening a new screen gives a detail screen with a user.
        signIn("1001", "青瓷居士");
        DynamicDetailsActivity detail = open();
        TextView like = (TextView) detail.findViewById(R.id.btn_like);
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("包浆漂亮"));
        like.performClick();
        waitUntil(() -> "操作太频繁".equals(ShadowToast.getTextOfLatestToast()));
        // A refused like leaves the label as it was.
        assertEquals("喜欢", like.getText().toString());

        // a post the server does not give stays hidden
        answer(DETAIL, "{\"code\":\"0404\",\"msg\":\"动态已删除\"}");
        // The earlier detail reply is replaced, so this screen gets the refusal.
        DynamicDetailsActivity gone = open();
        // The toast is the screen's generic failure text, not the reply's msg.
        waitUntil(() -> "数据加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // When the detail is refused, the post's text view is never shown.
        assertFalse(gone.findViewById(R.id.tv_context).isShown());
    }
}
