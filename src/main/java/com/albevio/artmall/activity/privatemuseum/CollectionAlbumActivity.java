/*
 * Shows the commodities of one album, named by "GROUPID" or else "COMMODITY_ID", and loads page 1
 * on create. loadData asks getCommodityGroup for a page. On a "0000" reply, setData records that
 * page as pageNo, clears the grid for page 1, adds the rows, and enables pulling up only when the
 * page was full. Both pull gestures route back into loadData: pulling down asks for page 1 again,
 * pulling up for pageNo + 1. Every ending (success, failure or an exception while sending)
 * dismisses the dialog and closes both pull indicators.
 */
package com.albevio.artmall.activity.privatemuseum;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.listener.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.cyq.CommodityDetailsActivity;
import com.albevio.artmall.adapter.CollectionAlbumFormAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.privatemuseum.Commodity;
import com.albevio.artmall.entities.privatemuseum.MuseumDetailsVo;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.LoadingProgressDialog;

/**
 * 相册：the commodities of one album of a private museum, in a two-column grid with pull to
 * refresh and pull up for the next page; a commodity opens its details.
 * Extras: the album id "GROUPID" and title "GROUP_TITLE" from the home page and its banners, with
 * the owner's picture "USER_HEAD", nickname "0614", intro "USER_INFO" and labels "CLASS_NAME"
 * shown above the grid; or "COMMODITY_ID" and "CREATE_LIST" (title) from a museum's goods tab.
 */
public class CollectionAlbumActivity extends AbstractActivity implements OnFooterLoadListener,
        AbPullToRefreshView.OnHeaderRefreshListener {

    /**
     * A page with fewer rows than this is treated as the last one.
     */
    private static final int PAGE_SIZE = 10;

    private AbPullToRefreshView pullToRefreshView;
    private GridView gvAlbum;
    private TextView tvEmpty;
    private CollectionAlbumFormAdapter adapter;
    /**
     * Album id sent with every page request.
     */
    private String groupId;
    /**
     * The page asked for by the running request; it becomes the current page on success.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_album);
        initView();
        loadData(1);
    }

    private void initView() {
        // An intent without extras uses an empty bundle, so the lookups below return null instead
        // of failing.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // "GROUPID" wins when present, otherwise "COMMODITY_ID" is used; the title is picked the
        // same way between "GROUP_TITLE" and "CREATE_LIST".
        groupId = extras.containsKey("GROUPID") ? extras.getString("GROUPID") : extras.getString("COMMODITY_ID");
        titleText.setText(extras.containsKey("GROUP_TITLE") ? extras.getString("GROUP_TITLE") : extras.getString("CREATE_LIST"));

        // The owner block is made visible only when the extras carry "GROUP_TYPE"; otherwise it
        // keeps the layout's visibility.
        if (extras.containsKey("GROUP_TYPE")) {
            findViewById(R.id.ll_album_owner).setVisibility(View.VISIBLE);
            ImageView ivHead = (ImageView) findViewById(R.id.iv_album_owner_head);
            Glide.with(this).load(Utils.getShareUrl(extras.getString("USER_HEAD"), "@120w_1l_90q"))
                    .centerCrop().placeholder(R.drawable.default_head_mine).error(R.drawable.default_head_mine)
                    .into(ivHead);
            ((TextView) findViewById(R.id.tv_album_owner_name)).setText(extras.getString("0614"));
            ((TextView) findViewById(R.id.tv_album_owner_labels)).setText(extras.getString("CLASS_NAME"));
            ((TextView) findViewById(R.id.tv_album_owner_info)).setText(extras.getString("USER_INFO"));
        }

        pullToRefreshView = (AbPullToRefreshView) findViewById(R.id.pull_album);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterLoadListener(this);
        gvAlbum = (GridView) findViewById(R.id.gv_album);
        tvEmpty = (TextView) findViewById(R.id.tv_album_empty);
        adapter = new CollectionAlbumFormAdapter(this);
        gvAlbum.setAdapter(adapter);
        gvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The commodity's id and source go to the details screen as "KEY" and "KEY2".
                Commodity commodity = adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("KEY", commodity.getId());
                bundle.putString("KEY2", commodity.getSource());
                toActivity(CommodityDetailsActivity.class, bundle);
            }
        });
    }

    /**
     * 相册藏品
     *
     * @param page the page to load; 1 replaces the grid, a later page is appended
     */
    private void loadData(final int page) {
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            // The dialog appears only for a first load into an empty grid, so refreshing a filled
            // grid shows only the pull header.
            if (page == 1 && adapter.getCount() == 0) {
                loadingProgressDialog = new LoadingProgressDialog(this);
                loadingProgressDialog.setMessage("数据加载中...");
                loadingProgressDialog.show();
            }
            SendParams params = RemoteImpl.getInstance().getCommodityGroup(groupId, "", String.valueOf(page));
            xUtilsHandle = httpUtils.send(params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    LogUtils.i(">>>>>>>>" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Closed before parsing, so a reply with another code still ends the dialog
                    // and the pull indicators.
                    dismiss();
                    finishPull();
                    String result = responseInfo.result;
                    LogUtils.i("<<<<<<<<" + result);
                    if (!TextUtils.isEmpty(result)) {
                        MuseumDetailsVo entity = JSON.parseObject(result, MuseumDetailsVo.class);
                        if ("0000".equals(entity.getCode())) {
                            setData(page, entity);
                            return;
                        }
                    }
                    showShortToast("数据加载失败");
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismiss();
                    finishPull();
                    showShortToast(getString(R.string.on_failure));
                }
            });
        } catch (Exception e) {
            dismiss();
            finishPull();
            e.printStackTrace();
        }
    }

    private void setData(int page, MuseumDetailsVo entity) {
        // pageNo changes only here, so a failed pull-up leaves it unchanged and the next pull-up
        // asks for the same page again.
        pageNo = page;
        if (page == 1) {
            adapter.clearData();
        }
        int size = entity.getCommodities() == null ? 0 : entity.getCommodities().size();
        adapter.setData(entity.getCommodities());
        // An empty later page tells the user the list has ended; an empty page 1 shows tvEmpty
        // instead.
        if (page > 1 && size == 0) {
            showShortToast("没有更多数据了");
        }
        // A short page is the last one.
        pullToRefreshView.setLoadMoreEnable(size >= PAGE_SIZE);
        tvEmpty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Both indicators are closed because either gesture may have started the request.
     */
    private void finishPull() {
        pullToRefreshView.onHeaderRefreshFinish();
        pullToRefreshView.onFooterLoadFinish();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        loadData(1);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Asks for the page after the last loaded one; e.g. once page 2 has loaded, pulling up
        // requests page 3.
        loadData(pageNo + 1);
    }
}
