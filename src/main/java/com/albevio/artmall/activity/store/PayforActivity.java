/*
 * Shows the amount due for a submitted order and pays it from the account balance once the user
 * enters a payment password. The order arrives as a serialized extra, and its price times quantity
 * is shown at once. Every onResume asks the server to refresh the amount, so a changed price is
 * displayed and confirmed in a dialog before the password dialog opens. The password callback
 * sends the balance-pay request and, on code 0000, opens the order details and finishes with
 * result 11. Leaving the screen asks for confirmation unless a failed payment has cleared
 * isShowCancle, in which case it finishes with result -1.
 */
package com.albevio.artmall.activity.store;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.mine.MyOrderActivity;
import com.albevio.artmall.activity.mine.SettingNewPwdActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.SubmitOrderVo;
import com.albevio.artmall.entities.mine.NewmoneyVo;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.SharedPreferenceUtil;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.view.PasswordDialog;

import java.math.BigDecimal;

/**
 * 支付
 */
public class PayforActivity extends AbstractActivity implements View.OnClickListener, PasswordDialog.InputPwListener, RadioGroup.OnCheckedChangeListener{
	 private TextView tvTotalPrice,btnPayFor;
	 private PasswordDialog dialog;//提示框
	 private SubmitOrderVo orderVo;
	 
	 /**
	  * Payment type codes; PAYTYPE holds the selected one and starts at 2 to match rb2, which
	  * initView checks by default.
	  */
	 private final int PAY_TYPE_ALIPAY = 1;
	 private final int PAY_TYPE_BALANCE =2;
	 private int PAYTYPE = 2;
	 /**
	  * Reread from shared preferences on each resume; only the value "1" counts as a payment
	  * password being set.
	  */
	 private String isPass;
	 /**
	  * Cleared when balance pay returns a code other than 0000, 0804 or 0802; after that, back and
	  * the title button finish at once instead of showing the abandon prompt.
	  */
	 private boolean isShowCancle = true;
	 @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_payfor);
			initView();
			initData();
		}
	private void initView() {
		titleText.setText("支付");
		tvTotalPrice=(TextView) findViewById(R.id.tv_total_price);
		btnPayFor = (TextView) findViewById(R.id.btn_payfor);
		RadioGroup rg = (RadioGroup) findViewById(R.id.rg);
		rg.check(R.id.rb2);
		rg.setOnCheckedChangeListener(this);
		btnPayFor.setOnClickListener(this);
		leftText.setOnClickListener(this);
	}
	
	 private void initData() {
		orderVo=(SubmitOrderVo) getIntent().getSerializableExtra("SUBMIT_ORDER");
		// Price and quantity come as strings and are parsed here; example: price "12.5" and
		// quantity "3" give 37.5, formatted by %.2f as ￥37.50.
		double price=Double.parseDouble(orderVo.getCommodityPrice());
		int num = Integer.parseInt(orderVo.getCommodityNum());
		BigDecimal b = new BigDecimal(num*price);
		tvTotalPrice.setText(Html.fromHtml(String.format("<font size='26px' color='#333333'>支付:</font><font size='34px' color='#ca1c1c'>￥%.2f</font>", b.doubleValue())));
	}
	 
		 @Override
		 protected void onResume() {
		 	// Runs on first show and on every return to this screen, for example after
		 	// SettingNewPwdActivity, so the password flag and the server amount are read again
		 	// each time.
		 	super.onResume();
		 	//是否设置了支付密码 
			isPass = SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).getString("PAY_CODE");
			//刷新支付金额
			refreshPay(orderVo.getOrderCode());
		 }
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_left_tv://返回
				// Same rule as onBackPressed.
				if(isShowCancle){
					cencalPay();
				}else{
					setResult(-1);
					finish();
				}
				break;
			case R.id.btn_payfor://支付
				//判断是否登录
				if(!isLogin())return;
				// For balance payment, a stored flag of "1" opens the password dialog; otherwise
				// the user is sent to set a password and result -1 is set so the caller refreshes
				// its order list.
				if(PAYTYPE!=PAY_TYPE_ALIPAY) {
					if(PAYTYPE == PAY_TYPE_BALANCE) {//余额支付
						if(isPass.equals("1")) {//是否已经设置支付密码
							showPwdDialog();
						} else{//没设置，则跳转
							toActivity(SettingNewPwdActivity.class, null);
							setResult(-1);//刷新订单列表
						}
					}
				}
				
				break;
			}
		}
		private  void showPwdDialog(){
			// The dialog is built once and reused; its dismiss listener clears the typed password
			// so a reopened dialog starts empty.
			if(dialog==null){
				dialog = new PasswordDialog(this);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						PayforActivity.this.dialog.clearPwd();
					}
				});
				dialog.setPwListener(PayforActivity.this);
			}
			// Any exception from show() is swallowed so a failed show does not end the activity.
			try {
				dialog.show();
			} catch (Exception e) {
			}
		}
		
		
				@Override
				public void password(String psw) {
					// Called by PasswordDialog with the entered password; the password dialog is
					// closed before the loading dialog appears and the request is sent for this
					// order's code.
					dialogDismiss();
					HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
					try {
						loadingProgressDialog=new LoadingProgressDialog(PayforActivity.this);
						loadingProgressDialog.show();
						SendParams params = RemoteImpl.getInstance().balancePay(orderVo.getOrderCode(), psw);
						
						httpUtils.send(params,new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								dismiss();
								String result = responseInfo.result;
								LogUtil.i("result>>"+result);
								if(!TextUtils.isEmpty(result)){
									RootVo rootVo=JSON.parseObject(result, RootVo.class);
									// 0000 means paid: result 11 asks the caller to refresh its
									// order list, and the order details replace this screen. 0804
									// (insufficient balance) and 0802 (order timed out) only show
									// a message; any other code also turns off the abandon prompt.
									if ("0000".equals(rootVo.getCode())) {
										setResult(11);//刷新订单列表
										Bundle bundle = new Bundle();
										bundle.putString("ORDER_CODE", orderVo.getOrderCode());
										toActivity(OrderDetailsActivity.class, bundle);
										finish();
									}else if("0804".equals(rootVo.getCode())){
										showShortToast("余额不足");
									}else if("0802".equals(rootVo.getCode())){
										showShortToast("订单超时，请重新下单");
									}else{
										isShowCancle = false;
										showShortToast(rootVo.getMsg());
									}
								}else{
									showShortToast("支付失败");
								}
							}
							
							@Override
							public void onFailure(HttpException error, String msg) {
								showShortToast(msg);
								dismiss();
							}
						});
					}catch (Exception e) {
						// If building or sending the request throws, only the loading dialog is
						// closed.
						dismiss();
					}
				}
			
			private void dialogDismiss(){
				if(dialog!=null){
					try {
						dialog.dismiss();
					} catch (Exception e) {
					}
				}
			}

			//确定放弃支付
			private void cencalPay(){
				// Confirming abandons payment by opening the order details, setting result -1 and
				// finishing; cancelling only closes the prompt and stays here.
				new AlertDialog.Builder(this).setTitle("是否放弃支付？")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Bundle bundle = new Bundle();
						bundle.putString("ORDER_CODE", orderVo.getOrderCode());
						toActivity(OrderDetailsActivity.class, bundle);
						setResult(-1);//刷新订单列表
						finish();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
					}
				}).show();
			}
			
			@Override
			public void onBackPressed() {
				if(isShowCancle){
					cencalPay();
				}else{
					setResult(-1);//刷新订单列表
					finish();
				}
				
			}
			//刷新支付金额
			private void refreshPay(String orderCode){
				HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
				try {
					loadingProgressDialog=new LoadingProgressDialog(this);
					loadingProgressDialog.show();
					SendParams params = RemoteImpl.getInstance().refreshPay(orderCode);
					httpUtils.send(params, new RequestCallBack<String>() {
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
								NewmoneyVo rootVo=JSON.parseObject(result, NewmoneyVo.class);
								// Code 0801 carries a new amount: it replaces the shown total,
								// MyOrderActivity.refreshFlag is set so that list reloads, and
								// showSureDialog asks whether to go on. A 0000 code leaves the
								// screen unchanged; other codes show the server message.
								if ("0000".equals(rootVo.getCode())) {
								}else if(rootVo.getCode().equals("0801")){
									MyOrderActivity.refreshFlag = true;
									// Unlike initData, the new amount is shown as the server's
									// string, without two-decimal formatting.
									tvTotalPrice.setText(Html.fromHtml(String.format("<font size='26px' color='#333333'>支付:</font><font size='34px' color='#ca1c1c'>￥%s</font>",rootVo.getNewmoney())));
									showSureDialog(rootVo.getNewmoney());
								}else{
									showShortToast(rootVo.getMsg());
								}
							}
						}
						@Override
						public void onFailure(HttpException error, String msg) {
							showShortToast(getString(R.string.on_failure));
							dismiss();
						}
					});
				}catch (Exception e) {
					
				}
			}
			//订单价格已变更,继续确定
			private void showSureDialog(String newmoney){
				 // Confirming opens the password dialog directly, without the password-set check
				 // done in onClick; cancelling keeps the new total on screen.
				 AlertDialog.Builder changeDialog = new AlertDialog.Builder(this);
				 changeDialog.setIcon(android.R.drawable.ic_dialog_info);
				 changeDialog.setMessage(Html.fromHtml(String.format("<font size='26px' color='#333333'>该藏品价格已变更为:</font><font size='34px' color='#ca1c1c'>￥%s</font><font size='26px' color='#333333'>,是否继续支付？</font>",newmoney)));
				 changeDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					 @Override
					 public void onClick(DialogInterface changeDialog, int which) {
						 showPwdDialog();
					}
				});
				 changeDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					 @Override
					 public void onClick(DialogInterface dialog, int which) {
					}
				});
				 changeDialog.show();
			}
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Ids other than rb1 and rb2 leave PAYTYPE unchanged.
				switch (checkedId){
					case R.id.rb1://支付宝支付
						PAYTYPE = PAY_TYPE_ALIPAY;
						break;
					case R.id.rb2://余额支付
						PAYTYPE = PAY_TYPE_BALANCE;
						break;
				}
				
			}
			
	
}
