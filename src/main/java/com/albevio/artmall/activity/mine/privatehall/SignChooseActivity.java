/*
 * initData chooses where the classes come from: the static list already held by
 * ApplyforOpeningActivity when it has entries, otherwise the getAllclassName request. Either way,
 * setData copies the classes into classList and their names into the ArrayAdapter in the same
 * order. That shared order is what lets onItemClick turn a row position back into the class whose
 * code and name it returns.
 */
package com.albevio.artmall.activity.mine.privatehall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.FClassListVo;
import com.albevio.artmall.entities.FClassResultVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.view.LoadingProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择标签：picks one museum tag (a collection class) and returns it with RESULT_OK in the extras
 * "labelsCode" (the class code) and "labels" (its name). The classes are the ones
 * ApplyforOpeningActivity already loaded (its static fClassListVos); when that list is empty (not
 * loaded, or the picker is opened from another screen) they are loaded here with the same
 * request. Back returns RESULT_CANCELED with no data.
 */
public class SignChooseActivity extends AbstractActivity implements AdapterView.OnItemClickListener {

	private ListView lvSign;
	/**
	 * Kept in the same row order as the adapter's strings; onItemClick indexes it with the clicked
	 * position.
	 */
	private List<FClassListVo> classList = new ArrayList<FClassListVo>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_choose);
		initView();
		initData();
	}

	private void initView() {
		titleText.setText("选择标签");

		lvSign = (ListView) findViewById(R.id.lv_sign);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		lvSign.setAdapter(adapter);
		lvSign.setOnItemClickListener(this);
	}

	private void initData() {
		// The static list is only read. setData copies its entries into this screen's own
		// classList, so the later clear leaves ApplyforOpeningActivity's list intact.
		if (ApplyforOpeningActivity.fClassListVos != null && !ApplyforOpeningActivity.fClassListVos.isEmpty()) {
			setData(ApplyforOpeningActivity.fClassListVos);
		} else {
			getAllclassName();
		}
	}

	private void setData(List<FClassListVo> data) {
		// Clearing both first keeps them in step. For example, three classes give three rows, and
		// row 2 maps to classList.get(2).
		classList.clear();
		classList.addAll(data);
		adapter.clear();
		for (FClassListVo vo : classList) {
			adapter.add(vo.getClassName());
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 博物馆所有标签
	 */
	private void getAllclassName() {
		HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
		try {
			loadingProgressDialog = new LoadingProgressDialog(this);
			loadingProgressDialog.show();
			SendParams params = RemoteImpl.getInstance().getAllclassName();
			xUtilsHandle = httpUtils.send(params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					LogUtils.i(">>>>" + getRequestUrl());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					dismiss();
					String result = responseInfo.result;
					if (!TextUtils.isEmpty(result)) {
						FClassResultVo resultVo = JSON.parseObject(result, FClassResultVo.class);
						// A "0000" reply without a result list counts as a failure; the list stays
						// empty and only the toast shows.
						if ("0000".equals(resultVo.getCode()) && resultVo.getResult() != null) {
							setData(resultVo.getResult());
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
			// If the request cannot be built or sent, the dialog closes and the list stays empty
			// with no message.
			dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FClassListVo vo = classList.get(position);
		Intent data = new Intent();
		data.putExtra("labelsCode", vo.getCode());
		data.putExtra("labels", vo.getClassName());
		// RESULT_OK with both extras is what PublicCommodityActivity checks for. Finishing at once
		// means only the first tap is returned.
		setResult(RESULT_OK, data);
		finish();
	}
}
