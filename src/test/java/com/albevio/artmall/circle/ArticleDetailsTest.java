/*
 * Tests the post detail screen on a tall w360dp-h1600dp screen. The first test goes from a feed
 * row into ArticleDetailsActivity and checks the details request carries the row's post, circle
 * and type. It calls the WebView's page-finished callback by hand so the post shows, likes the
 * post and finds commenting refused. The second builds the activity straight from the extras a
 * feed row puts and expects the deleted-post toast with no comment load.
 */
package com.albevio.artmall.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import backend.BackendServer;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.activity.cyq.ArticleDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A circle post (type 6) opened from a row of the 我的圈 page: its body shows once the page has
 * loaded, it is liked, and commenting is refused where the author declines comments. A deleted
 * post says so.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class ArticleDetailsTest extends CircleTestBase {

    @Test
    public void openAPostFromTheFeedAndLikeIt() throws Exception {
        signIn("1001", "青瓷居士");
        answer(M + "v2/circle/myCircles", "{\"code\":\"0000\",\"joined\":[]}");
        answer(M + "v2/circle/myContent", "{\"code\":\"0000\",\"totalPage\":\"1\",\"result\":[{\"id\":\"451\",\"type\":\"6\","
                + "\"title\":\"明代青花鉴赏\",\"praisenum\":\"0\",\"commentnum\":\"0\",\"user\":{\"id\":\"1002\",\"nickname\":\"紫砂老陈\"},"
                + "\"circle\":{\"id\":\"201\",\"name\":\"紫砂壶友会\",\"authority\":\"1\",\"isjoin\":\"1\"},"
                + "\"attainfos\":[],\"praises\":[],\"comments\":[]}]}");
        // commentAuth 3 in this reply is the setting the last step expects to refuse comments.
        answer(M + "v2/posts/details", "{\"code\":\"0000\",\"id\":\"451\",\"type\":\"6\",\"userId\":\"1002\",\"title\":\"明代青花鉴赏\","
                + "\"html\":\"<p>青花发色</p>\",\"nickName\":\"紫砂老陈\",\"browseCount\":\"12\",\"praiseStatus\":\"0\",\"praiseCount\":\"0\","
                + "\"reprintStatus\":\"0\",\"attentionStatus\":\"0\",\"commentAuth\":\"3\",\"praises\":[],\"pictureSet\":[],"
                + "\"circle\":{\"id\":\"201\",\"name\":\"紫砂壶友会\",\"memberCount\":\"12\",\"postsCount\":\"30\",\"isJoin\":\"1\",\"authority\":\"1\"}}");
        answer(M + "v2/comment/getComments", "{\"code\":\"0000\",\"totalCount\":\"0\",\"totalPages\":\"0\",\"result\":[]}");
        MainActivity main = startMain();
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("明代青花鉴赏"));
        // Row 1 holds the post, since row 0 of the 我的圈 list is the page's head.
        tapRow(homeList(main, 1), 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The post's type travels in the KEY2 extra.
        assertEquals("6", intent.getStringExtra("KEY2"));

        ArticleDetailsActivity details = Robolectric.buildActivity(ArticleDetailsActivity.class, intent).setup().get();
        final View root = details.getWindow().getDecorView();
        // Waits until the body view exists and the comment list has been requested.
        waitUntil(() -> details.findViewById(R.id.wv_article) != null && !requests("v2/comment/getComments").isEmpty());
        BackendServer.Request asked = requests("v2/posts/details").get(0);
        assertEquals("451", asked.param("postsId"));
        assertEquals("201", asked.param("circleId"));
        assertEquals("6", asked.param("type"));
        assertEquals("帖子详情", details.getSupportActionBar().getTitle().toString());
        // the body's page finishes loading: the post shows
        WebView body = (WebView) details.findViewById(R.id.wv_article);
        // The screen's WebViewClient is read back from the shadow, and its onPageFinished is
        // called by hand to run what the screen does once the body has loaded.
        shadowOf(body).getWebViewClient().onPageFinished(body, "about:blank");
        // 阅读 12 comes from the reply's browseCount.
        waitUntil(() -> texts(root).contains("明代青花鉴赏") && texts(root).contains("阅读 12"));
        assertEquals("6", requests("v2/comment/getComments").get(0).param("type"));

        tapGuarded(details.findViewById(R.id.ll_comment_foot).findViewById(R.id.btn_zan));
        waitUntil(() -> !requests("v2/dynamic/addPraise").isEmpty());
        BackendServer.Request like = requests("v2/dynamic/addPraise").get(0);
        // The like sends the post id as objId, the author's id 1002 as uid, the type and code 1.
        assertEquals("451", like.param("objId"));
        assertEquals("1002", like.param("uid"));
        assertEquals("6", like.param("type"));
        assertEquals("1", like.param("code"));

        // the author declines comments: the bar does not open
        tapGuarded(details.findViewById(R.id.btn_comment));
        assertEquals(View.GONE, details.findViewById(R.id.layout_comment).getVisibility());
        // The comment bar stays hidden and the toast ends with 谢绝评论.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("谢绝评论"));
    }

    @Test
    public void aDeletedPostSaysSo() throws Exception {
        signIn("1001", "青瓷居士");
        // A details reply with code 0100 is what this screen reports as a deleted post.
        answer(M + "v2/posts/details", "{\"code\":\"0100\"}");
        // the extras a 我的圈 row puts (HomeSubFragment.onItemClick)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailsActivity.class)
                .putExtra("KEY", "452").putExtra("KEY2", "6").putExtra("INTENT_KEY_CIRCLEID", "201");
        Robolectric.buildActivity(ArticleDetailsActivity.class, intent).setup();
        waitUntil(() -> "该帖子已被删除".equals(ShadowToast.getTextOfLatestToast()));
        // No comment list is loaded for a deleted post.
        assertTrue(requests("v2/comment/getComments").isEmpty());
    }
}
