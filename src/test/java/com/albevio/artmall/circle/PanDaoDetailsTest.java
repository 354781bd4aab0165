/*
 * Exercises PanDaoDetailsActivity for post 401 in circle 201. openFromHomeFeed sets the replies
 * for the 我的圈 page and the detail page, then starts MainActivity, whose 盘道 tab is shown without a
 * tab switch. It taps the post's text with a touch down and up, builds the detail activity from
 * the started intent and waits for its one comment. Its authority argument becomes the circle's
 * authority in the detail reply. Tests then press the detail page's buttons and check toasts, view
 * states and the parameters the server received, plus the posts UMSocialService recorded for
 * sharing.
 */
package com.albevio.artmall.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.activity.cyq.PanDaoDetailsActivity;
import com.albevio.artmall.activity.cyq.PriseListActivity;
import com.albevio.artmall.fragment.home.HomeSubFragment;
import com.albevio.artmall.view.RecommendDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * A 盘道 opened by a tap on a row (with likers) of the 盘道 tab's 我的圈 page: it is liked and its
 * likers listed; its poster followed; commented on and a comment answered (an empty comment
 * refused); reposted once (a second repost refused); shared; and its circle joined from the header
 * (an invite circle asks for a reason).
 */
// a tall screen, so the comments under the post are laid out without scrolling
@Config(qualifiers = "w360dp-h1600dp")
public class PanDaoDetailsTest extends CircleTestBase {

    /**
     * authority 1 lets the header join at once, while 2 makes it ask for a reason, as
     * joinAnInviteCircleWithAReason shows.
     */
    private PanDaoDetailsActivity openFromHomeFeed(String authority) throws Exception {
        answer(M + "v2/circle/myCircles", "{\"code\":\"0000\",\"joined\":[]}");
        // One post, 401, of type 4 by user 1002, with one liker, so its row carries the liker
        // strip. Type 4 comes back as the type or source in the comment, like and repost requests.
        answer(M + "v2/circle/myContent", "{\"code\":\"0000\",\"totalPage\":\"1\",\"result\":[{\"id\":\"401\",\"type\":\"4\","
                + "\"content\":\"请壶友们品鉴\",\"praisenum\":\"0\",\"commentnum\":\"0\",\"user\":{\"id\":\"1002\",\"nickname\":\"紫砂老陈\"},"
                + "\"circle\":{\"id\":\"201\",\"name\":\"紫砂壶友会\",\"authority\":\"1\",\"isjoin\":\"0\"},"
                + "\"attainfos\":[],\"praises\":[{\"id\":\"1004\",\"nickname\":\"瓷韵\"}],\"comments\":[]}]}");
        // praiseStatus, reprintStatus and attentionStatus are all 0, so like, repost and follow
        // start undone, and isJoin 0 shows the header's join button.
        answer(M + "v2/preach/details", "{\"code\":\"0000\",\"preachId\":\"401\",\"userId\":\"1002\",\"nickName\":\"紫砂老陈\","
                + "\"content\":\"请壶友们品鉴\",\"praiseStatus\":\"0\",\"praiseCount\":\"0\",\"reprintStatus\":\"0\",\"attentionStatus\":\"0\","
                + "\"commentAuth\":\"1\",\"praises\":[],\"pictureSet\":[],"
                + "\"circle\":{\"id\":\"201\",\"name\":\"紫砂壶友会\",\"memberCount\":\"12\",\"postsCount\":\"30\",\"isJoin\":\"0\",\"authority\":\"" + authority + "\"}}");
        // One top-level comment, 601 (pid -1), by user 1003; commentThenReplyToAComment answers
        // it.
        answer(M + "v2/comment/getComments", "{\"code\":\"0000\",\"totalCount\":\"1\",\"totalPages\":\"1\",\"result\":[{\"id\":\"601\","
                + "\"content\":\"好壶\",\"pid\":\"-1\",\"date\":\"刚刚\",\"hots\":\"0\",\"isPraise\":\"0\",\"createDate\":\"1\","
                + "\"user\":{\"id\":\"1003\",\"nickname\":\"墨香\"}}]}");
        MainActivity main = startMain();
        // No tab is switched: the 我的圈 page loads as MainActivity starts.
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("请壶友们品鉴"));
        // rows: the joined-circles header, then the post with its liker strip: a finger taps its text
        ListView list = homeList(main, 1);
        // Row 0 is the joined-circles header, so the post is row 1, and tv5 is its text.
        View text = list.getChildAt(1).findViewById(R.id.tv5);
        int[] at = new int[2];
        text.getLocationInWindow(at);
        // Both events are sent at the text's window position plus 5 px through the decor view.
        // Whichever view of the row takes touches there receives them, as it would from a finger.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 5, at[1] + 5, 0));
        }
        // Advancing the main looper by a second runs a click posted with a delay after the up
        // event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PanDaoDetailsActivity.class.getName(), intent.getComponent().getClassName());
        PanDaoDetailsActivity details = Robolectric.buildActivity(PanDaoDetailsActivity.class, intent).setup().get();
        waitUntil(() -> texts(details.getWindow().getDecorView()).contains("好壶"));
        // The details request carries both the post id and its circle's id, and comments are asked
        // for with the post's type 4.
        assertEquals("401", requests("v2/preach/details").get(0).param("preachId"));
        assertEquals("201", requests("v2/preach/details").get(0).param("circleId"));
        assertEquals("4", requests("v2/comment/getComments").get(0).param("type"));
        return details;
    }

    @Test
    public void likeAPostAndListItsLikers() throws Exception {
        signIn("1001", "青瓷居士");
        PanDaoDetailsActivity details = openFromHomeFeed("1");
        // the like button of the bar under the post (comment rows have their own)
        tapGuarded(details.findViewById(R.id.ll_comment_foot).findViewById(R.id.btn_zan));
        // The like is sent in the background. objId is the post, uid its poster 1002, and type the
        // post's type.
        waitUntil(() -> !requests("v2/dynamic/addPraise").isEmpty());
        BackendServer.Request praise = requests("v2/dynamic/addPraise").get(0);
        assertEquals("401", praise.param("objId"));
        assertEquals("1002", praise.param("uid"));
        assertEquals("4", praise.param("type"));
        assertEquals("1", praise.param("code"));

        // the likers' strip follows the post: a tap lists them
        final RecyclerView rv = (RecyclerView) details.findViewById(R.id.rv_behavior);
        // The strip is at adapter position 1, after the post. It is ready once its holder exists
        // and shows 1, the user's own like.
        waitUntil(() -> rv.findViewHolderForAdapterPosition(1) != null
                && texts(rv.findViewHolderForAdapterPosition(1).itemView).contains("1"));
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent toLikers = shadowOf(details).getNextStartedActivity();
        assertEquals(PriseListActivity.class.getName(), toLikers.getComponent().getClassName());
        // The likers reply is set before PriseListActivity is built, since it asks for its list
        // while starting.
        answer(M + "v2/commodity/getRelevantUser", "{\"code\":\"0000\",\"totalPage\":\"1\",\"members\":["
                + "{\"id\":\"1001\",\"nickname\":\"青瓷居士\"},{\"id\":\"1004\",\"nickname\":\"瓷韵\"}]}");
        PriseListActivity likers = Robolectric.buildActivity(PriseListActivity.class, toLikers).setup().get();
        waitUntil(() -> texts(likers.getWindow().getDecorView()).contains("瓷韵"));
        assertEquals("TA们也赞了", likers.getSupportActionBar().getTitle().toString());
        assertEquals("401", requests("v2/commodity/getRelevantUser").get(0).param("objectId"));
        assertEquals("4", requests("v2/commodity/getRelevantUser").get(0).param("type"));
        // no source given: the list asks with source "1"
        assertEquals("1", requests("v2/commodity/getRelevantUser").get(0).param("source"));
    }

    @Test
    public void followThePoster() throws Exception {
        signIn("1001", "青瓷居士");
        PanDaoDetailsActivity details = openFromHomeFeed("1");
        answer(M + "v2/user/concern", "{\"code\":\"0000\"}");
        TextView follow = (TextView) details.findViewById(R.id.btn_attention);
        assertEquals("+ 关注", follow.getText().toString());
        // The text and toast change at once on the tap, before the request is seen, so the wait
        // for the request comes after those checks.
        follow.performClick();
        assertEquals("已关注", follow.getText().toString());
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> !requests("v2/user/concern").isEmpty());
        assertEquals("1002", requests("v2/user/concern").get(0).param("userId"));
        assertEquals("1", requests("v2/user/concern").get(0).param("type"));
        assertEquals("1001", requests("v2/user/concern").get(0).param("whoId"));
    }

    @Test
    public void commentThenReplyToAComment() throws Exception {
        signIn("1001", "青瓷居士");
        PanDaoDetailsActivity details = openFromHomeFeed("1");
        EditText input = (EditText) details.findViewById(R.id.et_comment);
        tapGuarded(details.findViewById(R.id.btn_comment));
        assertEquals(View.VISIBLE, details.findViewById(R.id.layout_comment).getVisibility());
        // Input of only spaces counts as empty: a toast and no comment request.
        input.setText("   ");
        tapGuarded(details.findViewById(R.id.btn_send));
        assertEquals("请输入评论内容~", ShadowToast.getTextOfLatestToast());

        answer(M + "v2/comment/comment", "{\"code\":\"0000\",\"id\":\"602\",\"content\":\"包浆不错\",\"pid\":\"-1\",\"date\":\"刚刚\","
                + "\"hots\":\"0\",\"isPraise\":\"0\",\"user\":{\"id\":\"1001\",\"nickname\":\"青瓷居士\"}}");
        // Surrounding spaces are trimmed, so the content is sent as 包浆不错.
        input.setText(" 包浆不错 ");
        tapGuarded(details.findViewById(R.id.btn_send));
        final View root = details.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("包浆不错"));
        BackendServer.Request comment = requests("v2/comment/comment").get(0);
        assertEquals("包浆不错", comment.param("content"));
        // moudleId is the post id and extend4 the poster's id.
        assertEquals("401", comment.param("moudleId"));
        assertEquals("4", comment.param("type"));
        assertEquals("1002", comment.param("extend4"));
        assertEquals("1001", comment.param("whoId"));

        // a tap on 墨香's comment answers it
        RecyclerView rv = (RecyclerView) details.findViewById(R.id.rv_behavior);
        View row = null;
        // The loop does not stop at a match, so the last child showing the comment's text is
        // taken.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains("好壶")) {
                row = rv.getChildAt(i);
            }
        }
        row.performClick();
        // Tapping a comment row turns the input to a reply, with the commenter's name in the hint.
        assertEquals("回复:墨香", input.getHint().toString());
        answer(M + "v2/comment/reply", "{\"code\":\"0000\",\"id\":\"603\",\"content\":\"谢谢\",\"pid\":\"601\",\"date\":\"刚刚\","
                + "\"hots\":\"0\",\"isPraise\":\"0\",\"user\":{\"id\":\"1001\",\"nickname\":\"青瓷居士\"},\"puser\":{\"nickname\":\"墨香\"}}");
        input.setText("谢谢");
        tapGuarded(details.findViewById(R.id.btn_send));
        // A reply shows as @ followed by the answered user's name, a full-width colon and the
        // text.
        waitUntil(() -> texts(root).contains("@墨香：谢谢"));
        BackendServer.Request reply = requests("v2/comment/reply").get(0);
        // pid is the id of the comment answered, and ownerId and ownerName are its author's.
        assertEquals("601", reply.param("pid"));
        assertEquals("1003", reply.param("ownerId"));
        assertEquals("墨香", reply.param("ownerName"));
        assertEquals("401", reply.param("moudleId"));
    }

    @Test
    public void repostOnceShareAndJoinTheCircle() throws Exception {
        signIn("1001", "青瓷居士");
        PanDaoDetailsActivity details = openFromHomeFeed("1");
        answer(M + "v2/home/reprint", "{\"code\":\"0000\"}");
        // The first repost is sent with the post id, its poster and source 4.
        tapGuarded(details.findViewById(R.id.btn_relay));
        waitUntil(() -> "该盘道转载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("401", requests("v2/home/reprint").get(0).param("objectId"));
        assertEquals("1002", requests("v2/home/reprint").get(0).param("user"));
        assertEquals("4", requests("v2/home/reprint").get(0).param("source"));
        tapGuarded(details.findViewById(R.id.btn_relay));
        // The second tap is refused before any request, so exactly one repost request exists.
        assertEquals("您已经转载过该盘道，不能重复转载哦", ShadowToast.getTextOfLatestToast());
        assertEquals(1, requests("v2/home/reprint").size());

        // Clearing the recorded posts means only this share is counted.
        UMSocialService.getSharedPosts().clear();
        tapGuarded(details.findViewById(R.id.btn_share));
        // the panel lists 新浪微博, 微信, ...: the user picks WeChat
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitUntil(() -> !UMSocialService.getSharedPosts().isEmpty());
        List<UMSocialService.SharedPost> shared = UMSocialService.getSharedPosts();
        // The share's target URL ends with the post id 401, and its title is the poster's
        // nickname.
        assertEquals(SHARE_MEDIA.WEIXIN, shared.get(0).platform);
        assertEquals("http://apimuseum.shop.example/share/preach?preachId=401", shared.get(0).targetUrl);
        assertEquals("紫砂老陈", shared.get(0).title);

        // the circle's header: 紫砂壶友会, not joined yet
        assertTrue(texts(details.findViewById(R.id.fl_circle_head)).contains("紫砂壶友会"));
        // Cleared so the assertTrue below proves that joining from the header sets the flag.
        HomeSubFragment.joinedCirclerefresh = false;
        answer(M + "v2/circle/joinCircle", "{\"code\":\"0000\"}");
        final TextView join = (TextView) details.findViewById(R.id.btn_add_circle);
        join.performClick();
        waitUntil(() -> "已加入".equals(join.getText().toString()));
        assertEquals("201", requests("v2/circle/joinCircle").get(0).param("circleId"));
        // A circle with authority 1 is joined with an empty message.
        assertEquals("", requests("v2/circle/joinCircle").get(0).param("message"));
        assertTrue(HomeSubFragment.joinedCirclerefresh);
    }

    @Test
    public void joinAnInviteCircleWithAReason() throws Exception {
        signIn("1001", "青瓷居士");
        PanDaoDetailsActivity details = openFromHomeFeed("2");
        // With authority 2, the join button opens a RecommendDialog for a reason instead of
        // sending at once.
        details.findViewById(R.id.btn_add_circle).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RecommendDialog);
        // An empty reason is refused with a toast, and the dialog stays open.
        dialog.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入申请理由", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Code 0088 with a msg shows the msg as the toast.
        answer(M + "v2/circle/joinCircle", "{\"code\":\"0088\",\"msg\":\"申请已提交，等待圈主审核\"}");
        ((EditText) dialog.findViewById(R.id.et_recommend)).setText("收藏紫砂十年");
        dialog.findViewById(R.id.btn_sure).performClick();
        waitUntil(() -> "申请已提交，等待圈主审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏紫砂十年", requests("v2/circle/joinCircle").get(0).param("message"));
        assertEquals("201", requests("v2/circle/joinCircle").get(0).param("circleId"));
        // The verifying mark is shown, and the join button is made INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, details.findViewById(R.id.iv_circle_verifying).getVisibility());
        assertEquals(View.INVISIBLE, details.findViewById(R.id.btn_add_circle).getVisibility());
    }
}
