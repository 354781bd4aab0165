/*
 * Shows a collection item passed in the launching intent under extra key "2": banner images with
 * dot indicators, its name and intro, and the discussion rooms the server lists for that
 * commodity. Each successful load checks whether the current user already owns one of those rooms.
 * If so, the start button shows a toast instead of opening SendGroupActivity with room_type 1. A
 * login event through EventBus sets the static refrshFlag, which makes the next onResume reload
 * the rooms; a successful load clears it. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.albevio.artmall.activity.store;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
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
import com.albevio.artmall.activity.message.SendGroupActivity;
import com.albevio.artmall.adapter.ChatGroupAdapter;
import com.albevio.artmall.adapter.CollectionBannerPagerAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.ImageVo;
import com.albevio.artmall.entities.LoginSwich;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.message.RoomListVo;
import com.albevio.artmall.entities.message.RoomVo;
import com.albevio.artmall.entities.store.CollectionDetailsVo;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.widget.HackyViewPager;
import com.albevio.artmall.widget.ListViewForScrollView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 掌眼
 */
public class HaveLaunchedActivity extends AbstractActivity implements
		View.OnClickListener {
	/**
	 * 刷新标志登录成功时刷新
	 * */
	public static boolean refrshFlag = false;
	private RadioGroup rgBanner;
	private HackyViewPager vpCollectionBanner;
	private CollectionDetailsVo entity;
	private ChatGroupAdapter groupAdapter;
	private TextView tvName;
	private TextView tvIntroduce;
	private TextView tvChatInfo;
	private ListViewForScrollView lvGroup;
	private TextView btnStarGroup;
	/**
	 * Starts true so the start button works before the first load returns. Each successful load
	 * resets it to true before setData scans the rooms again.
	 */
	private boolean isCreateAble = true;
	private EventBus eventBus = EventBus.getDefault();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_have_launched);
		initView();
		initData();
		eventBus.register(this);
	}

	private void initView() {
		titleText.setText("掌眼");
		vpCollectionBanner = (HackyViewPager) findViewById(R.id.vp_collection_banner);
		rgBanner = (RadioGroup) findViewById(R.id.rg_banner);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvIntroduce = (TextView) findViewById(R.id.tv_introduce);
		tvChatInfo = (TextView) findViewById(R.id.tv_chat_info);

		lvGroup = (ListViewForScrollView) findViewById(R.id.lv_group);
		lvGroup.setVisibility(View.INVISIBLE);

		btnStarGroup = (TextView) findViewById(R.id.btn_star_group);

		btnStarGroup.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads only after a login event has set the flag. A failed or non-"0000" load leaves
		// the flag set, so the next resume tries again.
		if (refrshFlag) {
			loadData();
		}
	}

	/**
	 * 接收登录成功的通知
	 * */
	public void onEventMainThread(LoginSwich l) {
		// Only raises the flag here; the actual reload waits for the next onResume.
		refrshFlag = true;
	}

	private void initData() {
		// A missing extra would leave entity null and fail at the next line.
		entity = (CollectionDetailsVo) this.getIntent().getSerializableExtra(
				"2");
		initViewPage(entity.getImgList());

		tvName.setText(entity.getName());
		tvIntroduce.setText(entity.getAppIntro());
		loadData();
	}

	private void initViewPage(final List<ImageVo> list) {
		// With no images, the indicator dots and pager are left untouched.
		if (list == null || list.size() == 0) {
			return;
		}
		// Clears old dots so repeated calls do not pile up indicators. For three images, three
		// radio buttons are added and the first is checked.
		rgBanner.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			RadioButton radioButton = (RadioButton) LayoutInflater.from(this)
					.inflate(R.layout.radiobutton, null);
			rgBanner.addView(radioButton);
		}
		((RadioButton) rgBanner.getChildAt(0)).setChecked(true);

		CollectionBannerPagerAdapter bannerPagerAdapter = new CollectionBannerPagerAdapter(
				this, list);
		vpCollectionBanner.setAdapter(bannerPagerAdapter);

		// banner翻页时同步选中指示点
		vpCollectionBanner
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageSelected(int position) {
						// position + 1 <= size is the same as position < size, which keeps
						// getChildAt inside the dots added above.
						if (position + 1 <= list.size()) {
							((RadioButton) rgBanner.getChildAt(position))
									.setChecked(true);
						}
					}
				});
	}

	private void loadData() {
		HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
		try {
			// Any exception thrown while building or sending the request is swallowed, so the
			// screen just stays as it was.
			SendParams params = RemoteImpl.getInstance().getCommodityRooms(
					entity.getCommodityId(), entity.getCommodityUserId());

			httpUtils.send(params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					LogUtil.i(result);
					// An empty body is ignored without any message.
					if (!TextUtils.isEmpty(result)) {
						RoomListVo roomListVo = JSON.parseObject(result,
								RoomListVo.class);
						// "0000" is the success code; any other code shows the server's message.
						if ("0000".equals(roomListVo.getCode())) {
							isCreateAble = true;
							setData(roomListVo);
							refrshFlag = false;
						} else {
							showShortToast(roomListVo.getMsg());
						}
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					showShortToast(getString(R.string.on_failure));
				}
			});
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_star_group:
			// When isLogin() returns false, this branch does nothing further here.
			if (isLogin()) {
				if (isCreateAble) {
					Bundle bundle = new Bundle();
					bundle.putString("COMMODITY_ID",
							entity.getCommodityId());
					bundle.putString("COMMODITY_UID",
							entity.getCommodityUserId());
					bundle.putString("COMMODITY_IMG", entity.getTwo());
					// 掌眼
					bundle.putInt("room_type", 1);
					toActivity(SendGroupActivity.class, bundle);
				} else {
					showShortToast("您已经发起过该藏品的掌眼");
				}
			}
			break;
		default:
			break;
		}
	}

	private void setData(RoomListVo roomListVo) {
		// Stops at the first room whose userId matches the current user, which blocks starting
		// another room for this commodity.
		for (RoomVo roomVo : roomListVo.getResult()) {
			if (roomVo.getUserId().equals(
					App.getInstance().getUserId_2())) {
				isCreateAble = false;
				break;
			}
		}

		if (roomListVo != null) {
			// The adapter is created once and reused, so reloads only replace its data.
			if (groupAdapter == null) {
				groupAdapter = new ChatGroupAdapter(this);
				lvGroup.setAdapter(groupAdapter);
			}

			// With no rooms, lvGroup keeps the INVISIBLE state set in initView and only the prompt
			// text changes.
			if (roomListVo.getResult().size() == 0) {
				tvChatInfo.setText("该藏品暂无人发起掌眼,你赶快来发起掌眼吧！");
			} else {
				lvGroup.setVisibility(View.VISIBLE);
				// Fills in the room count and getPersionNum(). For example, 2 rooms with 5
				// participants reads "该藏品有2个掌眼讨论组,共有5人参与".
				tvChatInfo.setText(String.format("该藏品有%s个掌眼讨论组,共有%s人参与",
						roomListVo.getResult().size(), roomListVo.getPersionNum()));
				groupAdapter.setData(roomListVo.getResult());
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters so the bus no longer holds this activity after it is destroyed.
		eventBus.unregister(this);
	}

}
