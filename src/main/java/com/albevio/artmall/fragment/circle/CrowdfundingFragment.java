/*
 * Shows one crowdfunding entry from a CircleAd, which is read as a Serializable under "KEY" from
 * the fragment arguments in onCreate. onCreateView inflates the item layout, binds the views and
 * makes the whole view open a web page built from the ad's title and href. onActivityCreated then
 * fills in the views, because it runs after onCreateView, when the bound fields are set. The
 * avatar loads on its own schedule and is drawn as a circle, and the price, progress and term
 * texts take one of two HTML styles depending on the ad's type code.
 */
package com.albevio.artmall.fragment.circle;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.WebViewActivity;
import com.albevio.artmall.entities.cyp.CircleAd;

/**
 * 众筹条目的Fragment
 */
public class CrowdfundingFragment extends Fragment {
    @Bind(R.id.iv_collection_img)
    ImageView ivCollectionImg;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_originator)
    TextView tvOriginator;
    @Bind(R.id.tv_collection_name)
    TextView tvCollectionName;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_schedule)
    TextView tvSchedule;
    @Bind(R.id.tv_maturity)
    TextView tvMaturity;
    @Bind(R.id.tv_type)
    TextView tvType;

    /**
     * These codes are compared against ad.type. Any other value leaves tvType, tvPrice, tvSchedule
     * and tvMaturity as the layout defines them.
     */
    private static final String REWARDOBJECT = "1";//回报众筹
    private static final String MATERIALOBJECT = "2";//实物筹宝
    /**
     * KEY
     */
    private static final String KEY = "KEY";

    /**
     * Stays null when there are no arguments, and then both initData and the click handler do
     * nothing.
     */
    private CircleAd ad;

    public CrowdfundingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The cast needs the stored Serializable to be a CircleAd, or a ClassCastException is
            // thrown.
            ad = (CircleAd) getArguments().getSerializable(KEY);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * 数据绑定
     */
    private void initData() {
        if (ad != null) {
            // The icon is loaded as a Bitmap so that setResource below can wrap it in a rounded
            // drawable before showing it.
            Glide.with(getContext()).load(ad.icon).asBitmap()
                    .centerCrop()
                    .error(R.drawable.default_head_mine)
                    .into(new BitmapImageViewTarget(ivHead) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // The load finishes later on its own. By then the fragment may be
                            // detached, or ButterKnife.unbind may have nulled ivHead, so the
                            // result is dropped.
                            if (getActivity() == null || ivHead == null) {
                                return;
                            }
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getActivity()
                                            .getResources(), resource);
                            // setCircular sets the corner radius to half the shorter side, so the
                            // centre-cropped avatar is drawn as a circle.
                            circularBitmapDrawable.setCircular(true);
                            ivHead.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            // For example, a userName of "X" shows as "发起人：X".
            tvOriginator.setText(String.format("发起人：%s", ad.userName));//发起者

            //img
            Glide.with(getContext()).load(ad.cover)
                    .crossFade()
                    .error(R.drawable.default_img_bg)
                    .centerCrop()
                    .into(ivCollectionImg);

            tvCollectionName.setText(ad.title);

            // The constant is the receiver of equals, so a null ad.type matches neither branch
            // instead of throwing.
            if (MATERIALOBJECT.equals(ad.type)) {//实物筹宝
                tvType.setText("实物筹宝");
                tvType.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_bg_yellow));

                // %s is replaced by ad.money. A money value of "5000" shows a grey label "筹宝："
                // followed by a larger dark "5000".
                tvPrice.setText(Html.fromHtml(String.format("<font color='#999999' >筹宝：</font><big><font color='#333333'>%s</font></big>", ad.money)));//众筹总额
                // Passing all nulls removes any icons the layout places beside these texts. The
                // reward branch leaves them in place.
                tvPrice.setCompoundDrawables(null, null, null, null);
                // %% gives a literal percent sign, so a rate of "45" shows as "45%".
                tvSchedule.setText(Html.fromHtml(String.format("<font color='#999999' >进度：</font><big><font color='#29dccd'>%s%%</font></big>", ad.rate)));//项目进度
                tvSchedule.setCompoundDrawables(null, null, null, null);
                // A cycle of "6" shows as "6月".
                tvMaturity.setText(Html.fromHtml(String.format("<font color='#999999' >到期：</font><big><font color='#333333'>%s月</font></big>", ad.cycle)));//到期
                tvMaturity.setCompoundDrawables(null, null, null, null);
            } else if (REWARDOBJECT.equals(ad.type)) {//众筹
                tvType.setText("筹宝");
                tvType.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_bg_blue));

                // The reward type shows only the values, with no labels, and tvSchedule shows
                // ad.repay instead of the rate.
                tvPrice.setText(Html.fromHtml(String.format("<big><font color='#333333'>%s</font></big>", ad.money)));//众筹总额
                tvSchedule.setText(Html.fromHtml(String.format("<big><font color='#333333'>%s</font></big>", ad.repay)));//回报
                tvMaturity.setText(Html.fromHtml(String.format("<big><font color='#333333'>%s月</font></big>", ad.cycle)));//到期
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_crowdfunding_item, container, false);
        // Fills the @Bind fields, which initData needs later in onActivityCreated.
        ButterKnife.bind(this, view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad != null) {
                    // ad is read at click time, so a null ad makes the click do nothing.
                    WebViewActivity.toWebViewActivity(getActivity(), ad.title, ad.href);
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. The avatar callback checks ivHead against this.
        ButterKnife.unbind(this);
    }

}
