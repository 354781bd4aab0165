/*
 * Drives the notice centre under Robolectric, which records started activities without launching
 * them, so each screen is built by hand from the intent the previous one captured. In the first
 * test, a push for user 1001 raises the count on the tab's 通知 row and a tap opens NotifyActivity.
 * Tapping the platform row there clears both counts and opens NoticeActivity, which is then fed a
 * canned page. The second test maps every centre row to its list activity, then shows each list
 * rendering its canned answer, and ends with a refused answer that toasts. The main looper is
 * idled wherever a click or broadcast posts work.
 */
package com.albevio.artmall.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.activity.message.FensListActivity;
import com.albevio.artmall.activity.message.NoticeActivity;
import com.albevio.artmall.activity.message.NotifyActivity;
import com.albevio.artmall.activity.message.ReprintActivity;
import com.albevio.artmall.activity.message.SystemMsgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The 通知 row of the 消息 tab opens the notice centre: one row per kind of pushed notice with its
 * last text and unread count; a tap clears the count and opens that kind's list.
 */
public class NoticeCentreTest extends MessageTestBase {

    /**
     * Common prefix for registering canned answers; the request lookups below pass only the path's
     * tail, such as v3/notice/list.
     */
    private static final String M = "apimuseum.shop.example/api/";

    @Test
    public void aPlatformNoticeIsReadInTheNoticeCentre() throws Exception {
        signIn("1001", "青瓷居士");
        // Type 14 is the kind this test expects to be counted on the 通知 row and shown on the
        // centre's platform row.
        push("1001", 14, "春季藏品展开幕");
        MainActivity main = messageTab();
        RecyclerView tab = (RecyclerView) main.findViewById(R.id.rv1);
        // Row 1 of the tab's list is the 通知 row; its tv2 holds the unread summary.
        assertEquals("有1条新通知", ((TextView) row(tab, 1).findViewById(R.id.tv2)).getText().toString());
        row(tab, 1).performClick();
        // getNextStartedActivity pops the recorded intent, so a later call sees only newer starts.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NotifyActivity.class.getName(), intent.getComponent().getClassName());

        // Built from the captured intent so the centre receives whatever extras the tab row
        // passed.
        NotifyActivity centre = Robolectric.buildActivity(NotifyActivity.class, intent).setup().get();
        ListView rows = (ListView) centre.findViewById(R.id.lv_notify);
        assertEquals(4, rows.getCount());
        // A null convertView makes the adapter inflate a fresh row, so it reflects current data
        // rather than a recycled view.
        View platform = rows.getAdapter().getView(1, null, rows);
        assertEquals("平台通知", ((TextView) platform.findViewById(R.id.tv1)).getText().toString());
        assertEquals("春季藏品展开幕", ((TextView) platform.findViewById(R.id.tv2)).getText().toString());
        assertEquals("1", ((TextView) platform.findViewById(R.id.tv4)).getText().toString());

        // One click must both open the platform list and zero its count; the looper is idled
        // before either is checked.
        rows.performItemClick(platform, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent toList = shadowOf(centre).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), toList.getComponent().getClassName());
        // Binding a fresh view again proves the adapter's count was cleared, not only the old view
        // hidden.
        assertEquals(View.INVISIBLE, rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv4).getVisibility());
        // the 消息 tab's 通知 row no longer counts it
        assertEquals("", ((TextView) row(tab, 1).findViewById(R.id.tv2)).getText().toString());

        // Registered before NoticeActivity is built, because setup() runs onCreate and the first
        // page is requested from there.
        answer(M + "v3/notice/list", "{\"code\":\"0000\",\"hasNextPage\":\"0\",\"list\":["
                + "{\"date\":\"2026-03-01\",\"content\":\"春季藏品展三月开幕，欢迎参观\"}]}");
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, toList).setup().get();
        final View root = notices.getWindow().getDecorView();
        // The load is asynchronous, so the decor view's texts are polled rather than asserted at
        // once.
        waitUntil(() -> texts(root).contains("春季藏品展三月开幕，欢迎参观"));
        // The request carries the signed-in user's id and asks for the first page, numbered from
        // 1.
        assertEquals("1001", requests("v3/notice/list").get(0).param("whoId"));
        assertEquals("1", requests("v3/notice/list").get(0).param("pageNo"));
    }

    @Test
    public void theOtherRowsOpenTheirLists() throws Exception {
        signIn("1001", "青瓷居士");
        // Built without an intent, so the row taps are checked apart from anything the tab passes.
        NotifyActivity centre = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        ListView rows = (ListView) centre.findViewById(R.id.lv_notify);
        Class<?>[] lists = {SystemMsgActivity.class, NoticeActivity.class, FensListActivity.class, ReprintActivity.class};
        for (int i = 0; i < lists.length; i++) {
            // Each tap must start the class at the same index of lists; popping the intent keeps
            // each iteration to its own start.
            rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
            assertEquals(lists[i].getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        }

        // System messages come in another shape: totalPage with a result array instead of
        // hasNextPage with list.
        answer(M + "v3/system/systemMessage", "{\"code\":\"0000\",\"totalPage\":\"1\",\"result\":["
                + "{\"date\":\"2026-03-02\",\"content\":\"您的藏品已通过审核\"}]}");
        final View system = Robolectric.buildActivity(SystemMsgActivity.class).setup().get().getWindow().getDecorView();
        waitUntil(() -> texts(system).contains("您的藏品已通过审核"));
        answer(M + "v3/reprint/list", "{\"code\":\"0000\",\"hasNextPage\":\"0\",\"list\":["
                + "{\"date\":\"2026-03-03\",\"content\":\"墨香转载了你的帖子\"}]}");
        final View reprints = Robolectric.buildActivity(ReprintActivity.class).setup().get().getWindow().getDecorView();
        waitUntil(() -> texts(reprints).contains("墨香转载了你的帖子"));

        answer(M + "v3/fans/list", "{\"code\":\"0000\",\"hasNextPage\":\"0\",\"list\":["
                + "{\"nickname\":\"壶痴\",\"userId\":\"1005\",\"status\":\"0\",\"date\":\"刚刚\"}]}");
        final View fans = Robolectric.buildActivity(FensListActivity.class).setup().get().getWindow().getDecorView();
        waitUntil(() -> texts(fans).contains("壶痴"));
        assertEquals("1001", requests("v3/fans/list").get(0).param("whoId"));

        // a refused page shows the server's word
        answer(M + "v3/notice/list", "{\"code\":\"0101\",\"msg\":\"用户不存在\"}");
        // Any code other than 0000 is a refusal, and the msg field must surface as a toast.
        Robolectric.buildActivity(NoticeActivity.class).setup();
        waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
