/*
 * Shows one collection item: a square image pager with one radio dot per image, the item's name
 * and intro, and an orderly-records list inside a scroll container. onCreateView finds the views,
 * then onActivityCreated runs initData, which reads the CollectionDetailsVo passed under
 * "COMMODITY", fills the pager and text, and sends a getRecordList request for the item. The list
 * adapter is given ten default-constructed OrderlyVo entries. Swiping the pager checks the
 * matching radio dot.
 */
package com.albevio.artmall.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.adapter.CollectionBannerPagerAdapter;
import com.albevio.artmall.adapter.OrderlyAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.ImageVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.privatemuseum.OrderlyVo;
import com.albevio.artmall.entities.store.CollectionDetailsVo;
import com.albevio.artmall.util.DisplayUtil;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.widget.HackyViewPager;
import com.albevio.artmall.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 藏品有序栏目
 */
public class OrderlyFragment extends BaseFragment {

    /**
     * Image pager, sized as a square in initView.
     */
    private HackyViewPager VpCollectionPic;
    /**
     * Holds one dot per image, created only when there is more than one image.
     */
    private RadioGroup rgBanner;
    private TextView tvCommodityName;
    private TextView tvInfo;
    /**
     * List placed inside a scrolling layout; it is made non-focusable in initView.
     */
    private ListViewForScrollView lvOrderly;

    /**
     * Item read from the arguments in initData; loadData takes the commodity id and owner id from
     * it.
     */
    private CollectionDetailsVo entity;
    private OrderlyAdapter orderlyAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orderly, null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs here because it fills views that onCreateView has already found.
        initData();
    }

    private void initView(View view) {
        VpCollectionPic = (HackyViewPager) view.findViewById(R.id.vp_collection_banner);
        // Width and height are both the display width, so the pager is square; for example, a
        // 1080-pixel-wide screen gives 1080 by 1080.
        VpCollectionPic.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.getDisplayWidthPixels(getActivity()), DisplayUtil.getDisplayWidthPixels(getActivity())));

        rgBanner = (RadioGroup) view.findViewById(R.id.rg_banner);
        tvCommodityName = (TextView) view.findViewById(R.id.tv_commodity_name);
        tvInfo = (TextView) view.findViewById(R.id.tv_info);
        lvOrderly = (ListViewForScrollView) view.findViewById(R.id.lv_orderly);
        lvOrderly.setFocusable(false);

    }

    private void initData() {
        // Requires a Serializable CollectionDetailsVo under "COMMODITY"; if it is missing, entity
        // is null and the next line throws a NullPointerException.
        entity = (CollectionDetailsVo) getArguments().getSerializable("COMMODITY");

        initViewPage(entity.getImgList());
        tvCommodityName.setText(entity.getName());
        tvInfo.setText(entity.getAppIntro());
        // Must run after entity is assigned, because the request is built from its ids.
        loadData();
        orderlyAdapter = new OrderlyAdapter(getActivity());
        lvOrderly.setAdapter(orderlyAdapter);

        List<OrderlyVo> data = new ArrayList<OrderlyVo>();
        // Fills the adapter with ten default-constructed OrderlyVo entries.
        for (int i = 0;i<10;i++){
            data.add(new OrderlyVo());
        }
        orderlyAdapter.setData(data);
    }


    private void initViewPage(List<ImageVo> list) {


            // A null or empty image list leaves the pager without an adapter and the dots
            // untouched.
            if (null != list && list.size() != 0) {
                // Old dots are removed first, so dots never pile up if this runs again.
                rgBanner.removeAllViews();
                // A single image gets no dots.
                if(list.size() > 1){
                    for(int i =0;i<list.size();i++){
                        RadioButton radioButton = (RadioButton)LayoutInflater.from(getActivity()).inflate(R.layout.radiobutton, null);
                        rgBanner.addView(radioButton);
                    }
                    // Checks the first dot to match the page the pager shows first.
                    RadioButton radioButton = (RadioButton)rgBanner.getChildAt(0);
                    radioButton.setChecked(true);
                }

                CollectionBannerPagerAdapter bannerPagerAdapter = new CollectionBannerPagerAdapter(getActivity(), list);
                VpCollectionPic.setAdapter(bannerPagerAdapter);

                VpCollectionPic.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // The bound check keeps the child index inside the image count; for
                        // example, selecting page 2 of 3 checks the third dot.
                        if((position+1)<=list.size()){
                            ((RadioButton)rgBanner.getChildAt(position)).setChecked(true);
                        }
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
    }

    private void loadData() {
        // Uses the HttpUtils instance supplied by HttpUtilHelp instead of creating a new one for
        // each request.
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            // The records request is built from this item's commodity id and the id of its owner.
            SendParams params = RemoteImpl.getInstance().getRecordList(entity.getCommodityId(), entity.getCommodityUserId());
            httpUtils.send(params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    LogUtils.i(">>>>>>>>>>>>>>>" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LogUtil.i(">>>>>>>>>" + result);
                    if (!TextUtils.isEmpty(result)) {
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {

                }
            });
        } catch (Exception e) {

        }
    }

}
