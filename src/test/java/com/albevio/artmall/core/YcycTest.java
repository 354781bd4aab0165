package com.albevio.artmall.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import backend.BackendServer;

import com.ab.view.pullview.AbPullToRefreshView;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.YcycActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * 以藏养藏: the collector's header and the pieces offered for the user's hobbies; pulling up loads
 * the next page until there is no more, and a page that failed is asked for again.
 */
public class YcycTest extends CoreTestBase {

    private static final String CULTIVATE = API + "commodity/getCultivate";

    @Test
    public void headerPiecesAndTheNextPages() throws Exception {
        signIn("1001", "青瓷居士");
        // An empty fensNum is shown as 0 ("粉丝数0人"), hobbyIdentity "紫砂,青瓷" becomes two labels, and
        // commodityType "2" shows as "复品".
        answer(CULTIVATE, "{\"code\":\"0000\",\"nickName\":\"青瓷居士\",\"commodityNum\":\"12\",\"fensNum\":\"\","
                + "\"hobbyIdentity\":\"紫砂,青瓷\",\"result\":[{\"nickName\":\"紫砂老陈\",\"name\":\"朱泥西施壶\","
                + "\"price\":\"2800\",\"commodityType\":\"2\"}]}");
        // as the old home page's function button opens it: toActivity(YcycActivity.class, null)
        YcycActivity ycyc = Robolectric.buildActivity(YcycActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YcycActivity.class)).setup().get();
        View root = ycyc.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("朱泥西施壶"));
        assertTrue(texts(root).contains("藏品数12件\t\t粉丝数0人"));
        assertTrue(texts(root).contains("紫砂"));
        assertTrue(texts(root).contains("青瓷"));
        assertTrue(texts(root).contains("复品"));
        // The first request sends hobbyIdentity "1" and starts at page 1.
        assertEquals("1", pathJson(requests(CULTIVATE).get(0)).getString("hobbyIdentity"));
        assertEquals("1", pathJson(requests(CULTIVATE).get(0)).getString("pageNo"));

        // the next page adds its pieces below
        answer(CULTIVATE, "{\"code\":\"0000\",\"result\":[{\"nickName\":\"宜兴小李\",\"name\":\"段泥石瓢\",\"price\":\"1600\"}]}");
        AbPullToRefreshView pull = (AbPullToRefreshView) ycyc.findViewById(R.id.pull_to_refresh);
        // footerLoading runs the pull-up load without a gesture.
        pull.footerLoading();
        waitUntil(() -> texts(root).contains("段泥石瓢"));
        assertTrue(texts(root).contains("朱泥西施壶"));
        // Each pull asks for a pageNo one higher than the last.
        assertEquals("2", pathJson(requests(CULTIVATE).get(1)).getString("pageNo"));

        // an empty page says there is no more and keeps what is shown
        answer(CULTIVATE, "{\"code\":\"0000\",\"result\":[]}");
        pull.footerLoading();
        waitUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", pathJson(requests(CULTIVATE).get(2)).getString("pageNo"));
        assertTrue(texts(root).contains("段泥石瓢"));

        // a page that fails to load is asked for again on the next pull
        new File(BackendServer.getDataDir(), CULTIVATE + ".json").delete();
        pull.footerLoading();
        // Five requests means the failed page 4 plus its retry; a failed page does not advance the
        // count.
        waitUntil(() -> {
            pull.footerLoading(); // taken once the failed load is over
            return requests(CULTIVATE).size() == 5;
        });
        assertEquals("4", pathJson(requests(CULTIVATE).get(3)).getString("pageNo"));
        assertEquals("4", pathJson(requests(CULTIVATE).get(4)).getString("pageNo"));
    }
}
