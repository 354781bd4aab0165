/*
 * Follows circles by category from the 我的圈 page's head into CircleClassifyActivity. The menu reply
 * lists two categories; opening requests the first one's code, and tapping row 1 requests the
 * second's code and checks that row. The sightCircle reply is re-primed before that tap, so the
 * second request gets two circles. joinCircle is primed twice, once accepting and once refusing,
 * each just before the click it answers. The first row then opens NewCircleDetailsActivity with
 * its id.
 */
package com.albevio.artmall.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.activity.circle.NewCircleDetailsActivity;
import com.albevio.artmall.activity.cyq.CircleClassifyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Circles by category, opened from the 我的圈 page's head: the first category's circles show, another
 * category is chosen, an open circle is joined from the list (a refused join shows the server's
 * message) and a circle opens its page.
 */
public class CircleClassifyTest extends CircleTestBase {

    @Test
    public void browseCategoriesJoinAndOpenACircle() throws Exception {
        signIn("1001", "青瓷居士");
        answer(M + "v2/circle/myCircles", "{\"code\":\"0000\",\"joined\":[]}");
        answer(M + "v2/circle/myContent", "{\"code\":\"0000\",\"totalPage\":\"1\",\"result\":[]}");
        answer(M + "v2/circle/sightMenu", "{\"code\":\"0000\",\"result\":[{\"className\":\"紫砂\",\"code\":\"zs\"},"
                + "{\"className\":\"书画\",\"code\":\"sh\"}]}");
        answer(M + "v2/circle/sightCircle", "{\"code\":\"0000\",\"circles\":[{\"id\":\"201\",\"name\":\"紫砂壶友会\","
                + "\"memberCount\":\"12\",\"postsCount\":\"30\",\"isJoin\":\"0\",\"authority\":\"1\"}]}");
        MainActivity main = startMain();
        final ListView home = homeList(main, 1);
        // Waits for the feed load and for the list to have rows, so child 0 exists.
        waitUntil(() -> !requests("v2/circle/myContent").isEmpty() && home.getChildCount() > 0);
        // the page's head (joined circles) leads to all circles by category
        home.getChildAt(0).findViewById(R.id.tv2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CircleClassifyActivity.class.getName(), intent.getComponent().getClassName());

        CircleClassifyActivity classify = Robolectric.buildActivity(CircleClassifyActivity.class, intent).setup().get();
        final View root = classify.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("紫砂壶友会"));
        assertTrue(texts(root).contains("紫砂"));
        // Opening requests the first category's code, zs, without any tap.
        assertEquals("zs", requests("v2/circle/sightCircle").get(0).param("code"));

        ListView categories = (ListView) classify.findViewById(R.id.lv_classify);
        // Primed before the tap, so the second category's request gets these two circles.
        answer(M + "v2/circle/sightCircle", "{\"code\":\"0000\",\"circles\":[{\"id\":\"203\",\"name\":\"书画雅集\",\"intro\":\"以书会友\","
                + "\"memberCount\":\"87\",\"postsCount\":\"143\",\"isJoin\":\"0\",\"authority\":\"1\"},"
                + "{\"id\":\"206\",\"name\":\"碑帖同好\",\"memberCount\":\"9\",\"postsCount\":\"4\",\"isJoin\":\"0\",\"authority\":\"1\"}]}");
        tapRow(categories, 1);
        // The second request has been logged; the reply may still be on its way.
        waitUntil(() -> requests("v2/circle/sightCircle").size() == 2);
        assertEquals("sh", requests("v2/circle/sightCircle").get(1).param("code"));
        // The tapped category row is shown as checked.
        assertTrue(categories.isItemChecked(1));

        final ListView circles = (ListView) classify.findViewById(R.id.lv_classify_circles);
        // the second category's reply has landed: its rows replace the first one's single row
        waitUntil(() -> texts(root).contains("碑帖同好"));
        answer(M + "v2/circle/joinCircle", "{\"code\":\"0000\"}");
        // Child 0 is now 书画雅集 (203), and tv4 is its join control.
        final TextView add = (TextView) circles.getChildAt(0).findViewById(R.id.tv4);
        add.performClick();
        // The row is read again after the reply: a successful join changes the text to 已加入.
        waitUntil(() -> "已加入".equals(((TextView) circles.getChildAt(0).findViewById(R.id.tv4)).getText().toString()));
        assertEquals("203", requests("v2/circle/joinCircle").get(0).param("circleId"));

        // A refusing reply, primed before the second join; its msg should show as a toast.
        answer(M + "v2/circle/joinCircle", "{\"code\":\"0001\",\"msg\":\"圈子人数已满\"}");
        circles.getChildAt(1).findViewById(R.id.tv4).performClick();
        waitUntil(() -> "圈子人数已满".equals(ShadowToast.getTextOfLatestToast()));
        // The second join names circle 206.
        assertEquals("206", requests("v2/circle/joinCircle").get(1).param("circleId"));

        tapRow(circles, 0);
        Intent toCircle = shadowOf(classify).getNextStartedActivity();
        assertEquals(NewCircleDetailsActivity.class.getName(), toCircle.getComponent().getClassName());
        // The circle's page gets its id, 203, in the CIRCLE_ID extra.
        assertEquals("203", toCircle.getStringExtra("CIRCLE_ID"));
    }
}
