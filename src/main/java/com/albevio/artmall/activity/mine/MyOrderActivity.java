/*
 * Shows the user's orders of one status and carries out the row buttons. loadData fetches the list
 * for status and stores it in orders, which the row click, clickBtn and the adapter share by
 * position. Status changes go through updateOrderStatus, either directly or after a yes/no dialog,
 * and reload the list on success. The static refreshFlag links this screen to the order screens:
 * whoever sets it makes the next onResume reload, and a successful load clears it.
 */
package com.albevio.artmall.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.ChatRoomActivity;
import com.albevio.artmall.activity.store.OrderDetailsActivity;
import com.albevio.artmall.activity.store.PayforActivity;
import com.albevio.artmall.adapter.MineOrderListAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.SubmitOrderVo;
import com.albevio.artmall.entities.store.DeliveryDetailsVo;
import com.albevio.artmall.entities.store.OrderDetailsVo;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.LoadingProgressDialog;

import java.util.ArrayList;

/**
 * 我的订单 (MineFragment, extra "KEY": 0 all orders, 10 待付款, 11 已付款, 22 待收货, 31 售后):
 * the orders of that status (MineOrderListAdapter). A row opens OrderDetailsActivity; the row
 * buttons act as on the detail screen (pay, contact the seller, cancel, extend or confirm
 * receipt). Reloads when refreshFlag is set by the order screens, and after a status change.
 */
public class MyOrderActivity extends AbstractActivity implements MineOrderListAdapter.ClickCallback {

    /**
     * Request code for PayforActivity, matched in onActivityResult.
     */
    private static final int REQUEST_PAY = 1;

    /**
     * Set by OrderDetailsActivity and PayforActivity when an order changed; the list reloads on
     * its next onResume.
     */
    public static boolean refreshFlag;

    private ListView lvOrder;
    private TextView tvEmpty;
    private MineOrderListAdapter mAdapter;
    /**
     * Null until the first successful load, and replaced by each reload.
     */
    private ArrayList<OrderDetailsVo> orders;
    /**
     * The list filter sent to the server. Unknown values such as 5 are still sent, and get the
     * generic title.
     */
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_list);
        // A missing extra means 0, all orders.
        status = getIntent().getIntExtra("KEY", 0);
        titleText.setText(getOrderTitle(status));
        lvOrder = (ListView) findViewById(R.id.lv_mine_list);
        tvEmpty = (TextView) findViewById(R.id.tv_mine_list_empty);
        mAdapter = new MineOrderListAdapter(this, this);
        lvOrder.setAdapter(mAdapter);
        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("ORDER_CODE", orders.get(position).getOrderCode());
                toActivity(OrderDetailsActivity.class, bundle);
            }
        });
        // Cleared so the onResume right after onCreate does not load twice.
        refreshFlag = false;
        loadData();
    }

    /**
     * Maps a status code to the title: 22 gives "待收货", while 0 and any unknown code give "我的订单".
     */
    private String getOrderTitle(int status) {
        switch (status) {
            case 10:
                return "待付款";
            case 11:
                return "已付款";
            case 22:
                return "待收货";
            case 31:
                return "售后";
            default:
                return "我的订单";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so a finished payment sets the flag and is
        // reloaded on the same return.
        if (refreshFlag) {
            loadData();
        }
    }

    private void loadData() {
        try {
            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            // Cache expiry 0 keeps xUtils from replaying an old list after a status change.
            httpUtils.configCurrentHttpCacheExpiry(0);
            SendParams params = RemoteImpl.getInstance().getOrderList(String.valueOf(status));
            loadingProgressDialog = new LoadingProgressDialog(this);
            loadingProgressDialog.setMessage("正在查询...");
            loadingProgressDialog.show();
            xUtilsHandle = httpUtils.send(params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    LogUtil.i(getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismiss();
                    String result = responseInfo.result;
                    LogUtil.i(result);
                    if (!TextUtils.isEmpty(result)) {
                        // The list reply is parsed into DeliveryDetailsVo, whose result holds the
                        // orders.
                        DeliveryDetailsVo listVo = JSON.parseObject(result, DeliveryDetailsVo.class);
                        if ("0000".equals(listVo.getCode())) {
                            // Cleared only on success, so after a failed load the flag stays set
                            // and the next resume tries again.
                            refreshFlag = false;
                            orders = listVo.getResult();
                            mAdapter.setOrders(orders);
                            mAdapter.notifyDataSetChanged();
                            // For example, the 待付款 filter with no unpaid orders shows the empty
                            // text.
                            tvEmpty.setVisibility(Utils.isEmptyList(orders) ? View.VISIBLE : View.GONE);
                        } else {
                            showShortToast(listVo.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismiss();
                    showShortToast(getString(R.string.on_failure));
                }
            });
        } catch (Exception e) {
            dismiss();
            e.printStackTrace();
        }
    }

    /**
     * The button's tag is the action code the adapter set: 1 pay, 2 contact the seller, 3 cancel,
     * 6 extend receipt, 7 confirm receipt, 8 after-sales; 9 (already extended) does nothing.
     */
    @Override
    public void clickBtn(int position, View v) {
        // The action code lives in the tag; a view without an Integer tag carries no action.
        if (!(v.getTag() instanceof Integer)) {
            return;
        }
        OrderDetailsVo order = orders.get(position);
        switch ((Integer) v.getTag()) {
            case 1://立即付款
                // PayforActivity gets a SubmitOrderVo built from the existing order's code, count
                // and price, not a new order.
                SubmitOrderVo submitOrder = new SubmitOrderVo();
                submitOrder.setOrderCode(order.getOrderCode());
                submitOrder.setCommodityNum(order.getCount());
                submitOrder.setCommodityPrice(order.getPrice());
                Bundle bundle = new Bundle();
                bundle.putSerializable("SUBMIT_ORDER", submitOrder);
                // Started for a result so that a finished payment can set refreshFlag on return.
                toActivityResult(PayforActivity.class, bundle, REQUEST_PAY);
                break;
            case 2://联系卖家
                ChatRoomActivity.chatByUserId(this, order.getSourceUserId(), order.getSourceUsername(), order.getSourceUsericon());
                break;
            case 3://取消订单
                // Cancelling sends new status 34 and confirming receipt sends 27, each only after
                // the user answers 是. Extending (23) is sent at once, without a dialog.
                showStatusDialog("是否取消该订单？", 34, order);
                break;
            case 6://延长收货
                updateOrderStatus(23, order);
                break;
            case 7://确认收货
                showStatusDialog("确认收货？", 27, order);
                break;
            case 8://申请售后
                showShortToast(getString(R.string.wait_please));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PayforActivity answers RESULT_OK or 11 when the order list is to be refreshed.
        if (requestCode == REQUEST_PAY && (resultCode == RESULT_OK || resultCode == 11)) {
            // Only the flag is set here; the reload itself happens in the onResume that follows.
            refreshFlag = true;
        }
    }

    /**
     * Only 是 sends the status change; 否 just closes the dialog.
     */
    private void showStatusDialog(String message, final int newStatus, final OrderDetailsVo order) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateOrderStatus(newStatus, order);
            }
        }).setNegativeButton("否", null).show();
    }

    private void updateOrderStatus(int newStatus, OrderDetailsVo order) {
        try {
            // A plain HttpUtils is made here rather than the helper's one; its cache expiry is
            // also set to 0.
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(0);
            // The server gets the new status together with the order id and the order's fId.
            SendParams params = RemoteImpl.getInstance().updateOrderStatus(String.valueOf(newStatus), order.getOrderId(), order.getfId());
            loadingProgressDialog = new LoadingProgressDialog(this);
            // This dialog shows no message, unlike the list load.
            loadingProgressDialog.show();
            xUtilsHandle = httpUtils.send(params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    LogUtil.i(getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismiss();
                    String result = responseInfo.result;
                    LogUtil.i(result);
                    if (!TextUtils.isEmpty(result)) {
                        RootVo rootVo = JSON.parseObject(result, RootVo.class);
                        if ("0000".equals(rootVo.getCode())) {
                            // On success the whole list is reloaded so it shows the order's new
                            // status as the server now reports it.
                            loadData();
                        } else {
                            showShortToast(rootVo.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismiss();
                    // A failed change leaves the list as it was and shows the generic failure
                    // text.
                    showShortToast(getString(R.string.on_failure));
                }
            });
        } catch (Exception e) {
            dismiss();
            e.printStackTrace();
        }
    }
}
