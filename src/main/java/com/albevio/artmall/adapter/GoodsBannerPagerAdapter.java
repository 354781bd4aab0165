/*
 * Pages through a goods item's media in a ViewPager carousel. The constructor inflates one
 * ImageView per media entry up front; instantiateItem attaches the one for the requested position
 * to the container and loads its thumbnail with Glide, and destroyItem only detaches it, so each
 * position keeps the same view for the adapter's life. Tapping an image opens
 * TurntableImageActivity with every media URL and the tapped index, choosing the URL field from
 * the saved image-quality setting. setPrimaryItem records the page currently shown for
 * getPrimaryItem.
 */
package com.albevio.artmall.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.TurntableImageActivity;
import com.albevio.artmall.entities.privatemuseum.CommodityDetails;
import com.albevio.artmall.system.Constants;
import com.albevio.artmall.util.NetWorkUtil;
import com.albevio.artmall.util.SharedPreferenceUtil;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class GoodsBannerPagerAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    /**
     * One pre-inflated view per media entry, indexed by page position; getCount reads the live
     * media list, so that list must keep the size it had at construction.
     */
    private List<View> views = new ArrayList<>();
    private List<String> imgs = new ArrayList<>();
    private View mCurrentView;
    SlideLeftListener slideLeftListener;
    Activity activity;

    private CommodityDetails details;

    /**
     * details.getMedias() must be non-null here, since its size is read to build the views.
     */
    public GoodsBannerPagerAdapter(Activity activity, CommodityDetails details) {
        this.activity = activity;
        this.details = details;
        inflater = LayoutInflater.from(activity);
        for (int i = 0; i < details.getMedias().size(); i++) {
            ImageView iv = (ImageView) inflater.inflate(R.layout.imageview, null);
            views.add(iv);
        }
    }

    public List<View> getViews() {
        return views;
    }

    public void setSlideLeftListener(SlideLeftListener slideLeftListener) {
        this.slideLeftListener = slideLeftListener;
    }

    public interface SlideLeftListener {
        void slideLeft();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity works because instantiateItem returns the page view itself as the key object.
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return details.getMedias() == null ? 0 : details.getMedias().size();
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        if ((object instanceof View) && (view instanceof ViewGroup)) {
            View currentView = (View) object;
            ((ViewGroup) view).removeView(currentView);

        }
    }

    @Override
    public Object instantiateItem(View view, int position) {

        ImageView iv = (ImageView) views.get(position);

        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(iv);
        }

        // The image is reloaded into the cached view each time the page is instantiated, decoded
        // at no more than 720 by 1280 and cached on disk both as fetched and as resized.
        Glide.with(activity)
                .load(Utils.getShareUrl(details.getMedias().get(position).getThum(), "@500w_1l_90q"))
                .override(720, 1280)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv);
        clickLookBigPic(position, iv);
        return iv;
    }

    /**
     * 查看大图方法
     */
    private void clickLookBigPic(final int position, ImageView iv) {
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //将imgs每条记录的原图拼接成数组，传递过去
                ArrayList<String> imgs = new ArrayList<>();
                int model = SharedPreferenceUtil.getInstance(Constants.USERS).getInt("IMG_MODEL");
                int type = -1;
                // Mode 2 gives type 0 and so the thum URLs; mode 1, and any unknown mode that
                // leaves type at -1, gives the site URLs; mode 0 defers to the network type, where
                // only a result of 0 picks thum.
                switch (model) {
                    case 0://auto
                        type = NetWorkUtil.getNetWorkInfoType(activity);
                        break;
                    case 1://流畅
                        type = 1;
                        break;
                    case 2://高清
                        type = 0;
                        break;
                }
                for (int i = 0; i < details.getMedias().size(); i++) {
                    if (type == 0) {//高清
                        imgs.add(details.getMedias().get(i).getThum());
                    } else {//流畅
                        imgs.add(details.getMedias().get(i).getSite());
                    }
                }

                // The activity starts only when the media list produced at least one URL.
                if (imgs != null && imgs.size() > 0) {
                    Intent intent = new Intent(activity, TurntableImageActivity.class);
                    intent.putExtra("imgurls", imgs);
                    intent.putExtra("index", position);
                    intent.putExtra("type", 1);
                    activity.startActivity(intent);
                }

            }
        });
    }

    @Override
    public void finishUpdate(View arg0) {
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager saves and restores no adapter state.
        return null;
    }

    @Override
    public void startUpdate(View arg0) {

    }

    @Override
    public void setPrimaryItem(View container, int position, Object object) {
        // Remembers the page the pager reports as current; getPrimaryItem returns null before the
        // first call.
        mCurrentView = (View) object;

    }

    public View getPrimaryItem() {
        return mCurrentView;
    }
}
