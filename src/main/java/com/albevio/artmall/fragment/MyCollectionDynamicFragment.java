/*
 * Shows a paged, pull-to-refresh list of the dynamic posts the user has collected, fetched with
 * getMyCollent using category "2" and an empty ctype. The pageIndex field ties the gestures to the
 * request: a header pull resets it to 1, a footer pull increments it, and a failed request takes
 * the increment back. The success callback clears data for page 1 and appends for later pages
 * before rebinding. When the view is rebuilt and data is already cached, the list is rebound
 * without a request. A tap opens the detail screen and records the row, and a DynamicVo that
 * arrives later through EventBus replaces that row.
 */
package com.albevio.artmall.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.listener.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.DynamicDetailsActivity;
import com.albevio.artmall.adapter.DynamicAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.DynamicVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.MyCollectionVo;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.LoadingProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏 动态列表
 */
public class MyCollectionDynamicFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        AbPullToRefreshView.OnHeaderRefreshListener, OnFooterLoadListener {


    private ListView lvDynamic;
    private AbPullToRefreshView pullToRefreshView;
    /**
     * Bundle key under which newInstance stores the type argument.
     */
    private static final String TYPE = "type";
    private DynamicAdapter dynamicAdapter;
    /**
     * The page last requested, starting at 1; the success and failure callbacks read this field,
     * not the pageNo argument.
     */
    private int pageIndex = 1;
    /**
     * Index of the last tapped row, used by onEventMainThread to know which entry to replace.
     */
    private int position;
    /**
     * Every item loaded so far, kept across pages; because it belongs to the fragment, it outlives
     * a rebuilt view.
     */
    private List<DynamicVo> data = new ArrayList<DynamicVo>();

    public static MyCollectionDynamicFragment newInstance(String type) {
        MyCollectionDynamicFragment f = new MyCollectionDynamicFragment();
        Bundle b = new Bundle();
        b.putString(TYPE, type);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_refresh_listview, null);
        initView(view);

        return view;
    }

    private void initView(View view) {
        lvDynamic = (ListView) view.findViewById(R.id.lv1);
        pullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.ll_pull_to_refresh);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterLoadListener(this);
        lvDynamic.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An adapter plus non-empty data means only the view was rebuilt, for example after
        // returning from the back stack, so cached items are rebound and no request is sent.
        if (null != dynamicAdapter && !Utils.isEmptyList(data)) {
            LogUtil.i("onActivityCreated   缓存不为空");
            setView(data);
        } else {
            LogUtil.i("onActivityCreated   缓存为空");
            loadData("",String.valueOf(pageIndex),true);
        }


        // The check prevents a second registration when onActivityCreated runs again for the same
        // instance; unregistering happens only in onDestroy.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


    }

    private void loadData(String ctype,String pageNo,boolean isShowDialog) {
        HttpUtils httpUtils = new HttpUtils();
        try {
            // The blocking dialog is used only for the first load; the pull gestures pass false.
            if (isShowDialog == true) {
                loadingProgressDialog = new LoadingProgressDialog(getActivity());
                loadingProgressDialog.show();
            }
            SendParams sendparams = RemoteImpl.getInstance().getMyCollent(String.valueOf(pageNo), "2",ctype);
            // A cache expiry of 0 sends every page request to the network instead of serving a
            // cached response.
            httpUtils.configCurrentHttpCacheExpiry(0);
            httpUtils.send(sendparams, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    LogUtil.i(this.getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LogUtil.i("result" + result);
                    // Both the header and footer indicators are finished, because the callback
                    // does not track which gesture started the request.
                    dismiss();
                    //设置刷新完成
                    pullToRefreshView.onHeaderRefreshFinish();
                    pullToRefreshView.onFooterLoadFinish();

                    if(!TextUtils.isEmpty(result)){
                        MyCollectionVo temp = JSON.parseObject(result,MyCollectionVo.class);
                        //code为0000代表正确 其他代码错误会有msg的内容
                        if("0000".equals(temp.getCode()) && null != temp.getDynamicList()) {
                            // Page 1 replaces this.data; later pages are appended to it.
                            if (pageIndex == 1) {
                                // For example, after a footer pull pageIndex is 2, so the new
                                // items are added after the first page instead of replacing it.
                                data.clear();
                            }
                            data.addAll(temp.getDynamicList());
                            setView(data);
                        }else {
                            showShortToast(temp.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // A failed later page rolls pageIndex back, so the next footer pull asks for
                    // the same page again; for example, 3 fails, drops to 2, and the next pull
                    // requests 3 again.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    dismiss();
                    showShortToast(getString(R.string.on_failure));
                    pullToRefreshView.onHeaderRefreshFinish();
                    pullToRefreshView.onFooterLoadFinish();
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request only closes the dialog and prints
            // the trace.
            dismiss();
            e.printStackTrace();
        }
    }


    private void setView(List<DynamicVo> result) {
        if (null == dynamicAdapter) {
            LogUtil.i("DynamicAdapter 为空");
            dynamicAdapter = new DynamicAdapter((AbstractActivity) getActivity());
        }
        // The adapter is attached to the list only once; later calls just pass the new data to it.
        if (null == lvDynamic.getAdapter()) {
            LogUtil.i("lvDynamic.setAdapter 为空 ");
            lvDynamic.setAdapter(dynamicAdapter);
        }

        dynamicAdapter.setData(result);
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This list has no header, so the click position is the adapter index.
        DynamicVo dynamicVo = dynamicAdapter.getItem(position);
        this.position = position;
        Bundle bundle = new Bundle();
        bundle.putSerializable("dynamicVo", dynamicVo);
        ((AbstractActivity) getActivity()).toActivity(DynamicDetailsActivity.class, bundle);
    }


    /**
     * Replaces the entry at the last tapped position with the posted DynamicVo, keeping its place
     * in the list, then redraws.
     */
    public void onEventMainThread(DynamicVo dynamicVo) {
        data.remove(position);
        data.add(position, dynamicVo);
        dynamicAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so events are still received while
        // only the view is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Moves to the next page; onFailure takes this back if the request fails.
        pageIndex = pageIndex + 1;
        loadData("",String.valueOf(pageIndex),false);

    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resetting to 1 makes the success handler clear data before adding the fresh first page.
        pageIndex = 1;
        loadData("",String.valueOf(pageIndex),false);
    }
}
