/*
 * Shows the details of one sold item. onCreate reads a MyGoodsInfo from the intent extra "KEY" and
 * fills the price, name, order number, pay time and picture from it. loadData then asks the server
 * for sale details by that item's user id and order code. On a "0000" reply the parsed SellInfoVo
 * is kept in info, and setView fills the buyer name, trade number and head image and only then
 * wires tvServer. onClick reads info, which is safe to reach only because of that order.
 */
package com.albevio.artmall.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.ChatRoomActivity;
import com.albevio.artmall.adapter.CustomImageViewBitmapLoadCallBack;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.MyGoodsInfo;
import com.albevio.artmall.entities.mine.SellInfoVo;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.TimeUtils;
import com.albevio.artmall.view.LoadingProgressDialog;

public class SellCompelteActivity extends AbstractActivity implements View.OnClickListener {
    private MyGoodsInfo good;
    private SellInfoVo info;
    private BitmapUtils bitmapUtils;

    private ImageView ivGoodsImg, ivHead;
    private TextView tvCountPrice, tvPrice, tvInfo, tvName, tvOrderNo, tvAlipayOrderNo, tvPayTime, tvServer, tvCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_success);
        titleText.setText("售出信息");
        // The extra under "KEY" must hold a MyGoodsInfo; every later read in onCreate and the
        // request in loadData depend on it.
        good = (MyGoodsInfo) getIntent().getSerializableExtra("KEY");
        bitmapUtils = BitmapHelp.getBitmapUtilsForImg(this);
        tvCountPrice = (TextView) findViewById(R.id.tv2);
        tvPrice = (TextView) findViewById(R.id.tv6);
        tvInfo = (TextView) findViewById(R.id.tv5);

        tvName = (TextView) findViewById(R.id.tv12);
        tvOrderNo = (TextView) findViewById(R.id.tv9);
        tvAlipayOrderNo = (TextView) findViewById(R.id.tv10);
        tvPayTime = (TextView) findViewById(R.id.tv11);
        tvServer = (TextView) findViewById(R.id.tv13);
        tvCommit = (TextView) findViewById(R.id.tv14);

        ivGoodsImg = (ImageView) findViewById(R.id.img3);
        ivHead = (ImageView) findViewById(R.id.img2);

        // append rather than setText keeps any label text the layout already gives these views and
        // puts the value after it.
        tvCountPrice.append(good.getRealPrice());
        tvPrice.append(good.getCommodityPrice());
        tvInfo.setText(good.getName());
        tvOrderNo.append(good.getOrderCode());
        // If payDate is null or not a whole number, parseLong throws and the pay-time row is
        // hidden instead of showing a broken value.
        try {
            tvPayTime.append(TimeUtils.getDate("yyyy-MM-dd HH:mm", Long.parseLong(good.getPayDate())));
        } catch (Exception e) {
            tvPayTime.setVisibility(View.GONE);
        }

        bitmapUtils.display(ivGoodsImg, good.getAccessUrl());

        tvCommit.setOnClickListener(this);
        loadData();
    }

    private void loadData() {
        HttpUtils httpUtils = new HttpUtils();
        try {
            loadingProgressDialog = new LoadingProgressDialog(this);
            loadingProgressDialog.show();
            SendParams sendparams = RemoteImpl.getInstance().getSellDetails(good.getUserId(), good.getOrderCode());
            // An expiry of 0 keeps a cached reply from being reused, so each opening of the screen
            // asks the server again.
            httpUtils.configCurrentHttpCacheExpiry(0);
            httpUtils.send(sendparams, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    LogUtil.i(getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LogUtil.i("result" + responseInfo.result);
                    // dismiss() runs before any branch, so it is reached whether the reply is used
                    // or rejected.
                    dismiss();
                    if (!TextUtils.isEmpty(result)) {
                        info = JSON.parseObject(result, SellInfoVo.class);
                        // Only the code "0000" counts as success; any other code, like an empty
                        // body, shows the same failure toast and leaves info null.
                        if ("0000".equals(info.getCode())) {
                            setView();
                        } else {
                            showShortToast("数据加载失败");
                        }
                    } else {
                        showShortToast("数据加载失败");
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismiss();
                    showShortToast("数据加载失败");
                }
            });
        } catch (Exception e) {
            // Reached if building or sending the request throws; the screen then keeps only the
            // intent data.
            dismiss();
            e.printStackTrace();
        }
    }

    private void setView() {
        tvName.setText(info.getName());
        // With no trade number the whole row is hidden rather than left with an empty value.
        if (TextUtils.isEmpty(info.getTradeNo())) {
            tvAlipayOrderNo.setVisibility(View.GONE);
        } else {
            tvAlipayOrderNo.append(info.getTradeNo());
        }
        // The default image set here applies to displays made after it, so the head image shows it
        // while loading.
        bitmapUtils.configDefaultLoadingImage(R.drawable.img_default_head);

        bitmapUtils.display(ivHead, info.getAccessUrl(), new CustomImageViewBitmapLoadCallBack());

        // The listener is attached only after info is set, which is what lets onClick read info
        // without a null check.
        tvServer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv13: {
                // The chat is opened only when the server returned a user id to chat with.
                if (!TextUtils.isEmpty(info.getUserId())) {
                    ChatRoomActivity.chatByUserId(this, info.getUserId(), info.getName(), info.getAccessUrl());
                }
                break;
            }
        }
    }
}
