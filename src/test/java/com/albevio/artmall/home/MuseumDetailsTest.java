/*
 * Checks the museum page from load to item taps, asserting both what the screen shows and the
 * parameters the page sent. MUSEUM is one details reply with two commodities: a plain one (type 2,
 * source 1) and an album (type 1) that carries authority 2, a question and its answer. The first
 * test runs load, follow, share, commodity tap and the album's question dialog in that order on
 * one activity, so each step starts from the state the previous one left. The second test checks
 * that an unknown id shows the empty text and that a refused follow leaves the count and the
 * reload untouched.
 */
package com.albevio.artmall.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.albevio.artmall.AppTestBase;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.cyq.CommodityDetailsActivity;
import com.albevio.artmall.activity.privatemuseum.CollectionAlbumActivity;
import com.albevio.artmall.activity.privatemuseum.PrivateMuseumDetailsAcitvity;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A museum's page, opened from a row of the 私博馆 tab: it loads the museum, follows its owner,
 * shares it, opens a commodity, and opens a question-locked album only after the right answer.
 */
public class MuseumDetailsTest extends AppTestBase {

    /**
     * Prefix shared by every backend path answered here.
     */
    private static final String M = "apimuseum.shop.example/api/";
    /**
     * One details reply used by both tests; enjoyCount 5 is the number shown on btn_attention1,
     * and the second commodity's answer field is the text that unlocks the album.
     */
    private static final String MUSEUM = "{\"code\":\"0000\",\"museumId\":\"301\",\"museumName\":\"陈氏紫砂私博馆\","
            + "\"ownerId\":\"1002\",\"ownerName\":\"紫砂老陈\",\"ownerDesc\":\"三十年紫砂收藏\",\"focus\":\"0\",\"enjoyCount\":\"5\","
            + "\"commodityCount\":\"2\",\"commodities\":[{\"id\":\"501\",\"type\":\"2\",\"title\":\"朱泥西施壶\",\"source\":\"1\"},"
            + "{\"id\":\"502\",\"type\":\"1\",\"title\":\"私藏相册\",\"authority\":\"2\",\"question\":\"壶底款是？\",\"answer\":\"顾景舟\"}]}";

    /** As PrivateSubFragment.onItemClick opens it: a Bundle with privatemuseum = museumId. */
    private PrivateMuseumDetailsAcitvity open(String museumId) {
        Bundle bundle = new Bundle();
        bundle.putString("privatemuseum", museumId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateMuseumDetailsAcitvity.class).putExtras(bundle);
        // Each call builds a fresh activity, so one test can open two museums one after the other.
        return Robolectric.buildActivity(PrivateMuseumDetailsAcitvity.class, intent).setup().get();
    }

    /** Taps on the anti-violence buttons need half a second since the previous one. */
    private void pauseBetweenTaps() {
        // 600 ms leaves a margin over the half-second gap; the wait polls the wall clock, so the
        // test really waits that long.
        final long then = System.currentTimeMillis() + 600;
        waitUntil(() -> System.currentTimeMillis() > then);
    }

    @Test
    public void loadFollowShareAndOpenItems() throws Exception {
        signIn("1001", "青瓷居士");
        answer(M + "v1/museum/details", MUSEUM);
        answer(M + "v2/user/concern", "{\"code\":\"0000\"}");
        final PrivateMuseumDetailsAcitvity museum = open("301");
        final View root = museum.getWindow().getDecorView();
        // The owner's name appears only once the details reply is bound, so it marks the end of
        // loading.
        waitUntil(() -> texts(root).contains("紫砂老陈"));
        assertTrue(texts(root).contains("陈氏紫砂私博馆"));
        assertTrue(texts(root).contains("朱泥西施壶"));
        assertEquals("5", ((TextView) museum.findViewById(R.id.btn_attention1)).getText().toString());
        assertEquals("301", requests("v1/museum/details").get(0).param("museumId"));
        assertEquals("1001", requests("v1/museum/details").get(0).param("whoId"));

        // follow the owner: the count goes up and page 1 of the collection is reloaded
        pauseBetweenTaps();
        // Preceded by the pause so the guarded button accepts the tap.
        museum.findViewById(R.id.btn_attention).performClick();
        waitUntil(() -> "已关注".equals(ShadowToast.getTextOfLatestToast()));
        // The follow targets the owner id 1002, not the museum id 301, with type 1.
        assertEquals("1002", requests("v2/user/concern").get(0).param("userId"));
        assertEquals("1", requests("v2/user/concern").get(0).param("type"));
        // The enjoyCount of 5 plus the one new follow gives 6.
        assertEquals("6", ((TextView) museum.findViewById(R.id.btn_attention1)).getText().toString());
        // The reload after following is the second details request.
        waitUntil(() -> requests("v1/museum/details").size() == 2);

        // share: the panel offers the platforms, the link names the museum and the sharer
        UMSocialService.getSharedPosts().clear();
        museum.findViewById(R.id.btn_share).performClick();
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(panel).clickOnItem(0);
        assertEquals(1, UMSocialService.getSharedPosts().size());
        // the panel's first platform takes the plain text: the owner's description and the link
        assertEquals("三十年紫砂收藏http://apimuseum.shop.example/share/museum?museumId=301&whoId=1001",
                UMSocialService.getSharedPosts().get(0).content);

        // a commodity opens its details with its id and source
        GridView grid = (GridView) museum.findViewById(R.id.gridview);
        // Child 0 is commodity 501; its source "1" travels as KEY2 and its id as KEY.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent toCommodity = shadowOf(museum).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), toCommodity.getComponent().getClassName());
        // The id is read as a Serializable extra, while KEY2 is read as a String.
        assertEquals("501", toCommodity.getSerializableExtra("KEY"));
        assertEquals("1", toCommodity.getStringExtra("KEY2"));

        // a question-locked album asks for the answer and refuses an empty or wrong one
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Album 502 has authority 2, so the tap opens the question dialog instead of starting an
        // activity.
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(texts(question.getWindow().getDecorView()).contains("问题：壶底款是？"));
        question.findViewById(R.id.btn_sure).performClick();
        // With the answer field empty, sure only prompts; a wrong answer then gives 答案错误 and
        // starts nothing.
        assertEquals("请输入问题答案", ShadowToast.getTextOfLatestToast());
        ((TextView) question.findViewById(R.id.et_answer)).setText("陈鸣远");
        question.findViewById(R.id.btn_sure).performClick();
        assertEquals("答案错误", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(museum).getNextStartedActivity());
        ((TextView) question.findViewById(R.id.et_answer)).setText("顾景舟");
        // Only text equal to the reply's answer field starts CollectionAlbumActivity, with the
        // album id and title as extras.
        question.findViewById(R.id.btn_sure).performClick();
        Intent toAlbum = shadowOf(museum).getNextStartedActivity();
        assertEquals(CollectionAlbumActivity.class.getName(), toAlbum.getComponent().getClassName());
        assertEquals("502", toAlbum.getStringExtra("COMMODITY_ID"));
        assertEquals("私藏相册", toAlbum.getStringExtra("CREATE_LIST"));
    }

    @Test
    public void aFailedLoadShowsNoDataAndARefusedFollowKeepsTheCount() throws Exception {
        signIn("1001", "青瓷居士");
        // no museum behind the id: the stand-in answers 404
        final PrivateMuseumDetailsAcitvity missing = open("399");
        waitUntil(() -> texts(missing.getWindow().getDecorView()).contains("暂无数据"));
        // The page still sends the id it was given even though no museum comes back.
        assertEquals("399", requests("v1/museum/details").get(0).param("museumId"));

        answer(M + "v1/museum/details", MUSEUM);
        // A follow answered with a code other than 0000.
        answer(M + "v2/user/concern", "{\"code\":\"0601\",\"msg\":\"操作失败\"}");
        final PrivateMuseumDetailsAcitvity museum = open("301");
        waitUntil(() -> texts(museum.getWindow().getDecorView()).contains("紫砂老陈"));
        pauseBetweenTaps();
        museum.findViewById(R.id.btn_attention).performClick();
        // The toast here is the page's generic load-failure text, not the msg from the reply.
        waitUntil(() -> "数据加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5", ((TextView) museum.findViewById(R.id.btn_attention1)).getText().toString());
        // One details request per opened page, 399 and 301, so the refused follow caused no
        // reload.
        assertEquals(2, requests("v1/museum/details").size());
    }
}
