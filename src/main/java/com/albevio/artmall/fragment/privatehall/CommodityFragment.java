/*
 * Shows commodities in a pull-to-refresh list, fetched from the server one page at a time and
 * grown as the user pulls up. onActivityCreated registers with EventBus and loads the first page
 * with a progress dialog. A header pull resets pageNo to 1 and a footer pull asks for the next
 * page; both go through loadData, whose success callback merges the page into data and passes it
 * to setData. A "PUBLIC_COMMODITY" event only marks isLoad, and the list reloads from page 1 the
 * next time the fragment is shown. The button opens PublicCommodityActivity.
 */
package com.albevio.artmall.fragment.privatehall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.mine.privatehall.PublicCommodityActivity;
import com.albevio.artmall.adapter.CommodityAdapter;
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

public class CommodityFragment extends BaseFragment implements View.OnClickListener,
        AbPullToRefreshView.OnHeaderRefreshListener,OnFooterLoadListener {

    private View rootView;
    private ListView lvCommodity;
    private LinearLayout btnPublicCommodity;
    /**
     * Rows shown so far. A first page replaces this reference with the parsed list, later pages
     * are appended to it, and the whole list is passed to the adapter each time.
     */
    private List<MyCommodity> data=new ArrayList<>();
    /**
     * Page to request next, starting at 1. It moves forward only after a non-empty page has been
     * applied, so a failed, rejected or empty load leaves it unchanged and the next footer pull
     * asks for the same page again. Header refresh and the reload on show set it back to 1.
     */
    private int pageNo=1;
    private AbPullToRefreshView pullToRefresh;
    private CommodityAdapter commodityAdapter;
    /**
     * Set by a "PUBLIC_COMMODITY" event and cleared at the start of every successful response.
     * While it is true, the next time the fragment becomes visible it reloads from page 1.
     */
    private boolean isLoad=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // rootView outlives view destruction, so the layout is inflated and wired only once per
        // fragment instance. Later calls reuse it with its list, adapter and listeners intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_commodity_manager, null);
            initView(rootView);
        }
        // A reused rootView can still be attached to the container of the previous view. A View
        // can have only one parent, so it is detached here, or adding it again would throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated can run again for the same instance when its view is rebuilt, and
        // EventBus rejects a second registration of the same subscriber, hence the check.
        // Unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // This first load is the only one that asks for the progress dialog; later loads rely on
        // the pull-to-refresh indicators instead.
        loadData(true);

    }

    public static CommodityFragment newInstance() {
        CommodityFragment f = new CommodityFragment();
        return f;
    }

    private void initView(View rootView) {
        pullToRefresh = (AbPullToRefreshView) rootView.findViewById(R.id.pull_to_refresh);
        lvCommodity = (ListView) rootView.findViewById(R.id.lv_commodity);
        btnPublicCommodity = (LinearLayout) rootView.findViewById(R.id.btn_public_commodity);
        // The empty header is added before any adapter is attached (setData attaches it later),
        // the order older ListView versions require. It also shifts every item position in the
        // ListView by one.
        lvCommodity.addHeaderView(new View(getActivity()));

        pullToRefresh.setPullRefreshEnable(true);
        pullToRefresh.setOnFooterLoadListener(this);
        pullToRefresh.setOnHeaderRefreshListener(this);

        btnPublicCommodity.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_public_commodity:
                ((AbstractActivity)getActivity()).toActivity(PublicCommodityActivity.class,null);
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
        // Reads pageNo when the request is built, sends it asynchronously and returns at once; all
        // list changes happen in the callback. Example: with pageNo 2 the request carries "2", a
        // reply with 10 items appends them to data, and pageNo becomes 3.
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            if (isShowDialog) {
                loadingProgressDialog = new LoadingProgressDialog(
                        getActivity());
                loadingProgressDialog.show();
            }
            SendParams params = RemoteImpl.getInstance().myCommodityPage(
                    String.valueOf(pageNo));
            httpUtils
                    .send(params,
                            new RequestCallBack<String>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    LogUtils.i(">>>" + getRequestUrl());
                                }

                                @Override
                                public void onSuccess(
                                        ResponseInfo<String> responseInfo) {
                                    // Cleared before any checks, so every successful HTTP response
                                    // uses up a pending reload, even one whose body is then
                                    // rejected.
                                    isLoad=false;
                                    dismiss();
                                    String result = responseInfo.result;
                                    // Both indicators are finished on every response because this
                                    // one callback serves header refreshes and footer loads alike.
                                    pullToRefresh.onHeaderRefreshFinish();
                                    pullToRefresh.onFooterLoadFinish();
                                    if (!TextUtils.isEmpty(result)) {
                                        MyCommodityListVo listVo = JSON
                                                .parseObject(
                                                        result,
                                                        MyCommodityListVo.class);
                                        // Only a code equal to "0000" counts as success. Any other
                                        // code, or an empty body, falls through to the "data load
                                        // failed" toast at the end.
                                        if ("0000".equals(listVo.getCode())) {
                                            if (pageNo == 1) {
                                                // An empty first page returns without touching data
                                                // or the adapter, so rows from an earlier load stay
                                                // on screen and pageNo stays at 1.
                                                if (listVo.getResult()
                                                        .isEmpty()) {
                                                    return;
                                                }
                                                data = listVo
                                                        .getResult();
                                            } else {
                                                if (listVo
                                                        .getResult()
                                                        .isEmpty()) {
                                                    // An empty later page means the end has been
                                                    // reached: the toast says there is no more data and
                                                    // pageNo is not advanced.
                                                    showShortToast("没有更多数据了");
                                                    return;
                                                }
                                                data.addAll(listVo
                                                        .getResult());
                                            }
                                            setData(data);
                                            // Advanced only after the page has been applied, so
                                            // the next footer pull asks for the following page.
                                            pageNo++;
                                            return;
                                        }
                                    }
                                    showShortToast("数据加载失败");
                                }
                                @Override
                                public void onFailure(HttpException error,
                                                      String msg) {
                                    showShortToast("数据加载失败");
                                    dismiss();
                                    pullToRefresh.onHeaderRefreshFinish();
                                    pullToRefresh.onFooterLoadFinish();
                                }
                            });

        } catch (Exception e) {

        }
    }

    /**
     * Creates and attaches the adapter on the first non-empty page, then hands it the full
     * accumulated list on every call.
     */
    private void setData(List<MyCommodity> data) {
        if(commodityAdapter==null){
            commodityAdapter=new CommodityAdapter(getActivity());
            lvCommodity.setAdapter(commodityAdapter);
        }
        commodityAdapter.setData(data);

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
        // Only this exact string has an effect; other String events on the bus are ignored. The
        // reload waits until onHiddenChanged reports that the fragment is visible.
        if ("PUBLIC_COMMODITY".equals(result)) {
            isLoad = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when the host shows or hides this fragment. When a reload is pending, it restarts
        // from page 1 without a dialog.
        if (!hidden && isLoad) {
            pageNo = 1;
            loadData(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        pageNo=1;
        loadData(false);
    }
}
