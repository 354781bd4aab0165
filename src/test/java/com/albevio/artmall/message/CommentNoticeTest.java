/*
 * Follows a comment notice from the 消息 tab to a sent reply. It uses MessageTestBase's push,
 * messageTab and row to raise one notice and reach the list rows. The comment row's count clears
 * once the row is tapped. The comment list is then built from the captured Intent, and its 回复
 * button either refuses, for deleted content, or opens PanDaoDetailsActivity aimed at that
 * comment. The last part checks that the sent reply names the comment, its author and the content.
 */
package com.albevio.artmall.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.activity.cyq.PanDaoDetailsActivity;
import com.albevio.artmall.activity.message.CommentListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The 评论 row of the 消息 tab lists the comments on the user's content; 回复 opens the content
 * ready to answer that comment, and the answer goes out as a reply to it.
 */
public class CommentNoticeTest extends MessageTestBase {

    private static final String M = "apimuseum.shop.example/api/";

    @Test
    public void replyToACommentFromTheCommentList() throws Exception {
        signIn("1001", "青瓷居士");
        push("1001", 12, "墨香评论了你");
        MainActivity main = messageTab();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv1);
        // Row 2 of the message list is the comment row, and one pushed notice reads as one new
        // comment.
        assertEquals("有1条新评论", ((TextView) row(list, 2).findViewById(R.id.tv2)).getText().toString());
        row(list, 2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), intent.getComponent().getClassName());
        // The count clears as soon as the row is tapped, before the list screen is built.
        assertEquals("", ((TextView) row(list, 2).findViewById(R.id.tv2)).getText().toString());

        // The second comment has an empty objId and is the one later refused as deleted content.
        answer(M + "v3/comment/commentMessage", "{\"code\":\"0000\",\"hasNextPage\":\"0\",\"result\":["
                + "{\"user\":{\"id\":\"1003\",\"nickname\":\"墨香\"},\"createdAt\":\"刚刚\",\"title\":\"朱泥西施壶\","
                + "\"targetComment\":{\"id\":\"601\",\"content\":\"好壶\"},\"objId\":\"401\",\"sourceObject\":\"5\"},"
                + "{\"user\":{\"id\":\"1004\",\"nickname\":\"瓷韵\"},\"createdAt\":\"昨天\",\"title\":\"旧帖\","
                + "\"targetComment\":{\"id\":\"602\",\"content\":\"已删\"},\"objId\":\"\",\"sourceObject\":\"4\"}]}");
        CommentListActivity comments = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        final RecyclerView rv = (RecyclerView) comments.findViewById(R.id.mRecyclerView);
        waitUntil(() -> texts(rv).contains("瓷韵"));
        assertTrue(texts(row(rv, 0)).containsAll(java.util.Arrays.asList("好壶", "回复")));
        assertEquals("1001", requests("v3/comment/commentMessage").get(0).param("whoId"));
        assertEquals("1", requests("v3/comment/commentMessage").get(0).param("pageNo"));

        // the content itself opens without a reply target
        row(rv, 0).findViewById(R.id.ll_content).performClick();
        // Tapping the content area sends objId 401 as KEY.
        Intent toView = shadowOf(comments).getNextStartedActivity();
        assertEquals("401", toView.getStringExtra("KEY"));
        assertFalse(toView.hasExtra("KEY4"));
        // a comment on deleted content cannot be answered
        row(rv, 1).findViewById(R.id.btn_relay).performClick();
        assertEquals("内容已被删除，无法评论", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(comments).getNextStartedActivity());

        // The first row's reply button starts the details screen for content 401.
        row(rv, 0).findViewById(R.id.btn_relay).performClick();
        Intent toReply = shadowOf(comments).getNextStartedActivity();
        assertEquals(PanDaoDetailsActivity.class.getName(), toReply.getComponent().getClassName());
        // These replies are set after the Intent is captured but before the screen is built, which
        // is when it loads them.
        answer(M + "v2/preach/details", "{\"code\":\"0000\",\"preachId\":\"401\",\"userId\":\"1001\",\"nickName\":\"青瓷居士\","
                + "\"content\":\"朱泥西施壶\",\"praiseStatus\":\"0\",\"praiseCount\":\"0\",\"reprintStatus\":\"0\",\"attentionStatus\":\"0\","
                + "\"commentAuth\":\"1\",\"praises\":[],\"pictureSet\":[]}");
        answer(M + "v2/comment/getComments", "{\"code\":\"0000\",\"totalCount\":\"1\",\"totalPages\":\"1\",\"result\":[{\"id\":\"601\","
                + "\"content\":\"好壶\",\"pid\":\"-1\",\"date\":\"刚刚\",\"hots\":\"0\",\"isPraise\":\"0\",\"createDate\":\"1\","
                + "\"user\":{\"id\":\"1003\",\"nickname\":\"墨香\"}}]}");
        answer(M + "v2/comment/reply", "{\"code\":\"0000\",\"id\":\"603\",\"content\":\"谢谢\",\"pid\":\"601\",\"date\":\"刚刚\","
                + "\"hots\":\"0\",\"isPraise\":\"0\",\"user\":{\"id\":\"1001\",\"nickname\":\"青瓷居士\"},\"puser\":{\"nickname\":\"墨香\"}}");
        PanDaoDetailsActivity details = Robolectric.buildActivity(PanDaoDetailsActivity.class, toReply).setup().get();
        final View root = details.getWindow().getDecorView();
        // The target comment 601 must be loaded before the input hint can name its author.
        waitUntil(() -> texts(root).contains("好壶"));
        EditText input = (EditText) details.findViewById(R.id.et_comment);
        // The hint names the author of the comment being answered.
        assertEquals("回复:墨香", input.getHint().toString());
        input.setText("谢谢");
        tapGuarded(details.findViewById(R.id.btn_send));
        // The reply's puser nickname and content are shown joined as "@name：text".
        waitUntil(() -> texts(root).contains("@墨香：谢谢"));
        BackendServer.Request reply = requests("v2/comment/reply").get(0);
        // pid is the answered comment 601, ownerId and ownerName are its author 1003, and moudleId
        // is the content 401.
        assertEquals("601", reply.param("pid"));
        assertEquals("1003", reply.param("ownerId"));
        assertEquals("墨香", reply.param("ownerName"));
        assertEquals("401", reply.param("moudleId"));
        assertEquals("谢谢", reply.param("content"));
    }
}
