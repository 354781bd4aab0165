/*
 * Collects a name for a new chat room and hands it to FriendListActivity, then closes. The
 * "room_type" extra decides the mode. Type 0 fetches a category list from the server and only then
 * lets the user pick one. Type 1 hides the category row and forwards the commodity extras from its
 * own intent. The fetched list, the cached dialog builder and the chosen index are state shared by
 * the network callback, the picker dialog and the submit click.
 */
package com.albevio.artmall.activity.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.HobbyListVo;
import com.albevio.artmall.entities.HobbyVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.TextUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.LoadingProgressDialog;

import java.util.ArrayList;

public class SendGroupActivity extends AbstractActivity implements View.OnClickListener{

    /**
     * Extra keys read by the started screen; the commodity key values equal the literal names read
     * back from this activity's own intent in the type 1 branch.
     */
    public static final String ROOM_NAME_KEY = "ROOM_NAME";
    public static final String GROUP_TYPE = "group_type";
    public static final String GROUP_TYPE_ID = "group_type_id";
    public static final String COMMODITY_IMG_KEY = "COMMODITY_IMG";
	public static final String COMMODITY_ID_KEY = "COMMODITY_ID";
	public static final String COMMODITY_UID_KEY = "COMMODITY_UID";

	private EditText nameEt;
	private TextView tvType;
	private AlertDialog.Builder dialog;
	private ArrayList<HobbyVo> hobbyUnSelect;
	/**
	 * Index into the dialog's items. It stays 0 until the user picks, so a normal room sends the
	 * first category unless another is chosen. Picking the last item, 不限, sets it to the list
	 * size.
	 */
	private int selectPosition;

	private String commodityId;
	private String commodityUserId;
	private String commodityImg;
	private int roomType = 0;  //房间类型 （0 为 普通的 群房间，1 为 掌眼 房间）
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_group);

	    nameEt = (EditText) findViewById(R.id.et1);
	    tvType = (TextView) findViewById(R.id.et2);
	    findViewById(R.id.btn1).setOnClickListener(this);
	    
	    // A missing extra defaults to 0, a normal group room; a value other than 0 or 1 sets no
	    // title and loads no categories.
	    roomType = getIntent().getIntExtra("room_type", 0);
	    switch (roomType) {
		case 0:
			titleText.setText("发起群聊");
			getCalss();
			break;
			
		case 1:
			titleText.setText("发起掌眼");
			findViewById(R.id.rely2).setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void getCalss() {
		try {
			HttpUtils httpUtils = new HttpUtils();
			SendParams params = RemoteImpl.getInstance().getOneLevelList();
			loadingProgressDialog = new LoadingProgressDialog(this);
			loadingProgressDialog.setMessage("正在查询...");
			loadingProgressDialog.show();
			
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
					// Only a non-empty body with code "0000" and a non-empty result list counts as
					// success. Every other path, an empty list included, falls through to the
					// failure toast.
					if(!TextUtils.isEmpty(result)){
						HobbyListVo temp = JSON.parseObject(result, HobbyListVo.class);
						if("0000".equals(temp.getCode()))
						{
							if(!Utils.isEmptyList(temp.getResult()))
							{
								hobbyUnSelect = (ArrayList<HobbyVo>)temp.getResult();
								// The category field gets its click listener only here, so
								// showAlertDialog never runs before hobbyUnSelect is set.
								tvType.setOnClickListener(SendGroupActivity.this);
								return;
							}
						}
					}
					showShortToast("查询失败");
				}

				public void onFailure(HttpException error, String msg) {
					dismiss();
					showShortToast("查询失败");
					error.printStackTrace();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1:
			String name = nameEt.getText().toString();
			// The limits below check the raw text length: a 13-character name is rejected, while 2
			// to 12 characters go on to the character check.
			if ("".equals(name)) {
				showShortToast("请输入群名称");
			}else {
				if(name.length()>12){
					showShortToast("最多12个汉字");
					return;
				}else if(name.length()<2){
					showShortToast("不能少于2个汉字");
					return;
				}else if(!TextUtil.validateUserNameLength(name)){
					showShortToast("群名称只支持汉字、字母、数字、-、_");
					return;
				}
				Intent intent = new Intent(this, FriendListActivity.class);
				switch (roomType) {
				case 0:
					intent.putExtra("room_type", 0);
					// The bounds check skips the category extras when 不限 was chosen, since its
					// index equals the list size, e.g. index 5 for a five-item list.
					if(hobbyUnSelect!=null && selectPosition<hobbyUnSelect.size()){
						intent.putExtra(GROUP_TYPE, hobbyUnSelect.get(selectPosition).getClassName()); //设置群分类名称
						intent.putExtra(GROUP_TYPE_ID, hobbyUnSelect.get(selectPosition).getId()); //设置群分类ID
					}
					break;
					
				case 1://1 为 掌眼 房间
					commodityId = getIntent().getStringExtra("COMMODITY_ID");
					commodityUserId = getIntent().getStringExtra("COMMODITY_UID");
					commodityImg = getIntent().getStringExtra("COMMODITY_IMG");
					intent.putExtra(SendGroupActivity.COMMODITY_ID_KEY, commodityId);
					intent.putExtra(SendGroupActivity.COMMODITY_UID_KEY, commodityUserId);
					intent.putExtra("room_type", 1);
					break;
				default:
					break;
				}
				
				// These extras are put for both modes; for a normal room the commodity fields were
				// never read and stay null.
				intent.putExtra("from", 0);
				intent.putExtra(ROOM_NAME_KEY, name);
				intent.putExtra(SendGroupActivity.COMMODITY_IMG_KEY, commodityImg);
				intent.putExtra(SendGroupActivity.COMMODITY_ID_KEY, commodityId);
				intent.putExtra(SendGroupActivity.COMMODITY_UID_KEY, commodityUserId);
				startActivity(intent);
				finish();
			}
			break;
			
		case R.id.et2:
			showAlertDialog();
			break;
		}
	}
	
	private void showAlertDialog() {
		// The builder and its item array are built once and reused, so later shows keep the first
		// list.
		if (dialog == null) {
			final String[] items = new String[hobbyUnSelect.size()+1];
			for(int i=0;i<hobbyUnSelect.size();i++)
			{
				items[i] = hobbyUnSelect.get(i).getClassName();
			}
			items[hobbyUnSelect.size()] = "不限";
			dialog = new AlertDialog.Builder(this);
			dialog.setItems(items,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int which) {
							tvType.setText(items[which]);
							selectPosition = which;
						}
					});
		}
		dialog.show();
	}
}
