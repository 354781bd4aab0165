/*
 * Order confirmation before payment: it fills the brand, goods and price views from a
 * CollectionDetailsVo passed in the intent. The buyer can change the quantity between 1 and the
 * commodity's stock unless its type is "1", follow or unfollow the brand, or open a chat. The
 * shared field num drives both the quantity label and the total, which are refreshed through
 * getTotalPrice. The confirm button submits the order only when isLogin() holds, and a "0000"
 * reply opens PayforActivity with the server's order data.
 */
package com.albevio.artmall.activity.store;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.ChatRoomActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.SubmitOrderVo;
import com.albevio.artmall.entities.store.CollectionDetailsVo;
import com.albevio.artmall.listener.OnAntiViolenceClickListener;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.system.Constants;

import java.math.BigDecimal;

/*
 * 确定订单
 */
public class SureOrderFormActivity extends AbstractActivity implements View.OnClickListener{
	private RelativeLayout rlBrand;
	private TextView btnAttention,btnChat,tvBrandName,tvGoodsName;
	private ImageView ivBrandImg,ivGoodsPic;
	private TextView tvGoodsPrice,tvTotalPrice;
	private TextView btnMinus,btnAdd,tvNum;
	private EditText etOrderState; 
	private CollectionDetailsVo entity;
	private BitmapUtils bitmapUtils;
	private TextView btnSureOrderForm;
	private TextView btnSubmitOrder;
	/**
	 * Quantity being ordered; starts from the COMMODITY_NUM extra (default 1) and is then kept
	 * within 1 and the stock by the plus and minus buttons.
	 */
	private int num=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sure_order_form);
		initView();
		initData();
	}
	private void initView(){
		titleText.setText("确认订单");
		
		rlBrand=(RelativeLayout)findViewById(R.id.rl_brand);
		ivBrandImg=(ImageView)findViewById(R.id.iv_brand_img);
		tvBrandName=(TextView)findViewById(R.id.tv_brand_name);
		btnAttention=(TextView)findViewById(R.id.btn_attention);
		btnChat=(TextView)findViewById(R.id.btn_chat);
		ivGoodsPic=(ImageView)findViewById(R.id.iv_goods_pic);
		tvGoodsName=(TextView)findViewById(R.id.tv_goods_name);
		tvGoodsPrice=(TextView)findViewById(R.id.tv_goods_price);
		btnMinus=(TextView)findViewById(R.id.btn_minus);
		btnAdd=(TextView)findViewById(R.id.btn_add);
		tvNum=(TextView)findViewById(R.id.tv_num);
		etOrderState=(EditText)findViewById(R.id.et_order_state);
		tvTotalPrice=(TextView)findViewById(R.id.tv_total_price);
		btnSureOrderForm=(TextView)findViewById(R.id.btn_sure_order_form);
		btnAdd.setClickable(true);
		btnMinus.setClickable(true);
		// Order submission uses a separate listener so it can require login before any request is
		// sent.
		btnSureOrderForm.setOnClickListener(clickListener);
		
		
		btnAttention.setOnClickListener(this);
		btnChat.setOnClickListener(this);
		btnMinus.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
	}
	private void initData(){
		bitmapUtils=BitmapHelp.getBitmapUtilsForImg(this);
		entity=(CollectionDetailsVo)getIntent().getSerializableExtra("2");
		num=getIntent().getIntExtra("COMMODITY_NUM", 1);
		if(TextUtils.isEmpty(entity.getBrandId())){//是否有品牌
			rlBrand.setVisibility(View.GONE);
		}else{
			bitmapUtils.display(ivBrandImg,entity.getLogoPath());
			tvBrandName.setText(entity.getBrandName());
		}
		if("1".equals(entity.getCommodityType())){
			// Runs after initView, so these calls override the clickable state that
			// setOnClickListener turned on and freeze the quantity for type "1" commodities.
			btnAdd.setClickable(false);
			btnMinus.setClickable(false);
		}
		bitmapUtils.display(ivGoodsPic,entity.getTwo());
		tvGoodsName.setText(entity.getName());
		// "0" means the brand is not followed yet; the same flag later decides whether attention()
		// saves or deletes.
		if("0".equals(entity.getIsFocus())){
			btnAttention.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_attention_small_selector));
		}else{
			btnAttention.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_onattention_small_selector));
		}
		tvGoodsPrice.setText(String.format("￥:%s", entity.getPrice()));
		tvNum.setText(String.valueOf(num));
		// Renders the starting total, for example price "12.5" with num 3 shows ￥37.50.
		getTotalPrice();
		
		if(App.getInstance().getUserId_2().equals(entity.getUserId())){//屏蔽和出售方的关系
			btnChat.setVisibility(View.GONE);
			btnAttention.setVisibility(View.GONE);
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_attention://关注
			attention();
			break;
		case R.id.btn_chat://聊天
			ChatRoomActivity.chatByUserId(this, entity.getCommodityUserId(), entity.getUserNickName(), entity.getIconPath());
			break;
		case R.id.btn_minus:
			// The quantity never drops below 1; the total is still recomputed.
			if(num>1)
				num--;
			getTotalPrice();
			break;
		case R.id.btn_add:
			// Stock comes from the string commodityNum, so with stock 2 and num 2 the toast shows
			// and num stays at 2.
			if(num<Integer.parseInt(entity.getCommodityNum()))
				num++;
			else
				showShortToast("已超出最大购买数");
			getTotalPrice();
			break;
		}
	}
	private void getTotalPrice(){
		// The price string is parsed on every call; the product num * price is then formatted to
		// two decimals.
		double price=Double.parseDouble(entity.getPrice());
		BigDecimal	totelPrice=new BigDecimal(num*price);
		// The quantity label is refreshed here as well, so every path that changes num only needs
		// to call this method.
		tvNum.setText(String.valueOf(num));
		tvTotalPrice.setText(Html.fromHtml(String.format("<font color='#333333'>总计:</font><font color='#ca1c1c'>￥%.2f</font>",totelPrice.doubleValue())));
	}
	/*
	 * 关注
	 */
	private void attention(){
		HttpUtils httpUtils=HttpUtilHelp.getHttpUtil();
		try{
			SendParams params=null;
			// Picks the save or delete request from the current flag, so one button toggles the
			// follow.
			if("0".equals(entity.getIsFocus())){//没有关注 则添加
				params=RemoteImpl.getInstance().saveFunction("", entity.getBrandId(),Constants.TYPE_BRAND,"3");
			}else{
				params=RemoteImpl.getInstance().deleteFunction("", entity.getBrandId(),Constants.TYPE_BRAND,"3");
			}
			httpUtils.send(params, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result=responseInfo.result;
					if(!TextUtils.isEmpty(result)){
						RootVo rootVo=JSON.parseObject(result, RootVo.class);
						if("0000".equals(rootVo.getCode())){
							// The flag and the button background flip only after a "0000" reply;
							// any other reply or a failure leaves both unchanged.
							if("0".equals(entity.getIsFocus())){
								btnAttention.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_onattention_small_selector));
								entity.setIsFocus("1");
							}else{
								entity.setIsFocus("0");
								btnAttention.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_attention_small_selector));
							}
						}
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					
				}
			});
		}catch(Exception ex){
			
		}
	}
	
	/*
	 * 提交订单
	 */
	private void submitOrder(){
		String remark=etOrderState.getText().toString().trim();
		HttpUtils httpUtils=HttpUtilHelp.getHttpUtil();
		try {
			// Sends commodity id, seller id, quantity as text and the trimmed remark, which may be
			// empty.
			SendParams params=RemoteImpl.getInstance().addOrder(entity.getCommodityId(), entity.getCommodityUserId(), String.valueOf(num), remark);
			httpUtils.send(params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
					LogUtil.i(">>>>>>>>"+getRequestUrl());
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result=responseInfo.result;
					LogUtil.i("ORDER="+result);
					if(!TextUtils.isEmpty(result)){
						SubmitOrderVo orderVo=JSON.parseObject(result, SubmitOrderVo.class);
						if("0000".equals(orderVo.getCode())){
							Bundle bundle=new Bundle();
							bundle.putSerializable("SUBMIT_ORDER", orderVo);
							toActivity(PayforActivity.class, bundle);
							// Finishing after starting payment removes the confirmation screen
							// from the back stack.
							SureOrderFormActivity.this.finish();
						}else{
							// Any code other than "0000" shows the server's own message to the
							// user.
							showShortToast(orderVo.getMsg());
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
	
	private OnAntiViolenceClickListener clickListener=new OnAntiViolenceClickListener() {
		
		@Override
		public void onAVClick(View v) {//支付流程
			if(isLogin()){
				submitOrder();
			}
		}
	};
}
