/*
 * Shows a paged list of commodities fetched with getStore and shown through StoreAdapter in a
 * pull-to-refresh list with no buttons. The first page is loaded with a progress dialog once the
 * activity is created. A header pull restarts at page 1 and a footer pull requests the next page;
 * successful pages are merged into data and passed to setData. A "STORE" event marks isLoad, and
 * the list then reloads from page 1 when the fragment is shown. Items are read from
 * getCommodities, which is checked for null as well as for emptiness.
 */
package com.albevio.artmall.fragment.privatehall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ab.listener.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.adapter.StoreAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.privatehall.MyCommodity;
import com.albevio.artmall.entities.mine.privatehall.MyCommodityListVo;
import com.albevio.artmall.fragment.BaseFragment;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.view.LoadingProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓库
 */
public class WareHouseFragment extends BaseFragment implements AbPullToRefreshView.OnHeaderRefreshListener,OnFooterLoadListener{

    private View rootView;
    private ListView lvWareHouse;
    private StoreAdapter storeAdapter;
    private AbPullToRefreshView pullToRefreshView;
    /**
     * Items shown so far. A first page swaps in the parsed list, later pages are appended to it,
     * and setData always receives the whole list.
     */
    private List<MyCommodity> data=new ArrayList<>();
    /**
     * Page to request next, passed as an int. It advances only after a non-empty page has been
     * applied, so empty, failed or rejected responses leave it where it was.
     */
    private int pageNo=1;
    /**
     * Set by a "STORE" event. No code in this class clears it, so once it is set, every later show
     * reloads page 1.
     */
    private boolean isLoad=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The root view is inflated and wired once per instance, then reused whenever the
        // fragment's view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ware_house, null);
            initView(rootView);
        }
        // The reused root may still sit in the old container. A View can have only one parent, so
        // it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated can run again on the same instance, and EventBus rejects duplicate
        // registration, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The first load is the only one with the progress dialog.
        loadData(true);

    }

    public static WareHouseFragment newInstance() {
        WareHouseFragment f = new WareHouseFragment();
        return f;
    }

    private void initView(View rootView) {
        lvWareHouse = (ListView) rootView.findViewById(R.id.lv_ware_house);
        pullToRefreshView = (AbPullToRefreshView) rootView.findViewById(R.id.pull_to_refresh);
        // The empty header goes in before setData attaches StoreAdapter, the order older ListView
        // versions require. It also shifts list positions by one.
        lvWareHouse.addHeaderView(new View(getActivity()));

        pullToRefreshView.setPullRefreshEnable(true);
        pullToRefreshView.setOnFooterLoadListener(this);
        pullToRefreshView.setOnHeaderRefreshListener(this);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        loadData(false);
    }

    /**
     * 加载数据
     * @param isShowDialog
     */
    private void loadData(final boolean isShowDialog) {
        // Builds the request from the current pageNo, sends it asynchronously and returns; the
        // callback updates the list. Example: pageNo 3 requests page 3; if that reply carries no
        // commodities, the user sees the no-more-data toast and pageNo stays at 3.
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();

        try {
            if (isShowDialog) {
                loadingProgressDialog = new LoadingProgressDialog(
                        getActivity());
                loadingProgressDialog.show();
            }
            SendParams params = RemoteImpl.getInstance().getStore(
                    pageNo);
            httpUtils
                    .send(params,
                            new RequestCallBack<String>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    LogUtils.i(">>>>>>"+getRequestUrl());
                                }

                                @Override
                                public void onSuccess(
                                        ResponseInfo<String> responseInfo) {
                                    dismiss();
                                    String result = responseInfo.result;
                                    // Both indicators are finished because header refreshes and
                                    // footer loads share this callback.
                                    pullToRefreshView.onHeaderRefreshFinish();
                                    pullToRefreshView.onFooterLoadFinish();
                                    if (!TextUtils.isEmpty(result)) {
                                        MyCommodityListVo listVo = JSON
                                                .parseObject(
                                                        result,
                                                        MyCommodityListVo.class);
                                        // Success requires the code "0000". An empty body or any
                                        // other code leads to the "data load failed" toast.
                                        if ("0000".equals(listVo.getCode())) {
                                            if (pageNo == 1) {
                                                // A null or empty first page returns early, leaving
                                                // the current rows and pageNo 1 in place.
                                                if (listVo.getCommodities()==null || listVo.getCommodities()
                                                        .isEmpty()) {
                                                    return;
                                                }
                                                data = listVo
                                                        .getCommodities();
                                            } else {
                                                if (listVo.getCommodities()==null || listVo
                                                        .getCommodities()
                                                        .isEmpty()) {
                                                    // A null or empty later page means the end has been
                                                    // reached; pageNo is not advanced.
                                                    showShortToast("没有更多数据了");
                                                    return;
                                                }
                                                data.addAll(listVo
                                                        .getCommodities());
                                            }
                                            setData(data);
                                            // Advanced only after the rows have been applied, so
                                            // the next footer pull requests the following page.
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
                                    // is left unchanged, so a retry asks for the same page.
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
     * Attaches StoreAdapter on the first non-empty page and then passes it the full accumulated
     * list on every call.
     */
    private void setData(List<MyCommodity> data) {
        if(storeAdapter==null){
            storeAdapter=new StoreAdapter(getActivity());
            lvWareHouse.setAdapter(storeAdapter);
        }
        storeAdapter.setData(data);

    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resetting to 1 makes the success path replace data instead of appending to it.
        pageNo=1;
        loadData(false);
    }

    public void onEventMainThread(String result) {
        // Only this exact string has an effect. The reload itself waits for onHiddenChanged.
        if ("STORE".equals(result)) {
            isLoad = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fires when the host shows or hides this fragment. When isLoad is set, becoming visible
        // restarts from page 1 without a dialog.
        if (!hidden && isLoad) {
            pageNo = 1;
            loadData(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded registration in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }
}
