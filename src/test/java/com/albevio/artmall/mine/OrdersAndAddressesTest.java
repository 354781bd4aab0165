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
import android.widget.ListView;

import com.albevio.artmall.AppTestBase;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.mine.AddressSelectActivity;
import com.albevio.artmall.activity.mine.MyOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

/**
 * My orders of one status, where an unpaid order can be cancelled, and my delivery addresses,
 * where a tap makes an address the default.
 */
public class OrdersAndAddressesTest extends AppTestBase {

    private static final String AD = "order.shop.example/";

    @Test
    public void unpaidOrdersShowAndOneIsCancelled() throws Exception {
        signIn("1001", "青瓷居士");
        answer(AD + "order/getOrderList", "{\"code\":\"0000\",\"result\":[{\"orderId\":\"801\",\"orderCode\":\"A801\",\"fId\":\"9\","
                + "\"status\":\"10\",\"name\":\"朱泥西施壶\",\"price\":\"1200\",\"count\":\"1\"}]}");
        answer(AD + "order/updateOrderStatus", "{\"code\":\"0602\",\"msg\":\"订单已支付，不能取消\"}");
        // MineFragment's 待付款 button: a Bundle with KEY 10
        Bundle bundle = new Bundle();
        bundle.putInt("KEY", 10);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtras(bundle);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        View root = orders.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("朱泥西施壶"));
        assertTrue(texts(root).toString(), texts(root).containsAll(java.util.Arrays.asList("待付款", "等待支付", "取消订单")));
        String sent = URLDecoder.decode(requests(AD + "order/getOrderList").get(0).url, "UTF-8");
        assertTrue(sent, sent.contains("\"status\":\"10\"") && sent.contains("\"userId\":\"1001\""));

        ListView list = (ListView) orders.findViewById(R.id.lv_mine_list);
        list.getChildAt(0).findViewById(R.id.btn2).performClick();
        confirm();
        waitUntil(() -> "订单已支付，不能取消".equals(ShadowToast.getTextOfLatestToast()));
        sent = URLDecoder.decode(requests(AD + "order/updateOrderStatus").get(0).url, "UTF-8");
        assertTrue(sent, sent.contains("\"status\":\"34\"") && sent.contains("\"orderId\":\"801\""));
        assertEquals(1, requests(AD + "order/getOrderList").size());

        // accepted: the list is loaded again, now empty
        answer(AD + "order/updateOrderStatus", "{\"code\":\"0000\"}");
        answer(AD + "order/getOrderList", "{\"code\":\"0000\",\"result\":[]}");
        list.getChildAt(0).findViewById(R.id.btn2).performClick();
        confirm();
        waitUntil(() -> orders.findViewById(R.id.tv_mine_list_empty).getVisibility() == View.VISIBLE);
        assertEquals(2, requests(AD + "order/getOrderList").size());
    }

    @Test
    public void aTapMakesAnAddressTheDefault() throws Exception {
        signIn("1001", "青瓷居士");
        answer(AD + "delivery/getList", "{\"code\":\"0000\",\"result\":[{\"id\":\"11\",\"consignee\":\"陈明远\",\"phone\":\"13800000000\","
                + "\"areaName\":\"江苏宜兴\",\"address\":\"丁蜀镇1号\",\"isDef\":\"1\"},{\"id\":\"12\",\"consignee\":\"陈小远\","
                + "\"phone\":\"13900000000\",\"areaName\":\"上海\",\"address\":\"南京路2号\",\"isDef\":\"0\"}]}");
        answer(AD + "delivery/updateDefault", "{\"code\":\"0000\"}");
        // MyInfoActivity's 收货地址 row: no extras
        AddressSelectActivity addresses = Robolectric.buildActivity(AddressSelectActivity.class).setup().get();
        View root = addresses.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("陈小远"));
        assertTrue(texts(root).contains("江苏宜兴丁蜀镇1号"));
        ListView list = (ListView) addresses.findViewById(R.id.lv_address);

        list.performItemClick(list.getChildAt(1), 1, 0);
        waitUntil(() -> "已设为默认地址".equals(ShadowToast.getTextOfLatestToast()));
        String sent = URLDecoder.decode(requests(AD + "delivery/updateDefault").get(0).url, "UTF-8");
        assertTrue(sent, sent.contains("\"id\":\"12\"") && sent.contains("\"userId\":\"1001\""));
        assertFalse(addresses.isFinishing());

        // the default one is not sent again
        list.performItemClick(list.getChildAt(1), 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, requests(AD + "delivery/updateDefault").size());
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
