/*
 * Shows the signed-in user's profile tab inside MainActivity. It puts its own title view into the
 * activity's shared title layout and requests the home data once the activity is created. initData
 * sends the request through xUtils and parses the JSON with fastjson into a MyHomeVo. On success,
 * setData stores several fields in per-user shared preferences, fills in the avatar, nickname,
 * signature and badge, and turns on the row click listeners. setRefreshing drives the swipe
 * spinner, and isLoading together with myHomeVo decides whether showing the tab again starts
 * another load.
 */
package com.albevio.artmall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.activity.SettingActivity;
import com.albevio.artmall.activity.mine.MyFensListActivity;
import com.albevio.artmall.activity.mine.MyInfoActivity;
import com.albevio.artmall.activity.mine.privatehall.MyPrivateHall;
import com.albevio.artmall.activity.mine.property.MyPropertyActivity;
import com.albevio.artmall.activity.my.MyAttentionActivity;
import com.albevio.artmall.activity.my.PersonCenterActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.MyHomeVo;
import com.albevio.artmall.system.Constants;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.SharedPreferenceUtil;
import com.albevio.artmall.util.Utils;

public class MyFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
	
    /**
     * Public and shared by all instances: when other code sets it true, the next onResume reloads.
     * Only a response carrying the success code clears it.
     */
    public static boolean isRefresh = false;
    
	private SwipeRefreshLayout mSwipeLayout;
	private RelativeLayout rlMyInfo;
	private RelativeLayout rlMyHome;
	private RelativeLayout rlMyAttention;
	private RelativeLayout rlMyProperty;
	private RelativeLayout rlFens;
	private RelativeLayout rlMyPrivate;
	private RelativeLayout rlSetting;
	private ImageView ivHead;
	private ImageView iconV;
	private TextView tvNickName;
	private TextView tvIntro;

	/**
	 * Cached in onAttach and used by initView and onHiddenChanged to reach the title layout. The
	 * host must therefore be a MainActivity, or the cast in onAttach throws ClassCastException.
	 */
	private MainActivity activity;
	@Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        activity=(MainActivity) mContext;
    }
    public MyFragment(){
    }
    public static MyFragment newInstance(){
    	MyFragment fragment=new MyFragment();
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my, container, false);
		initView(view);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so mSwipeLayout already exists and setRefreshing is not
		// skipped.
		setRefreshing(true);
		initData(false);
		
	}
	
	private TextView titleText;
	private void initView(View view){
		mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorSchemeResources(R.color.refresh_progress_1,
				R.color.refresh_progress_2, R.color.refresh_progress_3);
		// Inflated once per view creation and kept, so that onHiddenChanged can put the same
		// instance back after another tab replaced the title layout's children.
		titleText = (TextView)LayoutInflater.from(activity).inflate(R.layout.main_title_text, null);
		titleText.setText("我的");
		activity.getTitleLayout().removeAllViews();
		activity.getTitleLayout().addView(titleText);
		rlMyInfo=(RelativeLayout) view.findViewById(R.id.rl_myinfo);
		ivHead=(ImageView) view.findViewById(R.id.iv_head_img);
		iconV=(ImageView) view.findViewById(R.id.icon_v);
		tvNickName=(TextView) view.findViewById(R.id.tv_nickname);
		tvIntro=(TextView) view.findViewById(R.id.tv_intro);
		rlMyHome=(RelativeLayout) view.findViewById(R.id.rl_myhome);
		rlMyAttention=(RelativeLayout) view.findViewById(R.id.rl_myattention);
		rlFens=(RelativeLayout) view.findViewById(R.id.rl_fens);
		rlMyProperty=(RelativeLayout) view.findViewById(R.id.rl_myproperty);
		rlSetting=(RelativeLayout) view.findViewById(R.id.rl_setting);
		rlMyPrivate=(RelativeLayout) view.findViewById(R.id.rl_private);
		
		// At first only the settings row reacts to clicks; the other rows get their listener in
		// initListener after a successful load.
		rlSetting.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_myinfo:
			((BaseActivity) getActivity()).toActivity(MyInfoActivity.class, null);
			break;
		case R.id.rl_myhome://个人主页
			PersonCenterActivity.toMineActivity(getActivity(), App.getInstance().getUserId_2());
			break;
		case R.id.rl_myattention://我的关注
			((BaseActivity) getActivity()).toActivity(MyAttentionActivity.class, null);
			break;
		case R.id.rl_fens://我的粉丝
			((BaseActivity) getActivity()).toActivity(MyFensListActivity.class, null);
			break;
		case R.id.rl_private://私供厅
			((BaseActivity) getActivity()).toActivity(MyPrivateHall.class, null);
			break;
		case R.id.rl_myproperty://我的资产
			((BaseActivity) getActivity()).toActivity(MyPropertyActivity.class, null);
			break;
		case R.id.rl_setting://设置
			((BaseActivity) getActivity()).toActivity(SettingActivity.class, null);
			break;

		default:
			break;
		}
	}
	
	private void initListener(){
		// Called from setData, so after the first successful load swipe-to-refresh is off. Further
		// loads come from refresh, from onResume with isRefresh set, or from onHiddenChanged.
		mSwipeLayout.setEnabled(false);
		rlMyInfo.setOnClickListener(this);
		rlMyHome.setOnClickListener(this);
		rlMyAttention.setOnClickListener(this);
		rlMyProperty.setOnClickListener(this);
		rlFens.setOnClickListener(this);
		rlMyPrivate.setOnClickListener(this);
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		LogUtil.i("CIrcleFragment onHiddenChanged "+hidden);
		if (!hidden) {
			activity.getTitleLayout().removeAllViews();
			activity.getTitleLayout().addView(titleText);
			// Reloads on reshow only when nothing is loaded (an error answer also nulls myHomeVo)
			// and no request is in flight, so switching tabs back and forth does not stack
			// requests.
			if (myHomeVo == null && !isLoading) {
				setRefreshing(true);
				initData(false);
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// isRefresh stays true until a success-code response arrives, so a reload that fails runs
		// again on the next resume.
		if (isRefresh) {
			initData(isRefresh);
		}
	}
	
	private MyHomeVo myHomeVo;
	public boolean isLoading = false;
	private void initData(boolean isShowDialog){
		isLoading = true;
		HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
		try
		{
			SendParams params = RemoteImpl.getInstance().myHome();
			httpUtils.send(params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					LogUtils.i(getRequestUrl());
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo)
				{
					String result = responseInfo.result;
					LogUtils.i(result);
					setRefreshing(false);
					isLoading = false;
					dismiss();
					// Only a code equal to "0000" counts as success and gets rendered. Any other
					// code shows the server message as a toast and drops the object, so the next
					// reshow loads again.
					myHomeVo = JSON.parseObject(result, MyHomeVo.class);
					if ("0000".equals(myHomeVo.getCode())) {
					    isRefresh = false;
						setData(myHomeVo);
					} else {
					    showShortToast(myHomeVo.getMsg());
						myHomeVo = null;
					}
				}
				
				@Override
				public void onFailure(HttpException error, String msg)
				{
					// On a network failure, myHomeVo and isRefresh keep their previous values;
					// only the loading flag and the spinner are reset.
					isLoading = false;
					setRefreshing(false);
				}
			});
		}
		catch (Exception e)
		{
			dismiss();
			e.printStackTrace();
		}
	}
	
	private void setData(MyHomeVo myHomeVo){
		// Each value goes into the current user's preference file. An empty isPavilion or userName
		// is stored as "0"; the other fields are stored as received.
		SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).savaString("ISPAVILION", TextUtils.isEmpty(myHomeVo.isPavilion) ? "0" : myHomeVo.isPavilion);
		SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).savaString(Constants.USERPHONE, TextUtils.isEmpty(myHomeVo.userName) ? "0" : myHomeVo.userName);
		SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).savaString("USER_HEAD", myHomeVo.iconPath);
		SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).savaString(Constants.USERNAME, myHomeVo.nickName);
		SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).savaString("CIHPER", myHomeVo.cipher);
		SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).savaString("PAY_CODE", myHomeVo.isPay);
        // The avatar URL comes from Utils.getShareUrl with the given suffix. The default head
        // image shows while loading and on error.
        Glide.with(App.getInstance())
        .load(Utils.getShareUrl(myHomeVo.iconPath, "@120w_1l_90q"))
        .placeholder(R.mipmap.img_default_head140)
        .error(R.mipmap.img_default_head140).crossFade() // 淡入淡出
        .centerCrop()// 中心
        .into(ivHead);


		
		tvNickName.setText(myHomeVo.nickName);
		if(TextUtils.isEmpty(myHomeVo.signature)){
			tvIntro.setText("签名：介绍下自己~");
		}else{
			tvIntro.setText(String.format("个性签名：%s", myHomeVo.signature));
		}
		// isPavilion "1" shows the badge and hides the private-hall row. Any other value hides the
		// badge but leaves the row's visibility as it is, so once hidden the row stays hidden for
		// this view.
		if("1".equals(myHomeVo.isPavilion)){//大厅
			iconV.setVisibility(View.VISIBLE);
			rlMyPrivate.setVisibility(View.GONE);
		}else{//普通用户
			iconV.setVisibility(View.GONE);
		}
		initListener();
	}
	
	@Override
	public void onRefresh() {
		initData(false);
	}

	@Override
	public void refresh() {
		setRefreshing(true);
		initData(false);
	}
	public void setRefreshing(final boolean refreshing) {
		if (mSwipeLayout != null) {
			// Turning the spinner on is posted with no delay, and turning it off after 1000 ms.
			// The field is checked again when the runnable runs.
			int time = 1000;
			if (refreshing) {
				time = 0;
			}
			mSwipeLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mSwipeLayout != null)
						mSwipeLayout.setRefreshing(refreshing);
				}
			}, time);
		}
	}
	
}
