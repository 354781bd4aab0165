/*
 * Lists provinces from the server and, on a tap, opens CityActivity with the chosen ProvinceEntity
 * under the "PROVINCE" key. initData sets the adapter on the list view that initView finds, then
 * loadData sends the request. Rows are added only when the response code is "200".
 */
package com.albevio.artmall.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.adapter.mine.ProvinceAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.ProvinceListEntity;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.view.LoadingProgressDialog;

/**选择地址 省*/
public class ProvinceActivity extends BaseActivity {

	private ListView lvCityList;
	private LoadingProgressDialog loadingProgressDialog;
	private ProvinceAdapter mAdapter;

	@Override
	public int getContentViewId() {
		return R.layout.activity_city;
	}

	@Override
	public void initData() {
		mAdapter = new ProvinceAdapter(this);
		lvCityList.setAdapter(mAdapter);
		loadData();
	}

	@Override
	public void initView() {
		lvCityList = (ListView) findViewById(R.id.lv_city);
		lvCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter item at the tapped position is the entity that is passed on.
				ProvinceListEntity.ProvinceEntity entity = mAdapter.getItem(position);
				Bundle bundle = new Bundle();
				bundle.putSerializable("PROVINCE", entity);
				toActivity(CityActivity.class, bundle);
			}
		});
	}

	@Override
	public String setTitle() {
		return "选择地址";
	}

	private void loadData() {
		// The HttpUtils instance comes from HttpUtilHelp and is not created here.
		HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
		try {

			loadingProgressDialog = new LoadingProgressDialog(this);
			loadingProgressDialog.setMessage("正在请求数据，请稍后...");

			SendParams params = RemoteImpl.getInstance().getProvinces();
			httpUtils.send(params, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						loadingProgressDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
					String result = responseInfo.result;
					// Success here is the code "200"; any other code leaves the list as it is.
					ProvinceListEntity entity = JSON.parseObject(result, ProvinceListEntity.class);
					if ("200".equals(entity.getCode())) {
						mAdapter.addData(entity.result);
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// A failed request only closes the dialog, so the list stays empty with no
					// message.
					try {
						loadingProgressDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			});

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Exceptions from dismiss are caught and logged so teardown goes on.
		try {
			loadingProgressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
