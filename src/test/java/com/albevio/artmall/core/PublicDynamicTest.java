/*
 * Robolectric tests of PublicDynamicActivity, the post editor, reached from MainActivity's fab,
 * from the photo picker, or straight from an intent. The tests type text, use the circle picker
 * fed by the joined endpoint, send through the create endpoint, and check the toasts, whether the
 * editor finishes, and the parameters and files sent. App.mSelectedImage is static and shared
 * across tests, so the photo test empties it when it ends.
 */
package com.albevio.artmall.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.activity.PublicDynamicActivity;
import com.albevio.artmall.activity.SelectPhotoActivity;
import com.albevio.artmall.entities.cyp.CircleNav;
import com.albevio.artmall.view.JoinedCircleDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * 发布盘道 from the home tab's button: write, pick one of the joined circles and publish; from 晒图
 * pick a photo, see it shown and publish it. Nothing
 * written keeps 发布 off; a refused post stays in the editor; leaving with text asks first; the
 * editor comes back after a rotation with the emoji keyboard open.
 */
public class PublicDynamicTest extends CoreTestBase {

    /**
     * Returns the signed-in user's circles together with their sections.
     */
    private static final String JOINED = M + "v2/circle/joined";
    /**
     * Receives the post, its text, circle, section and user.
     */
    private static final String CREATE = M + "v2/preach/create";

    /**
     * Builds the editor from the same intent the fab started, so any extras it carries reach the
     * editor.
     */
    private PublicDynamicActivity openFromHomeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fab).performClick();
        Intent toPublish = shadowOf(main).getNextStartedActivity();
        assertEquals(PublicDynamicActivity.class.getName(), toPublish.getComponent().getClassName());
        return Robolectric.buildActivity(PublicDynamicActivity.class, toPublish).setup().get();
    }

    @Test
    public void writePickACircleAndPublish() throws Exception {
        signIn("1001", "青瓷居士");
        answer(JOINED, "{\"code\":\"0000\",\"joined\":[{\"id\":\"201\",\"name\":\"紫砂壶友会\","
                + "\"nav\":[{\"id\":\"31\",\"navName\":\"交流区\",\"typeText\":\"交流\"}]}]}");
        answer(CREATE, "{\"code\":\"0000\"}");
        PublicDynamicActivity publish = openFromHomeTab();
        TextView send = (TextView) publish.findViewById(R.id.title_right_tv);
        // With nothing typed the send button is not clickable; typing makes it clickable.
        assertFalse(send.isClickable());

        ((EditText) publish.findViewById(R.id.et_dynamic_context)).setText("新收朱泥西施，请壶友品鉴");
        assertTrue(send.isClickable());
        // rely4 opens the circle picker, which asks the server for the joined circles first.
        publish.findViewById(R.id.rely4).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof JoinedCircleDialog);
        assertEquals("1001", requests(JOINED).get(0).param("whoId"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the confirm posted before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("紫砂壶友会-交流", ((TextView) publish.findViewById(R.id.tv15)).getText().toString());

        send.performClick();
        waitUntil(publish::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新收朱泥西施，请壶友品鉴", requests(CREATE).get(0).param("content"));
        assertEquals("201", requests(CREATE).get(0).param("circle"));
        // typeId is the chosen section's id, 31, not its name.
        assertEquals("31", requests(CREATE).get(0).param("typeId"));
        assertEquals("1001", requests(CREATE).get(0).param("user"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void showPhotosAndPublishThem() throws Exception {
        signIn("1001", "青瓷居士");
        answer(CREATE, "{\"code\":\"0000\"}");
        // the device holds one picture
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "zisha.png");
        photo.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // A single MediaStore row is the one picture the picker can list.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fab2).performClick();
        SelectPhotoActivity pick = Robolectric.buildActivity(SelectPhotoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) pick.findViewById(R.id.gv_photo);
        // performItemClick needs a view, so the adapter's view for position 0 is built and passed.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        pick.findViewById(R.id.title_right_tv).performClick();

        // The editor is built from the intent the picker started, carrying the selection.
        PublicDynamicActivity publish = Robolectric.buildActivity(PublicDynamicActivity.class, shadowOf(pick).getNextStartedActivity()).setup().get();
        GridView shown = (GridView) publish.findViewById(R.id.gv_dynamic_img);
        // One picked photo yields two cells in the editor's grid.
        assertEquals(2, shown.getChildCount());
        assertEquals(View.VISIBLE, shown.getChildAt(0).findViewById(R.id.btn_delete).getVisibility());
        publish.findViewById(R.id.title_right_tv).performClick();
        waitUntil(publish::isFinishing);
        // With no text typed the post is sent with this fixed content.
        assertEquals("发表图片", requests(CREATE).get(0).param("content"));
        assertEquals(1, requests(CREATE).get(0).files.get("images").size());
        // The list is static, so leaving it filled would leak the photo into later tests.
        App.mSelectedImage.clear(); // as the closed screen's onDestroy leaves it
    }

    @Test
    public void noCircleARefusedPostAndLeavingWithText() throws Exception {
        signIn("1001", "青瓷居士");
        // No joined circles, so the picker only shows a toast and the post later goes out without
        // a circle.
        answer(JOINED, "{\"code\":\"0000\",\"joined\":[]}");
        answer(CREATE, "{\"code\":\"0500\",\"msg\":\"发布失败\"}");
        PublicDynamicActivity publish = openFromHomeTab();
        publish.findViewById(R.id.rely4).performClick();
        waitUntil(() -> "您还没有加入任何圈子".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) publish.findViewById(R.id.et_dynamic_context)).setText("没有圈子也能发");
        publish.findViewById(R.id.title_right_tv).performClick();
        waitUntil(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
        // A reply code other than 0000 keeps the editor open.
        assertFalse(publish.isFinishing());
        // The circle parameter is absent because none was picked.
        assertEquals(null, requests(CREATE).get(0).param("circle"));

        // Leaving with text in the field asks for confirmation instead of closing.
        publish.findViewById(R.id.title_left_tv).performClick();
        AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否退出编辑", shadowOf(quit).getMessage().toString());
        quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(publish.isFinishing());
    }

    @Test
    public void aCircleWithOnlyWelfareAndEliteStillOffersTheSectionRow() throws Exception {
        signIn("1001", "青瓷居士");
        // as a circle's page opens it: KEY the circle, KEY2 its sections
        ArrayList<CircleNav> navs = new ArrayList<>();
        // Two sections with ids and types welfare and elite, named 福利 and 精华.
        for (String type : new String[]{"welfare", "elite"}) {
            CircleNav nav = new CircleNav();
            nav.setId(type);
            nav.setNavName("welfare".equals(type) ? "福利" : "精华");
            nav.setTypeText(type);
            navs.add(nav);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicDynamicActivity.class)
                .putExtra("KEY", "201").putExtra("KEY2", navs);
        PublicDynamicActivity publish = Robolectric.buildActivity(PublicDynamicActivity.class, intent).setup().get();
        // Opened with a circle in KEY, the editor shows the title field.
        assertEquals(View.VISIBLE, publish.findViewById(R.id.et_dynamic_title).getVisibility());

        publish.findViewById(R.id.rely4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is offered from the sections in KEY2 even though they are welfare and elite.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No joined request goes out because the sections came with the intent.
        assertTrue(requests(JOINED).isEmpty());
    }

    @Test
    public void theEditorComesBackAfterARotationWithTheEmojiKeyboardOpen() throws Exception {
        signIn("1001", "青瓷居士");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicDynamicActivity.class);
        ActivityController<PublicDynamicActivity> editor = Robolectric.buildActivity(PublicDynamicActivity.class, intent).setup();
        editor.get().findViewById(R.id.btn_emoji).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating rebuilds the activity and its fragments, including the open keyboard; a
        // failure there fails the test before the field is checked.
        editor.recreate();
        assertNotNull(editor.get().findViewById(R.id.et_dynamic_context));
    }
}
