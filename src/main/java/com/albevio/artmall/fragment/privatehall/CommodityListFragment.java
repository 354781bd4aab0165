/*
 * Lists commodity groups in a pull-to-refresh list, fetched from the server one page at a time
 * through myGroupPage. Once the activity is created, the first page is loaded with a progress
 * dialog. A header pull restarts at page 1 and a footer pull fetches the next page; each
 * successful page is merged into data and handed to MyGroupAdapter through setData. A
 * "CREATE_LIST" event on EventBus reloads page 1 at once, whether or not the fragment is visible.
 * The create button opens CreateCommodityListActivity.
 */
package com.albevio.artmall.fragment.privatehall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.listener.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.mine.privatehall.CreateCommodityListActivity;
import com.albevio.artmall.adapter.MyGroupAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.privatehall.MyGroup;
import com.albevio.artmall.entities.mine.privatehall.MyGroupListVo;
import com.albevio.artmall.fragment.BaseFragment;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.view.LoadingProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CommodityListFragment extends BaseFragment implements View.OnClickListener,
        AbPullToRefreshView.OnHeaderRefreshListener,OnFooterLoadListener {

    private View rootView;
    private ListView lvCommodityList;
    private TextView btnCreateList;
    private MyGroupAdapter myGroupAdapter;
    private AbPullToRefreshView pullToRefreshView;
    /**
     * Groups shown so far. A first page replaces this reference with the parsed list, later pages
     * are appended to it, and the whole list goes to the adapter each time.
     */
    private List<MyGroup> data=new ArrayList<>();
    /**
     * Next page to request. It moves forward only after a non-empty page has been applied, so an
     * empty, failed or rejected response repeats the same page on the next footer pull.
     */
    private int pageNo=1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // rootView is kept across view destruction, so inflation and listener wiring happen once
        // per fragment instance, and the adapter and list survive.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_commodity_list_manager, null);
            initView(rootView);
        }
        // A reused rootView may still belong to the old container. A View can have only one
        // parent, so it is removed first, or returning it to be attached again would throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guarded because onActivityCreated can run more than once per instance, and EventBus
        // rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // This is the only load that shows the progress dialog; refreshes and paging use the pull
        // indicators instead.
        loadData(true);
    }

    public static CommodityListFragment newInstance() {
        CommodityListFragment f = new CommodityListFragment();
        return f;
    }



    private void initView(View rootView) {
        lvCommodityList = (ListView) rootView.findViewById(R.id.lv_commodity_list);
        btnCreateList = (TextView) rootView.findViewById(R.id.btn_create_list);
        // The empty header is added before setData attaches the adapter, keeping the order older
        // ListView versions need. It shifts list positions by one.
        lvCommodityList.addHeaderView(new View(getActivity()));
        pullToRefreshView = (AbPullToRefreshView) rootView.findViewById(R.id.pull_to_refresh);
        pullToRefreshView.setPullRefreshEnable(true);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterLoadListener(this);

        btnCreateList.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_create_list:
                ((AbstractActivity)getActivity()).toActivity(CreateCommodityListActivity.class,null);
                break;
            default:
                break;
        }
    }

    /**
     * 加载数据
     * @param isShowDialog
     */
    private void loadData(final boolean isShowDialog) {
        // Builds the request from the current pageNo, sends it asynchronously and returns right
        // away; the callback applies the result. Example: pageNo 1 sends "1", a reply of 8 groups
        // replaces data, and pageNo becomes 2, so the next footer pull sends "2".
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            if (isShowDialog) {
                loadingProgressDialog = new LoadingProgressDialog(
                        getActivity());
                loadingProgressDialog.show();
            }
            SendParams params = RemoteImpl.getInstance().myGroupPage(
                    String.valueOf(pageNo));
            httpUtils
                    .send(params,
                            new RequestCallBack<String>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    LogUtils.i(">>>>>>>>>>>>>" + getRequestUrl());
                                }

                                @Override
                                public void onSuccess(
                                        ResponseInfo<String> responseInfo) {
                                    dismiss();
                                    String result = responseInfo.result;
                                    // One callback serves both pull directions, so both indicators
                                    // are finished whichever gesture started the load.
                                    pullToRefreshView.onHeaderRefreshFinish();
                                    pullToRefreshView.onFooterLoadFinish();
                                    if (!TextUtils.isEmpty(result)) {
                                        MyGroupListVo listVo = JSON
                                                .parseObject(
                                                        result,
                                                        MyGroupListVo.class);
                                        // Success requires the code "0000". Any other code, or an
                                        // empty body, ends in the "data load failed" toast below.
                                        if ("0000".equals(listVo.getCode())) {
                                            if (pageNo == 1) {
                                                // An empty first page leaves the current rows and
                                                // the adapter untouched, and pageNo stays at 1.
                                                if (listVo.getGroups().isEmpty()) {
                                                    return;
                                                }
                                                data = listVo
                                                        .getGroups();
                                            } else {
                                                if (listVo
                                                        .getGroups()
                                                        .isEmpty()) {
                                                    // An empty later page tells the user there is no
                                                    // more data and keeps pageNo where it is, so another
                                                    // footer pull asks for the same page.
                                                    showShortToast("没有更多数据了");
                                                    return;
                                                }
                                                data.addAll(listVo
                                                        .getGroups());
                                            }
                                            setData(data);
                                            // Incremented only after the new rows have been passed
                                            // to the adapter.
                                            pageNo++;
                                            return;
                                        }
                                    }
                                    showShortToast("数据加载失败");
                                }
                                @Override
                                public void onFailure(HttpException error,
                                                      String msg) {
                                    // On a network failure the indicators are finished and pageNo
                                    // is left unchanged, so a retry requests the same page.
                                    dismiss();
                                    pullToRefreshView.onHeaderRefreshFinish();
                                    pullToRefreshView.onFooterLoadFinish();
                                    showShortToast("数据加载失败");
                                }
                            });

        } catch (Exception e) {

        }
    }

    /**
     * The adapter is created and attached on the first non-empty page, after the header view is in
     * place. Each call passes the full accumulated list.
     */
    private void setData(List<MyGroup> data) {
        if(myGroupAdapter==null){
            myGroupAdapter=new MyGroupAdapter(getActivity());
            lvCommodityList.setAdapter(myGroupAdapter);
        }
        myGroupAdapter.setData(data);

    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        loadData(false);
    }

    /**
     * 事件监听
     * @param result
     */
    public void onEventMainThread(String result) {
        // Unlike a header pull, this is triggered by a bus event. Resetting pageNo to 1 makes the
        // success path replace data rather than append to it, so the list is rebuilt from the
        // first page.
        if ("CREATE_LIST".equals(result)) {
            pageNo=1;
            loadData(false);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onActivityCreated; after this no more events reach the
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Back to page 1 so the success path replaces the rows instead of appending.
        pageNo=1;
        loadData(false);
    }

}
