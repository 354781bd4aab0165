/*
 * Loads the user's delivery addresses and shows them through one of two adapters chosen by the
 * "KEY" extra. Both adapters get addressList from setView after each load. In manager mode,
 * AddressManagerAdapter calls back into setNormal, edit and del. setDefault and delete both go
 * through send, which runs a Runnable on a "0000" reply: a default change updates the flags
 * locally, while a delete loads the list again. Coming back from AddressEditActivity with
 * RESULT_OK also loads the list again.
 */
package com.albevio.artmall.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.adapter.AddressManagerAdapter;
import com.albevio.artmall.adapter.AddressSelectAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.AddressListVo;
import com.albevio.artmall.entities.mine.AddressVo;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.LoadingProgressDialog;

import java.util.ArrayList;

/**
 * 收货地址 (getAddress, AddressSelectAdapter). Opened with "KEY" 0 (DeliveryActivity, for result)
 * it is a picker: the row whose id is "KEY2" (else the default one) is marked, and a tap hands
 * back the AddressVo under "KEY" and its id under "KEY2". Opened without "KEY" (MyInfoActivity) it
 * manages the addresses (AddressManagerAdapter): a tap or 设为默认 makes the row the default address
 * (setDefaultAddress), 删除 asks and then delAddress, 编辑 and 添加新地址 open AddressEditActivity.
 */
public class AddressSelectActivity extends BaseActivity implements AddressManagerAdapter.AddressCallback {

    /**
     * "KEY" value of the picker
     */
    public static final int FROM_SELECT = 0;
    /**
     * Request code for AddressEditActivity, matched in onActivityResult.
     */
    private static final int EDIT = 1;

    private ListView lvAddress;
    private TextView tvEmpty;
    private AddressSelectAdapter mAdapter;
    private AddressManagerAdapter managerAdapter;
    private ArrayList<AddressVo> addressList;
    /**
     * The "KEY" extra, or -1 when it is absent; only FROM_SELECT makes this screen a picker.
     */
    private int from;
    /**
     * Id of the address chosen earlier, or null. When present it decides the marked row in place
     * of the default flag.
     */
    private String selectId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_address_select;
    }

    @Override
    public String setTitle() {
        return getIntent().getIntExtra("KEY", -1) == FROM_SELECT ? "选择收货地址" : "收货地址";
    }

    @Override
    public void initView() {
        lvAddress = (ListView) findViewById(R.id.lv_address);
        tvEmpty = (TextView) findViewById(R.id.tv_address_empty);
        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AddressVo address = addressList.get(position);
                if (from == FROM_SELECT) {
                    Intent data = new Intent();
                    data.putExtra("KEY", address);
                    // The id also goes under "KEY2", the key this screen reads in initData to mark
                    // the chosen row.
                    data.putExtra("KEY2", address.getId());
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    // In manager mode a tap makes the row the default; setNormal does nothing if
                    // it already is.
                    setNormal(position);
                }
            }
        });
        findViewById(R.id.btn_address_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivityResult(AddressEditActivity.class, null, EDIT);
            }
        });
    }

    @Override
    public void initData() {
        from = getIntent().getIntExtra("KEY", -1);
        selectId = getIntent().getStringExtra("KEY2");
        // Both adapters are built in either mode, because setView gives the list to both; only one
        // is attached.
        mAdapter = new AddressSelectAdapter(this, from);
        managerAdapter = new AddressManagerAdapter(this, this);
        lvAddress.setAdapter(from == FROM_SELECT ? mAdapter : managerAdapter);
        // The add button is hidden in picker mode.
        findViewById(R.id.btn_address_add).setVisibility(from == FROM_SELECT ? View.GONE : View.VISIBLE);
        loadData();
    }

    private void loadData() {
        try {
            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            // Cache expiry 0 keeps this request from being served from the HTTP cache, so a reload
            // after an edit or delete shows the new data.
            httpUtils.configCurrentHttpCacheExpiry(0);
            SendParams params = RemoteImpl.getInstance().getAddress();
            loadingProgressDialog = new LoadingProgressDialog(this);
            loadingProgressDialog.setMessage("正在获取地址...");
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
                        AddressListVo listVo = JSON.parseObject(result, AddressListVo.class);
                        if ("0000".equals(listVo.getCode())) {
                            // The result may be empty or null; setView then shows tvEmpty.
                            setView(listVo.getResult());
                        } else {
                            showShortToast(listVo.getMsg());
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

    private void setView(ArrayList<AddressVo> list) {
        addressList = list;
        int select = -1;
        // With no match, select stays -1 and no row is marked. For example, selectId "7" with no
        // address of id 7 marks nothing, even if another address is the default.
        if (!Utils.isEmptyList(addressList)) {
            for (int i = 0; i < addressList.size(); i++) {
                AddressVo address = addressList.get(i);
                // The address chosen before wins; without one the default address is marked.
                if (!TextUtils.isEmpty(selectId) ? selectId.equals(address.getId()) : "1".equals(address.getIsDef())) {
                    select = i;
                    break;
                }
            }
        }
        // Only the picker marks a row.
        mAdapter.setSelect(from == FROM_SELECT ? select : -1);
        mAdapter.setAddressList(addressList);
        managerAdapter.setAddressList(addressList);
        ((BaseAdapter) lvAddress.getAdapter()).notifyDataSetChanged();
        tvEmpty.setVisibility(Utils.isEmptyList(addressList) ? View.VISIBLE : View.GONE);
    }

    /**
     * Makes the address the default; on "0000" the labels move to it.
     */
    private void setDefault(final int position) {
        // The flags change only on a "0000" reply; on any other code they stay as they were.
        send(false, addressList.get(position).getId(), new Runnable() {
            @Override
            public void run() {
                // Setting every other flag to "0" keeps exactly one default without a reload;
                // choosing row 2 of 3, for example, gives "0", "0", "1".
                for (int i = 0; i < addressList.size(); i++) {
                    addressList.get(i).setIsDef(i == position ? "1" : "0");
                }
                ((BaseAdapter) lvAddress.getAdapter()).notifyDataSetChanged();
                showShortToast("已设为默认地址");
            }
        });
    }

    @Override
    public void setNormal(int position) {
        // Only a row that is not yet the default sends a request, so tapping the default one does
        // nothing.
        if (!"1".equals(addressList.get(position).getIsDef())) {
            setDefault(position);
        }
    }

    @Override
    public void edit(int position) {
        Bundle bundle = new Bundle();
        // Passing the address opens AddressEditActivity in edit mode, and its RESULT_OK loads the
        // list here again.
        bundle.putSerializable("KEY", addressList.get(position));
        toActivityResult(AddressEditActivity.class, bundle, EDIT);
    }

    @Override
    public void del(final int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("确认删除该地址？");
        dialog.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The address is looked up when the user confirms, at the position captured when
                // 删除 was tapped.
                delete(addressList.get(position).getId());
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    /**
     * Deletes the address; on "0000" the list is loaded again.
     */
    private void delete(String id) {
        send(true, id, new Runnable() {
            @Override
            public void run() {
                // The list is loaded again in full instead of dropping the row locally, so the
                // rows and the empty view follow the server's list.
                loadData();
            }
        });
    }

    /**
     * Sends delAddress (delete) or setDefaultAddress for the address id; on "0000" runs onDone, else
     * shows the reply's message.
     */
    private void send(boolean delete, String id, final Runnable onDone) {
        try {
            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            SendParams params = delete ? RemoteImpl.getInstance().delAddress(id)
                    : RemoteImpl.getInstance().setDefaultAddress(null, id);
            // Unlike the load, this dialog gets no message.
            loadingProgressDialog = new LoadingProgressDialog(this);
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
                        RootVo rootVo = JSON.parseObject(result, RootVo.class);
                        if ("0000".equals(rootVo.getCode())) {
                            onDone.run();
                        } else {
                            // Any other code, including a missing one, shows the server's msg and
                            // skips onDone.
                            showShortToast(rootVo.getMsg());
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Adding and editing both use EDIT, so either one coming back with RESULT_OK reloads the
        // list; a cancelled edit leaves it as it is.
        if (requestCode == EDIT && resultCode == RESULT_OK) {
            loadData();
        }
    }

    private void dismiss() {
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
        }
    }
}
