/*
 * Lets the user move interest classes between two grids and save up to five of them. The lists
 * hobbySelect and hobbyUnselect are the shared state. loadHobby fetches the classes and setHobby
 * fills both lists. Each tap moves a HobbyVo from one list to the other, and notifyHobby redraws
 * both grids after every change. Each move removes an item from one list before adding it to the
 * other, so an item sits in only one list at a time. onClick joins the chosen classes and posts
 * the ids; on code "0000" it stores the ids and names in the user's preferences before returning
 * them.
 */
package com.albevio.artmall.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.adapter.SelectHobbydapter;
import com.albevio.artmall.adapter.UnselectHobbydapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.HobbyListVo;
import com.albevio.artmall.entities.HobbyVo;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.system.Constants;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.SharedPreferenceUtil;
import com.albevio.artmall.view.LoadingProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 兴趣类别 (MyInfoActivity, request EDIT_CLASS): the classes of getOneLevelList split into the
 * chosen ones (the comma-separated ids under "key"; SelectHobbydapter, tap or x removes) and the
 * others (UnselectHobbydapter, tap adds, at most 5 chosen). 保存 sends the ids through
 * updateUserHobbyIdentity and hands back the names under "key" and the ids under "hobbyIdentity".
 */
public class EditHobbyActivity extends BaseActivity implements View.OnClickListener, SelectHobbydapter.HobbyEditClickCallback {

    /**
     * Checked before each add from the unselected grid. The toast text spells out 5 on its own, so
     * a new limit means changing both.
     */
    private static final int MAX_HOBBY = 5;

    private SelectHobbydapter selectAdapter;
    private UnselectHobbydapter unselectAdapter;
    /**
     * Both lists start empty and only setHobby fills them from the server; the adapters receive
     * these instances in initView, before any data arrives.
     */
    private List<HobbyVo> hobbySelect = new ArrayList<HobbyVo>();
    private List<HobbyVo> hobbyUnselect = new ArrayList<HobbyVo>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_hobby;
    }

    @Override
    public String setTitle() {
        return "兴趣类别";
    }

    @Override
    public void initView() {
        GridView gvSelect = (GridView) findViewById(R.id.gv_edit_hobby_selected);
        GridView gvUnselect = (GridView) findViewById(R.id.gv_edit_hobby_unselected);
        selectAdapter = new SelectHobbydapter(this);
        selectAdapter.setCallback(this);
        // Turns on the delete marks of the chosen grid; pressing one reaches del through the
        // callback set just above.
        selectAdapter.setShowDel(true);
        selectAdapter.setHobbys(hobbySelect);
        gvSelect.setAdapter(selectAdapter);
        unselectAdapter = new UnselectHobbydapter(this);
        unselectAdapter.setHobbys(hobbyUnselect);
        gvUnselect.setAdapter(unselectAdapter);

        gvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                del(position);
            }
        });
        gvUnselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With 5 already chosen, a tap shows the limit message and moves nothing; with 4,
                // the tapped class is added, making 5.
                if (hobbySelect.size() >= MAX_HOBBY) {
                    showShortToast("您只能选择5个兴趣标签");
                    return;
                }
                // remove(position) returns the tapped class, which is appended to the chosen list,
                // so a new choice shows last.
                hobbySelect.add(hobbyUnselect.remove(position));
                notifyHobby();
            }
        });
        findViewById(R.id.btn_edit_save).setOnClickListener(this);
    }

    @Override
    public void initData() {
        loadHobby();
    }

    @Override
    public void del(int position) {
        // Called both by a tap on the chosen grid and by the adapter's delete callback. The class
        // goes to the end of the unselected list, not back to its server position.
        hobbyUnselect.add(hobbySelect.remove(position));
        notifyHobby();
    }

    private void notifyHobby() {
        selectAdapter.notifyDataSetChanged();
        unselectAdapter.notifyDataSetChanged();
    }

    private void loadHobby() {
        try {
            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            SendParams params = RemoteImpl.getInstance().getOneLevelList();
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
                        HobbyListVo hobbyListVo = JSON.parseObject(result, HobbyListVo.class);
                        if ("0000".equals(hobbyListVo.getCode())) {
                            // Only a "0000" reply fills the grids; otherwise both lists stay as
                            // they were, which is empty on the first load.
                            setHobby(hobbyListVo.getResult());
                        } else {
                            showShortToast(hobbyListVo.getMsg());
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

    /**
     * Splits the classes by the user's current ids, keeping the server's order in both lists.
     */
    private void setHobby(List<HobbyVo> hobbys) {
        // Both lists are cleared first, so a repeated load replaces the grids instead of adding to
        // them; a null list leaves both empty.
        hobbySelect.clear();
        hobbyUnselect.clear();
        if (hobbys != null) {
            String interests = getIntent().getStringExtra(MyInfoActivity.EDIT_INFO);
            // Example: "3,12" becomes ["3","12"], and a class is chosen only when its id equals
            // one of these entries; an empty or missing value chooses none.
            List<String> ids = TextUtils.isEmpty(interests) ? new ArrayList<String>() : Arrays.asList(interests.split(","));
            for (HobbyVo hobby : hobbys) {
                if (ids.contains(hobby.getId())) {
                    hobbySelect.add(hobby);
                } else {
                    hobbyUnselect.add(hobby);
                }
            }
        }
        notifyHobby();
    }

    @Override
    public void onClick(View v) {
        // At least one class is required, so an empty choice never reaches the server.
        if (hobbySelect.isEmpty()) {
            showShortToast("请选择兴趣类别");
            return;
        }
        // Ids and names joined with commas, e.g. "3,12" and "瓷器,玉器".
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (HobbyVo hobby : hobbySelect) {
            // A comma goes before every entry after the first, so there is no trailing separator.
            if (ids.length() > 0) {
                ids.append(",");
                names.append(",");
            }
            ids.append(hobby.getId());
            names.append(hobby.getClassName());
        }
        // Captured as finals so the callback stores and returns exactly what was sent, even if the
        // grids change while the request runs.
        final String hobbyIdentity = ids.toString();
        final String className = names.toString();
        try {
            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            SendParams params = RemoteImpl.getInstance().updateUserHobbyIdentity(hobbyIdentity, null);
            loadingProgressDialog = new LoadingProgressDialog(this);
            loadingProgressDialog.setMessage("正在保存...");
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
                            // The home feeds read the interests from the user's prefs.
                            SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).savaString(Constants.HOBBYIDENTITY, hobbyIdentity);
                            // The names are saved next to the ids under the same user id, in the
                            // same order, so the two values line up entry by entry.
                            SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).savaString(Constants.CLASS_NAME, className);
                            Intent data = new Intent();
                            data.putExtra(MyInfoActivity.EDIT_INFO, className);
                            data.putExtra(Constants.HOBBYIDENTITY, hobbyIdentity);
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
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
            // Only failures while the request is built or queued land here; errors inside the
            // callbacks are not caught by this block.
            dismiss();
            e.printStackTrace();
        }
    }

    private void dismiss() {
        // Skips a dialog that was never created or is already closed.
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
        }
    }
}
