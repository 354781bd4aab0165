/*
 * Shows one user's content feed of a given type in a RecyclerView with paged loading.
 * onActivityCreated reads the userId and type arguments, builds the adapter and fetches page 1.
 * Each successful response goes through setView, which either replaces the list and sets the
 * footer state (page 1) or appends to it (later pages), then advances pageNo. The endless scroll
 * listener requests further pages until pageNo exceeds totalPage. Tapping an item opens a detail
 * screen chosen by the item's type code.
 */
package com.albevio.artmall.fragment.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.cyq.ArticleDetailsActivity;
import com.albevio.artmall.activity.cyq.CommodityDetailsActivity;
import com.albevio.artmall.activity.cyq.PanDaoDetailsActivity;
import com.albevio.artmall.adapter.home.HomeSubAdapterRecycler;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.home.HomeItem;
import com.albevio.artmall.entities.home.HomeVo;
import com.albevio.artmall.fragment.BaseFragment;
import com.albevio.artmall.listener.ItemClickListener;
import com.albevio.artmall.refresh.EndlessRecyclerOnScrollListener;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;

public class ContentFrament extends BaseFragment implements ItemClickListener {

    private String toUserId;
    private int mColumnCount = 1;
    private RecyclerView mRecyclerView;
    private HomeSubAdapterRecycler homeSubAdapter;
    private String type = "";
    /**
     * Next page to request. setView increments it after each successful response, so it stays one
     * past the last loaded page.
     */
    private int pageNo = 1; //第一页启动
    /**
     * Page count taken from the first response; it is 0 until then. For example, a load-more
     * before that response sees pageNo 1 > 0 and takes the no-more-data branch instead of
     * requesting.
     */
    private int totalPage = 0;

    /**
     * createdAt of the first item of page 1, sent with every later page request; it is empty for
     * the first request.
     */
    private String pageDate = "";

    /**
     * Collects all loaded pages. Later pages are appended here without calling setHomes again.
     */
    private ArrayList<HomeItem> allList;

    public ContentFrament() {
    }

    public static ContentFrament newInstance(String userID, String type) {
        ContentFrament fragment = new ContentFrament();
        Bundle args = new Bundle();
        args.putString("userId", userID);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_item_list, container, false);

        // onActivityCreated relies on this branch running, because it reads mRecyclerView's
        // context.
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            mRecyclerView = (RecyclerView) view;
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                @Override
                public void onLoadMore() {
                    // For example, with totalPage 3 and pages 1 to 3 loaded, pageNo is 4, so no
                    // request is made. The footer switches to its no-more state only if one is
                    // shown.
                    if (pageNo > totalPage) {

                        if (homeSubAdapter.hasFooter()) {
                            homeSubAdapter.setHasMoreDataAndFooter(false, true);
                        }

                    } else {
                        loadData();
                    }
                }
            });

        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getArguments must be non-null here, as it is when the fragment comes from newInstance.
        toUserId = getArguments().getString("userId");
        type = getArguments().getString("type");

        homeSubAdapter = new HomeSubAdapterRecycler(mRecyclerView.getContext());

        // Tells the adapter whether the listed user is the current user.
        boolean isMySelf = Utils.isMySelf(toUserId);
        homeSubAdapter.isMySelf(isMySelf);

        homeSubAdapter.setType(type);
        loadData();

    }

    private void loadData() {
        HttpUtils http = HttpUtilHelp.getHttpUtil();
        // A zero expiry stops responses from being served from xUtils' HTTP cache, so every page
        // comes from the server.
        http.configCurrentHttpCacheExpiry(0);
        SendParams params = RemoteImpl.getInstance().userPage(toUserId, type, pageNo + "", pageDate);
        // The handler is kept in the inherited httpHandler field.
        httpHandler = http.send(params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                LogUtil.i(this.getRequestUrl());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtils.i(result);
                // An empty body, a code other than "0000" or a failure leaves pageNo unchanged, so
                // the next load-more asks for the same page again.
                if (!TextUtils.isEmpty(result)) {

                    HomeVo temp = JSON.parseObject(result, HomeVo.class);
                    if ("0000".equals(temp.getCode())) {
                        setView(temp);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                error.printStackTrace();
            }
        });
    }

    private void setView(HomeVo home) {
        if (pageNo == 1) {
            // parseInt throws NumberFormatException if totalPage is null or not numeric.
            totalPage = Integer.parseInt(home.getTotalPage());
            if (allList == null) {
                allList = new ArrayList<>();
            }
            // Clearing before addAll makes a reload of page 1 replace the list instead of
            // duplicating it.
            allList.clear();
            allList.addAll(home.getResult());

            homeSubAdapter.setHomes(allList);

            if (!Utils.isEmptyList(allList)) {
                pageDate = allList.get(0).getCreatedAt();
            }

            // The adapter and its click listener are attached only once, on the first page-1
            // response.
            if (mRecyclerView.getAdapter() == null) {
                homeSubAdapter.setItemClickListener(this);
                mRecyclerView.setAdapter(homeSubAdapter);
            }

            // Footer states: more than one page shows the more-data footer; a single page with
            // items shows the footer with no more data; an empty result shows neither.
            if (totalPage > 1) {
                homeSubAdapter.setHasMoreDataAndFooter(true, true);
            } else {
                if (pageNo == 1 && Utils.isEmptyList(allList)) {
                    homeSubAdapter.setHasMoreDataAndFooter(false, false);
                } else {
                    homeSubAdapter.setHasMoreDataAndFooter(false, true);
                }
            }

        } else {
            // Appending requires allList to have been created by page 1.
            allList.addAll(home.getResult());

            homeSubAdapter.notifyDataSetChanged();
        }
        // Incremented after both the first-page and later-page branches.
        pageNo++;
    }

    @Override
    public void onItemClick(int position) {

        if (!Utils.isEmptyList(allList)) {
            String type;
            Intent intent = null;
            LogUtil.i(position);
            // This local shadows the type field; it holds the clicked item's own type.
            type = allList.get(position).getType();
            // Type "4" opens PanDaoDetailsActivity with the id, "2" opens CommodityDetailsActivity
            // with the id and source, and "3" or "6" opens ArticleDetailsActivity with the id and
            // the type. Any other code starts nothing.
            if ("4".equals(type)) {

                intent = new Intent(getActivity(), PanDaoDetailsActivity.class);
                intent.putExtra("KEY", allList.get(position).getId());


            } else if ("2".equals(type)) {
                intent = new Intent(getActivity(), CommodityDetailsActivity.class);
                intent.putExtra("KEY", allList.get(position).getId());
                intent.putExtra("KEY2", allList.get(position).getSource());

            } else if ("3".equals(type)) {
                intent = new Intent(getActivity(), ArticleDetailsActivity.class);
                intent.putExtra("KEY", allList.get(position).getId());
                intent.putExtra("KEY2", allList.get(position).getType());
            } else if ("6".equals(type)) {

                intent = new Intent(getActivity(), ArticleDetailsActivity.class);
                intent.putExtra("KEY", allList.get(position).getId());
                intent.putExtra("KEY2", allList.get(position).getType());

            }

            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
