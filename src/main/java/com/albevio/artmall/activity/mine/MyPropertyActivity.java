/*
 * Shows the user's asset balances: onCreate binds the views and starts loaData, which fetches the
 * figures over HTTP behind a progress dialog. A reply with code "0000" goes to setView, which
 * fills the two amount views, registers them with the scroll view and posts a message to mHandler.
 * The handler then records each amount view's window position and triggers a scroll on the scroll
 * view, so measuring always follows setView.
 */
package com.albevio.artmall.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.MinePropertyVo;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.MagicScrollView;
import com.albevio.artmall.widget.MagicTextView;

/**
 * 我的资产
 */
public class MyPropertyActivity extends AbstractActivity
{
	
	private MagicTextView tvMoney,tvFreezeMoney;
	private LinearLayout mContainer;
	private MagicScrollView mScrollView;
	/**窗口区域的高**/
	public static int mWinheight;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_property);
		titleText.setText("我的资产");
		
		mScrollView=(MagicScrollView) findViewById(R.id.sv);
		mContainer=(LinearLayout) findViewById(R.id.l10);
		tvMoney=(MagicTextView) findViewById(R.id.tv1);
		tvFreezeMoney=(MagicTextView) findViewById(R.id.tv2);
		
		loaData();
	}
	
	private void loaData()
	{
		try
		{
			// Cache expiry 0 below makes each call fetch fresh data rather than a cached response;
			// the try only guards building and sending the request, since the callbacks run later,
			// outside it.
			HttpUtils http=new HttpUtils();
			SendParams sp=RemoteImpl.getInstance().getTranIndex();
			
		    loadingProgressDialog=new LoadingProgressDialog(this);
		    loadingProgressDialog.setMessage("正在查询...");
		    loadingProgressDialog.show();
		    
			http.configCurrentHttpCacheExpiry(0);
			xUtilsHandle=http.send(sp,new RequestCallBack<String>()
			{
				@Override
				public void onStart()
				{
					super.onStart();
					LogUtil.i("，，，，，>>>>>"+getRequestUrl());
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo)
				{
					String result=responseInfo.result;
					dismiss();
					LogUtil.i("result="+result);
					// An empty body only closes the dialog; a code other than "0000" shows the
					// server's message instead of the amounts.
					if(!TextUtils.isEmpty(result))
					{
						MinePropertyVo temp=JSON.parseObject(result, MinePropertyVo.class);
						if("0000".equals(temp.getCode()))
							setView(temp);
						else
							showShortToast(temp.getMsg());
					}
				}

				@Override
				public void onFailure(HttpException error, String msg)
				{
					dismiss();
					showShortToast(getString(R.string.on_failure));
					error.printStackTrace();
				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void setView(MinePropertyVo temp)
	{
		// Both amounts must arrive as numeric text, since Double.parseDouble throws on null or
		// non-numeric strings.
		double money=Double.parseDouble(temp.getMoney());
		double freezeMoney=Double.parseDouble(temp.getFreezeMoney());
		tvMoney.setValue(money);
		tvFreezeMoney.setValue(freezeMoney);
		mScrollView.AddListener(tvMoney);
		mScrollView.AddListener(tvFreezeMoney);
		// Measuring is deferred through the handler so it runs on a later pass of the main looper
		// rather than inside this callback.
		mHandler.sendEmptyMessage(0);
	}
	
	public void click(View view)
	{
		// The first three rows only show a not-yet-available toast; only l4 opens another screen.
		switch(view.getId())
		{
			case R.id.l1:
				showShortToast(getString(R.string.wait_please));
				break;
			case R.id.l2:
				showShortToast(getString(R.string.wait_please));
				break;
			case R.id.l3:
				showShortToast(getString(R.string.wait_please));
				break;
			case R.id.l4:
				toActivity(SettingPayPasswordActivity.class, null);
				break;
		}
	}

	/**
	 * Reused buffer for getLocationInWindow; index 1 holds the view's y in window coordinates,
	 * which onMeasureTxt passes to setLocHeight.
	 */
	int[] location = new int[2];
	private Handler mHandler=new Handler()
	{
		public void handleMessage(Message msg)
		{
			int height = mContainer.getMeasuredHeight();
			Log.d("height  is ====>", height + "");
			//得到txt起始的位置
			onMeasureTxt(tvMoney);
			onMeasureTxt(tvFreezeMoney);
			mScrollView.sendScroll(1, 0);
			
		}
	};
	
	// 得到txt的起始位置
	private void onMeasureTxt(MagicTextView txt)
	{
				txt.getLocationInWindow(location);// 返回的是 该View 左上角的坐标值
				txt.setLocHeight(location[1]);
				Log.d("window y is ====>", location[1] + "");
	}
}
