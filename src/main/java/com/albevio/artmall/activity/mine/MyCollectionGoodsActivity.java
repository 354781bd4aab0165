/*
 * Loads the user's commodity counts from the server and shows them with the avatar and name held
 * by App. It reloads on resume when a shared flag asks for it. Clicking one of four rows opens
 * MyCollectionGoodsSubActivity with a type from 1 to 4.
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
import com.albevio.artmall.activity.App;
import com.albevio.artmall.adapter.CustomImageViewBitmapLoadCallBack;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.MyGoodsHomeVo;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.view.LoadingProgressDialog;

/**
 * 我的藏品-藏品
 *
 */
public class MyCollectionGoodsActivity extends AbstractActivity{

	private TextView tvName,tvAll,tvTG,tvJS,tvYs,tvYj;
	private ImageView head;
	private BitmapUtils bitmapUtils;
	/**
	 * Public and static, so any code can set it to request a reload the next time this screen
	 * resumes; onCreate and setView clear it.
	 */
	public static boolean refreshFlag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection_goods);
		tvName = (TextView) findViewById(R.id.tv1);
		tvAll = (TextView) findViewById(R.id.tv2);
		tvTG = (TextView) findViewById(R.id.tv5);
		tvJS = (TextView) findViewById(R.id.tv6);
		tvYs = (TextView) findViewById(R.id.tv7);
		tvYj = (TextView) findViewById(R.id.tv8);
		head = (ImageView) findViewById(R.id.img1);
		titleText.setText("我的藏品");
		// Cleared before the first load, so the onResume that follows onCreate does not start a
		// second request.
		refreshFlag = false;
		loadData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(refreshFlag)
		{
			loadData();
		}
	}
	
	private void loadData() {
		try {
			HttpUtils httpUtils = new HttpUtils();
			SendParams params = RemoteImpl.getInstance().myCommodity();
			loadingProgressDialog = new LoadingProgressDialog(this);
			loadingProgressDialog.setMessage("正在查询...");
			loadingProgressDialog.show();

			// Cache expiry 0 forces a fresh fetch, so counts changed elsewhere show after a
			// reload.
			httpUtils.configCurrentHttpCacheExpiry(0);
			xUtilsHandle = httpUtils.send(params, new RequestCallBack<String>() {

				public void onStart() {
					super.onStart();
					LogUtil.i("，，，，，>>>>>" + getRequestUrl());
				}

				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					dismiss();
					LogUtil.i("result=" + result);
					// An empty body dismisses the dialog and shows nothing, with no toast; a
					// parsed code other than "0000" shows the server's message.
					if(!TextUtils.isEmpty(result)){
						MyGoodsHomeVo goods = JSON.parseObject(result, MyGoodsHomeVo.class);
						if("0000".equals(goods.getCode()))
						{
							setView(goods);
							return;
						}else{
							showShortToast(goods.getMsg());
							return;
						}
					}
				}
				public void onFailure(HttpException error, String msg) {
					dismiss();
					showShortToast(getString(R.string.on_failure));
					error.printStackTrace();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void setView(MyGoodsHomeVo goods){
		// The flag is cleared only after a successful response, so a failed reload is tried again
		// on the next resume.
		refreshFlag=false;
		if(bitmapUtils==null)
		{
			bitmapUtils = BitmapHelp.getBitmapUtilsForHead(this);
		}
		// The avatar and name come from App, not from the response; only the counts are taken from
		// goods.
		bitmapUtils.display(head, App.getInstance().getIconPath(),new CustomImageViewBitmapLoadCallBack());
		tvName.setText(App.getInstance().getUserName());
		// Each %s receives the value as is, e.g. an all count of 5 gives 共有5件藏品.
		tvAll.setText(String.format("共有%s件藏品", goods.getAllCount()));
		tvTG.setText(String.format("托管中(%s)", goods.getTgCount()));
		tvJS.setText(String.format("寄售中(%s)", goods.getJsCount()));
		tvYs.setText(String.format("已出售(%s)", goods.getYsCount()));
		tvYj.setText(String.format("已交割(%s)", goods.getYjCount()));
	}

	public void click(View view){
		switch (view.getId()) {
		// Rows l3 to l6 map in order to types 1 to 4, passed through getBundle under the key
		// "type".
		case R.id.l3:
			toActivity(MyCollectionGoodsSubActivity.class,getBundle(1));
			break;
		case R.id.l4:
			toActivity(MyCollectionGoodsSubActivity.class,getBundle(2));
			break;
		case R.id.l5:
			toActivity(MyCollectionGoodsSubActivity.class,getBundle(3));
			break;
		case R.id.l6:
			toActivity(MyCollectionGoodsSubActivity.class,getBundle(4));
			break;
		}
	}

	private Bundle getBundle(int value){
		Bundle bundle = new Bundle();
		bundle.putInt("type", value);
		return bundle;
	}
}
