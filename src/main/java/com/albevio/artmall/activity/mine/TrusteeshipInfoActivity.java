/*
 * Shows the custody details of one stored item. onCreate takes a MyGoodsInfo from the intent extra
 * "KEY", keeps its storage id and commodity id, and fills the item card (edition badge, limit,
 * picture, name, price) straight from the intent data. loadData then fetches the custody details
 * by storage id. On a "0000" reply setView appends address, explanation and money, and only then
 * makes btn1 and btn2 clickable. Both buttons open CollectionConsignmentSalesActivity with the
 * commodity id, and differ only in the int under "KEY".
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
import com.albevio.artmall.activity.store.CollectionConsignmentSalesActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.MyGoodsInfo;
import com.albevio.artmall.entities.mine.TrusteeshipInfoVo;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.view.LoadingProgressDialog;

public class TrusteeshipInfoActivity extends AbstractActivity implements View.OnClickListener {

    private TextView tvAddress, tvName, tvMoney, tvInfo;
    private BitmapUtils bitmapUtils;
    /**
     * storageId selects the detail request; commodityId is only passed on by the two buttons.
     */
    private String storageId, commodityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trusteeship_info);
        titleText.setText("托管信息");
        MyGoodsInfo good = (MyGoodsInfo) getIntent().getSerializableExtra("KEY");
        storageId = good.getStorageId();
        commodityId = good.getCommodityId();
        bitmapUtils = BitmapHelp.getBitmapUtilsForImg(this);

        TextView tvDouble = (TextView) findViewById(R.id.tv_single_double);
        ImageView ivCollectionPic = (ImageView) findViewById(R.id.iv_collection_pic);
        TextView tvCollectionName = (TextView) findViewById(R.id.tv_collection_name);
        TextView tvLimit = (TextView) findViewById(R.id.tv_limit);
        TextView tvPrice = (TextView) findViewById(R.id.tv_price);
        // Only storeType "2" gets the 复品 badge and a limit line; any other value, null included,
        // falls to 孤品. Example: limitAmount "5" gives "限5件".
        if ("2".equals(good.getStoreType())) {//复品
            tvDouble.setBackgroundResource(R.drawable.bg_double);
            tvDouble.setText("复品");
            tvLimit.setVisibility(View.VISIBLE);
            tvLimit.setText(String.format("限%s件", good.getLimitAmount()));
        } else {//孤品
            tvDouble.setBackgroundResource(R.drawable.bg_single);
            tvDouble.setText("孤品");
        }
        // This check must follow the branch above: an empty limit hides the row even after the 复品
        // case made it visible.
        if (TextUtils.isEmpty(good.getLimitAmount())) {
            tvLimit.setVisibility(View.GONE);
        }
        bitmapUtils.display(ivCollectionPic, good.getAccessUrl());
        tvCollectionName.setText(good.getName());
        // The price is shown with a fixed prefix, e.g. "120" becomes "￥:120".
        tvPrice.setText(String.format("￥:%s", good.getCommodityPrice()));

        tvAddress = (TextView) findViewById(R.id.tv1);
        tvName = (TextView) findViewById(R.id.tv2);
        tvMoney = (TextView) findViewById(R.id.tv3);
        tvInfo = (TextView) findViewById(R.id.tv4);

        loadData();
    }

    private void loadData() {
        HttpUtils httpUtils = new HttpUtils();
        try {
            loadingProgressDialog = new LoadingProgressDialog(this);
            loadingProgressDialog.show();
            SendParams sendparams = RemoteImpl.getInstance().getCommodityDetails(storageId);
            // An expiry of 0 keeps a cached reply from being reused, so the details are fetched
            // fresh each time.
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
                    dismiss();
                    // An empty body only dismisses and shows no message; a non-"0000" code shows
                    // the server's own msg text.
                    if (!TextUtils.isEmpty(result)) {
                        TrusteeshipInfoVo temp = JSON.parseObject(result, TrusteeshipInfoVo.class);
                        if ("0000".equals(temp.getCode())) {
                            setView(temp);
                        } else {
                            showShortToast(temp.getMsg());
                        }
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismiss();
                    // Network failures show a message from string resources rather than the server
                    // text.
                    showShortToast(TrusteeshipInfoActivity.this.getString(R.string.on_failure));
                }
            });
        } catch (Exception e) {
            // Reached if building or sending the request throws; the card keeps the intent data
            // and the buttons stay unwired.
            dismiss();
            e.printStackTrace();
        }
    }

    private void setView(TrusteeshipInfoVo temp) {
        tvAddress.append(temp.getAddress());
        tvInfo.append(temp.getExplain());
        // The money value "0" is shown as 暂无; any other value is appended as given, e.g. "300"
        // stays "300".
        tvMoney.append("0".equals(temp.getMoney()) ? "暂无" : temp.getMoney());

        // The buttons are wired only after a successful load, so no action is possible before the
        // details arrive.
        findViewById(R.id.btn1).setOnClickListener(this);
        findViewById(R.id.btn2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new bundle is built per click; btn1 sends KEY 1 and btn2 sends KEY 0, each with the
        // same COMMODITY_ID.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btn1: {
                bundle.putInt("KEY", 1);
                bundle.putString("COMMODITY_ID", commodityId);
                toActivity(CollectionConsignmentSalesActivity.class, bundle);
                break;
            }
            case R.id.btn2: {
                bundle.putInt("KEY", 0);
                bundle.putString("COMMODITY_ID", commodityId);
                toActivity(CollectionConsignmentSalesActivity.class, bundle);
                break;
            }
        }
    }
}
