/*
 * Collects delivery details for a purchased collection item, either express shipping to an address
 * or in-person pickup, and submits them for the order. The mode and the commodity and order ids
 * arrive as intent extras, and express mode prefills the default address from the server. Tapping
 * the row opens either the address picker (request 1) or the pickup-info screen (request 2).
 * onActivityResult writes the returned values into the name, tel, card, time and address fields
 * and the summary views. The confirm button sends those fields and, on a 0000 code, opens the
 * completion screen and finishes with RESULT_OK.
 */
package com.albevio.artmall.activity.store;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.mine.AddressSelectActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.AddressVo;
import com.albevio.artmall.entities.store.DeliveryDetailsVo;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.view.LoadingProgressDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 藏品交割
 */
public class DeliveryActivity extends AbstractActivity implements
		View.OnClickListener {
	/**
	 * Mode values read from the KEY3 extra; in initData, any value other than KUAI_DI shows the
	 * pickup labels.
	 */
	private final int KUAI_DI = 1;
	private final int ZI_QU = 2;
	private int returnType = KUAI_DI;
	private TextView btnSureDelivery, tvConsignee, tvPhone, tvAddress, tvCard,
			tvType, tvNoAddress;
	/**
	 * Filled from the address picker or pickup screen results and sent as they are by
	 * addExpressage; card and time are sent only for pickup.
	 */
	private String commodityId, orderCode, name, tel, card, time, address;
	private String returnMoney = "0";
	private RelativeLayout tvDefaultAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delivery);
		initView();
		initData();
	}

	private void initView() {
		tvType = (TextView) findViewById(R.id.tv1);
		btnSureDelivery = (TextView) findViewById(R.id.btn_sure_delivery);
		tvNoAddress = (TextView) findViewById(R.id.tv2);
		tvDefaultAddress = (RelativeLayout) findViewById(R.id.rely3);
		tvConsignee = (TextView) findViewById(R.id.tv3);
		tvPhone = (TextView) findViewById(R.id.tv4);
		tvAddress = (TextView) findViewById(R.id.tv5);
		tvCard = (TextView) findViewById(R.id.tv6);

		btnSureDelivery.setOnClickListener(this);
		findViewById(R.id.rely2).setOnClickListener(this);
	}

	private void initData() {
		titleText.setText("藏品交割");
		// The mode defaults to express when KEY3 is absent.
		returnType = getIntent().getIntExtra("KEY3", KUAI_DI);
		commodityId = getIntent().getStringExtra("KEY");
		orderCode = getIntent().getStringExtra("KEY2");
		if (returnType == KUAI_DI) {
			// Only express mode fetches the default address; pickup starts with the empty prompt.
			getDefaultAddress();
			tvType.setText("快递邮寄");
			tvNoAddress.setText("请填写收货地址");
		} else {
			tvType.setText("当面自取");
			tvNoAddress.setText("请填写取件人信息");
		}
	}

	private void addExpressage() {
		HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
		try {
			Map<String, String> param = new HashMap<String, String>();
			param.put("orderCode", orderCode);
			param.put("commodityId", commodityId);
			param.put("receivingAddress", address);
			param.put("receivingName", name);
			param.put("receivingPhone", tel);
			// Pickup adds the ID card and appointment time on top of the common fields, which are
			// still sent.
			if (ZI_QU == returnType) {
				param.put("cardId", card);
				param.put("acquireDate", time);
			}

			loadingProgressDialog = new LoadingProgressDialog(this);
			loadingProgressDialog.show();

			SendParams params = RemoteImpl.getInstance()
					.addExpressage(param);
			httpUtils.send(params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					LogUtils.i("><><><>" + getRequestUrl());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					dismiss();
					LogUtils.i(">>>" + result);
					if (!TextUtils.isEmpty(result)) {
						DeliveryDetailsVo detailsVo = JSON.parseObject(result,
								DeliveryDetailsVo.class);

						// On a 0000 code, the parsed response goes to the completion screen and
						// RESULT_OK is set for the screen that started this one before it closes.
						// Any other code only dismisses the dialog, with no message.
						if ("0000".equals(detailsVo.getCode())) {
							Bundle bundle = new Bundle();
							bundle.putSerializable("ORDER_CODE",detailsVo);
							toActivity(DeliveryCompleteActivity.class,bundle);
							setResult(RESULT_OK);
							finish();
						}
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					dismiss();

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Mode chooser: index 0 switches to express. Index 1 switches to pickup, clears name and
		// tel, opens the pickup-info screen at once and shows the empty prompt until that screen
		// returns.
		case R.id.rely1:
			new AlertDialog.Builder(this).setItems(new String[] {"快递邮寄","当面自取" },
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								returnType = KUAI_DI;
								tvType.setText("快递邮寄");
								break;
							case 1:
								returnType = ZI_QU;
								tvType.setText("当面自取");
								name = "";
								tel = "";
								toActivityResult(BringInfoActivity.class, null,
										2);
								tvNoAddress.setVisibility(View.VISIBLE);
								tvDefaultAddress.setVisibility(View.GONE);
								break;
							}
						}
					}).setCancelable(true).show();
			break;
		case R.id.rely2:
			// Opens the editor for the current mode, passing the current address id or the current
			// pickup values.
			switch (returnType) {
			case KUAI_DI:
				Bundle bundle=new Bundle();
				bundle.putInt("KEY", 0);
				bundle.putString("KEY2", selectAdressId);
				toActivityResult(AddressSelectActivity.class,bundle, 1);
				break;
			case ZI_QU:
				bundle=new Bundle();
				bundle.putString("KEY", name);
				bundle.putString("KEY2", tel);
				bundle.putString("KEY3", card);
				bundle.putString("KEY4", time);
				toActivityResult(BringInfoActivity.class, bundle, 2);
				break;
			}
			break;
		case R.id.btn_sure_delivery:
			addExpressage();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or empty results leave the current values untouched.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case 1:
				AddressVo addressVo = (AddressVo) data
						.getSerializableExtra("KEY");
				setAddress(addressVo);
				// Remembered so that the next picker launch receives it as KEY2.
				selectAdressId = data.getStringExtra("KEY2");
				break;
			case 2:
				name = data.getStringExtra("KEY");
				tel = data.getStringExtra("KEY2");
				card = data.getStringExtra("KEY3");
				time = data.getStringExtra("KEY4");
				setBring(name, tel, time, card);
				break;
			}
		}
	}

	private void setAddress(AddressVo addressVo) {
		// A null address leaves the views and fields as they were. card and time are cleared so
		// that a later submission carries no pickup values from an earlier selection.
		if (null != addressVo) {
			tvNoAddress.setVisibility(View.GONE);
			tvDefaultAddress.setVisibility(View.VISIBLE);
			tvCard.setVisibility(View.GONE);

			tvConsignee.setText("收货人：" + addressVo.getConsignee());
			tvPhone.setText(addressVo.getPhone());
			tvAddress.setText("收货地址：" + addressVo.getAreaName()
					+ addressVo.getAddress());
			name = addressVo.getConsignee();
			tel = addressVo.getPhone();
			address = addressVo.getAreaName() + addressVo.getAddress();
			card = "";
			time = "";
		}
	}

	/**
	 * The parameters shadow the fields, so this only updates the views: the caller has already set
	 * the fields. The address line shows the ID card number, and the extra line shows the
	 * appointment time.
	 */
	private void setBring(String name, String tel, String time, String card) {
		tvNoAddress.setVisibility(View.GONE);
		tvDefaultAddress.setVisibility(View.VISIBLE);
		tvCard.setVisibility(View.VISIBLE);
		tvConsignee.setText("取货人：" + name);
		tvPhone.setText(tel);
		tvAddress.setText("身份证号：" + card);
		tvCard.setText("预约时间：" + time);
	}

	/**
	 * Id of the address last chosen in the picker; starts empty.
	 */
	private String selectAdressId = "";

	private void getDefaultAddress() {
		HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
		try {

			loadingProgressDialog = new LoadingProgressDialog(this);
			loadingProgressDialog.show();

			SendParams params = RemoteImpl.getInstance().getDefaultAddress();
			httpUtils.send(params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					LogUtils.i(">>>>>>>>>>>>>" + getRequestUrl());

				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					dismiss();
					String result = responseInfo.result;
					LogUtils.i(result);
					if (!TextUtils.isEmpty(result)) {
						AddressVo addressVo = JSON.parseObject(result,
								AddressVo.class);
						// The default-address response maps directly onto AddressVo, and only a
						// 0000 code fills the address section.
						if ("0000".equals(addressVo.getCode())) {
							setAddress(addressVo);
						}
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					dismiss();

				}
			});

		} catch (Exception e) {
		}
	}

}
