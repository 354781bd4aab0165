/*
 * Shows a bottom-anchored dialog in which the user picks a commodity's format and quantity, then
 * moves on to order confirmation. The constructor sets the layout and window size, then initView
 * binds views and click handlers, then initData fills in image, name, price, stock and the format
 * list. The quantity num starts at 1 and stays between 1 and the stock count. The sure button
 * passes the entity and num to SureOrderFormActivity.
 */
package com.albevio.artmall.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.store.SureOrderFormActivity;
import com.albevio.artmall.adapter.FormatAdapter;
import com.albevio.artmall.entities.store.CollectionDetailsVo;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.DisplayUtil;

/**
 * 商品规格选择 Dialog
 */

public class CommodityStandardDialog extends Dialog implements
		OnClickListener {

	/** 点击关闭dialog */
	private TextView btnClose;
	/** 商品规格 */
	private ListViewForScrollView lvhFormat;
	/** 减选择商品数量 */
	private TextView btnMinus;
	/** 购买数量 */
	private TextView tvInputNum;
	/** 加选择商品数量 */
	private TextView btnAdd;
	/** 确定 */
	private TextView btnSure;
	/** 商品图片 */
	private ImageView ivGoodsPic;
	/** 商品标题 */
	private TextView tvGoodsName;
	/** 商品库存 */
	private TextView tvNum;
	/**商品价格*/
	private TextView tvPrice;
	
	private FormatAdapter formatAdapter;
	private Context context;
	private BitmapUtils bitmapUtils;
	private CollectionDetailsVo entity;
	/**
	 * Chosen quantity; starts at 1, changed only by the minus and add buttons.
	 */
	private int num = 1;

	/**
	 * The context is cast to AbstractActivity on click, so it must be one.
	 */
	public CommodityStandardDialog(Context context, CollectionDetailsVo entity) {
		super(context, R.style.myDialog);
		// Content must be set before initView, since its findViewById calls search this layout.
		this.setContentView(R.layout.layout_commidity_standard);
		Window dialogWindow = this.getWindow();
		// Full width, height is display height divided by 1.6; a 1920 px screen gives 1200 px.
		dialogWindow.setLayout(LayoutParams.MATCH_PARENT,
				(int) (DisplayUtil.getDisplayheightPixels(context) / 1.6));
		dialogWindow.setGravity(Gravity.BOTTOM);
		this.setCanceledOnTouchOutside(true);
		this.context = context;
		this.entity = entity;
		bitmapUtils = BitmapHelp.getBitmapUtilsForImg(context);
		// initView must run before initData, which writes into the views it finds.
		initView();
		initData();
	}

	private void initView() {
		ivGoodsPic = (ImageView) findViewById(R.id.iv_collection_pic);
		tvGoodsName = (TextView) findViewById(R.id.tv_collection_name);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		tvNum = (TextView) findViewById(R.id.tv_num);
		btnClose = (TextView) findViewById(R.id.btn_close);
		lvhFormat = (ListViewForScrollView) findViewById(R.id.lvh_format);
		btnMinus = (TextView) findViewById(R.id.btn_minus);
		tvInputNum = (TextView) findViewById(R.id.tv_input_num);
		btnAdd = (TextView) findViewById(R.id.btn_add);
		btnSure = (TextView) findViewById(R.id.btn_sure);
		btnMinus.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		btnClose.setOnClickListener(this);
	}
	
	private void initData(){
		//类型为"1"的商品不能改变数量
		if("1".equals(entity.getCommodityType())){
			// These run after initView set listeners, which made the buttons clickable;
			// setClickable(false) then blocks clicks on them.
			btnMinus.setClickable(false);
			btnAdd.setClickable(false);
		}
		bitmapUtils.display(ivGoodsPic, entity.getTwo());
		tvGoodsName.setText(entity.getName());
		tvPrice.setText(String.format("￥：%s", entity.getPrice()));
		tvNum.setText(String.format("(库存：%s件)", entity.getCommodityNum()));
		// The adapter is made once and reused; later data goes through setData.
		if(formatAdapter == null){
			formatAdapter = new FormatAdapter(context);
			lvhFormat.setAdapter(formatAdapter);
		}
		formatAdapter.setData(entity.getFormatList());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			Bundle commdity = new Bundle();
			// The entity is stored under key "2" and the quantity under "COMMODITY_NUM" for the
			// confirmation screen.
			commdity.putSerializable("2", entity);
			commdity.putInt("COMMODITY_NUM", num);
			((AbstractActivity) context).toActivity(SureOrderFormActivity.class, commdity);
			break;
		case R.id.btn_close:
			// Any exception thrown by dismiss is caught and ignored.
			try {
				this.dismiss();
			} catch (Exception e) {
			}
			break;
		case R.id.btn_minus:
			// Stops at 1; at num 1 a press leaves it at 1 and still redraws the count.
			if(num > 1)
				num --;
			tvInputNum.setText(String.valueOf(num));
			break;
		case R.id.btn_add:
			// Stock is parsed from the string count each press; with stock "3" num goes 1, 2, 3,
			// then a further press shows the toast and keeps 3.
			if(num < Integer.parseInt(entity.getCommodityNum()))
				num ++;
			else
				((AbstractActivity)context).showShortToast("已超出最大购买数");
			tvInputNum.setText(String.valueOf(num));
			break;
		}
	}

}
