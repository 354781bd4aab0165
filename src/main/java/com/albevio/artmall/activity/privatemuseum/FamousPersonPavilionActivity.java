/*
 * Shows the famous-person pavilion as an expandable list whose groups stay open. initView sets the
 * title, hides the group indicator and consumes group clicks. initData attaches the adapter and
 * calls loadData, which requests the star users for the app's hobby id. On "0000" the adapter is
 * filled and every group is expanded. The adapter's attention callback is implemented as a no-op.
 */
package com.albevio.artmall.activity.privatemuseum;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.adapter.FamousPersonListAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.famouseperson.FamousePersonLevelVo;
import com.albevio.artmall.view.LoadingProgressDialog;

public class FamousPersonPavilionActivity extends AbstractActivity implements FamousPersonListAdapter.ClickLitener{

    private ExpandableListView elvFamousPerson;
    private FamousPersonListAdapter famousPersonListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_person_pavilion);
        initView();
        initData();
    }

    private void initView(){
        titleText.setText("名人馆");
        elvFamousPerson = (ExpandableListView) findViewById(R.id.elv_famous_person);
        elvFamousPerson.setGroupIndicator(null);
        // Returning true consumes the group click, so the list's built-in expand and collapse
        // toggle never runs and groups stay as loadData left them.
        elvFamousPerson.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    private void initData(){
        famousPersonListAdapter = new FamousPersonListAdapter(this);
        elvFamousPerson.setAdapter(famousPersonListAdapter);
        loadData();
    }

    private void loadData(){
        try{
            HttpUtils httpUtils = new HttpUtils();
            loadingProgressDialog = new LoadingProgressDialog(this);
            loadingProgressDialog.setMessage("正在加载...");
            SendParams params = RemoteImpl.getInstance().getStarUser(App.getInstance().getHobbyIdEntity());
            // The request handle is kept in the inherited xUtilsHandle field.
            xUtilsHandle = httpUtils.send(params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    dismiss();
                    if(!TextUtils.isEmpty(result)){
                        FamousePersonLevelVo entity = JSON.parseObject(result,FamousePersonLevelVo.class);
                        if("0000".equals(entity.getCode())){
                            famousPersonListAdapter.setData(entity.getResult());
                            // Groups are expanded only after the adapter holds the data, one call
                            // per result entry; three levels expand groups 0, 1 and 2.
                            for (int i = 0; i < entity.getResult().size(); i++) {
                                elvFamousPerson.expandGroup(i);
                            }
                        }else{
                            // A non-"0000" code shows the server's own message, while an empty
                            // body shows nothing beyond closing the dialog.
                            showShortToast(entity.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    showShortToast(getString(R.string.on_failure));
                    dismiss();
                }
            });
        }catch (Exception e){
            showShortToast("数据加载失败");
        }
    }

    /**
     * Called by FamousPersonListAdapter with group and child positions, but taps that reach it
     * have no effect here.
     */
    @Override
    public void attention(int groupPosition, int childPosition) {

    }
}
