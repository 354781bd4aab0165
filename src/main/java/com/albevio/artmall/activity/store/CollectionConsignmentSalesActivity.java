/*
 * Lists a commodity's orders for either consignment (寄售) or delivery (交割), chosen by the int extra
 * KEY, which defaults to FROM_JS, and submits the orders the user checks. onCreate reads the
 * commodity id and mode, sets the title and loads the order list; on a non-empty "0000" response,
 * setView installs ConsignmentListAdapter and shows the action button for the mode. Consignment
 * sends the price and "orderCode|buyNum" pairs to the server and finishes when the response is
 * "0000". Delivery hands the checked order codes and returnType to DeliveryActivity, and finishes
 * with RESULT_OK once that activity returns OK. mAdapter and the button listeners exist only after
 * a successful load.
 */
package com.albevio.artmall.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.mine.MyCollectionGoodsActivity;
import com.albevio.artmall.adapter.ConsignmentListAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.store.ConsignmentListVo;
import com.albevio.artmall.entities.store.ConsignmentVo;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.ListViewForScrollView;

import java.util.List;

/**
 * Description: 商城 藏品交割 或 寄售 列表界面
 */
public class CollectionConsignmentSalesActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * These are the values of the KEY extra: initData treats any value other than FROM_JS as
     * delivery, while setView shows a button only for these two exact values.
     */
    public static final int FROM_JS = 0;//寄售
    public static final int FROM_JG = 1;//交割

    private ListViewForScrollView lvhCollection;
    private EditText etPrice;

    /**
     * Comes from the list response and is forwarded to DeliveryActivity as KEY3.
     */
    private int returnType;
    private String commodityId;
    private int from;//0-寄售，1--交割

    private ConsignmentListAdapter mAdapter;
    /**
     * The operation word, used in the title and in every toast of this screen.
     */
    private String op;//执行的操作 寄售  交割


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consignment_sale);

        initView();
        initData();
    }

    private void initView() {
        lvhCollection = (ListViewForScrollView) findViewById(R.id.lvh_collection);
        etPrice = (EditText) findViewById(R.id.et_price);
    }

    private void initData() {
        commodityId = getIntent().getStringExtra("COMMODITY_ID");
        from = getIntent().getIntExtra("KEY", FROM_JS);
        if (from == FROM_JS) {
            op = "寄售";
        } else {
            op = "交割";
        }
        titleText.setText("藏品" + op);

        getCommodityOrderList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:     //寄售
                sela();
                break;
            case R.id.btn2:     //交割按钮
                delivery();
                break;
        }
    }

    /**
     * 寄售操作
     */
    private void sela() {
        //寄售价格
        String price = etPrice.getText().toString().trim();
        // The price is only checked for being non-empty and is sent as typed, after trimming.
        if (TextUtils.isEmpty(price)) {
            showShortToast("请输入藏品寄售价格");
            return;
        }

        // Builds "code|num," for each checked order, then drops the trailing comma; for example,
        // checked orders A with 2 pieces and B with 1 give "A|2,B|1".
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getData().get(i).isChecked()) {
                buffer.append(mAdapter.getData().get(i).getOrderCode());
                buffer.append("|");
                buffer.append(mAdapter.getData().get(i).getBuyNum());
                buffer.append(",");
            }
        }
        // An empty buffer means no order is checked, so nothing is sent.
        if (TextUtils.isEmpty(buffer.toString())) {
            showShortToast("请选择" + op + "的藏品");
        } else {
            buffer.setLength(buffer.length() - 1);
            // The dialog created by the list load is normally reused here.
            if (loadingProgressDialog == null) {
                loadingProgressDialog = new LoadingProgressDialog(this);
            }
            loadingProgressDialog.show();
            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            try {
                SendParams p = RemoteImpl.getInstance().sale(commodityId, price, buffer.toString());
                httpUtils.send(p, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        LogUtils.i(">>>>>>>>>>>>>>>>" + getRequestUrl());
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        dismiss();
                        LogUtils.i(">>>>>>>>>>>>>" + result);
                        if (TextUtils.isEmpty(result)) {
                            showShortToast(op + "失败");
                            return;
                        }
                        RootVo rootVo = JSON.parseObject(result, RootVo.class);
                        if ("0000".equals(rootVo.getCode())) {
                            // Sets the static refreshFlag of MyCollectionGoodsActivity before this
                            // screen closes.
                            MyCollectionGoodsActivity.refreshFlag = true;
                            showShortToast(op + "成功");
                            finish();
                        } else {
                            // A non-"0000" code, an empty body and a network failure all end in
                            // the same failure toast and keep the screen open for another try.
                            showShortToast(op + "失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        dismiss();
                        showShortToast(op + "失败");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getCommodityOrderList() {
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        // Each load gets a fresh loading dialog, which both callbacks dismiss.
        loadingProgressDialog = new LoadingProgressDialog(this);
        loadingProgressDialog.show();
        try {
            SendParams p = RemoteImpl.getInstance().getCommodityOrderList(commodityId);
            httpUtils.send(p,new RequestCallBack<String>(){

                @Override
                public void onStart() {
                    LogUtils.i(getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismiss();
                    String result = responseInfo.result;
                    LogUtils.i(result);
                    if (!TextUtils.isEmpty(result)) {
                        ConsignmentListVo vo = JSON.parseObject(result, ConsignmentListVo.class);
                        // Both code "0000" and a non-empty list are needed; otherwise the toast
                        // says there is nothing to act on, and no adapter or button is set up, so
                        // nothing can be submitted.
                        if("0000".equals(vo.getCode()) && !Utils.isEmptyList(vo.getResult())){
                            try {
                                // For example "2" gives 2, while a missing or non-numeric value
                                // falls back to 1.
                                returnType = Integer.parseInt(vo.getReturnType());
                            } catch (Exception e) {
                                returnType = 1;
                            }
                            setView(vo.getResult());
                        } else {
                            showShortToast("没有可" + op + "的藏品");
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    dismiss();
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * 交割操作
     */
    private void delivery() {
        // Delivery sends only order codes, with no quantities, so checked orders A and B give
        // "A,B".
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getData().get(i).isChecked()) {
                buffer.append(mAdapter.getData().get(i).getOrderCode());
                buffer.append(",");
            }
        }
        if (TextUtils.isEmpty(buffer.toString())) {
            showShortToast("请选择" + op + "的藏品");
        } else {
            buffer.setLength(buffer.length() - 1);
            Bundle bundle = new Bundle();
            bundle.putString("KEY", commodityId);
            bundle.putString("KEY2", buffer.toString());
            bundle.putInt("KEY3", returnType);
            // Request code 1 is the one onActivityResult checks for.
            toActivityResult(DeliveryActivity.class, bundle, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from DeliveryActivity is passed on to this screen's caller; a cancel
        // leaves this list open for another choice.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void setView(List<ConsignmentVo> list) {
        // The adapter receives the mode, and its data list is the one sela and delivery scan for
        // checked orders.
        mAdapter = new ConsignmentListAdapter(this, from);
        mAdapter.setData(list);
        lvhCollection.setAdapter(mAdapter);
        switch (from) {
            case FROM_JG:
                findViewById(R.id.btn2).setVisibility(View.VISIBLE);
                findViewById(R.id.btn2).setOnClickListener(this);
                break;
            case FROM_JS:
                findViewById(R.id.btn_sure).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_sure).setOnClickListener(this);
                // Layout l1 is shown only in consignment mode, together with btn_sure.
                findViewById(R.id.l1).setVisibility(View.VISIBLE);
                break;

        }
    }
}
