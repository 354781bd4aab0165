/*
 * Three flows share the form's fields. The class picker returns through onActivityResult into
 * classifyCode, the list dialog fills groupId from myGroups, and the store and publish buttons
 * both run submit. submit checks the name and pictures, records isStore and starts uploadImg. Only
 * a successful upload reply calls buildCommodity and sendCommodity, which reads isStore to choose
 * the endpoint, the texts and the event. App.mSelectedImage is shared state: the grid shows it,
 * picker events refresh it, and onDestroy empties it.
 */
package com.albevio.artmall.activity.mine.privatehall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.adapter.OrderlyImageAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.privatehall.Commodity;
import com.albevio.artmall.entities.mine.privatehall.MyGroup;
import com.albevio.artmall.entities.mine.privatehall.MyGroupListVo;
import com.albevio.artmall.entities.mine.privatehall.UploadListVo;
import com.albevio.artmall.entities.mine.privatehall.UploadVo;
import com.albevio.artmall.listener.OnAntiViolenceClickListener;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.CleanableEditText;
import com.albevio.artmall.widget.MyGridView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布藏品：adds a commodity to the private hall, opened from the commodities tab
 * (CommodityFragment). Name, intro, up to nine pictures (picked into the shared
 * App.mSelectedImage list), a class picked in SignChooseActivity and optionally one of the user's
 * lists. The pictures are uploaded first; their base paths fill the Commodity payload's nine
 * slots, which is then sent as JSON either to be published (addCommodity; event
 * "PUBLIC_COMMODITY", on which the commodities tab reloads) or to be kept in the warehouse
 * (addStore; event "STORE", on which the warehouse tab reloads).
 */
public class PublicCommodityActivity extends AbstractActivity {

	/**
	 * Request code for SignChooseActivity; onActivityResult acts only when this code comes back
	 * with RESULT_OK and data.
	 */
	private static final int REQUEST_CLASSIFY = 0;

	private CleanableEditText etName;
	private EditText etIntro;
	private MyGridView gvCommodityImg;
	private LinearLayout btnClassify;
	private TextView tvClassify;
	private LinearLayout btnGroup;
	private TextView tvGroup;
	private TextView btnStore;
	private TextView btnPublic;
	private OrderlyImageAdapter imageAdapter;

	/**
	 * Form values are captured by submit and read later by buildCommodity, after the upload reply.
	 * classifyCode and groupId are set only by the picker and the list dialog, and stay null when
	 * the user picks neither.
	 */
	private String name;
	private String intro;
	private String classifyCode;
	private String groupId;
	/**
	 * true: the commodity goes to the warehouse (addStore); false: it is published (addCommodity)
	 */
	private boolean isStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_commodity);
		initView();
		initData();
	}

	private void initView() {
		titleText.setText("发布藏品");

		etName = (CleanableEditText) findViewById(R.id.et_commodity_name);
		etIntro = (EditText) findViewById(R.id.et_commodity_intro);
		gvCommodityImg = (MyGridView) findViewById(R.id.gv_commodity_img);
		btnClassify = (LinearLayout) findViewById(R.id.btn_commodity_classify);
		tvClassify = (TextView) findViewById(R.id.tv_commodity_classify);
		btnGroup = (LinearLayout) findViewById(R.id.btn_commodity_group);
		tvGroup = (TextView) findViewById(R.id.tv_commodity_group);
		btnStore = (TextView) findViewById(R.id.btn_commodity_store);
		btnPublic = (TextView) findViewById(R.id.btn_commodity_public);

		MyClickListener listener = new MyClickListener();
		btnClassify.setOnClickListener(listener);
		btnGroup.setOnClickListener(listener);
		btnStore.setOnClickListener(listener);
		btnPublic.setOnClickListener(listener);
	}

	private void initData() {
		// Paired with the unregister in onDestroy; this registration is what lets the grid follow
		// the picker's changes.
		EventBus.getDefault().register(this);
		imageAdapter = new OrderlyImageAdapter(this);
		gvCommodityImg.setAdapter(imageAdapter);
		// The adapter is bound to the shared selection, so pictures already in App.mSelectedImage
		// show at once; later changes arrive through onEventMainThread.
		imageAdapter.setData(App.mSelectedImage);
	}

	private class MyClickListener extends OnAntiViolenceClickListener {

		@Override
		public void onAVClick(View v) {
			switch (v.getId()) {
			case R.id.btn_commodity_classify:
				toActivityResult(SignChooseActivity.class, null, REQUEST_CLASSIFY);
				break;
			case R.id.btn_commodity_group:
				myGroups();
				break;
			case R.id.btn_commodity_store:
				submit(true);
				break;
			case R.id.btn_commodity_public:
				submit(false);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The data null check covers a RESULT_OK with no intent. A cancelled pick leaves any
		// earlier class and its label in place.
		if (requestCode == REQUEST_CLASSIFY && resultCode == Activity.RESULT_OK && data != null) {
			classifyCode = data.getStringExtra("labelsCode");
			tvClassify.setText(data.getStringExtra("labels"));
		}
	}

	/**
	 * 我的清单：loads the user's lists and offers them in a dialog.
	 */
	private void myGroups() {
		HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
		try {
			loadingProgressDialog = new LoadingProgressDialog(this);
			loadingProgressDialog.show();
			SendParams params = RemoteImpl.getInstance().myGroups();
			xUtilsHandle = httpUtils.send(params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					LogUtils.i(">>>>>>" + getRequestUrl());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					dismiss();
					String result = responseInfo.result;
					if (!TextUtils.isEmpty(result)) {
						MyGroupListVo listVo = JSON.parseObject(result, MyGroupListVo.class);
						if ("0000".equals(listVo.getCode())) {
							// A successful reply with no lists is not an error: the user is told
							// to create one first and no dialog opens. The return keeps the
							// failure toast below from also showing.
							if (listVo.getGroups() == null || listVo.getGroups().isEmpty()) {
								showShortToast("还没有清单，请先新建清单");
							} else {
								showGroupDialog(listVo.getGroups());
							}
							return;
						}
					}
					showShortToast("数据加载失败");
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					dismiss();
					showShortToast("数据加载失败");
				}
			});
		} catch (Exception e) {
			dismiss();
		}
	}

	private void showGroupDialog(final List<MyGroup> groups) {
		// Titles are built in list order, so the dialog's which index points back to the same
		// MyGroup; for example, tapping the second row uses groups.get(1).
		String[] titles = new String[groups.size()];
		for (int i = 0; i < groups.size(); i++) {
			titles[i] = groups.get(i).getTitle();
		}
		new AlertDialog.Builder(this)
				.setTitle("选择清单")
				.setItems(titles, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Picking again overwrites the earlier choice; nothing here sets it back
						// to null.
						groupId = groups.get(which).getId();
						tvGroup.setText(groups.get(which).getTitle());
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * Checks the form, then uploads the pictures; the commodity is sent from the upload's reply.
	 */
	private void submit(boolean store) {
		name = etName.getText().toString().trim();
		intro = etIntro.getText().toString().trim();
		// The checks run on trimmed text, so a name made only of spaces counts as empty. The class
		// and the list are not required.
		if (TextUtils.isEmpty(name)) {
			showShortToast("请输入藏品名称");
			return;
		}
		if (App.mSelectedImage.isEmpty()) {
			showShortToast("请添加藏品图片");
			return;
		}
		// Must be set before uploadImg, because sendCommodity reads it later from inside the
		// upload callback.
		isStore = store;
		uploadImg();
	}

	//上传图片
	private void uploadImg() {
		HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
		try {
			loadingProgressDialog = new LoadingProgressDialog(this);
			loadingProgressDialog.show();
			// A copy: the paths are matched to the reply's base paths by position.
			final List<String> paths = new ArrayList<String>(App.mSelectedImage);
			SendParams params = RemoteImpl.getInstance().uploadImg(paths);
			xUtilsHandle = httpUtils.send(params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					LogUtils.i(">>>>>>>>" + getRequestUrl());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					LogUtils.i("result=" + result);
					if (!TextUtils.isEmpty(result)) {
						UploadListVo uploadVos = JSON.parseObject(result, UploadListVo.class);
						// A reply with code "0000" but no images is treated as a failed upload,
						// since the commodity would have no picture slots.
						if ("0000".equals(uploadVos.getCode()) && uploadVos.getImages() != null
								&& !uploadVos.getImages().isEmpty()) {
							sendCommodity(buildCommodity(paths, uploadVos.getImages()));
							return;
						}
					}
					// Reached for an empty body, another code or no images. The upload's dialog is
					// closed here because sendCommodity never starts.
					dismiss();
					showShortToast("图片上传失败");
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					dismiss();
					showShortToast("图片上传失败");
				}
			});
		} catch (Exception e) {
			dismiss();
		}
	}

	private Commodity buildCommodity(List<String> paths, List<UploadVo> images) {
		Commodity commodity = new Commodity();
		commodity.setName(name);
		commodity.setIntro(intro);
		commodity.setClzzCode(classifyCode);
		commodity.setGroup(groupId);
		// Slots 1 to 9, in the order of the upload reply.
		for (int i = 0; i < images.size() && i < 9; i++) {
			String realName = null;
			String type = null;
			// The file name and type come only from the local path; reply entries beyond the local
			// list get null for both. For example, "/sdcard/DCIM/a.JPG" gives realName "a.JPG",
			// dot 1 and type "jpg"; a name with no dot gives type null.
			if (i < paths.size()) {
				realName = new File(paths.get(i)).getName();
				int dot = realName.lastIndexOf('.');
				type = dot >= 0 ? realName.substring(dot + 1).toLowerCase() : null;
			}
			// i + 1 turns the 0-based index into slot numbers 1 to 9; the i < 9 bound means this
			// loop never reaches setSlot's default branch.
			setSlot(commodity, i + 1, images.get(i).getBasePath(), type, realName);
		}
		return commodity;
	}

	/**
	 * Maps a slot number to the matching set of three Commodity setters; any number outside 1 to 9
	 * changes nothing.
	 */
	private void setSlot(Commodity commodity, int slot, String basePath, String type, String realName) {
		switch (slot) {
		case 1:
			commodity.setBasePath1(basePath);
			commodity.setType1(type);
			commodity.setRealName1(realName);
			break;
		case 2:
			commodity.setBasePath2(basePath);
			commodity.setType2(type);
			commodity.setRealName2(realName);
			break;
		case 3:
			commodity.setBasePath3(basePath);
			commodity.setType3(type);
			commodity.setRealName3(realName);
			break;
		case 4:
			commodity.setBasePath4(basePath);
			commodity.setType4(type);
			commodity.setRealName4(realName);
			break;
		case 5:
			commodity.setBasePath5(basePath);
			commodity.setType5(type);
			commodity.setRealName5(realName);
			break;
		case 6:
			commodity.setBasePath6(basePath);
			commodity.setType6(type);
			commodity.setRealName6(realName);
			break;
		case 7:
			commodity.setBasePath7(basePath);
			commodity.setType7(type);
			commodity.setRealName7(realName);
			break;
		case 8:
			commodity.setBasePath8(basePath);
			commodity.setType8(type);
			commodity.setRealName8(realName);
			break;
		case 9:
			commodity.setBasePath9(basePath);
			commodity.setType9(type);
			commodity.setRealName9(realName);
			break;
		default:
			break;
		}
	}

	/**
	 * Publishes the commodity (addCommodity) or keeps it in the warehouse (addStore); the loading
	 * dialog of the upload stays open until the reply.
	 */
	private void sendCommodity(Commodity commodity) {
		HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
		// These are chosen once from isStore, so the callback's toasts and event match the
		// endpoint used. For example, the store button gives addStore, "已存入仓库" on success and the
		// event "STORE".
		final String successText = isStore ? "已存入仓库" : "藏品发布成功";
		final String failText = isStore ? "存入仓库失败" : "藏品发布失败";
		final String event = isStore ? "STORE" : "PUBLIC_COMMODITY";
		try {
			// The Commodity is turned into one JSON string with fastjson and sent as the only
			// argument of either request.
			String json = JSON.toJSONString(commodity);
			SendParams params = isStore ? RemoteImpl.getInstance().addStore(json)
					: RemoteImpl.getInstance().addCommodity(json);
			xUtilsHandle = httpUtils.send(params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					LogUtils.i(">>>>>>" + getRequestUrl());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					dismiss();
					String result = responseInfo.result;
					if (!TextUtils.isEmpty(result)) {
						RootVo rootVo = JSON.parseObject(result, RootVo.class);
						if ("0000".equals(rootVo.getCode())) {
							showShortToast(successText);
							// Posted before finish so that listening screens reload. MyPrivateHall
							// refreshes its counts on both "STORE" and "PUBLIC_COMMODITY".
							EventBus.getDefault().post(event);
							finish();
							return;
						}
					}
					// An empty body or another code keeps the form open. The next press of either
					// button runs submit again, which uploads the pictures anew.
					showShortToast(failText);
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					dismiss();
					showShortToast(failText);
				}
			});
		} catch (Exception e) {
			// Building or sending the request failed; the upload's dialog is closed and the same
			// failure text is shown.
			dismiss();
			showShortToast(failText);
		}
	}

	/**
	 * The picker opened by OrderlyImageAdapter and the grid's delete button post "orderly" after
	 * changing App.mSelectedImage; "dynamic" too refreshes the grid.
	 */
	public void onEventMainThread(String source) {
		if ("dynamic".equals(source) || "orderly".equals(source)) {
			// The adapter is handed the same shared list again, so it redraws with the list's
			// current contents.
			imageAdapter.setData(App.mSelectedImage);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// The shared selection is cleared so the next screen that picks pictures starts empty.
		if (App.mSelectedImage.size() > 0) {
			App.mSelectedImage.clear();
		}
	}
}
