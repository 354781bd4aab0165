/*
 * Covers two lists reached from the 我的 tab, both fed canned server answers. The follows test opens
 * the tab, waits for the myHome nickname, follows rl_myattention into MyAttentionActivity and
 * builds it from that intent. It then checks the A–Z order, a pinyin search, and that a tap starts
 * PersonCenterActivity carrying the followed user's id. The fans test builds MyFensListActivity
 * directly, taps a fan's follow button, and checks both the concern request and the relabelled
 * button. It then builds a second activity against an empty page to reach the empty text.
 */
package com.albevio.artmall.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.albevio.artmall.AppTestBase;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.activity.mine.MyFensListActivity;
import com.albevio.artmall.activity.my.MyAttentionActivity;
import com.albevio.artmall.activity.my.PersonCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * My follows (an A–Z list with search) and my fans (a paged list where a fan can be followed back),
 * both opened from the 我的 tab.
 */
public class FollowsAndFansTest extends AppTestBase {

    /**
     * Prefix of the v4 user endpoints; the concern call sits under v2 and is written out in full.
     */
    private static final String U = "apimuseum.shop.example/api/v4/user/";

    @Test
    public void myFollowsAreSortedSearchableAndOpenTheCollectorsPage() throws Exception {
        signIn("1001", "青瓷居士");
        answer(U + "myHome", "{\"code\":\"0000\",\"nickName\":\"青瓷居士\",\"isPavilion\":\"0\"}");
        answer(U + "attentionList", "{\"code\":\"0000\",\"list\":[{\"nickName\":\"紫砂老陈\",\"userId\":\"1002\"},"
                + "{\"nickName\":\"白玉小王\",\"userId\":\"1003\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(4).performClick();
        // The tab bar's fifth child is 我的; the nickname from myHome appearing shows the tab has
        // loaded.
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("青瓷居士"));
        main.findViewById(R.id.rl_myattention).performClick();
        Intent toFollows = shadowOf(main).getNextStartedActivity();
        assertEquals(MyAttentionActivity.class.getName(), toFollows.getComponent().getClassName());

        MyAttentionActivity follows = Robolectric.buildActivity(MyAttentionActivity.class, toFollows).setup().get();
        View root = follows.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("紫砂老陈"));
        // Both follows come in unsorted; the list must reorder them by the pinyin initial of each
        // name.
        assertEquals("1001", requests(U + "attentionList").get(0).param("whoId"));
        // B (白玉) before Z (紫砂)
        assertTrue(texts(root).toString(), texts(root).indexOf("白玉小王") < texts(root).indexOf("紫砂老陈"));

        // search by pinyin prefix keeps only the match
        ((EditText) follows.findViewById(R.id.et1)).setText("zi");
        // Idling runs any work the text change posted before the filtered list is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(texts(root).contains("白玉小王"));
        assertTrue(texts(root).contains("紫砂老陈"));

        ListView list = (ListView) follows.findViewById(R.id.list_view_user_list);
        // After filtering, child 0 is the one remaining match, 紫砂老陈 with id 1002.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent toPerson = shadowOf(follows).getNextStartedActivity();
        assertEquals(PersonCenterActivity.class.getName(), toPerson.getComponent().getClassName());
        // The extras are searched as a string, so only the id's presence is checked, not the key
        // it sits under.
        assertTrue(toPerson.getExtras().toString(), toPerson.getExtras().toString().contains("1002"));
    }

    @Test
    public void myFansListFollowsBackAndShowsTheEmptyText() throws Exception {
        signIn("1001", "青瓷居士");
        // One fan with status 0, whose row must offer 关注 before the tap.
        answer(U + "fans", "{\"code\":\"0000\",\"hasNextPage\":\"0\",\"list\":[{\"nickname\":\"紫砂老陈\",\"userId\":\"1002\","
                + "\"status\":\"0\",\"date\":\"2016-05-01\"}]}");
        answer("apimuseum.shop.example/api/v2/user/concern", "{\"code\":\"0000\"}");
        // MyFragment rl_fens starts it with no extras
        MyFensListActivity fans = Robolectric.buildActivity(MyFensListActivity.class).setup().get();
        View root = fans.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("紫砂老陈"));
        // The fans list is paged from 1, like the other paged lists.
        assertEquals("1", requests(U + "fans").get(0).param("pageNo"));
        assertTrue(texts(root).contains("关注"));

        RecyclerView list = (RecyclerView) fans.findViewById(R.id.mRecyclerView);
        // getChildAt(0) is the first laid-out row, the only fan on this page.
        list.getChildAt(0).findViewById(R.id.btn_attention).performClick();
        waitUntil(() -> !requests("v2/user/concern").isEmpty());
        assertEquals("1002", requests("v2/user/concern").get(0).param("userId"));
        // The tap must send the fan's id together with type 1.
        assertEquals("1", requests("v2/user/concern").get(0).param("type"));
        // Idling lets the success callback relabel the button as 已关注.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(texts(root).contains("已关注"));

        // no fans: the empty text
        answer(U + "fans", "{\"code\":\"0000\",\"hasNextPage\":\"0\",\"list\":[]}");
        MyFensListActivity none = Robolectric.buildActivity(MyFensListActivity.class).setup().get();
        waitUntil(() -> texts(none.getWindow().getDecorView()).contains("还没有粉丝"));
    }
}
