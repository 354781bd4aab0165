/*
 * Shows the signed-in user's home summary (name, avatar, counters and order badges) and routes
 * taps to the related screens. Each onResume goes through loadDataAndSetView, which either draws a
 * logged-out state, reuses the cached myHome reply, or calls loadData to fetch a new one. A
 * successful fetch stores a few flags in per-user preferences and then calls setView. setView
 * decides whether most rows are clickable by setting or clearing this fragment as their listener,
 * and onClick later reads the stored flags to pick the private hall screen. The static motifyFalg
 * lets other screens force a refetch.
 */
package com.albevio.artmall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.activity.SettingActivity;
import com.albevio.artmall.activity.message.NewFriendsActivity;
import com.albevio.artmall.activity.mine.MyCollectionGoodsActivity;
import com.albevio.artmall.activity.mine.MyFootMarkActivity;
import com.albevio.artmall.activity.mine.MyInfoActivity;
import com.albevio.artmall.activity.mine.MyOrderActivity;
import com.albevio.artmall.activity.mine.property.MyPropertyActivity;
import com.albevio.artmall.activity.mine.privatehall.ApplyforAttestationActivity;
import com.albevio.artmall.activity.mine.privatehall.MyPrivateHall;
import com.albevio.artmall.activity.mine.privatehall.NotOpeningActivity;
import com.albevio.artmall.activity.mine.privatehall.WaitingActivity;
import com.albevio.artmall.activity.my.PersonCenterActivity;
import com.albevio.artmall.adapter.CustomImageViewBitmapLoadCallBack;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.MyHomeVo;
import com.albevio.artmall.system.Constants;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.SharedPreferenceUtil;
import com.albevio.artmall.view.LoadingProgressDialog;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements View.OnClickListener
{
	private View view;
	private BitmapUtils bitmapUtils;
	private MainActivity activity;
	private ImageView ivHead;
	private TextView tvName,tvCollectNum,tvFocusNum,tvParaiseNum,tvCreateNum,
		                 tvPaidNum,tvUnPaidNum,tvUnReceiptNum,tvReturn,tvFans,tvFans1;
	/**
	 * Last successful reply, or null when logged out or when the last reply carried an error code;
	 * a non-null value with code "0000" is what lets onResume skip the network.
	 */
	private MyHomeVo myHome;
	/**让外界在修改了个人头像，昵称时,通知这里,更新数据**/
	public static boolean motifyFalg=false;
	
	
	@Override
	public void onAttach(Context mContext)
	{
		super.onAttach(mContext);
		// The host must be a MainActivity; the cast throws ClassCastException otherwise, and its
		// toolbar and toActivity are used throughout.
		activity=(MainActivity) mContext;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LogUtil.i("MineFragment   onCreate");
		LogUtil.i("");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		LogUtil.i("MineFragment   onCreateView");
		// The toolbar is hidden here for the first display; onHiddenChanged repeats this when the
		// fragment is shown again.
		activity.getToolbar().setVisibility(View.GONE);
		
		view=inflater.inflate(R.layout.fragment_mine, null);
		ivHead=(ImageView) view.findViewById(R.id.img1);
		tvName=(TextView) view.findViewById(R.id.tv1);
		tvCollectNum=(TextView) view.findViewById(R.id.tv2);
		tvFocusNum=(TextView) view.findViewById(R.id.tv3);
		tvParaiseNum=(TextView) view.findViewById(R.id.tv4);
		tvCreateNum=(TextView) view.findViewById(R.id.tv5);
		tvUnPaidNum=(TextView) view.findViewById(R.id.tv6);
		tvPaidNum=(TextView) view.findViewById(R.id.tv7);
		tvUnReceiptNum=(TextView) view.findViewById(R.id.tv8);
		tvReturn=(TextView) view.findViewById(R.id.tv9);
		tvFans=(TextView) view.findViewById(R.id.tv10);
		tvFans1=(TextView) view.findViewById(R.id.tv11);
		
		//添加其他监听
		ivHead.setOnClickListener(this);
		// The head, name and settings row get their listener once here, so they stay clickable
		// even after setView clears the listener of the other rows in the logged-out state.
		tvName.setOnClickListener(this);
		view.findViewById(R.id.l6).setOnClickListener(this);
		
		// The bitmap loader is kept across view recreations and built only the first time.
		if(bitmapUtils==null)
		   bitmapUtils=BitmapHelp.getBitmapUtilsForHead(getActivity());
		
		// When a user id exists, the avatar and name held by App are shown at once, before the
		// network reply arrives.
		if(!TextUtils.isEmpty(App.getInstance().getUserId_2()))
		{
			bitmapUtils.display(ivHead, App.getInstance().getIconPath(),new CustomImageViewBitmapLoadCallBack());
			tvName.setText(App.getInstance().getUserName());
		}
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		LogUtil.i("MineFragment   onActivityCreated");
		
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		LogUtil.i("MineFragment  onResume");
		loadDataAndSetView();
	}
	
	/**通过条件加载网络数据或设置数据**/
	private void loadDataAndSetView()
	{
		// Example: logged in, myHome holds code "0000" and motifyFalg is false, so setView redraws
		// from the cache; if another screen set motifyFalg, or myHome is null, loadData fetches
		// again.
		if(TextUtils.isEmpty(App.getInstance().getUserId_2()))
		{
			myHome=null;
			setView();
		}
		else
		{
			//假如请求不到过或者改版了数据，再次请求
			if(null!=myHome&&"0000".equals(myHome.getCode())&&!motifyFalg)
			   setView();
			else
			   loadData();
		}
	}
	
	private void loadData()
	{
		HttpUtils http=new HttpUtils();
		try
		{
		 // Every outcome below, whether success, failure or an exception here, calls dismiss().
		 loadingProgressDialog=new LoadingProgressDialog(getActivity());
		 loadingProgressDialog.show();
		SendParams sendparams=RemoteImpl.getInstance().getUserIndex();
		// Cache expiry 0 keeps the counters from being served from a cached response.
		http.configCurrentHttpCacheExpiry(0);
		http.send(sendparams, new RequestCallBack<String>(){

			@Override
			public void onStart()
			{
				LogUtil.i(getRequestUrl());
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				String result=responseInfo.result;
				LogUtil.i("result"+responseInfo.result);
				dismiss();
				// An empty body leaves myHome unchanged and draws nothing.
				if(!TextUtils.isEmpty(result))
				{
				  myHome=JSON.parseObject(result,MyHomeVo.class);
				  if("0000".equals(myHome.getCode()))
				  {
					  // Empty pavilion and authentication flags are saved as "0", which onClick
					  // reads back; each key is stored per user id.
					  SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).savaString("ISPAVILION", (TextUtils.isEmpty(myHome.getIsPavilion())?"0":myHome.getIsPavilion()));
					  SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).savaString("CTSAUTHEN", (TextUtils.isEmpty(myHome.getCtsAuthen())?"0":myHome.getCtsAuthen()));
					  SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).savaString("USER_HEAD", myHome.getIconPath());
					  setView();
				  }
				  else
				  {
					  // Clearing myHome after an error code makes the next onResume request again
					  // instead of reusing this reply.
					  showShortToast(myHome.getMsg());
					  myHome=null;
				  }
				}
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				// On network failure myHome keeps its previous value and the views keep what was
				// drawn before.
				dismiss();
				showShortToast(getString(R.string.on_failure));
			}
			
		});
		}
		catch(Exception e)
		{
			dismiss();
			e.printStackTrace();
		}
	}
	
	private void setView()
	{
		// Ends as null when logged out and as this fragment otherwise; it is applied to every row
		// and button at the bottom, so logged-out taps on them do nothing.
		View.OnClickListener listener=null;
		if(null==myHome)
		{
			//未登录状态时
			ivHead.setImageResource(R.drawable.default_head_mine);
			tvName.setText("立即登录");
			tvFans.setVisibility(View.GONE);
			tvFans1.setVisibility(View.GONE);
			
			tvCollectNum.setBackgroundResource(R.drawable.icon_collection_mine);
			tvFocusNum.setBackgroundResource(R.drawable.icon_atten_mine);
			tvParaiseNum.setBackgroundResource(R.drawable.icon_like_mine);
			tvCreateNum.setBackgroundResource(R.drawable.icon_send_mine);
			
			tvCollectNum.setText("");
			tvFocusNum.setText("");
			tvParaiseNum.setText("");
			tvCreateNum.setText("");
			
			// The order badges are made invisible rather than gone, so they still take their space
			// in the layout.
			tvUnPaidNum.setVisibility(View.INVISIBLE);
			tvPaidNum.setVisibility(View.INVISIBLE);
			tvUnReceiptNum.setVisibility(View.INVISIBLE);
			
			listener=null;
		}
		else
		{
			listener=this;
			
			// Resetting the flag here means the next onResume can reuse this reply until another
			// screen sets it again.
			motifyFalg=false;
			bitmapUtils.display(ivHead, App.getInstance().getIconPath(),new CustomImageViewBitmapLoadCallBack());
			tvName.setText(App.getInstance().getUserName());
			
			tvFans.setText(myHome.getFensNum());
			tvFans.setVisibility(View.VISIBLE);
			tvFans1.setVisibility(View.VISIBLE);
			tvCollectNum.setText(myHome.getCollectNum());
			tvFocusNum.setText(myHome.getFocusNum());
			tvParaiseNum.setText(myHome.getPraiseNum());
			tvCreateNum.setText(myHome.getCreateNum());
			
			// Resource 0 removes the placeholder icons set in the logged-out branch so the counts
			// show as plain text.
			tvCollectNum.setBackgroundResource(0);
			tvFocusNum.setBackgroundResource(0);
			tvParaiseNum.setBackgroundResource(0);
			tvCreateNum.setBackgroundResource(0);
			
			// A badge shows when its count is null or any text other than "0": a count of "3"
			// shows 3, while "0" hides the badge.
			if(null==myHome.getUnPaidNum()||!"0".equals(myHome.getUnPaidNum()))
			{
				tvUnPaidNum.setVisibility(View.VISIBLE);
				tvUnPaidNum.setText(myHome.getUnPaidNum());
			}
			else
				tvUnPaidNum.setVisibility(View.INVISIBLE);
			
			if(null==myHome.getPaidNum()||!"0".equals(myHome.getPaidNum()))
			{
				tvPaidNum.setVisibility(View.VISIBLE);
				tvPaidNum.setText(myHome.getPaidNum());
			}
			else
				tvPaidNum.setVisibility(View.INVISIBLE);
			
			if(null==myHome.getUnReceiptNum()||!"0".equals(myHome.getUnReceiptNum()))
			{
				tvUnReceiptNum.setVisibility(View.VISIBLE);
				tvUnReceiptNum.setText(myHome.getUnReceiptNum());
			}
			else
				tvUnReceiptNum.setVisibility(View.INVISIBLE);
			
			//加载头像
			bitmapUtils.display(ivHead, myHome.getIconPath(), new CustomImageViewBitmapLoadCallBack());
			
			//设置名字
			tvName.setText(myHome.getNickName());
			
			// USER_NAME
			SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).savaString(Constants.USERNAME, myHome.getNickName());
		}
		
			view.findViewById(R.id.l1).setOnClickListener(listener);
			view.findViewById(R.id.l2).setOnClickListener(listener);
			view.findViewById(R.id.l3).setOnClickListener(listener);
			view.findViewById(R.id.l4).setOnClickListener(listener);//资产
			view.findViewById(R.id.l5).setOnClickListener(listener);
			view.findViewById(R.id.l7).setOnClickListener(listener);
			view.findViewById(R.id.tv10).setOnClickListener(listener);
			view.findViewById(R.id.tv11).setOnClickListener(listener);
			//付款单
			view.findViewById(R.id.btn1).setOnClickListener(listener);
			view.findViewById(R.id.btn2).setOnClickListener(listener);
			view.findViewById(R.id.btn3).setOnClickListener(listener);
			view.findViewById(R.id.btn4).setOnClickListener(listener);
			view.findViewById(R.id.btn5).setOnClickListener(listener);
			view.findViewById(R.id.btn6).setOnClickListener(listener);
			view.findViewById(R.id.btn7).setOnClickListener(listener);
			view.findViewById(R.id.btn8).setOnClickListener(listener);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		LogUtil.i("MineFragment   onHiddenChanged  "+hidden);
		// A hide/show switch does not rerun onCreateView, so the toolbar must be hidden again here
		// whenever the fragment becomes visible.
		if(!hidden)
			  activity.getToolbar().setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
	      case R.id.img1:
	      case R.id.tv1://点击登陆后或头像
	    	  // Without a user id the avatar or name tap opens NewFriendsActivity; with one it
	    	  // opens MyInfoActivity.
	    	  if(TextUtils.isEmpty(App.getInstance().getUserId_2()))
	    	       ((MainActivity) getActivity()).toActivity(NewFriendsActivity.class, null);
	    	  else
	    		   ((MainActivity) getActivity()).toActivity(MyInfoActivity.class, null);
	    	  
	    	  	break;
	      case R.id.l1://全部订单
	    	  ((MainActivity) getActivity()).toActivity(MyOrderActivity.class,getBundle(0));
	    	   break;
	      case R.id.l2: //跳转到拍乎馆 
	    	  // Reads the flags saved by loadData: ISPAVILION "0" means the authentication status
	    	  // picks the screen, and any other value opens MyPrivateHall directly.
	    	  String per=SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).getString("ISPAVILION");
	    	  String status=SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).getString("CTSAUTHEN");
	    	  if("0".equals(per))
	    	  {
	    		  // Integer.parseInt throws NumberFormatException if the stored status is not
	    		  // numeric; statuses outside 0 to 3 match no case and open nothing. Status 3
	    		  // passes a retry message and a button label to ApplyforAttestationActivity.
	    		  switch(Integer.parseInt(status))
	    		  {
	    		    case 0:
	    		    	((MainActivity) getActivity()).toActivity(NotOpeningActivity.class, null);
	    		    	break;
	    		    case 1:
	    		    	((MainActivity) getActivity()).toActivity(WaitingActivity.class, null);
	    		    	break;
	    		    case 2:
	    		    	((MainActivity) getActivity()).toActivity(MyPrivateHall.class, null);
	    		    	break;
	    		    case 3:
	    		    	Bundle bundle=new Bundle();
	    		    	bundle.putString("info", "您的私人博物馆认证申请未通过\n可以点击下方按钮重新提交认证");
	    		    	bundle.putString("reset", "重新认证");
	    		    	((MainActivity) getActivity()).toActivity(ApplyforAttestationActivity.class, bundle);
	    		    	break;
	    		  }
	    	  }
	    	  else //为已开通或者是私人博物馆
	    		 ((MainActivity) getActivity()).toActivity(MyPrivateHall.class, null);
	    	   break;
	      case R.id.l3://收藏
	    	  ((MainActivity) getActivity()).toActivity(MyCollectionGoodsActivity.class, null);
	    	  break;
	      case R.id.l4://我的资产
	    	  ((MainActivity) getActivity()).toActivity(MyPropertyActivity.class, null);
	    	  break;
	      case R.id.l5://我的足迹
	    	  ((MainActivity) getActivity()).toActivity(MyFootMarkActivity.class, null);
	    	  break;
	      case R.id.l6://帮助与设置
	    	  ((MainActivity) getActivity()).toActivity(SettingActivity.class, null);
	    	  break;
	      case R.id.tv10://我的粉丝
	      case R.id.tv11:
	    	  ((MainActivity) getActivity()).toActivity(NewFriendsActivity.class, null);
	    	  break;
	      case R.id.l7://点击个人信息背景
	    	  // Opens the user's own page through PersonCenterActivity's static helper, keyed by
	    	  // the current user id.
	    	  PersonCenterActivity.toMineActivity(getActivity(), App.getInstance().getUserId_2());
	    	break;
	     //以下为付款单
          case R.id.btn5://待付款
        	  ((MainActivity) getActivity()).toActivity(MyOrderActivity.class,getBundle(10));
        	  break;
          // Like btn5 above, btn6 to btn8 pass KEY 11, 22 and 31 in turn to MyOrderActivity, while
          // l1 passes 0.
          case R.id.btn6:
        	  ((MainActivity) getActivity()).toActivity(MyOrderActivity.class,getBundle(11));
        	  break;
          case R.id.btn7:
        	  ((MainActivity) getActivity()).toActivity(MyOrderActivity.class,getBundle(22));
        	  break;
          case R.id.btn8:
        	  ((MainActivity) getActivity()).toActivity(MyOrderActivity.class,getBundle(31));
        	  break;
		}
	}
	
	private Bundle getBundle(int i)
	{
		// Wraps the order index under "KEY", the extra MyOrderActivity is opened with.
		Bundle bund=new Bundle();
		bund.putInt("KEY", i);
		return bund;
	}

}
