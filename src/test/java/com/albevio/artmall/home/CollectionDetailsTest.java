/*
 * Tests a private museum item's screen, which loads its details from the museum host and then its
 * comments from the main API host. A refused details load means no comments are requested. The
 * first test checks what is shown, a like that counts once, collect and uncollect on one path told
 * apart by type, a refused collect, and a comment tap that opens the comment screen with five
 * extras. The others check that a deleted item says so, and that after a failed load, share,
 * comment and list taps start nothing.
 */
package com.albevio.artmall.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.albevio.artmall.AppTestBase;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.CommentActivity;
import com.albevio.artmall.activity.privatemuseum.CollectionDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A collection item's page: it shows the item and its comments, likes it once, collects and
 * uncollects it, says so when collecting fails, and a comment opens the comment screen.
 */
public class CollectionDetailsTest extends AppTestBase {

    /**
     * This class extends AppTestBase rather than CoreTestBase, so it keeps its own museum host.
     */
    private static final String M = "apimuseum.shop.example/api/";

    /** As a banner of type 7 opens it (ImagePagerAdapter): source, COMMODITY_ID, COMMODITY_USER_ID. */
    private CollectionDetailsActivity open() {
        Bundle bundle = new Bundle();
        // source and COMMODITY_ID come back as the details request's source and commodityId.
        bundle.putString("source", "1");
        bundle.putString("COMMODITY_ID", "501");
        // The owner id is sent as uid in the like request and passed on as KEY4 to the comment
        // screen.
        bundle.putString("COMMODITY_USER_ID", "1002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionDetailsActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(CollectionDetailsActivity.class, intent).setup().get();
    }

    /** Taps on the anti-violence buttons need half a second since the previous one. */
    private void pauseBetweenTaps() {
        // 600 ms clears the half-second guard with some room to spare.
        final long then = System.currentTimeMillis() + 600;
        waitUntil(() -> System.currentTimeMillis() > then);
    }

    /**
     * The helper reads a button's text as a string, so counts can be compared with assertEquals.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showLikeCollectUncollectAndOpenTheComments() throws Exception {
        signIn("1001", "青瓷居士");
        // ucsId "77" is sent later as the collect request's ucsid; isLike "0" leaves the like
        // button usable.
        answer(M + "v1/commodity/details", "{\"code\":\"0000\",\"id\":\"501\",\"ucsId\":\"77\",\"name\":\"朱泥西施壶\","
                + "\"intro\":\"清中期朱泥\",\"museumName\":\"陈氏紫砂私博馆\",\"sign\":[\"紫砂\"],\"medias\":[{\"thum\":\"\"}],"
                + "\"isLike\":\"0\",\"enjoyCount\":\"4\",\"isCollect\":\"0\",\"collectCount\":\"2\"}");
        // The comments come from the main API host, unlike the museum-host calls around them.
        answer("api.shop.example/comment/findFreeComments", "{\"code\":\"0000\",\"result\":[{\"commentId\":\"9\","
                + "\"nickName\":\"紫砂小王\",\"content\":\"包浆真好\",\"pid\":\"-1\",\"isPraise\":\"0\"}],\"hots\":[]}");
        answer(M + "v1/commodity/likeCommodity", "{\"code\":\"0000\"}");
        answer(M + "v1/commodity/collectCommodity", "{\"code\":\"0000\"}");
        final CollectionDetailsActivity item = open();
        final View root = item.getWindow().getDecorView();
        // The comments load after the details, so seeing a comment means both are in.
        waitUntil(() -> texts(root).contains("包浆真好"));
        assertTrue(texts(root).contains("清中期朱泥"));
        assertEquals("4", text(root, R.id.btn_like));
        assertEquals("2", text(root, R.id.btn_collect));
        // These museum requests are read with param() rather than pathJson, and they are found by
        // path alone.
        assertEquals("501", requests("v1/commodity/details").get(0).param("commodityId"));
        assertEquals("1", requests("v1/commodity/details").get(0).param("source"));

        // like: counted once, then the button no longer takes taps
        pauseBetweenTaps();
        item.findViewById(R.id.btn_like).performClick();
        // The like count goes from 4 to 5 only after the server accepts.
        waitUntil(() -> "5".equals(text(root, R.id.btn_like)));
        assertEquals("501", requests("v1/commodity/likeCommodity").get(0).param("objId"));
        assertEquals("1002", requests("v1/commodity/likeCommodity").get(0).param("uid"));
        assertEquals("2", requests("v1/commodity/likeCommodity").get(0).param("type"));
        // After one like the button stops taking taps, so the like cannot be counted twice.
        assertTrue(!item.findViewById(R.id.btn_like).isClickable());

        // collect, then uncollect
        pauseBetweenTaps();
        item.findViewById(R.id.btn_collect).performClick();
        waitUntil(() -> "3".equals(text(root, R.id.btn_collect)));
        // Collect sends type "1", and uncollect below sends "2" on the same path.
        assertEquals("1", requests("v1/commodity/collectCommodity").get(0).param("type"));
        assertEquals("77", requests("v1/commodity/collectCommodity").get(0).param("ucsid"));
        pauseBetweenTaps();
        item.findViewById(R.id.btn_collect).performClick();
        // Uncollecting brings the count back from 3 to 2.
        waitUntil(() -> "2".equals(text(root, R.id.btn_collect)));
        assertEquals("2", requests("v1/commodity/collectCommodity").get(1).param("type"));

        // a refused collect says so and keeps the count
        answer(M + "v1/commodity/collectCommodity", "{\"code\":\"0601\"}");
        // The pause keeps the tap guard from dropping this tap, so the toast comes from the
        // refusal.
        pauseBetweenTaps();
        item.findViewById(R.id.btn_collect).performClick();
        waitUntil(() -> "收藏失败".equals(ShadowToast.getTextOfLatestToast()));
        // A refused collect leaves the count as it was.
        assertEquals("2", text(root, R.id.btn_collect));

        // a comment opens the comment screen for this item
        ListView comments = (ListView) item.findViewById(R.id.lv_comments);
        // The item clicked is the one at list position 1, with its child view.
        comments.performItemClick(comments.getChildAt(1), 1, 0);
        Intent toComment = shadowOf(item).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), toComment.getComponent().getClassName());
        assertEquals("501", toComment.getStringExtra("KEY"));
        // KEY2 here is "1" and KEY5 is added, unlike the post page's extras.
        assertEquals("1", toComment.getStringExtra("KEY2"));
        assertEquals("2", toComment.getStringExtra("KEY3"));
        assertEquals("1002", toComment.getStringExtra("KEY4"));
        assertEquals("1", toComment.getStringExtra("KEY5"));
    }

    @Test
    public void aDeletedItemSaysSo() throws Exception {
        signIn("1001", "青瓷居士");
        // This reply code makes the screen show its deleted-item toast.
        answer(M + "v1/commodity/details", "{\"code\":\"0617\"}");
        open();
        waitUntil(() -> "该藏品已删除".equals(ShadowToast.getTextOfLatestToast()));
        // Comments are never requested after a refused details load.
        assertTrue(requests("comment/findFreeComments").isEmpty());
    }

    @Test
    public void afterAFailedLoadShareAndCommentsDoNothing() throws Exception {
        signIn("1001", "青瓷居士");
        // no answer for the details: the load fails
        CollectionDetailsActivity item = open();
        // With no reply set for the details, the load fails and the generic toast appears.
        waitUntil(() -> "数据加载失败".equals(ShadowToast.getTextOfLatestToast()));

        // The pause lets the share tap pass the tap guard, so the test checks the failed-load
        // state and not the guard.
        pauseBetweenTaps();
        item.findViewById(R.id.btn_share).performClick();
        item.findViewById(R.id.ll_comment).performClick();
        ListView comments = (ListView) item.findViewById(R.id.lv_comments);
        // A click with a null view must not open anything or crash.
        comments.performItemClick(null, 0, 0);
        assertFalse(item.isFinishing());
        // Nothing was started and the screen stays open, so all three taps did nothing.
        assertNull(shadowOf(item).getNextStartedActivity());
    }
}
