/*
 * Drives the new user's follow screen in Robolectric, with canned backend replies for the
 * same-hobby list and the save call. The first test starts at the hobby chooser and picks its one
 * hobby. It then builds the follow screen from the intent the chooser started, so the chosen hobby
 * id reaches the list request. It checks that the counter follows taps, unfollows and follow-all,
 * and that finishing sends the followed ids, toasts a welcome and opens the main screen. The
 * second test opens the follow screen directly with an empty list and a refused save, and checks
 * the toasts and that the screen stays open.
 */
package com.albevio.artmall.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsSpinner;
import android.widget.GridView;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.AttentionTheyActivity;
import com.albevio.artmall.activity.ChoiceHobbyActivity;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.system.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAdapterView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * After choosing hobbies, the new user is offered collectors of the same hobby (关注TA们), follows
 * some of them and finishes; following without anyone to follow and a refused save are told.
 */
@Config(shadows = AttentionTheyTest.ShadowPlainAbsSpinner.class)
public class AttentionTheyTest extends CoreTestBase {

    /**
     * Robolectric's own AbsSpinner shadow calls the selection listener at once on setSelection, even
     * with an empty adapter (AttentionTheyActivity.initData selects 0 before any data); a device
     * reports the selection at layout. This keeps the framework's own setSelection.
     */
    @Implements(AbsSpinner.class)
    public static class ShadowPlainAbsSpinner extends ShadowAdapterView {
        /**
         * Robolectric injects the spinner instance this shadow stands in for, so the call below
         * can reach it.
         */
        @RealObject
        private AbsSpinner real;

        @Implementation
        protected void setSelection(int position) {
            // Through the reflector, the call runs the framework's own AbsSpinner.setSelection on
            // the real spinner rather than the stock shadow's version.
            reflector(AbsSpinnerReflector.class, real).setSelection(position);
        }

        @ForType(AbsSpinner.class)
        interface AbsSpinnerReflector {
            @Direct
            void setSelection(int position);
        }
    }

    /**
     * requests() is looked up by these same strings, so a reply and its recorded request share one
     * key.
     */
    private static final String SAME = API + "user/getSameHobbyList";
    private static final String SAVE = API + "function/saveFunctionList";

    @Test
    public void followTwoOfTheOfferedCollectorsAndFinish() throws Exception {
        // The id comes back as userId in the save request, and the nickname ends the welcome toast
        // checked at the end.
        signIn("1005", "新来的壶友");
        // The first collector carries two pictures and the second none; the two pictures are what
        // make the grid reach two children below.
        answer(SAME, "{\"code\":\"0000\",\"result\":[{\"userId\":\"1002\",\"nickName\":\"紫砂老陈\",\"signature\":\"一壶一世界\","
                + "\"imgList\":[{\"img\":\"http://img.shop.example/hu1.jpg\"},{\"img\":\"http://img.shop.example/hu2.jpg\"}]},"
                + "{\"userId\":\"1003\",\"nickName\":\"宜兴小李\",\"signature\":\"只做全手工\"}]}");
        answer(SAVE, "{\"code\":\"0000\"}");

        // 选择兴趣 as LoginActivity opens it for a user without hobbies (no extras), one hobby, 完成
        answer(M + "v4/user/secondLevelClass", "{\"code\":\"0000\",\"result\":[{\"id\":\"7\",\"className\":\"紫砂\"}]}");
        // A successful interests update lets the chooser's finish button go on to the follow
        // screen.
        answer(M + "v4/user/updateInterests", "{\"code\":\"0000\"}");
        // The intent has no extras, so the chooser works only from what it loads itself.
        ChoiceHobbyActivity hobby = Robolectric.buildActivity(ChoiceHobbyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChoiceHobbyActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) hobby.findViewById(R.id.rv_hobby);
        // The hobby rows arrive asynchronously, so the click waits until the single row is laid
        // out.
        waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        hobby.findViewById(R.id.btn_finish).performClick();
        waitUntil(hobby::isFinishing);
        // The same intent is used to build the follow screen, so whatever extras the chooser put
        // in it (the hobby id) reach that screen unchanged.
        Intent toAttention = shadowOf(hobby).getNextStartedActivity();
        assertEquals(AttentionTheyActivity.class.getName(), toAttention.getComponent().getClassName());
        AttentionTheyActivity attention = Robolectric.buildActivity(AttentionTheyActivity.class, toAttention).setup().get();
        View root = attention.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("紫砂老陈"));
        // The id "7" is the class id from the secondLevelClass reply, carried through the
        // chooser's intent into the list request.
        assertEquals("7", pathJson(requests(SAME).get(0)).getString("hobbyIdentity"));
        assertTrue(texts(root).contains("一壶一世界"));
        // the person's pictures are shown below
        GridView pictures = (GridView) attention.findViewById(R.id.gv_image);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        waitUntil(() -> pictures.getChildCount() == 2);
        TextView counter = (TextView) attention.findViewById(R.id.tv_attention);
        // No one is followed yet, so the counter starts at zero.
        assertEquals("已关注0位", counter.getText().toString());

        // follow the first, then go on to the second and follow it
        attention.findViewById(R.id.btn_attention).performClick();
        // The count changes without a wait: following is kept on the device until finish, and no
        // request is made per tap.
        assertEquals("已关注1位", counter.getText().toString());
        // Turning right shows the next collector; the wait is for that person's signature to
        // appear.
        attention.findViewById(R.id.btn_turn_right).performClick();
        waitUntil(() -> texts(root).contains("只做全手工"));
        attention.findViewById(R.id.btn_attention).performClick();
        assertEquals("已关注2位", counter.getText().toString());
        // a second tap on the same person unfollows, 全部关注 follows everyone once
        attention.findViewById(R.id.btn_attention).performClick();
        // The tap hits the collector now shown, who is already followed, so it unfollows and the
        // count drops from 2 to 1.
        assertEquals("已关注1位", counter.getText().toString());
        attention.findViewById(R.id.title_right_tv).performClick();
        // Follow-all gives 2, not 3: the first collector, still followed, is not counted twice.
        assertEquals("已关注2位", counter.getText().toString());

        // Finishing is what sends the follows, all in one save request.
        attention.findViewById(R.id.btn_finish_register).performClick();
        waitUntil(attention::isFinishing);
        assertEquals("1005", pathJson(requests(SAVE).get(0)).getString("userId"));
        // The ids are joined by commas in list order, whatever order they were followed in.
        assertEquals("1002,1003", pathJson(requests(SAVE).get(0)).getString("toUserId"));
        assertEquals("注册成功欢迎您新来的壶友", ShadowToast.getTextOfLatestToast());
        // After a successful save the screen finishes and starts the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(attention).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nobodyToFollowAndARefusedSave() throws Exception {
        signIn("1005", "新来的壶友");
        // An empty result leaves nobody to follow.
        answer(SAME, "{\"code\":\"0000\",\"result\":[]}");
        // The msg text here differs from the toast asserted below, so the test can tell which text
        // the screen shows.
        answer(SAVE, "{\"code\":\"0301\",\"msg\":\"关注失败\"}");
        // as ChoiceHobbyActivity opens it after saving the hobbies
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttentionTheyActivity.class)
                .putExtra(Constants.HOBBYIDENTITY, "7");
        AttentionTheyActivity attention = Robolectric.buildActivity(AttentionTheyActivity.class, intent).setup().get();
        // This waits only until the list request has gone out; the reply may still be on its way.
        waitUntil(() -> !requests(SAME).isEmpty());
        final long settled = System.currentTimeMillis() + 300;
        // A fixed 300 ms pause lets the empty reply be handled before any tap.
        waitUntil(() -> System.currentTimeMillis() > settled);

        attention.findViewById(R.id.btn_attention).performClick();
        // With nobody offered, the follow tap is answered by a toast and changes nothing.
        assertEquals("您选择的品类暂时还没有人关注", ShadowToast.getTextOfLatestToast());
        attention.findViewById(R.id.btn_finish_register).performClick();
        // The refusal toast is the screen's own text, not the reply's msg.
        waitUntil(() -> "关注好友失败".equals(ShadowToast.getTextOfLatestToast()));
        // A refused save keeps the user on this screen.
        assertTrue(!attention.isFinishing());
    }
}
