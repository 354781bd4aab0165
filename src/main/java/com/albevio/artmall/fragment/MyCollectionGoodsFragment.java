/*
 * Builds a list whose header is a non-selectable Spinner and whose rows come from the notify_title
 * string array, which also fills the Spinner; pull-down refresh is turned off, and the header size
 * is computed in onCreate before onCreateView uses it.
 */
package com.albevio.artmall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.ab.view.pullview.AbPullToRefreshView;
import com.albevio.artmall.R;
import com.albevio.artmall.util.PxAndDip;

/**
 * 我的收藏页面   货物  下拉 上拉
 */
public class MyCollectionGoodsFragment extends BaseFragment {


    private int pageNo = 1;
    private ListView listview;
    /**
     * Full-width layout params with a height of PxAndDip.getRelyPx(activity, 80), built once in
     * onCreate and applied to the Spinner header.
     */
    private AbsListView.LayoutParams params;
    private AbPullToRefreshView pullToRefreshView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 高度
        params = new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PxAndDip.getRelyPx(getActivity(), 80));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_refresh_listview, null);
        pullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.ll_pull_to_refresh);
        listview = (ListView) view.findViewById(R.id.lv1);
        // 下拉筛选条件
        Spinner spinner = new Spinner(getActivity());
        spinner.setAdapter(
                new ArrayAdapter(
                        getActivity(), android.R.layout.simple_list_item_1,
                        getResources().getStringArray(R.array.notify_title)
                )
        );
        spinner.setBackgroundResource(R.drawable.bg_item_white_bottom);
        spinner.setLayoutParams(params);
        // Added as a non-selectable header, so the Spinner takes list position 0 above the rows.
        listview.addHeaderView(spinner, null, false);
        // Only pull-down refresh is turned off here, and no header-refresh or footer-load listener
        // is set.
        pullToRefreshView.setPullRefreshEnable(false);// 禁用下拉刷新
        // The rows use the same string array as the Spinner choices.
        listview.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.notify_title)));
        spinner.setPrompt("全部分类");
        return view;
    }
}
