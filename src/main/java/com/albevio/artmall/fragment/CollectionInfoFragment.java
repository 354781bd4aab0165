/*
 * Shows a commodity's name, introduction and a vertical run of pictures from a CollectionDetailsVo
 * given in the fragment's arguments. Views are found once in onCreateView. Data are bound in
 * onActivityCreated, which runs after the view exists, so the view fields are set when initData
 * uses them. Nothing is fetched here; the fragment only draws what it was handed.
 */
package com.albevio.artmall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.entities.ImageVo;
import com.albevio.artmall.entities.store.CollectionDetailsVo;
import com.albevio.artmall.util.BitmapHelp;

import java.util.List;

/**
 * 图文详情（出售）：a shop commodity's name, introduction and its pictures one below the other.
 * Arguments: "COMMODITY" = the CollectionDetailsVo of the detail page.
 */
public class CollectionInfoFragment extends BaseFragment {

    private TextView tvName;
    private TextView tvIntroduce;
    private LinearLayout llImages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection_info, container, false);
        tvName = (TextView) view.findViewById(R.id.tv_info_name);
        tvIntroduce = (TextView) view.findViewById(R.id.tv_info_introduce);
        llImages = (LinearLayout) view.findViewById(R.id.ll_info_images);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * Returns without touching the views when there are no arguments or no "COMMODITY" entry,
     * which leaves the layout's own text. A value of another type would fail the cast with
     * ClassCastException.
     */
    private void initData() {
        CollectionDetailsVo entity = getArguments() == null ? null
                : (CollectionDetailsVo) getArguments().getSerializable("COMMODITY");
        if (entity == null) {
            return;
        }
        tvName.setText(entity.getName());
        tvIntroduce.setText(entity.getAppIntro());
        setImages(entity.getImgList());
    }

    /**
     * One full-width picture per image, in list order.
     */
    private void setImages(List<ImageVo> list) {
        // Cleared first so that a repeated call does not stack a second set of pictures under the
        // first; a null list then leaves the container empty.
        llImages.removeAllViews();
        if (list == null) {
            return;
        }
        // One BitmapUtils from BitmapHelp serves the whole loop. Each ImageView is added in list
        // order, so the pictures keep that order however their loads finish.
        BitmapUtils bitmapUtils = BitmapHelp.getBitmapUtilsForImg(getActivity());
        for (ImageVo imageVo : list) {
            ImageView iv = new ImageView(getActivity());
            iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // With MATCH_PARENT width, WRAP_CONTENT height and adjusted bounds, each view follows
            // the picture's aspect ratio: a 1000 by 500 picture in a 360-pixel-wide container ends
            // up 180 pixels tall.
            iv.setAdjustViewBounds(true);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            bitmapUtils.display(iv, imageVo.getImg());
            llImages.addView(iv);
        }
    }
}
