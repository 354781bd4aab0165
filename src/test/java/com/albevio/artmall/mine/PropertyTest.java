/*
 * Checks the property pages reached from the 我的 tab: the asset summary, the cat-food ledger with
 * buying and selling, the balance recharge, and the points pages. Each test signs in, gives each
 * service path a canned reply, builds the first screen and then builds every later screen from the
 * intent the one before started. The static isRefresh flags on CatFoodActivity and
 * AccountBalanceActivity are reset first and checked last, because a successful payment or sale
 * sets them so the ledger reloads. The Alipay and WeChat paths reach no paid result unless
 * PayTask.setAnswer is given one, which only the recharge success test does, resetting it in
 * finally.
 */
package com.albevio.artmall.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.albevio.artmall.AppTestBase;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.activity.mine.property.AccountBalanceActivity;
import com.albevio.artmall.activity.mine.property.BuyCatFoodActivity;
import com.albevio.artmall.activity.mine.property.CatFoodActivity;
import com.albevio.artmall.activity.mine.property.MyPropertyActivity;
import com.albevio.artmall.activity.mine.property.PayforFoodActivity;
import com.albevio.artmall.activity.mine.property.PointListActivity;
import com.albevio.artmall.activity.mine.property.PointTaskActivity;
import com.albevio.artmall.activity.mine.property.RechargeActivity;
import com.albevio.artmall.activity.mine.property.RechargeSuccessActivity;
import com.albevio.artmall.activity.mine.property.SellCatFoodActivity;
import com.albevio.artmall.util.SharedPreferenceUtil;
import com.albevio.artmall.util.Sha256Util;
import com.alipay.sdk.app.PayTask;
import com.jungly.gridpasswordview.GridPasswordView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

/**
 * My property from the 我的 tab: the summary, the cat-food ledger, buying with the balance and the
 * pay password, selling, points, and recharge / buy through Alipay and WeChat, whose stand-ins
 * answer unpaid.
 */
public class PropertyTest extends AppTestBase {

    /**
     * Prefix of the user-home service paths.
     */
    private static final String M = "apimuseum.shop.example/api/";
    /**
     * Prefix of the asset paths: summary, ledgers, buying and selling cat food.
     */
    private static final String PR = "financial.shop.example/assetAPI/";
    /**
     * Prefix of the paths that create Alipay and WeChat orders.
     */
    private static final String PAY = "pay.shop.example/artmall-pay/allAPIPay/";
    /**
     * Prefix of the points ledger and task paths; both end in the user id.
     */
    private static final String PT = "integral.shop.example/api/integral/";

    /**
     * Opens the 我的 tab, follows its property row and checks the summary figures and where each row
     * leads.
     */
    @Test
    public void myTabOpensPropertyWhichShowsTheFiguresAndOpensItsPages() throws Exception {
        signIn("1001", "青瓷居士");
        // The home reply only needs the nickname, whose text marks the tab as loaded.
        answer(M + "v4/user/myHome", "{\"code\":\"0000\",\"nickName\":\"青瓷居士\",\"isPavilion\":\"0\"}");
        // The asset service reports success as "200", not the "0000" the user-home path uses.
        answer(PR + "assetUser/1001", "{\"code\":\"200\",\"money\":\"1234.5\",\"catFoodMoneyZero\":\"12\","
                + "\"integration\":\"300\",\"favourable\":\"2\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabBar = (ViewGroup) main.findViewById(R.id.main_tab_bar);
        // Child 4 of the tab bar is the 我的 tab that holds the property row.
        tabBar.getChildAt(4).performClick();
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("青瓷居士"));
        main.findViewById(R.id.rl_myproperty).performClick();
        Intent toProperty = shadowOf(main).getNextStartedActivity();
        assertEquals(MyPropertyActivity.class.getName(), toProperty.getComponent().getClassName());

        MyPropertyActivity property = Robolectric.buildActivity(MyPropertyActivity.class, toProperty).setup().get();
        View root = property.getWindow().getDecorView();
        // money 1234.5 is shown with a thousands separator and two decimals, as 1,234.50.
        waitUntil(() -> texts(root).contains("1,234.50"));
        assertTrue(texts(root).contains("12"));
        assertTrue(texts(root).contains("300"));
        property.findViewById(R.id.l1).performClick();
        assertEquals(AccountBalanceActivity.class.getName(), shadowOf(property).getNextStartedActivity().getComponent().getClassName());
        property.findViewById(R.id.l2).performClick();
        assertEquals(CatFoodActivity.class.getName(), shadowOf(property).getNextStartedActivity().getComponent().getClassName());
        property.findViewById(R.id.l4).performClick();
        assertEquals(PointListActivity.class.getName(), shadowOf(property).getNextStartedActivity().getComponent().getClassName());
        // l3 opens no page; it shows the wait_please string as a toast.
        property.findViewById(R.id.l3).performClick();
        assertEquals(property.getString(R.string.wait_please), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Buys 3 portions with the balance, first refused by the server for a wrong pay password, then
     * accepted, which returns to the ledger with a reload flagged.
     */
    @Test
    public void buyCatFoodWithTheBalanceAndThePayPassword() throws Exception {
        signIn("1001", "青瓷居士");
        // PAY_CODE 1 makes the balance payment ask for the pay password rather than prompt to set
        // one.
        SharedPreferenceUtil.getInstance("1001").savaString("PAY_CODE", "1");
        // isRefresh is static and outlives a single test in the same JVM, so it is cleared before
        // the purchase is expected to set it.
        CatFoodActivity.isRefresh = false;
        answer(PR + "catFoodUser", "{\"code\":\"200\",\"catFoodMoney\":20,\"hasNextPage\":\"0\",\"result\":[]}");
        // This service puts its error text under message, and the pay screen must show it and stay
        // open.
        answer(PR + "catInMoney", "{\"code\":\"401\",\"message\":\"支付密码错误\"}");

        // 我的资产 → 猫粮 (MyPropertyActivity l2) → 买入
        CatFoodActivity catFood = Robolectric.buildActivity(CatFoodActivity.class).setup().get();
        // catFoodMoney 20 is the holding shown on the ledger.
        waitUntil(() -> texts(catFood.getWindow().getDecorView()).contains("20"));
        catFood.findViewById(R.id.btn_left).performClick();
        Intent toBuy = shadowOf(catFood).getNextStartedActivity();
        assertEquals(BuyCatFoodActivity.class.getName(), toBuy.getComponent().getClassName());

        BuyCatFoodActivity buy = Robolectric.buildActivity(BuyCatFoodActivity.class, toBuy).setup().get();
        EditText num = (EditText) buy.findViewById(R.id.et_buy_num);
        // An empty count is refused locally before the pay screen can open.
        buy.findViewById(R.id.btn_sure_buy).performClick();
        assertEquals("请输入买入的猫粮份数", ShadowToast.getTextOfLatestToast());
        num.setText("0");
        buy.findViewById(R.id.btn_sure_buy).performClick();
        // A count of 0 is refused with its own message.
        assertEquals("买入的份数必须大于0", ShadowToast.getTextOfLatestToast());
        num.setText("3");
        // At 1.00 per portion, 3 portions show as 3.00 yuan.
        assertEquals("需支付：3.00元", ((TextView) buy.findViewById(R.id.tv_buy_money)).getText().toString());
        buy.findViewById(R.id.btn_sure_buy).performClick();
        Intent toPay = shadowOf(buy).getNextStartedActivity();
        assertEquals(PayforFoodActivity.class.getName(), toPay.getComponent().getClassName());

        PayforFoodActivity pay = Robolectric.buildActivity(PayforFoodActivity.class, toPay).setup().get();
        // The amount arrives on the pay screen already formatted with two decimals.
        assertEquals("3.00", ((TextView) pay.findViewById(R.id.tv_pay_money)).getText().toString());
        pay.findViewById(R.id.rb_balance_pay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridPasswordView password = (GridPasswordView) dialog.findViewById(R.id.gpv_password);
        // Only five digits: the dialog stays open and no purchase request is sent, so the password
        // needs six.
        password.setPassword("12345");
        dialog.findViewById(R.id.btn_sure).performClick();
        assertTrue(dialog.isShowing());
        assertTrue(requests(PR + "catInMoney").isEmpty());

        password.setPassword("654321");
        dialog.findViewById(R.id.btn_sure).performClick();
        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        // The decoded URL must carry the count as "3", the hashed password and the user id.
        String sent = URLDecoder.decode(requests(PR + "catInMoney").get(0).url, "UTF-8");
        assertTrue(sent, sent.contains("\"number\":\"3\""));
        assertTrue(sent, sent.contains("\"password\":\"" + Sha256Util.getEncryptPwd("654321") + "\""));
        assertTrue(sent, sent.contains("\"userId\":\"1001\""));

        answer(PR + "catInMoney", "{\"code\":\"200\"}");
        // The test keeps the earlier dialog and password references, relying on the pay button
        // showing that same dialog again.
        pay.findViewById(R.id.btn_pay).performClick();
        password.setPassword("123456");
        dialog.findViewById(R.id.btn_sure).performClick();
        waitUntil(pay::isFinishing);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(pay).getNextStartedActivity();
        assertEquals(CatFoodActivity.class.getName(), back.getComponent().getClassName());
        // A successful purchase flags the ledger for reload before going back to it.
        assertTrue(CatFoodActivity.isRefresh);
        // the ledger below takes the intent (onNewIntent reloads it) instead of a second copy opening
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, back.resolveActivityInfo(pay.getPackageManager(), 0).launchMode);
    }

    /**
     * Alipay and WeChat payments reach no paid result here: the screens stay open, nothing new
     * opens and no reload is flagged.
     */
    @Test
    public void alipayAndWeChatAnswerUnpaidSoNoPaidResultIsShown() throws Exception {
        signIn("1001", "青瓷居士");
        CatFoodActivity.isRefresh = false;
        AccountBalanceActivity.isRefresh = false;
        // The Alipay order reply; with no answer set on PayTask, paying it fails with 支付失败.
        answer(PAY + "readyAlipay", "{\"code\":\"200\",\"result\":\"partner=1&out_trade_no=9\"}");
        // A WeChat order; only prepayid is checked below, and it must reach the sent PayReq.
        answer(PAY + "wxCreateOrder", "{\"code\":\"200\",\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\","
                + "\"noncestr\":\"n1\",\"packageValue\":\"Sign=WXPay\",\"timestamp\":\"1\",\"sign\":\"s1\"}");

        // buying 5 portions through Alipay: the stand-in answers that the user cancelled
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PayforFoodActivity.class)
                .putExtra("MEONY", 5d);
        PayforFoodActivity pay = Robolectric.buildActivity(PayforFoodActivity.class, intent).setup().get();
        pay.findViewById(R.id.rb_ali_pay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        String sent = URLDecoder.decode(requests(PAY + "readyAlipay").get(0).url, "UTF-8");
        // A purchase of 5 sends "5.00" with type 2, while the recharge below sends "100" as typed
        // with type 1.
        assertTrue(sent, sent.contains("\"money\":\"5.00\"") && sent.contains("\"type\":\"2\""));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
        // No purchase took place, so the ledger flag is still false.
        assertFalse(CatFoodActivity.isRefresh);

        // recharging the balance (AccountBalanceActivity 充值): an empty amount is refused first
        answer(PR + "moneyUser", "{\"code\":\"200\",\"money\":1234.5,\"hasNextPage\":\"0\",\"result\":[]}");
        AccountBalanceActivity balance = Robolectric.buildActivity(AccountBalanceActivity.class).setup().get();
        // This reply gives money as a number, not a string, and it still shows as 1,234.50.
        waitUntil(() -> texts(balance.getWindow().getDecorView()).contains("1,234.50"));
        balance.findViewById(R.id.btn_left).performClick();
        Intent toRecharge = shadowOf(balance).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), toRecharge.getComponent().getClassName());
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, toRecharge).setup().get();
        recharge.findViewById(R.id.btn_pay).performClick();
        // An empty amount is refused locally before any order request.
        assertEquals("请输入充值的金额", ShadowToast.getTextOfLatestToast());
        ((EditText) recharge.findViewById(R.id.et_getout_money)).setText("100");
        recharge.findViewById(R.id.rb_ali_pay).performClick();
        recharge.findViewById(R.id.btn_pay).performClick();
        // Waiting for the second order request ties this failure toast to the recharge rather than
        // to the earlier purchase.
        waitUntil(() -> requests(PAY + "readyAlipay").size() == 2 && "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        sent = URLDecoder.decode(requests(PAY + "readyAlipay").get(1).url, "UTF-8");
        assertTrue(sent, sent.contains("\"money\":\"100\"") && sent.contains("\"type\":\"1\""));
        assertNull(shadowOf(recharge).getNextStartedActivity());
        assertFalse(AccountBalanceActivity.isRefresh);

        // WeChat: the order is sent to WeChat, which delivers no result, so the screen stays
        WXAPIFactory.getSentRequests().clear();
        recharge.findViewById(R.id.rb_weixin_pay).performClick();
        recharge.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> !WXAPIFactory.getSentRequests().isEmpty());
        // The prepayid from the order reply goes into the PayReq sent to WeChat.
        assertEquals("pp1", ((PayReq) WXAPIFactory.getSentRequests().get(0)).prepayId);
        // Idling runs any posted work so that a started screen, had there been one, would show up
        // below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(recharge).getNextStartedActivity());
        assertFalse(recharge.isFinishing());
    }

    /**
     * With PayTask set to answer paid, a recharge of 100 finishes the screen, flags the balance
     * for reload and opens the success page.
     */
    @Test
    public void aRechargePaidThroughAlipayShowsTheSuccessPage() throws Exception {
        signIn("1001", "青瓷居士");
        AccountBalanceActivity.isRefresh = false;
        answer(PAY + "readyAlipay", "{\"code\":\"200\",\"result\":\"partner=1&out_trade_no=10\"}");
        // the paid branch: this test alone makes the Alipay stand-in answer paid
        PayTask.setAnswer("resultStatus={9000};memo={};result={}");
        try {
            // AccountBalanceActivity 充值 starts it with no extras
            RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
            ((EditText) recharge.findViewById(R.id.et_getout_money)).setText("100");
            recharge.findViewById(R.id.rb_ali_pay).performClick();
            recharge.findViewById(R.id.btn_pay).performClick();
            waitUntil(recharge::isFinishing);
            Intent toSuccess = shadowOf(recharge).getNextStartedActivity();
            assertEquals(RechargeSuccessActivity.class.getName(), toSuccess.getComponent().getClassName());
            assertTrue(AccountBalanceActivity.isRefresh);
            RechargeSuccessActivity success = Robolectric.buildActivity(RechargeSuccessActivity.class, toSuccess).setup().get();
            // The success page states the amount typed on the recharge screen, 100.
            assertTrue(texts(success.getWindow().getDecorView()).contains("账户余额成功充值100元"));
            success.findViewById(R.id.btn_look_balance).performClick();
            Intent toBalance = shadowOf(success).getNextStartedActivity();
            // The balance page is single-task, so the open ledger receives the intent instead of a
            // second copy opening.
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, toBalance.resolveActivityInfo(success.getPackageManager(), 0).launchMode);
        } finally {
            PayTask.setAnswer(null);
        }
    }

    /**
     * Selling refuses an empty count, 0 and more than the holding of 20, then sells 8, which
     * finishes the screen and flags the ledger.
     */
    @Test
    public void sellCatFoodRefusesBadCountsAndSellsWithinTheHolding() throws Exception {
        signIn("1001", "青瓷居士");
        CatFoodActivity.isRefresh = false;
        answer(PR + "catFoodUser", "{\"code\":\"200\",\"catFoodMoney\":20,\"hasNextPage\":\"0\",\"result\":[]}");
        answer(PR + "catOutMoney", "{\"code\":\"200\"}");
        CatFoodActivity catFood = Robolectric.buildActivity(CatFoodActivity.class).setup().get();
        waitUntil(() -> texts(catFood.getWindow().getDecorView()).contains("20"));
        catFood.findViewById(R.id.btn_right).performClick();
        Intent toSell = shadowOf(catFood).getNextStartedActivity();
        assertEquals(SellCatFoodActivity.class.getName(), toSell.getComponent().getClassName());
        // The holding shown on the ledger, 20, is passed as the CATFOOD extra and bounds the sale.
        assertEquals(20d, toSell.getDoubleExtra("CATFOOD", 0), 0);

        SellCatFoodActivity sell = Robolectric.buildActivity(SellCatFoodActivity.class, toSell).setup().get();
        EditText count = (EditText) sell.findViewById(R.id.et_getout_money);
        sell.findViewById(R.id.btn_sure_sell).performClick();
        assertEquals("请输入卖出的猫粮份数", ShadowToast.getTextOfLatestToast());
        count.setText("0");
        sell.findViewById(R.id.btn_sure_sell).performClick();
        assertEquals("卖出的份数必须大于0", ShadowToast.getTextOfLatestToast());
        // 21 is one more than the holding of 20, so it is refused.
        count.setText("21");
        sell.findViewById(R.id.btn_sure_sell).performClick();
        assertEquals("您卖出的猫粮数量超出可卖出数量", ShadowToast.getTextOfLatestToast());
        // None of the three refusals sent a sale request.
        assertTrue(requests(PR + "catOutMoney").isEmpty());

        count.setText("8");
        // 8 is within the holding, so this sale goes to the server.
        sell.findViewById(R.id.btn_sure_sell).performClick();
        waitUntil(sell::isFinishing);
        assertEquals("猫粮卖出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(CatFoodActivity.isRefresh);
        String sent = URLDecoder.decode(requests(PR + "catOutMoney").get(0).url, "UTF-8");
        assertTrue(sent, sent.contains("\"number\":\"8"));
    }

    @Test
    public void pointsShowTheLedgerAndTheTasks() throws Exception {
        signIn("1001", "青瓷居士");
        answer(PT + "logs/1001", "{\"code\":\"200\",\"integral\":\"300\",\"exchangeUrl\":\"\",\"hasNextPage\":\"0\","
                + "\"result\":[{\"date\":\"12-01\",\"week\":\"周二\",\"desc\":\"每日签到\",\"score\":\"5\",\"state\":\"1\"}]}");
        // The task reply uses list rather than result for its entries.
        answer(PT + "taskList/1001", "{\"code\":\"200\",\"percent\":\"40\",\"get\":\"20\",\"residual\":\"30\","
                + "\"list\":[{\"name\":\"发布藏品\",\"score\":\"10\",\"state\":\"2\"}]}");
        PointListActivity points = Robolectric.buildActivity(PointListActivity.class).setup().get();
        View root = points.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("每日签到"));
        assertTrue(texts(root).toString(), texts(root).contains("300"));
        points.findViewById(R.id.btn_right).performClick();
        // The right button opens no page, only this toast.
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        points.findViewById(R.id.btn_left).performClick();
        Intent toTasks = shadowOf(points).getNextStartedActivity();
        assertEquals(PointTaskActivity.class.getName(), toTasks.getComponent().getClassName());

        PointTaskActivity tasks = Robolectric.buildActivity(PointTaskActivity.class, toTasks).setup().get();
        waitUntil(() -> texts(tasks.getWindow().getDecorView()).contains("发布藏品"));
        // The ledger asks for page 1 on its first load.
        assertEquals("1", requests(PT + "logs/1001").get(0).param("pageNo"));
    }
}
