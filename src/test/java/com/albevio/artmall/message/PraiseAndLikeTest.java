/*
 * Follows the 赞/喜欢 flow from push to liked content. A type 11 push for user 1001 sets the count on
 * the tab's first row. A tap clears it and starts PraiseAndLikeListActivity, which is built from
 * that intent and renders a canned page of two likes. Clicking a row's content area starts
 * PanDaoDetailsActivity with the objectId, while a row with an empty objectId only toasts. The
 * second test begins with a failed load, then calls the list's own scroll listeners by reflection
 * to show that reaching the end of an empty list requests page 1 again after a delay.
 */
package com.albevio.artmall.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.activity.cyq.PanDaoDetailsActivity;
import com.albevio.artmall.activity.message.PraiseAndLikeListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The 赞/喜欢 row of the 消息 tab shows the count of new likes; a tap clears it and opens the list of
 * who liked what, whose rows open the liked content.
 */
public class PraiseAndLikeTest extends MessageTestBase {

    /**
     * Common prefix for registering canned answers; the request lookups use only the path's tail.
     */
    private static final String M = "apimuseum.shop.example/api/";

    @Test
    public void likesListOpensTheLikedContent() throws Exception {
        signIn("1001", "青瓷居士");
        // Type 11 is the kind counted on row 0, the 赞/喜欢 row.
        push("1001", 11, "紫砂老陈赞了你");
        MainActivity main = messageTab();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv1);
        TextView count = (TextView) row(list, 0).findViewById(R.id.tv2);
        assertEquals("有1条新消息", count.getText().toString());

        row(list, 0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PraiseAndLikeListActivity.class.getName(), intent.getComponent().getClassName());
        // The row is bound afresh after the tap, so an empty tv2 means the count was cleared
        // before the list opened.
        assertEquals("", ((TextView) row(list, 0).findViewById(R.id.tv2)).getText().toString());

        // Row 0 has sourceObject 5 and objectId 401 and must read as a liked 盘道; row 1 has
        // sourceObject 4 and an empty objectId.
        answer(M + "v3/praise/list", "{\"code\":\"0000\",\"hasNextPage\":\"0\",\"list\":["
                + "{\"nickname\":\"紫砂老陈\",\"userId\":\"1002\",\"title\":\"朱泥西施壶\",\"date\":\"刚刚\",\"sourceObject\":\"5\",\"objectId\":\"401\"},"
                + "{\"nickname\":\"墨香\",\"userId\":\"1003\",\"title\":\"旧帖\",\"date\":\"昨天\",\"sourceObject\":\"4\",\"objectId\":\"\"}]}");
        final PraiseAndLikeListActivity likes = Robolectric.buildActivity(PraiseAndLikeListActivity.class, intent).setup().get();
        final RecyclerView rv = (RecyclerView) likes.findViewById(R.id.mRecyclerView);
        // Waiting for the second row's name ensures the whole page is bound before single rows are
        // read.
        waitUntil(() -> texts(rv).contains("墨香"));
        assertTrue(texts(row(rv, 0)).contains("点赞了你的盘道"));
        assertTrue(texts(row(rv, 0)).contains("朱泥西施壶"));
        // a like cannot be answered: the row offers no 回复
        assertFalse(texts(row(rv, 0)).contains("回复"));
        assertEquals("1001", requests("v3/praise/list").get(0).param("whoId"));
        assertEquals("1", requests("v3/praise/list").get(0).param("pageNo"));

        // Only ll_content is clicked, so it is the content area's handler that must open the post.
        row(rv, 0).findViewById(R.id.ll_content).performClick();
        Intent toPost = shadowOf(likes).getNextStartedActivity();
        assertEquals(PanDaoDetailsActivity.class.getName(), toPost.getComponent().getClassName());
        // The liked post's objectId, 401, travels under the KEY extra.
        assertEquals("401", toPost.getStringExtra("KEY"));

        // a liked post that is gone opens nothing
        row(rv, 1).findViewById(R.id.ll_content).performClick();
        assertEquals("内容不存在，可能已被删除", ShadowToast.getTextOfLatestToast());
        // null here means nothing was started after the toast.
        assertEquals(null, shadowOf(likes).getNextStartedActivity());
    }

    @Test
    public void aFailedLoadSaysTheNetworkIsPoor() throws Exception {
        signIn("1001", "青瓷居士");
        PraiseAndLikeListActivity likes = Robolectric.buildActivity(PraiseAndLikeListActivity.class).setup().get();
        // The first load fails in this test, leaving the list empty and showing this toast.
        waitUntil(() -> "您当前网络状态不佳，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));

        // the end of the empty list asks for page 1 again
        RecyclerView rv = (RecyclerView) likes.findViewById(R.id.mRecyclerView);
        // A one-pixel downward scroll followed by the idle state is what a drag that stops at the
        // list's end delivers.
        for (RecyclerView.OnScrollListener listener : scrollListeners(rv)) {
            listener.onScrolled(rv, 0, 1);
            listener.onScrollStateChanged(rv, RecyclerView.SCROLL_STATE_IDLE);
        }
        // Advancing the clock two seconds lets a reload posted with a delay run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two requests in all, the failed load and the retry; the retry asks for page 1 again
        // because no page was ever loaded.
        waitUntil(() -> requests("v3/praise/list").size() == 2);
        assertEquals("1", requests("v3/praise/list").get(1).param("pageNo"));
    }

    /**
     * The list's own scroll listeners: an empty list cannot be dragged, so the test calls them as a
     * drag that stops at its end does.
     */
    @SuppressWarnings("unchecked")
    private static List<RecyclerView.OnScrollListener> scrollListeners(RecyclerView list) throws Exception {
        // mScrollListeners is a private RecyclerView field, so this ties the test to the support
        // library's internal name.
        Field field = RecyclerView.class.getDeclaredField("mScrollListeners");
        field.setAccessible(true);
        // Returned as a copy so a listener that adds or removes listeners while being called
        // cannot disturb the caller's loop.
        return new ArrayList<>((List<RecyclerView.OnScrollListener>) field.get(list));
    }
}
