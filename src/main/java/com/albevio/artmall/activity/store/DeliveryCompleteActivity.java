/*
 * Shows a delivery order that arrives in the launching Intent's "ORDER_CODE" extra as a serialized
 * DeliveryDetailsVo, then suggests related collections below it. onCreate binds the views first,
 * and only then does initData read the extra and hand it to setData. setData fills the status
 * header, the ship-to or pickup block and the order list from the order's result entries. It then
 * calls getRecommend with the first entry's commodity and seller ids. That request runs
 * asynchronously and fills the grid only when the response code is "0000", creating the grid
 * adapter on the first such response and reusing it afterwards.
 */
package com.albevio.artmall.activity.store;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.adapter.DeliveryAdapter;
import com.albevio.artmall.adapter.SellCollectionFormAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.CollectionAndBrandListVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.store.DeliveryDetailsVo;
import com.albevio.artmall.entities.store.OrderDetailsVo;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.widget.MyGridView;

public class DeliveryCompleteActivity extends AbstractActivity {

	private int REQUEST_PAY;

	private LinearLayout allLayout;
	private ScrollView slvOrderDetail;
	private RelativeLayout addressLayout;

	private ImageView ivStatus;
	private TextView tvStatus;
	private TextView tvSeller;
	private TextView tvYTMOrderCode;
	private TextView tvAliPayOrderCode;
	private TextView tvDealTime;

	private ListView lv;

	private LinearLayout llBtnLayout;

	private LinearLayout llAlipay;

	private TextView tvReceivingName;
	private TextView tvReceivingPhone;
	private TextView tvReceivingAddress;
	private TextView tvReceivingCard;

	private MyGridView gvInterest;
	private SellCollectionFormAdapter collectionFormAdapter;

	/**
	 * Set once in initData from the Intent extra and not reassigned afterwards.
	 */
	private DeliveryDetailsVo order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initView, because every findViewById there searches this
		// content view.
		setContentView(R.layout.activity_delivery_complete);

		initView();
		initData();
	}

	private void initView() {

		// titleText is not declared here, so it comes from the base class; the title reads "Order
		// details".
		titleText.setText("订单详情");
		lv = (ListView) findViewById(R.id.lv1);
		allLayout = (LinearLayout) findViewById(R.id.l9);
		addressLayout = (RelativeLayout) findViewById(R.id.rely3);
		llBtnLayout = (LinearLayout) findViewById(R.id.ll_btn_layout);
		tvReceivingName = (TextView) findViewById(R.id.tv_receivingName);
		tvReceivingPhone = (TextView) findViewById(R.id.tv_receivingPhone);
		tvReceivingAddress = (TextView) findViewById(R.id.tv_receivingAddress);
		tvReceivingCard = (TextView) findViewById(R.id.tv_receivingCard);
		slvOrderDetail = (ScrollView) findViewById(R.id.slv_order_detail);
		tvSeller = (TextView) findViewById(R.id.tv8);
		tvYTMOrderCode = (TextView) findViewById(R.id.tv9);
		llAlipay = (LinearLayout) findViewById(R.id.ll_alipay);

		tvAliPayOrderCode = (TextView) findViewById(R.id.tv10);
		tvDealTime = (TextView) findViewById(R.id.tv11);

		gvInterest = (MyGridView) findViewById(R.id.gv);
		ivStatus = (ImageView) findViewById(R.id.img1);
		tvStatus = (TextView) findViewById(R.id.tv1);
		gvInterest.setFocusable(false);
	}

	private void initData() {
		// getSerializableExtra returns null when the extra is absent, and setData calls
		// getResult() on its argument straight away, so callers must always supply this extra.
		order = (DeliveryDetailsVo) getIntent().getSerializableExtra("ORDER_CODE");
		setData(order);
	}

	private void setData(DeliveryDetailsVo orders) {
		
		// When the result list is empty, setData changes no view and sends no recommendation
		// request.
		if(!Utils.isEmptyList(orders.getResult())){
			// The first entry drives the header, the address block and the recommendation query;
			// the full list goes to the adapter further down.
			OrderDetailsVo orderDetailsVo = orders.getResult().get(0);
			
			allLayout.setVisibility(View.VISIBLE);

			// Status icon and text ("collection delivery in progress") are fixed here and do not
			// depend on any field of the order.
			ivStatus.setImageResource(R.drawable.icon_order_wait);
			// 订单的状态
			tvStatus.setText("藏品交割中");

			tvSeller.setText(String.format("卖家:%s", orderDetailsVo.getSourceUsername()));
			// With an empty order code, the order-number view keeps whatever text the layout gives
			// it.
			if (!TextUtils.isEmpty(orderDetailsVo.getOrderCode())) {
				tvYTMOrderCode.setText(String.format("青禾订单号:%s", orderDetailsVo.getOrderCode()));
			}
			// 支付宝订单号显示隐藏
			llAlipay.setVisibility(View.GONE);
			tvDealTime.setText(String.format("成交时间:%s", orderDetailsVo.getCreateDate()));

			tvDealTime = (TextView) findViewById(R.id.tv11);
			gvInterest = (MyGridView) findViewById(R.id.gv);

			// A new params object carries no rules or margins from the layout file; only full
			// width, wrap-content height and a zero bottom margin apply.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.bottomMargin = 0;
			slvOrderDetail.setLayoutParams(params);

			addressLayout.setVisibility(View.VISIBLE);

			// Only the value "1" selects the shipping branch; any other value, including null
			// (equals on the literal handles null), falls into the offline-pickup branch.
			String returnType = orderDetailsVo.getReturnType();

			// 收货地址显示
			if ("1".equals(returnType)) {
				tvReceivingName.setText("收货人：" + orderDetailsVo.getReceivingName());
				tvReceivingPhone.setText(orderDetailsVo.getReceivingPhone());
				tvReceivingAddress.setText("收货地址：" + orderDetailsVo.getReceivingAddress());
			} else {
				// 线下取货
				tvReceivingCard.setVisibility(View.VISIBLE);
				tvReceivingName.setText("取货人：" + orderDetailsVo.getReceivingName());
				tvReceivingPhone.setText(orderDetailsVo.getAcquirePhone());
				tvReceivingAddress.setText("预约时间：" + orderDetailsVo.getAcquireDate());
				tvReceivingCard.setText("身份证号：" + orderDetailsVo.getCardId());
			}

			// 订单详情
			DeliveryAdapter adapter = new DeliveryAdapter(this);
			adapter.setOrders(orders.getResult());
			lv.setAdapter(adapter);

			// 获取藏品推荐列表
			getRecommend(orderDetailsVo.getCommodityId(), orderDetailsVo.getSourceUserId());

		}
		
	}

	/**
	 * Builds the request through RemoteImpl and sends it on the HttpUtils instance from
	 * HttpUtilHelp. Results arrive later in the callback. Any exception thrown while building or
	 * sending is caught here, and the grid is then not filled.
	 */
	private void getRecommend(String commodityId, String commodityUserId) {

		HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
		try {
			SendParams params = RemoteImpl.getInstance().getRecommend(commodityId, commodityUserId);
			httpUtils.send(params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					LogUtil.i("<<<<<<<<<<"+ getRequestUrl());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;

					// An empty body leaves the grid unchanged.
					if (!TextUtils.isEmpty(result)) {
						CollectionAndBrandListVo listVo = JSON.parseObject(result, CollectionAndBrandListVo.class);

						if ("0000".equals(listVo.getCode())) {
							// The adapter is created only on the first successful response and
							// also serves as the grid's item-click listener, so it is attached in
							// both roles at that point.
							if (collectionFormAdapter == null) {

								collectionFormAdapter = new SellCollectionFormAdapter(DeliveryCompleteActivity.this);
								collectionFormAdapter.setIsShowHrand(false);
								gvInterest.setAdapter(collectionFormAdapter);
								gvInterest.setOnItemClickListener(collectionFormAdapter);
							}
							// Each successful response replaces the grid's contents with the
							// returned commodity list.
							collectionFormAdapter.setData(listVo.getCommodityList());
						}
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {

				}
			});
		} catch (Exception e) {
		}

	}

}
