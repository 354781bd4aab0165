/*
 * Drives the order list and the address screens through Robolectric, giving each server path a
 * canned JSON reply and then checking both what the screens show and what the app sent. The order
 * test opens MyOrderActivity with the Bundle the Mine page builds, then cancels one order twice:
 * once against a refusal and once against an acceptance. The address test takes one
 * AddressSelectActivity through set default, delete, edit and add. Each form is built with form
 * from the intent the list started for a result, and giveBack hands the form's result back to the
 * list. confirm presses the newest dialog's positive button, so it must follow the click that
 * opens that dialog.
 */
package com.albevio.artmall.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.albevio.artmall.AppTestBase;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.mine.AddressEditActivity;
import com.albevio.artmall.activity.mine.AddressSelectActivity;
import com.albevio.artmall.activity.mine.MyOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.Arrays;

/**
 * My orders of one status, where an unpaid order can be cancelled, and my delivery addresses,
 * made default, deleted, edited and added.
 */
public class OrdersAndAddressesTest extends AppTestBase {

    /**
     * Prefix joined to each service path given to answer and to requests, so a reply and a later
     * lookup name the same path.
     */
    private static final String AD = "order.shop.example/";

    /**
     * Loads the unpaid orders, then cancels the single order twice: a refusal shows the server's
     * msg and leaves the list alone, and an acceptance reloads the list, which now comes back
     * empty.
     */
    @Test
    public void unpaidOrdersShowAndOneIsCancelled() throws Exception {
        // User 1001 is signed in; the request checks below expect that id as userId.
        signIn("1001", "青瓷居士");
        // A single order with status 10, so its row shows the unpaid state and the cancel button.
        answer(AD + "order/getOrderList", "{\"code\":\"0000\",\"result\":[{\"orderId\":\"801\",\"orderCode\":\"A801\",\"fId\":\"9\","
                + "\"status\":\"10\",\"name\":\"朱泥西施壶\",\"price\":\"1200\",\"count\":\"1\"}]}");
        // A code other than 0000 with a msg: the first cancel must end with this msg as a toast
        // and with no reload.
        answer(AD + "order/updateOrderStatus", "{\"code\":\"0602\",\"msg\":\"订单已支付，不能取消\"}");
        // MineFragment's 待付款 button: a Bundle with KEY 10
        Bundle bundle = new Bundle();
        // KEY 10 selects the unpaid tab, so the first getOrderList request must carry status 10.
        bundle.putInt("KEY", 10);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtras(bundle);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        View root = orders.getWindow().getDecorView();
        // The row only appears once the reply has been handled, so the test waits for its text
        // instead of checking right after setup.
        waitUntil(() -> texts(root).contains("朱泥西施壶"));
        assertTrue(texts(root).toString(), texts(root).containsAll(java.util.Arrays.asList("待付款", "等待支付", "取消订单")));
        // The request JSON travels encoded in the URL, so it is decoded before the quoted pairs
        // are searched for.
        String sent = URLDecoder.decode(requests(AD + "order/getOrderList").get(0).url, "UTF-8");
        assertTrue(sent, sent.contains("\"status\":\"10\"") && sent.contains("\"userId\":\"1001\""));

        ListView list = (ListView) orders.findViewById(R.id.lv_mine_list);
        // btn2 of the first row asks for cancellation through a dialog, which confirm then
        // accepts.
        list.getChildAt(0).findViewById(R.id.btn2).performClick();
        confirm();
        waitUntil(() -> "订单已支付，不能取消".equals(ShadowToast.getTextOfLatestToast()));
        sent = URLDecoder.decode(requests(AD + "order/updateOrderStatus").get(0).url, "UTF-8");
        // The cancel request carries status 34 and the id of the clicked order.
        assertTrue(sent, sent.contains("\"status\":\"34\"") && sent.contains("\"orderId\":\"801\""));
        // Still one list request, which shows that a refused cancel does not reload the list.
        assertEquals(1, requests(AD + "order/getOrderList").size());

        // accepted: the list is loaded again, now empty
        answer(AD + "order/updateOrderStatus", "{\"code\":\"0000\"}");
        // Both replies are replaced before the second click, so the reload that follows the
        // accepted cancel gets an empty result.
        answer(AD + "order/getOrderList", "{\"code\":\"0000\",\"result\":[]}");
        // The refusal did not reload the list, so the same first row is still there to click.
        list.getChildAt(0).findViewById(R.id.btn2).performClick();
        confirm();
        // The empty view shows once the empty reload has been drawn; the count of 2 then ties that
        // reload to the cancel.
        waitUntil(() -> orders.findViewById(R.id.tv_mine_list_empty).getVisibility() == View.VISIBLE);
        assertEquals(2, requests(AD + "order/getOrderList").size());
    }

    /**
     * Takes one address list through all four actions. Each change that succeeds reloads the list,
     * so the getList count rising to 2, 3 and 4 marks each step as done.
     */
    @Test
    public void addressesAreMadeDefaultDeletedEditedAndAdded() throws Exception {
        signIn("1001", "青瓷居士");
        // Two addresses: id 11 is the default (isDef 1) and has the areaCode and zipCode that the
        // edit step later sends back, while id 12 is not the default and has neither.
        answer(AD + "delivery/getList", "{\"code\":\"0000\",\"result\":[{\"id\":\"11\",\"consignee\":\"陈明远\",\"phone\":\"13800000000\","
                + "\"areaName\":\"江苏宜兴\",\"areaCode\":\"11\",\"address\":\"丁蜀镇1号\",\"zipCode\":\"214200\",\"isDef\":\"1\"},"
                + "{\"id\":\"12\",\"consignee\":\"陈小远\",\"phone\":\"13900000000\",\"areaName\":\"上海\",\"address\":\"南京路2号\",\"isDef\":\"0\"}]}");
        answer(AD + "delivery/updateDefault", "{\"code\":\"0000\"}");
        answer(AD + "delivery/del", "{\"code\":\"0000\"}");
        // MyInfoActivity's 收货地址 row: no extras
        AddressSelectActivity addresses = Robolectric.buildActivity(AddressSelectActivity.class).setup().get();
        View root = addresses.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("陈小远"));
        // The area name and the detail address show as one joined text, so "江苏宜兴丁蜀镇1号" is a single
        // label.
        assertTrue(texts(root).toString(), texts(root).containsAll(Arrays.asList("江苏宜兴丁蜀镇1号", "默认地址", "设为默认", "编辑", "删除", "添加新地址")));
        ListView list = (ListView) addresses.findViewById(R.id.lv_address);

        // img1 on the second row (id 12) makes that address the default.
        list.getChildAt(1).findViewById(R.id.img1).performClick();
        waitUntil(() -> "已设为默认地址".equals(ShadowToast.getTextOfLatestToast()));
        // pathJson gives the sent JSON as an object, so single fields can be compared instead of
        // substrings.
        JSONObject sent = pathJson(requests(AD + "delivery/updateDefault").get(0));
        assertEquals("12", sent.getString("id"));
        assertEquals("1001", sent.getString("userId"));
        // the default one is not sent again
        list.getChildAt(1).findViewById(R.id.img1).performClick();
        // Idling runs any posted work first, so a second request, had one been made, would already
        // be counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, requests(AD + "delivery/updateDefault").size());

        // 删除 asks first
        list.getChildAt(0).findViewById(R.id.tv6).performClick();
        // The delete click only opens a dialog; no del request exists until confirm accepts it.
        assertTrue(requests(AD + "delivery/del").isEmpty());
        confirm();
        // The list reload after the delete is the second getList request.
        waitUntil(() -> requests(AD + "delivery/getList").size() == 2);
        assertEquals("11", pathJson(requests(AD + "delivery/del").get(0)).getString("id"));

        // 编辑: the form comes filled; an empty field is refused, a refusal shown, then it is saved
        list.getChildAt(0).findViewById(R.id.tv5).performClick();
        // The form is built from the intent the list started, so it opens already filled from row
        // 0.
        AddressEditActivity edit = form(addresses);
        assertEquals("陈明远", ((EditText) edit.findViewById(R.id.et_address_consignee)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_address_zip)).setText("");
        edit.findViewById(R.id.btn_address_save).performClick();
        assertEquals("请填写邮编", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_address_zip)).setText("214221");
        // The server refuses this save with its own msg; the form must show it as a toast and stay
        // open.
        answer(AD + "delivery/updateDelivery", "{\"code\":\"0701\",\"msg\":\"地址不存在\"}");
        edit.findViewById(R.id.btn_address_save).performClick();
        waitUntil(() -> "地址不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        answer(AD + "delivery/updateDelivery", "{\"code\":\"0000\"}");
        edit.findViewById(R.id.btn_address_save).performClick();
        // The accepted save finishes the form; giveBack passes its result code to the list, which
        // then reloads.
        giveBack(addresses, edit);
        // Index 1 is the accepted save; index 0 was the refused one.
        sent = pathJson(requests(AD + "delivery/updateDelivery").get(1));
        // The id, areaCode and address come unchanged from row 0 and only the zip code was edited;
        // the fields are joined so one comparison covers all five.
        assertEquals("11|陈明远|11|丁蜀镇1号|214221", sent.getString("id") + "|" + sent.getString("consignee") + "|"
                + sent.getString("areaCode") + "|" + sent.getString("address") + "|" + sent.getString("zipCode"));
        // The result handed back to the list causes the third getList request.
        waitUntil(() -> requests(AD + "delivery/getList").size() == 3);

        // 添加新地址: the area comes from the picker
        addresses.findViewById(R.id.btn_address_add).performClick();
        AddressEditActivity add = form(addresses);
        ((EditText) add.findViewById(R.id.et_address_consignee)).setText("陈远");
        ((EditText) add.findViewById(R.id.et_address_phone)).setText("13700000000");
        ((EditText) add.findViewById(R.id.et_address_detail)).setText("长安街3号");
        ((EditText) add.findViewById(R.id.et_address_zip)).setText("100010");
        // All text fields are filled but no area was picked, so the save fails locally before any
        // request.
        add.findViewById(R.id.btn_address_save).performClick();
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        // tv_address_area opens the area picker dialog; accepting it fills the area text checked
        // below.
        add.findViewById(R.id.tv_address_area).performClick();
        confirm();
        assertTrue(texts(add.getWindow().getDecorView()).contains("北京市-东城区"));
        answer(AD + "delivery/insert", "{\"code\":\"0000\"}");
        add.findViewById(R.id.btn_address_save).performClick();
        giveBack(addresses, add);
        sent = pathJson(requests(AD + "delivery/insert").get(0));
        // areaCode 1 is the code that the picked area 北京市-东城区 puts in the insert request.
        assertEquals("陈远|1|100010", sent.getString("consignee") + "|" + sent.getString("areaCode") + "|" + sent.getString("zipCode"));
        // The result of the add form causes the fourth getList request.
        waitUntil(() -> requests(AD + "delivery/getList").size() == 4);
    }

    /**
     * Builds the edit form from the intent the list last started for a result; peeking leaves that
     * intent queued so that giveBack can take it afterwards.
     */
    private static AddressEditActivity form(AddressSelectActivity addresses) {
        Intent intent = shadowOf(addresses).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AddressEditActivity.class, intent).setup().get();
    }

    /**
     * Waits until the form finishes, then takes the queued intent and hands the form's result code
     * back to the list with no data. It must run once per form, after form has peeked the same
     * start.
     */
    private void giveBack(AddressSelectActivity addresses, AddressEditActivity form) {
        waitUntil(form::isFinishing);
        shadowOf(addresses).receiveResult(shadowOf(addresses).getNextStartedActivityForResult().intent,
                shadowOf(form).getResultCode(), null);
    }

    /**
     * Presses the positive button of the latest dialog, which must be an AlertDialog, then idles
     * the main looper so the work posted by the click runs before the caller checks anything.
     */
    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
