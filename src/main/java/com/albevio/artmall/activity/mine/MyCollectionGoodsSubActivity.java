/*
 * Shows the user's collection goods of one state and routes each row button to the matching
 * screen. onCreate reads the state, sets the title and adapter, and starts loadData. A "0000"
 * reply stores the list in goods, which both the adapter and clickBtn read by position. onResume
 * only reloads once goods is set, so the first resume after onCreate never starts a second
 * request.
 */
package com.albevio.artmall.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.store.CollectionConsignmentSalesActivity;
import com.albevio.artmall.adapter.MineCollectionGoodsListAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.MyGoodsInfo;
import com.albevio.artmall.entities.mine.MyGoodsInfoListVo;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.LoadingProgressDialog;

import java.util.ArrayList;

/**
 * 我的藏品 by state (MyCollectionGoodsActivity, extra "type" 1 托管中, 2 寄售中, 3 已出售,
 * 4 已交割): the goods of that state (MineCollectionGoodsListAdapter). Held goods open their
 * custody info, delivery or consignment; sold goods their sale info. Reloads on return when
 * MyCollectionGoodsActivity.refreshFlag is set (a delivery or consignment was made).
 */
public class MyCollectionGoodsSubActivity extends AbstractActivity implements MineCollectionGoodsListAdapter.ClickCallback {

    /**
     * Titles by state, indexed by type - 1: type 3 gives TITLES[2], "已出售".
     */
    private static final String[] TITLES = {"托管中", "寄售中", "已出售", "已交割"};

    private ListView lvGoods;
    private TextView tvEmpty;
    private MineCollectionGoodsListAdapter mAdapter;
    /**
     * Stays null until the first load succeeds, and is replaced by each later successful load.
     */
    private ArrayList<MyGoodsInfo> goods;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_list);
        // A missing extra means 1, the held state.
        type = getIntent().getIntExtra("type", 1);
        // Out-of-range types such as 0 or 5 fall back to the generic title instead of indexing
        // past the array.
        titleText.setText(type >= 1 && type <= TITLES.length ? TITLES[type - 1] : "我的藏品");
        lvGoods = (ListView) findViewById(R.id.lv_mine_list);
        tvEmpty = (TextView) findViewById(R.id.tv_mine_list_empty);
        // The adapter gets type so it can choose each row's buttons; this activity is also its
        // click callback.
        mAdapter = new MineCollectionGoodsListAdapter(this, type, this);
        lvGoods.setAdapter(mAdapter);
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is left set, so the counts screen below reloads too and clears it.
        if (MyCollectionGoodsActivity.refreshFlag && goods != null) {
            loadData();
        }
    }

    private void loadData() {
        try {
            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            // An expiry of 0 keeps xUtils from answering this request from its response cache, so
            // a reload after a delivery shows the new state.
            httpUtils.configCurrentHttpCacheExpiry(0);
            SendParams params = RemoteImpl.getInstance().getMyCommodityList(String.valueOf(type));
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
                        MyGoodsInfoListVo listVo = JSON.parseObject(result, MyGoodsInfoListVo.class);
                        if ("0000".equals(listVo.getCode())) {
                            // The adapter is given this same list object, so rows and clickBtn
                            // positions refer to the same entries.
                            goods = listVo.getResult();
                            mAdapter.setGoods(goods);
                            mAdapter.notifyDataSetChanged();
                            // The empty text shows when the server returns no goods for this
                            // state.
                            tvEmpty.setVisibility(Utils.isEmptyList(goods) ? View.VISIBLE : View.GONE);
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
     * index 1..3 is the row's button; what it means depends on type (see the adapter's labels).
     */
    @Override
    public void clickBtn(View view, int position, int index) {
        // position comes from the adapter row, so it indexes the list the adapter was given.
        MyGoodsInfo good = goods.get(position);
        Bundle bundle = new Bundle();
        // Only states 1 and 3 lead to another screen; states 2 and 4 and unknown types fall
        // through to the default notice.
        switch (type) {
            case 1:
                if (index == 1) {//托管信息
                    bundle.putSerializable("KEY", good);
                    toActivity(TrusteeshipInfoActivity.class, bundle);
                } else {//2 藏品交割, 3 藏品寄售
                    // Index 2 opens the screen in delivery mode (FROM_JG) and index 3 in
                    // consignment mode (FROM_JS), both for this commodity id.
                    bundle.putInt("KEY", index == 2 ? CollectionConsignmentSalesActivity.FROM_JG : CollectionConsignmentSalesActivity.FROM_JS);
                    bundle.putString("COMMODITY_ID", good.getCommodityId());
                    toActivity(CollectionConsignmentSalesActivity.class, bundle);
                }
                break;
            case 3://售出信息
                bundle.putSerializable("KEY", good);
                toActivity(SellCompelteActivity.class, bundle);
                break;
            default:// 停止寄售、编辑藏品、查看快递
                showShortToast(getString(R.string.wait_please));
                break;
        }
    }
}
