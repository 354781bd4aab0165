/*
 * Robolectric tests of the private hall screens, each with canned replies under the museum API:
 * MyPrivateHall's three tabs with publishing a commodity and creating a list, the path from
 * NotOpeningActivity through AttestationActivity to ApplyforOpeningActivity, and taking down two
 * rows before the first reply arrives. Pictures come from App.mSelectedImage, a static list the
 * picker fills, so tests add paths to it directly and clear it before and after. Form buttons drop
 * taps close together, so forms are tapped through tap(), which waits first.
 */
package com.albevio.artmall.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.albevio.artmall.AppTestBase;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.activity.mine.privatehall.ApplyforOpeningActivity;
import com.albevio.artmall.activity.mine.privatehall.AttestationActivity;
import com.albevio.artmall.activity.mine.privatehall.CreateCommodityListActivity;
import com.albevio.artmall.activity.mine.privatehall.MyPrivateHall;
import com.albevio.artmall.activity.mine.privatehall.NotOpeningActivity;
import com.albevio.artmall.activity.mine.privatehall.PublicCommodityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The private hall from the 我的 tab: its three tabs with their counts, publishing a commodity and
 * creating a list (each reloads the counts), and the way to open a museum: 未开馆 → 身份认证 →
 * 申请开馆.
 */
public class PrivateHallTest extends AppTestBase {

    /**
     * Base path of the museum API for every reply and request checked here.
     */
    private static final String M = "apimuseum.shop.example/api/";

    @Test
    public void privateHallShowsItsTabsAndPublishesACommodityAndCreatesAList() throws Exception {
        signIn("1001", "青瓷居士");
        // Emptied first because the static list may still hold paths from another test.
        App.mSelectedImage.clear();
        answer(M + "v4/user/myHome", "{\"code\":\"0000\",\"nickName\":\"青瓷居士\",\"isPavilion\":\"0\"}");
        answer(M + "v1/user/manageCount", "{\"code\":\"0000\",\"commodityCount\":\"1\",\"groupCount\":\"1\",\"storeCount\":\"1\"}");
        answer(M + "v1/user/myCommodityPage", "{\"code\":\"0000\",\"result\":[{\"commodityId\":\"501\",\"name\":\"朱泥西施壶\"}]}");
        answer(M + "v1/user/myGroupPage", "{\"code\":\"0000\",\"groups\":[{\"id\":\"61\",\"title\":\"紫砂精选\",\"count\":\"3\",\"authority\":\"开放所有人\"}]}");
        answer(M + "v1/commodity/getStore", "{\"code\":\"0000\",\"commodities\":[{\"storeId\":\"71\",\"name\":\"青花小碗\"}]}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(4).performClick();
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("青瓷居士"));
        main.findViewById(R.id.rl_private).performClick();
        Intent toHall = shadowOf(main).getNextStartedActivity();
        assertEquals(MyPrivateHall.class.getName(), toHall.getComponent().getClassName());

        MyPrivateHall hall = Robolectric.buildActivity(MyPrivateHall.class, toHall).setup().get();
        View root = hall.getWindow().getDecorView();
        // Each tab label shows its count from manageCount, so commodityCount 1 reads 藏品(1).
        waitUntil(() -> texts(root).contains("藏品(1)") && texts(root).contains("朱泥西施壶"));
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("清单(1)", "仓库(1)")));
        hall.findViewById(R.id.rb_hall_commodity_list).performClick();
        waitUntil(() -> texts(root).contains("紫砂精选"));
        // Switching to the lists tab replaces the commodity rows.
        assertFalse(texts(root).contains("朱泥西施壶"));
        // 隐藏 hides the open list; the button then offers 显示, which opens it again
        answer(M + "v1/group/oneselfVisible", "{\"code\":\"0000\"}");
        answer(M + "v1/group/allVisible", "{\"code\":\"0000\"}");
        // After 隐藏 the row offers 显示 and shows 谢绝查看; 显示 brings 隐藏 back.
        withText(root, "隐藏").performClick();
        waitUntil(() -> texts(root).contains("显示"));
        assertTrue(texts(root).contains("谢绝查看"));
        withText(root, "显示").performClick();
        waitUntil(() -> texts(root).contains("隐藏"));
        // Exactly one allVisible request, from the single tap on 显示.
        assertEquals(1, requests(M + "v1/group/allVisible").size());
        hall.findViewById(R.id.rb_hall_ware_house).performClick();
        waitUntil(() -> texts(root).contains("青花小碗"));
        assertEquals("1001", requests(M + "v1/commodity/getStore").get(0).param("uid"));

        // 发布藏品 from the commodities tab: the form's checks, the picture upload, then the commodity
        hall.findViewById(R.id.rb_hall_commodity).performClick();
        // Idling lets the tab switch finish before its button is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        hall.findViewById(R.id.btn_public_commodity).performClick();
        Intent toPublish = shadowOf(hall).getNextStartedActivity();
        assertEquals(PublicCommodityActivity.class.getName(), toPublish.getComponent().getClassName());
        PublicCommodityActivity publish = Robolectric.buildActivity(PublicCommodityActivity.class, toPublish).setup().get();
        // tap rather than performClick so this click is not dropped for following another too
        // closely.
        tap(publish.findViewById(R.id.btn_commodity_public));
        // The name is checked before the picture: an empty form reports the missing name first.
        assertEquals("请输入藏品名称", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.et_commodity_name)).setText("紫泥石瓢壶");
        tap(publish.findViewById(R.id.btn_commodity_public));
        assertEquals("请添加藏品图片", ShadowToast.getTextOfLatestToast());
        // Adds the path as the picker would, so the form finds one picture.
        App.mSelectedImage.add(picture("shipiao.jpg").getPath()); // as the picture picker leaves it
        answer(M + "v1/upload/uploadImg", "{\"code\":\"0000\",\"images\":[{\"basePath\":\"img/2016/shipiao.jpg\"}]}");
        answer(M + "v1/commodity/addCommodity", "{\"code\":\"0000\"}");
        // The count of manageCount requests is taken now, so a reload after publishing shows as a
        // larger count.
        int countsBefore = requests(M + "v1/user/manageCount").size();
        tap(publish.findViewById(R.id.btn_commodity_public));
        waitUntil(publish::isFinishing);
        assertEquals("藏品发布成功", ShadowToast.getTextOfLatestToast());
        // The single uploaded file appears under the form field named file.
        assertEquals("[shipiao.jpg]", requests(M + "v1/upload/uploadImg").get(0).files.get("file").toString());
        String commodity = requests(M + "v1/commodity/addCommodity").get(0).param("commodity");
        // The commodity is sent as one JSON string whose basePath1 is the path the upload reply
        // returned.
        assertTrue(commodity, commodity.contains("\"name\":\"紫泥石瓢壶\"") && commodity.contains("\"basePath1\":\"img/2016/shipiao.jpg\""));
        waitUntil(() -> requests(M + "v1/user/manageCount").size() > countsBefore);
        App.mSelectedImage.clear();

        // 新建清单 from the lists tab: a question-guarded list needs its question and answer
        hall.findViewById(R.id.rb_hall_commodity_list).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        hall.findViewById(R.id.btn_create_list).performClick();
        Intent toCreate = shadowOf(hall).getNextStartedActivity();
        assertEquals(CreateCommodityListActivity.class.getName(), toCreate.getComponent().getClassName());
        CreateCommodityListActivity create = Robolectric.buildActivity(CreateCommodityListActivity.class, toCreate).setup().get();
        answer(M + "v1/group/create", "{\"code\":\"0000\"}");
        tap(create.findViewById(R.id.btn_create));
        assertEquals("请输入清单名称", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_list_title)).setText("宜兴老壶");
        // Picking the question option sends authority 2 and makes question and answer required.
        create.findViewById(R.id.rb_authority_question).performClick();
        tap(create.findViewById(R.id.btn_create));
        assertEquals("请输入问题", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_question)).setText("壶的产地？");
        ((EditText) create.findViewById(R.id.et_answer)).setText("宜兴");
        int countsBeforeList = requests(M + "v1/user/manageCount").size();
        tap(create.findViewById(R.id.btn_create));
        waitUntil(create::isFinishing);
        assertEquals("清单创建成功", ShadowToast.getTextOfLatestToast());
        backend.BackendServer.Request created = requests("v1/group/create").get(0);
        assertEquals("宜兴老壶", created.param("title"));
        assertEquals("2", created.param("authority"));
        assertEquals("壶的产地？", created.param("question"));
        assertEquals("宜兴", created.param("answer"));
        waitUntil(() -> requests(M + "v1/user/manageCount").size() > countsBeforeList);
    }

    @Test
    public void notOpenedUserAppliesThroughIdentityCertification() throws Exception {
        signIn("1001", "青瓷居士");
        App.mSelectedImage.clear();
        // MineFragment's 私人博物馆 row for certification state 0, with no extras
        NotOpeningActivity notOpened = Robolectric.buildActivity(NotOpeningActivity.class).setup().get();
        notOpened.findViewById(R.id.btn_open_apply).performClick();
        Intent toCertify = shadowOf(notOpened).getNextStartedActivity();
        assertEquals(AttestationActivity.class.getName(), toCertify.getComponent().getClassName());
        // The not-opened screen closes itself as it moves on.
        assertTrue(notOpened.isFinishing());

        AttestationActivity certify = Robolectric.buildActivity(AttestationActivity.class, toCertify).setup().get();
        View next = certify.findViewById(R.id.btn_next);
        tap(next);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) certify.findViewById(R.id.et_true_name)).setText("陈明远");
        ((EditText) certify.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) certify.findViewById(R.id.et_identity)).setText("32028219800504123");
        tap(next);
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) certify.findViewById(R.id.et_identity)).setText("32028219800504123X");
        App.mSelectedImage.add(picture("front.jpg").getPath());
        tap(next);
        // One picture is not enough: front and back are both needed, and no upload is sent until
        // then.
        assertEquals("请上传身份证正面和反面照片", ShadowToast.getTextOfLatestToast());
        assertTrue(requests("uploadImg").isEmpty());

        App.mSelectedImage.add(picture("back.jpg").getPath());
        // The two upload paths come back joined by a comma, in order, as the idPhotos extra.
        answer(M + "v1/upload/uploadImg", "{\"code\":\"0000\",\"images\":[{\"basePath\":\"id/front.jpg\"},{\"basePath\":\"id/back.jpg\"}]}");
        tap(next);
        waitUntil(certify::isFinishing);
        Intent toApply = shadowOf(certify).getNextStartedActivity();
        assertEquals(ApplyforOpeningActivity.class.getName(), toApply.getComponent().getClassName());
        assertEquals("陈明远", toApply.getStringExtra("name"));
        assertEquals("13800000000", toApply.getStringExtra("phone"));
        assertEquals("32028219800504123X", toApply.getStringExtra("identity"));
        assertEquals("id/front.jpg,id/back.jpg", toApply.getStringExtra("idPhotos"));
        App.mSelectedImage.clear();

        // the application form opens and loads the museum classes for its tag picker
        answer(M + "v4/user/getAllClassName", "{\"code\":\"0000\",\"result\":[]}");
        ApplyforOpeningActivity apply = Robolectric.buildActivity(ApplyforOpeningActivity.class, toApply).setup().get();
        // Waiting for the class-name request shows the form loaded; it must also stay open.
        waitUntil(() -> !requests(M + "v4/user/getAllClassName").isEmpty());
        assertFalse(apply.isFinishing());
    }

    @Test
    public void twoTakeDownsBeforeTheFirstReplyRemoveTheirOwnRows() throws Exception {
        signIn("1001", "青瓷居士");
        answer(M + "v1/user/manageCount", "{\"code\":\"0000\",\"commodityCount\":\"3\",\"groupCount\":\"0\",\"storeCount\":\"0\"}");
        answer(M + "v1/user/myCommodityPage", "{\"code\":\"0000\",\"result\":[{\"commodityId\":\"501\",\"name\":\"朱泥西施壶\"},"
                + "{\"commodityId\":\"502\",\"name\":\"青花小碗\"},{\"commodityId\":\"503\",\"name\":\"紫泥石瓢壶\"}]}");
        answer(M + "v1/commodity/delCommodity", "{\"code\":\"0000\"}");
        // as the 我的 tab's 私人博物馆 row opens it, with no extras
        MyPrivateHall hall = Robolectric.buildActivity(MyPrivateHall.class).setup().get();
        final ListView list = (ListView) hall.findViewById(R.id.lv_commodity);
        // Four entries: the three commodities plus the list's header.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);

        // 下架 confirmed on the first row, then on the second; the first 确定 is handled at once,
        // and its answer comes in while the second is still waiting to be handled
        AlertDialog first = takeDown(list, 0);
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        takeDown(list, 1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Tasks are run one at a time until the first dialog closes, so the first reply can come
        // in while the second 确定 is still queued.
        while (first.isShowing()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Gives any reply still in flight time to arrive before polling.
        Thread.sleep(500);
        // Two requests, and two entries left: the third commodity and the header.
        waitUntil(() -> requests("delCommodity").size() == 2 && list.getAdapter().getCount() == 2);
        // The ids go out in the order the rows were taken down.
        assertEquals("501", requests("delCommodity").get(0).param("cid"));
        assertEquals("502", requests("delCommodity").get(1).param("cid"));
        // the two rows taken down are gone, the third stays
        assertEquals("[紫泥石瓢壶, 流传有序, 下架]", texts(list).toString());
    }

    /** The 下架 button of a row (after the list's empty header), and the question it asks. */
    private static AlertDialog takeDown(ListView list, int row) {
        // Child 0 is the header, so row n is child n + 1.
        list.getChildAt(row + 1).findViewById(R.id.btn2).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** A tap some time after the last one: the buttons drop taps within 500 ms of another. */
    private void tap(View button) {
        // 510 ms clears the 500 ms window with a small margin.
        final long later = System.currentTimeMillis() + 510;
        waitUntil(() -> System.currentTimeMillis() > later);
        button.performClick();
    }

    private File picture(String name) throws Exception {
        // Written in the test's temporary folder so each test gets its own file.
        File file = new File(folder.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A four-byte file is all the forms need to find a picture at that path.
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return file;
    }

    private static View withText(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The first view showing the text is used; with none, get throws
        // IndexOutOfBoundsException.
        return found.get(0);
    }
}
