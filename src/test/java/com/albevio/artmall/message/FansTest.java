/*
 * Exercises the three screens that list fans. NewFriendsActivity is fed by
 * user/getAttentionObjectId, MyFensListActivity is reached from the 我的 tab and fed by
 * v4/user/fans, and FensListActivity pages through v3/fans/list. Follow-back taps are checked
 * through the requests they send: saveFunction and then deleteFunction on the first screen,
 * v2/user/concern on the second. The paging test scripts the same endpoint again between pages and
 * checks that no request follows a reply whose hasNextPage is 0.
 */
package com.albevio.artmall.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.activity.message.FensListActivity;
import com.albevio.artmall.activity.message.FriendListActivity;
import com.albevio.artmall.activity.message.NewFriendsActivity;
import com.albevio.artmall.activity.mine.MyFensListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The user's fans, in the two screens that list them: 我的粉丝 (NewFriendsActivity, from the
 * contacts' 新的好友 row) and 粉丝 (MyFensListActivity, from the 我的 tab); each row follows back.
 */
public class FansTest extends MessageTestBase {

    /**
     * Two hosts: A serves the user and function endpoints, M the versioned API. requests() matches
     * on the path without either prefix.
     */
    private static final String A = "api.shop.example/";
    private static final String M = "apimuseum.shop.example/api/";

    @Test
    public void followBackAFanAndUndoIt() throws Exception {
        signIn("1001", "青瓷居士");
        // A status of 1 shows a 关注 button and a status of 2 shows 相互关注, as the text assertion
        // below reads back.
        answer(A + "user/getAttentionObjectId", "{\"code\":\"0000\",\"result\":["
                + "{\"userId\":\"1002\",\"nickName\":\"紫砂老陈\",\"intro\":\"玩壶三十年\",\"status\":\"1\"},"
                + "{\"userId\":\"1003\",\"nickName\":\"墨香\",\"intro\":\"\",\"status\":\"2\"}]}");
        answer(A + "function/saveFunction", "{\"code\":\"0000\"}");
        answer(A + "function/deleteFunction", "{\"code\":\"0000\"}");
        // as FriendListActivity's 新的好友 row starts it
        NewFriendsActivity fans = Robolectric.buildActivity(NewFriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewFriendsActivity.class)).setup().get();
        final ListView list = (ListView) fans.findViewById(R.id.lv1);
        // Waiting for two children, not just an adapter, makes sure both rows are laid out before
        // texts() reads them.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals("我的粉丝", ((TextView) fans.findViewById(R.id.tv_title)).getText().toString());
        // 墨香's empty intro adds no entry, so her row gives two texts where 紫砂老陈's gives three.
        assertEquals("[紫砂老陈, 玩壶三十年, 关注, 墨香, 相互关注]", texts(list).toString());
        assertEquals("1", pathJson(requests("user/getAttentionObjectId").get(0)).getString("pageNo"));
        assertEquals("1001", pathJson(requests("user/getAttentionObjectId").get(0)).getString("userId"));

        // The flag is cleared first, so the wait below sees the follow request finishing rather
        // than an earlier true value.
        FriendListActivity.refreshFalg = false;
        list.getChildAt(0).findViewById(R.id.tv3).performClick();
        waitUntil(() -> FriendListActivity.refreshFalg);
        BackendServer.Request follow = requests("function/saveFunction").get(0);
        assertEquals("1002", pathJson(follow).getString("objectId"));
        // objectType 4 and type 3 are the values this follow sends; pinning them makes a change to
        // either fail the test.
        assertEquals("4", pathJson(follow).getString("objectType"));
        assertEquals("3", pathJson(follow).getString("type"));

        // following each other now: the next tap unfollows
        shadowOf(Looper.getMainLooper()).idle();
        // The same button on the same row now shows a mutual follow after the reply, so this tap
        // sends deleteFunction instead.
        list.getChildAt(0).findViewById(R.id.tv3).performClick();
        waitUntil(() -> !requests("function/deleteFunction").isEmpty());
        assertEquals("1002", pathJson(requests("function/deleteFunction").get(0)).getString("objectId"));
    }

    @Test
    public void aRefusedFansPageShowsTheServersWord() throws Exception {
        signIn("1001", "青瓷居士");
        // With a refusing reply the screen toasts the server's msg text as it is.
        answer(A + "user/getAttentionObjectId", "{\"code\":\"0101\",\"msg\":\"用户不存在\"}");
        Robolectric.buildActivity(NewFriendsActivity.class).setup();
        waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void fansFromTheMineTabFollowedBack() throws Exception {
        signIn("1001", "青瓷居士");
        // These three replies let the 我的 tab finish loading. The wait below needs both the
        // nickname on screen and a listener on rl_fens before clicking it.
        answer(M + "v4/user/myHome", "{\"code\":\"0000\",\"nickName\":\"青瓷居士\",\"isPavilion\":\"0\"}");
        answer(M + "v2/circle/myContent", "{\"code\":\"0000\",\"totalPage\":\"1\",\"result\":[]}");
        answer(M + "v2/circle/myCircles", "{\"code\":\"0000\",\"joined\":[]}");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(4).performClick();
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("青瓷居士")
                && main.findViewById(R.id.rl_fens).hasOnClickListeners());
        main.findViewById(R.id.rl_fens).performClick();
        // The click is captured as an intent rather than run; the same intent later starts
        // MyFensListActivity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyFensListActivity.class.getName(), intent.getComponent().getClassName());

        // status 0 renders 关注 and status 1 renders 已关注, as the btn_attention assertions below
        // confirm.
        answer(M + "v4/user/fans", "{\"code\":\"0000\",\"hasNextPage\":\"0\",\"list\":["
                + "{\"nickname\":\"紫砂老陈\",\"userId\":\"1002\",\"status\":\"0\",\"date\":\"刚刚\"},"
                + "{\"nickname\":\"墨香\",\"userId\":\"1003\",\"status\":\"1\",\"date\":\"昨天\"}]}");
        answer(M + "v2/user/concern", "{\"code\":\"0000\"}");
        MyFensListActivity fans = Robolectric.buildActivity(MyFensListActivity.class, intent).setup().get();
        final View root = fans.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("墨香"));
        // Unlike the A-host requests, which are decoded with pathJson, the M-host requests are
        // checked through param.
        assertEquals("1001", requests("v4/user/fans").get(0).param("whoId"));
        assertEquals("1", requests("v4/user/fans").get(0).param("pageNo"));
        TextView followBack = (TextView) row(list(fans), 0).findViewById(R.id.btn_attention);
        assertEquals("关注", followBack.getText().toString());
        assertEquals("已关注", ((TextView) row(list(fans), 1).findViewById(R.id.btn_attention)).getText().toString());

        followBack.performClick();
        waitUntil(() -> !requests("v2/user/concern").isEmpty());
        BackendServer.Request concern = requests("v2/user/concern").get(0);
        // userId names the fan who is followed back and type 1 is what this follow sends. The
        // button reads 已关注 once the reply arrives.
        assertEquals("1002", concern.param("userId"));
        assertEquals("1", concern.param("type"));
        assertEquals("已关注", ((TextView) row(list(fans), 0).findViewById(R.id.btn_attention)).getText().toString());
    }

    @Test
    public void fansPagesStopAfterTheLastPage() throws Exception {
        signIn("1001", "青瓷居士");
        // page("1", 1) gives fans 1 to 10 with more to follow. The adapter reports 11 items for
        // those ten rows, so the wait is for 11.
        answer(M + "v3/fans/list", page("1", 1));
        // as the 通知 screen's 粉丝 row opens it
        FensListActivity fans = Robolectric.buildActivity(FensListActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) fans.findViewById(R.id.mRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);

        // the end of the list brings page 2, which says it is the last
        answer(M + "v3/fans/list", page("0", 11));
        // A scroll far past the content reaches the end of the list, which triggers the request
        // for the next page.
        list.smoothScrollBy(0, 100000);
        // After page 2 the count is at least 20. The second recorded request must ask for pageNo
        // 2.
        waitUntil(() -> list.getAdapter().getItemCount() >= 20);
        assertEquals("2", requests("v3/fans/list").get(1).param("pageNo"));

        // reaching the end again asks for nothing more
        list.smoothScrollBy(0, 100000);
        // Both the Robolectric clock and wall-clock time are advanced, so a delayed page load
        // would have had time to record a request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        final long later = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > later);
        // A total of two requests proves that hasNextPage 0 on page 2 stopped the paging.
        assertEquals(2, requests("v3/fans/list").size());
    }

    /** Ten fans from the given number on, and whether another page follows. */
    private static String page(String hasNextPage, int first) {
        // For first = 11 the loop yields 藏友11 to 藏友20 with userIds 2011 to 2020. The comma is
        // skipped before the first row so the array stays valid JSON.
        StringBuilder rows = new StringBuilder();
        for (int i = first; i < first + 10; i++) {
            rows.append(i == first ? "" : ",").append("{\"nickname\":\"藏友").append(i)
                    .append("\",\"userId\":\"").append(2000 + i).append("\",\"status\":\"0\",\"date\":\"刚刚\"}");
        }
        return "{\"code\":\"0000\",\"hasNextPage\":\"" + hasNextPage + "\",\"list\":[" + rows + "]}";
    }

    private static RecyclerView list(MyFensListActivity fans) {
        return (RecyclerView) fans.findViewById(R.id.mRecyclerView);
    }
}
