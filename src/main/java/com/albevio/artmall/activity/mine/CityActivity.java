/*
 * Picks a city and then a district within one province passed in by the previous screen. One
 * ListView and one string adapter show either level. loadCitys fills citys for showCitys; a tap on
 * a city stores it in city, and loadAreas fills areas for showAreas. Whether areas is null tells
 * which level is on screen, and both the click handler and onBackPressed branch on it.
 */
package com.albevio.artmall.activity.mine;

import android.content.Intent;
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
import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.AreaListEntity;
import com.albevio.artmall.entities.mine.CityListEntity;
import com.albevio.artmall.entities.mine.ProvinceListEntity;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.view.LoadingProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址 市/区 (after ProvinceActivity, extra "PROVINCE" ProvinceEntity): lists the province's
 * cities (getCitys); a city lists its districts (getAreas), back returns to the cities; a district
 * ends the choice, handed back under "PROVINCE", "CITY" and "AREA". The address service answers
 * "200" on success, as for the provinces.
 */
public class CityActivity extends BaseActivity {

    private ListView lvCityList;
    /**
     * Holds only the names. A row position maps to the same index in citys or areas, since names
     * are added in list order.
     */
    private ArrayAdapter<String> mAdapter;

    private ProvinceListEntity.ProvinceEntity province;
    /**
     * Starts empty and is replaced, not filled, by a successful reply.
     */
    private List<CityListEntity.CityEntity> citys = new ArrayList<CityListEntity.CityEntity>();
    /**
     * The chosen city and its districts; null while the cities are shown.
     */
    private CityListEntity.CityEntity city;
    /**
     * Set only by a successful loadAreas reply. showCitys clears it, which switches taps back to
     * choosing a city.
     */
    private List<AreaListEntity.AreaEntity> areas;

    @Override
    public int getContentViewId() {
        return R.layout.activity_city;
    }

    @Override
    public String setTitle() {
        return "选择地址";
    }

    @Override
    public void initView() {
        lvCityList = (ListView) findViewById(R.id.lv_city);
        lvCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While areas is null the rows are cities. city is set before the request, so
                // showAreas can use its name in the title.
                if (areas == null) {
                    city = citys.get(position);
                    loadAreas();
                } else {
                    Intent data = new Intent();
                    data.putExtra("PROVINCE", province);
                    data.putExtra("CITY", city);
                    // Province and city come from the fields, the district from the tapped row.
                    data.putExtra("AREA", areas.get(position));
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    @Override
    public void initData() {
        province = (ProvinceListEntity.ProvinceEntity) getIntent().getSerializableExtra("PROVINCE");
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvCityList.setAdapter(mAdapter);
        // The province fields are read directly, so the "PROVINCE" extra must be present.
        getSupportActionBar().setTitle(province.province);
        loadCitys();
    }

    private void loadCitys() {
        try {
            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            SendParams params = RemoteImpl.getInstance().getCitys(province.provinceId);
            loadingProgressDialog = new LoadingProgressDialog(this);
            loadingProgressDialog.setMessage("正在请求数据，请稍后...");
            loadingProgressDialog.show();
            httpHandler = httpUtils.send(params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    LogUtil.i(getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismiss();
                    String result = responseInfo.result;
                    LogUtil.i(result);
                    if (!TextUtils.isEmpty(result)) {
                        CityListEntity entity = JSON.parseObject(result, CityListEntity.class);
                        // Only "200" with a result replaces the list; any other reply leaves the
                        // screen as it was and shows no message.
                        if ("200".equals(entity.getCode()) && entity.result != null) {
                            citys = entity.result;
                            showCitys();
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismiss();
                    showShortToast(getString(R.string.on_failure));
                }
            });
        } catch (Exception e) {
            dismiss();
            e.printStackTrace();
        }
    }

    private void loadAreas() {
        try {
            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            SendParams params = RemoteImpl.getInstance().getAreas(city.cityId);
            loadingProgressDialog = new LoadingProgressDialog(this);
            loadingProgressDialog.setMessage("正在请求数据，请稍后...");
            loadingProgressDialog.show();
            httpHandler = httpUtils.send(params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    LogUtil.i(getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismiss();
                    String result = responseInfo.result;
                    LogUtil.i(result);
                    if (!TextUtils.isEmpty(result)) {
                        AreaListEntity entity = JSON.parseObject(result, AreaListEntity.class);
                        if ("200".equals(entity.getCode()) && entity.result != null) {
                            // areas is set here rather than on the tap, so a failed district
                            // request leaves the city level in place, and a later tap picks a city
                            // again.
                            areas = entity.result;
                            showAreas();
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismiss();
                    showShortToast(getString(R.string.on_failure));
                }
            });
        } catch (Exception e) {
            dismiss();
            e.printStackTrace();
        }
    }

    private void showCitys() {
        // Clearing both fields brings taps and back presses back to the city level. citys is kept,
        // so no new request is needed.
        areas = null;
        city = null;
        getSupportActionBar().setTitle(province.province);
        mAdapter.clear();
        for (CityListEntity.CityEntity item : citys) {
            mAdapter.add(item.city);
        }
    }

    private void showAreas() {
        // The title joins province and city with a space; province A and city B, for example, give
        // "A B".
        getSupportActionBar().setTitle(province.province + " " + city.city);
        mAdapter.clear();
        for (AreaListEntity.AreaEntity item : areas) {
            mAdapter.add(item.area);
        }
    }

    @Override
    public void onBackPressed() {
        // At the district level, back shows the cities again instead of closing. At the city level
        // it closes without setting a result.
        if (areas != null) {
            showCitys();
        } else {
            super.onBackPressed();
        }
    }

    private void dismiss() {
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
        }
    }
}
