/*
 * Shows one store order, fetched by the order code passed in the intent, and offers the actions
 * that fit its status. loadData shows a progress dialog and requests the detail, parses the JSON
 * and, on code "0000", hands it to setData. setData picks the status icon, text and buttons, fills
 * the header, address and goods fields, then starts a second request for recommended items in the
 * bottom grid. Buttons carry an action code as their tag, which onClick reads to start payment for
 * a result, to confirm through a dialog, or to go straight to updateOrderStatus, which posts the
 * new status and closes or relabels on success.
 */
package com.albevio.artmall.activity.store;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.albevio.artmall.activity.mine.MyOrderActivity;
import com.albevio.artmall.adapter.SellCollectionFormAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.CollectionAndBrandListVo;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.SubmitOrderVo;
import com.albevio.artmall.entities.store.OrderDetailsVo;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.MyGridView;
import com.albevio.artmall.widget.MyImageButton;

import java.math.BigDecimal;

/** 
* 订单详情
 */
public class OrderDetailsActivity extends AbstractActivity implements View.OnClickListener {
    
	/**
	 * 请求支付的requestCode
	 */
	private int REQUEST_PAY ;
	
	/**
	 * 根布局
	 */
    private LinearLayout allLayout;

	/**
	 * 支付完成的布局
	 */
	private LinearLayout llPayComplete;
    
	/**收货地址*/
    private RelativeLayout addressLayout;
    
    /**操作按钮的布局文件*/
    private LinearLayout llBtnLayout;
    
    /*地址*/
    private TextView tvReceivingName, tvReceivingPhone,tvReceivingAddress,tvReceivingCard;
    
    //商品信息布局文件
    private ScrollView slvOrderDetail;
    /*订单金额*/
	private TextView tvOrderPrice;
	/*品牌头像*/
	private ImageView ivBrandImg;
	/*品牌名称*/
	private TextView tvBrandName;
	/*申请售后*/
	private TextView btnAfterSales;
	/*商品头像*/
	private ImageView ivCommodityImg;
	/*商品名称*/
	private TextView tvCommodityName;
	/*商品单价*/
	private TextView tvCommodityPrice;
	/*商品数量*/
	private TextView tvCommodityNum;
	/*商品卖家*/
	private TextView tvSeller;
	/*一头猫订单号*/
	private TextView tvYTMOrderCode;
	/*支付宝交易号*/
	private LinearLayout llAlipay;
	private TextView tvAliPayOrderCode;
	/*成交时间*/
	private TextView tvDealTime;
	/*订单状态*/
	private ImageView ivStatus;
	private TextView tvStatus;
	
	/*下方按钮*/
	private MyImageButton  send,call;
	
	/*订单状态命令按钮*/
	private TextView btn1,btn2,btn3;
	/*底部推荐的布局文件*/
	private MyGridView gvInterest;
	/**
	 * Created on the first successful recommendation response and reused after that, so later
	 * responses only replace its data.
	 */
	private SellCollectionFormAdapter collectionFormAdapter ;
	
	private BitmapUtils bitmapUtils ;
    
    /*订单编号*/
    private String orderCode ;
    /**
     * Set by loadData's callback and read by setViewForHead, onClick and the status updates, so it
     * stays null until a detail response has been parsed.
     */
    private OrderDetailsVo orderDetailsVo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_complete);
        // initView must run before initData, because the network callbacks started there write
        // into the views it looks up.
        initView() ;
        initData() ;
    }

    /**
     * 初始化值
     */
	private void initView() {
		titleText.setText("订单详情");
		allLayout = (LinearLayout) findViewById(R.id.l9) ;
		llPayComplete = (LinearLayout) findViewById(R.id.ll_pay_complete) ;
	    addressLayout = (RelativeLayout) findViewById(R.id.rely3);
	    llBtnLayout = (LinearLayout) findViewById(R.id.ll_btn_layout) ;
	    tvReceivingName = (TextView) findViewById(R.id.tv_receivingName) ;
	    tvReceivingPhone = (TextView) findViewById(R.id.tv_receivingPhone) ;
	    tvReceivingAddress = (TextView) findViewById(R.id.tv_receivingAddress) ;
	    tvReceivingCard = (TextView) findViewById(R.id.tv_receivingCard) ;
	    
	    slvOrderDetail = (ScrollView) findViewById(R.id.slv_order_detail) ;
        tvOrderPrice = (TextView) findViewById(R.id.tv_order_price);
		ivBrandImg = (ImageView) findViewById(R.id.iv_brand_img);
		tvBrandName = (TextView) findViewById(R.id.tv_bread_name);
		btnAfterSales = (TextView) findViewById(R.id.btn_after_sales);
		ivCommodityImg = (ImageView) findViewById(R.id.iv_commodity_img);
		tvCommodityName = (TextView) findViewById(R.id.tv_commodity_name);
		tvCommodityPrice = (TextView) findViewById(R.id.tv_price);
		tvCommodityNum = (TextView) findViewById(R.id.tv_commodity_num);
		tvSeller = (TextView) findViewById(R.id.tv8);
		tvYTMOrderCode = (TextView) findViewById(R.id.tv9);
		llAlipay = (LinearLayout) findViewById(R.id.ll_alipay);
		tvAliPayOrderCode = (TextView) findViewById(R.id.tv10);
		tvDealTime = (TextView) findViewById(R.id.tv11);
		gvInterest  = ((MyGridView) findViewById(R.id.gv));
		ivStatus = (ImageView) findViewById(R.id.img1);
		tvStatus = (TextView) findViewById(R.id.tv1);
		
		gvInterest.setFocusable(false);
		
		btn2 = (TextView) findViewById(R.id.btn2);
		btn1 = (TextView) findViewById(R.id.btn1);
		btn3 = (TextView) findViewById(R.id.btn3);
		
		// send and call share this activity as listener with the other buttons; onClick tells them
		// apart by view id.
		send = (MyImageButton) findViewById(R.id.l3);
		call = (MyImageButton) findViewById(R.id.l4) ;
		
		send.setBackGroud(R.drawable.bg_btn_circle);
		send.setImage(R.drawable.icon_msg_1);
		send.setText("联系卖家");
		send.setOnClickListener(this);
		
		call.setBackGroud(R.drawable.bg_btn_circle);
		call.setImage(R.drawable.icon_call_1);
		call.setText("拔打电话");
		call.setOnClickListener(this);
		
		// btn1 and btn2 get no fixed meaning here; their action code is the tag setData assigns
		// for the current status.
		btn2.setOnClickListener(this) ;
		btn1.setOnClickListener(this) ;
		btnAfterSales.setOnClickListener(this) ;
		
	}
    
	/**
	 * 数据初始化操作
	 */
    private void initData() {
    	//设置获取图片的操作类库
    	bitmapUtils = BitmapHelp.getBitmapUtilsForImg(this) ;
    	//获取订单编号
    	orderCode = getIntent().getStringExtra("ORDER_CODE") ;
    	// The "ORDER_CODE" extra is the only input to the detail request.
    	loadData() ;
    }
    
    private void loadData(){
    	HttpUtils httpUtils = HttpUtilHelp.getHttpUtil() ;
		try {
			// dismiss() is called on each way out: success, HTTP failure and a thrown exception.
			loadingProgressDialog = new LoadingProgressDialog(this);
			loadingProgressDialog.show();
			SendParams params = RemoteImpl.getInstance().getOrderDetail(orderCode) ;
			httpUtils.send(params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
					LogUtil.i(">>>"+ getRequestUrl());
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					dismiss() ;
					LogUtil.i("result="+result);
					if(!TextUtils.isEmpty(result)){
						 orderDetailsVo = JSON.parseObject(result, OrderDetailsVo.class);
						// Only "0000" fills the screen; an empty body or any other code leaves the
						// views unfilled and shows no message.
						if("0000".equals(orderDetailsVo.getCode())){
							setData(orderDetailsVo);
						}
					}
					
				}//end onSuccess
				
				@Override
				public void onFailure(HttpException error, String msg) {
					dismiss() ;
				}
			}) ;
		} catch (Exception e) {
			dismiss() ;
		}
    }
    
    /**
     * 获取service 数据，进行数据填充
     * @param orderDetailsVo
     */
    private void setData(OrderDetailsVo orderDetailsVo){
    	allLayout.setVisibility(View.VISIBLE) ;
    	// status must be a numeric string. Each case sets the icon and label and whether
    	// setViewForHead shows the address: it is hidden for 10, 11 and 34 and shown for the rest.
    	// A value not listed skips the header, price and buttons.
    	int status = Integer.parseInt(orderDetailsVo.getStatus()) ;
    	switch (status) {
		case 10://未支付
			ivStatus.setImageResource(R.drawable.icon_order_wait) ;
			tvStatus.setText("待付款");
			//按钮信息设置
			btn1.setTag(1);
			btn1.setText("立即付款"); 
			btn2.setTag(3);
			btn2.setText("关闭订单"); 
			llBtnLayout.setVisibility(View.VISIBLE) ;
			
			//初始化详情头部信息
			setViewForHead(orderDetailsVo,false) ;
			break;
		case 11://支付成功
			ivStatus.setImageResource(R.drawable.icon_pay_complete) ;
			tvStatus.setText("支付成功");
			//初始化详情头部信息
			setViewForHead(orderDetailsVo,false) ;
			break;
		case 20://待发货
			ivStatus.setImageResource(R.drawable.icon_order_wait) ;
			tvStatus.setText("待发货");
			//初始化详情头部信息
			setViewForHead(orderDetailsVo,true) ;
			break;
		case 23://等待收货
			ivStatus.setImageResource(R.drawable.icon_order_wait) ;
			tvStatus.setText("等待收货/卖家已发货");
			//按钮信息设置
			btn1.setTag(7);
			btn1.setText("确认收货"); 
			btn2.setTag(9);
			btn2.setText("延长收货"); 
			llBtnLayout.setVisibility(View.VISIBLE) ;
			
			//初始化详情头部信息
			setViewForHead(orderDetailsVo,true) ;
			break;
		case 25://待取货
			ivStatus.setImageResource(R.drawable.icon_order_wait) ;
			tvStatus.setText("待取货");
			//初始化详情头部信息
			setViewForHead(orderDetailsVo,true) ;
			break;
		case 26://已发货
			ivStatus.setImageResource(R.drawable.icon_order_wait) ;
			tvStatus.setText("等待收货/卖家已发货");
			//按钮信息设置
			btn1.setTag(7);
			btn1.setText("确认收货"); 
			// Tag 6 makes onClick post status 23 straight away, with no dialog.
			btn2.setTag(6);
			btn2.setText("延长收货"); 
			llBtnLayout.setVisibility(View.VISIBLE) ;
			
			//初始化详情头部信息
			setViewForHead(orderDetailsVo,true) ;
			break;
		case 27://订单完成
			ivStatus.setImageResource(R.drawable.icon_pay_complete) ;
			tvStatus.setText("交割成功");
			//初始化详情头部信息
			setViewForHead(orderDetailsVo,true) ;
			break;
		case 30://待审核
			ivStatus.setImageResource(R.drawable.icon_order_wait) ;
			tvStatus.setText("待审核");
			//初始化详情头部信息
			setViewForHead(orderDetailsVo,true) ;
			break;
		case 31://处理中
			ivStatus.setImageResource(R.drawable.icon_order_wait) ;
			tvStatus.setText("处理中");
			//初始化详情头部信息
			setViewForHead(orderDetailsVo,true) ;
			break;
		case 34://交易关闭
			ivStatus.setImageResource(R.drawable.icon_order_close) ;
			tvStatus.setText("交易关闭");
			//初始化详情头部信息
			setViewForHead(orderDetailsVo,false) ;
			// No other case here sets the after-sales button back to visible.
			btnAfterSales.setVisibility(View.GONE) ;
			break;
		case 33://退货完成
			ivStatus.setImageResource(R.drawable.icon_pay_complete) ;
			tvStatus.setText("退货完成");
			//初始化详情头部信息
			setViewForHead(orderDetailsVo,true) ;
			break;
		}
    	//设置品牌信息
    	if(TextUtils.isEmpty(orderDetailsVo.getLogoPath())){
    		// INVISIBLE keeps the logo's space in the layout, and display is still called with the
    		// empty path.
    		ivBrandImg.setVisibility(View.INVISIBLE) ;
    	}
    	bitmapUtils.display(ivBrandImg, orderDetailsVo.getLogoPath()) ;
    	tvBrandName.setText(orderDetailsVo.getBrandName()) ;
    	//商品设置
    	bitmapUtils.display(ivCommodityImg, orderDetailsVo.getCover()) ;
    	tvCommodityName.setText(orderDetailsVo.getName()) ;
    	// Price and count are shown as the strings received, e.g. price "12.5" and count "3" give
    	// "￥:12.5" and "X3".
    	tvCommodityPrice.setText(String.format("￥:%s", orderDetailsVo.getPrice())) ;
    	tvCommodityNum.setText(String.format("X%s", orderDetailsVo.getCount())) ;
    	
    	//卖家信息设置
    	tvSeller.setText(String.format("卖家:%s", orderDetailsVo.getSourceUsername())) ;
    	// With an empty order code, the order number line keeps whatever text the layout gave it.
    	if(!TextUtils.isEmpty(orderDetailsVo.getOrderCode())){
    		tvYTMOrderCode.setText(String.format("一头猫订单号:%s", orderDetailsVo.getOrderCode())) ;
    	}
    	//支付宝交易号暂不显示
    	llAlipay.setVisibility(View.GONE) ;
    	
    	tvDealTime.setText(String.format("成交时间:%s", orderDetailsVo.getCreateDate())) ;
    	
    	//设置底部推荐列表数据
		tvDealTime = (TextView) findViewById(R.id.tv11);
		gvInterest  = ((MyGridView) findViewById(R.id.gv));
		// Recommendations are requested only after a successful detail load, keyed by the
		// commodity id and the seller's user id.
		getRecommend(orderDetailsVo.getCommodityId(),orderDetailsVo.getSourceUserId()) ;
    }
    
    private void setViewForHead(OrderDetailsVo order,boolean isShowAddress){
    	// Price and count come from the field, which loadData set to the same object passed in.
    	// With price "12.5" and count "3": 3 × 12.5 = 37.5, shown as "订单金额:￥37.50". Both must
    	// parse as numbers.
    	double price = Double.parseDouble(orderDetailsVo.getPrice()) ;
		int num = Integer.parseInt(orderDetailsVo.getCount()) ;
		// The BigDecimal is built from the double product, so it keeps the double's rounding; only
		// the %.2f format rounds to cents.
		BigDecimal total = new BigDecimal(num*price) ;
		tvOrderPrice.setText(String.format("订单金额:￥%.2f", total.doubleValue())) ;
		
		// New params with a zero bottom margin replace the scroll view's current ones for every
		// status that reaches this method.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 0;
        slvOrderDetail.setLayoutParams(params);
        
        if(isShowAddress){
    		//显示联系地址布局文件
    		addressLayout.setVisibility(View.VISIBLE) ;
    		String returnType = order.getReturnType() ;
    		// returnType "1" is delivery; any other value, null included, takes the pickup branch,
    		// which also reveals the ID card line.
    		if("1".equals(returnType)){//物流配送
    			tvReceivingName.setText("收货人："+order.getReceivingName()) ;
    			tvReceivingPhone.setText(order.getReceivingPhone()) ;
    			tvReceivingAddress.setText("收货地址："+order.getReceivingAddress()) ;
    		}else{//上门自提
    			tvReceivingCard.setVisibility(View.VISIBLE);
    			tvReceivingName.setText("取货人："+order.getReceivingName()) ;
    			tvReceivingPhone.setText(order.getAcquirePhone()) ;
    			tvReceivingAddress.setText("预约时间："+order.getAcquireDate()) ;
    			tvReceivingCard.setText("身份证号："+order.getCardId());
    		}
    	}
    }
    
    
      //获取底部推荐列表
  		private void getRecommend(String commodityId, String commodityUserId){
  			//相关推荐，参数为商品ID和商品所属人ID
  			HttpUtils httpUtils = HttpUtilHelp.getHttpUtil() ;
  			try {
  				// Failures and exceptions here are dropped silently, so the grid just stays empty.
  				SendParams params = RemoteImpl.getInstance().getRecommend(commodityId,commodityUserId);
  				httpUtils.send(params, new RequestCallBack<String>() {
					
					@Override
	  				public void onStart() {
	  					super.onStart();
	  					LogUtil.i("<<<<<<<<<<"+getRequestUrl()) ;
	  				}
	  				
	  				@Override
	  				public void onSuccess(ResponseInfo<String> responseInfo) {
	  					String result = responseInfo.result;
	  					if(!TextUtils.isEmpty(result)){
	  						CollectionAndBrandListVo listVo = JSON.parseObject(result,CollectionAndBrandListVo.class);
	  						if("0000".equals(listVo.getCode())){
	  							//加载数据
	  							if(collectionFormAdapter==null){
	  								// The adapter also serves as the grid's item click listener,
	  								// so tapping a recommendation is handled by the adapter.
	  								collectionFormAdapter = new SellCollectionFormAdapter(OrderDetailsActivity.this);
	  								collectionFormAdapter.setIsShowHrand(false) ;
	  								gvInterest.setAdapter(collectionFormAdapter) ;
	  								gvInterest.setOnItemClickListener(collectionFormAdapter) ;
	  							}
	  							collectionFormAdapter.setData(listVo.getCommodityList()) ;
	  						}
	  					}
	  				}
	  				
	  				@Override
	  				public void onFailure(HttpException error, String msg) {
	  				}
	  			}) ;
  			} catch (Exception e) {
  			}
  		}

	@Override
	public void onClick(View v) {
		 Bundle bundle = new Bundle() ;
	     bundle.putSerializable("ORDERDETAILS", orderDetailsVo)  ;
	        
		switch (v.getId()) {
		case R.id.btn1://立即支付,确认收货
		case R.id.btn2://关闭定单,延长收货
		case R.id.btn3:
			// The statuses passed on below (34, 27, 23) are the target states sent to the server,
			// not the tag values.
			int status = (Integer) v.getTag() ;
			switch (status) {
			case 1://支付
				//设置提交支付的数据信息
				Bundle bundle1 = new Bundle() ;
				SubmitOrderVo o = new SubmitOrderVo();
				o.setOrderCode(orderDetailsVo.getOrderCode()); 
				o.setCommodityNum(orderDetailsVo.getCount());
				o.setCommodityPrice(orderDetailsVo.getPrice());
				bundle1.putSerializable("SUBMIT_ORDER", o);
				// The payment screen gets the order code, count and price, and its result comes
				// back to onActivityResult under REQUEST_PAY.
				toActivityResult(PayforActivity.class, bundle1,REQUEST_PAY);
				break;
			case 3://关闭订单
				// Closing and confirming receipt both go through a yes/no dialog before anything
				// is sent.
				showStatusDialog(v,34,orderDetailsVo.getOrderId(),orderDetailsVo.getfId()) ;
				break;
			case 6://延长收货
				updateOrderStatus(v,23,orderDetailsVo.getOrderId(),orderDetailsVo.getfId()) ;
				break;
			case 7://确认收货
				showStatusDialog(v,27,orderDetailsVo.getOrderId(),orderDetailsVo.getfId()) ;
				break;
			}
			break;
		case R.id.l3://联系卖家
			// The chat opens with the seller's id, name and icon from the loaded order.
			ChatRoomActivity.chatByUserId(this, orderDetailsVo.getSourceUserId(),orderDetailsVo.getSourceUsername(),orderDetailsVo.getSourceUsericon()) ;
			break;
		case R.id.l4://拔打电话
			call(orderDetailsVo.getSourceUserPhone());
			break;
		case R.id.btn_after_sales://申请售后
			showShortToast(getString(R.string.wait_please)) ;
			break;
		}
		
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Nothing in this class assigns REQUEST_PAY, so it holds 0 here and in the
		// toActivityResult call.
		if(requestCode == REQUEST_PAY){
			switch (resultCode) {
				// RESULT_OK and 11 end this screen, and 11 also sets the order list's refresh
				// flag. Any other result returns early and keeps the screen open.
				case RESULT_OK:
					
					break;
	
				case 11:
					MyOrderActivity.refreshFlag = true ;
					finish() ;
					break;
				default:
					return;
			}
			finish() ;
		}
	}
	
	//---------------------------------更新订单状态操作--------------------------------
	/**
	 * 弹出提示状态信息
	 * @param v
	 * @param status
	 * @param orderId
	 * @param fId
	 */
	private void showStatusDialog(final View v ,final int status,final String orderId,final String fId) {
		// Only 34 and 27 get a question; any other status shows the dialog with an empty message.
		String op = "" ;
		switch (status) {
		case 34://取消订单
			op = "是否取消该订单？" ;
			break;
		case 27://确认收货（订单完成）
			op = "确认收货？" ;
			break;
		default:
			break;
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(this) ;
		dialog.setMessage(op) ;
		dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//请求接口，更新订单状态
				updateOrderStatus(v,status,orderId,fId) ;
			}
		}) ;
		dialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		}) ;
		dialog.show() ;
	}
	
	/**
	 * 更新订单的状态
	 * @param v
	 * @param status
	 * @param orderId
	 * @param fId
	 */
	private void updateOrderStatus(final View v,final int status, final String orderId,final String fId) {
		// A fresh HttpUtils with cache expiry 0 means this status change never gets a cached
		// reply, unlike loadData's shared helper.
		HttpUtils httpUtils = new HttpUtils();
		try {
			loadingProgressDialog = new LoadingProgressDialog(this);
			loadingProgressDialog.show();
			SendParams sendparams = RemoteImpl.getInstance().updateOrderStatus(String.valueOf(status), orderId, fId);
			// 设置不使用缓存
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
					if (TextUtils.isEmpty(result))
						return;
					RootVo temp = JSON.parseObject(result, RootVo.class);
					if ("0000".equals(temp.getCode())) {
						// The refresh flag is set on every successful update, as onActivityResult
						// does for result 11.
						MyOrderActivity.refreshFlag = true ;
						switch (status) {
						case 27://确认收货
						case 34://关闭订单
							finish();
							break;
						case 23://延长收货
							// Only tag 6 on btn2 reaches status 23, so v is that TextView.
							// Disabling it stops a second extension from this screen.
							TextView tv = (TextView) v ;
							tv.setText("已延长收货") ;
							tv.setEnabled(false);
							break;
						}

					} else {
						// When the server rejects the change, its message is shown and the screen
						// stays as it is.
						showShortToast(temp.getMsg());
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					dismiss();
					// Network failure shows a generic string resource rather than the server's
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
