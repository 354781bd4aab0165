/*
 * Pages through a commodity's pictures. The constructor inflates one ImageView per entry in
 * pictureSet, and instantiateItem attaches the view for a position and loads that picture's 500w
 * variant with Glide. Tapping a page opens PictureActivity at that index with the whole picture
 * list. The page the pager reports as primary is kept and returned by getPrimaryItem.
 */
package com.albevio.artmall.adapter.cyq;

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
import com.albevio.artmall.activity.PictureActivity;
import com.albevio.artmall.entities.cyp.CommodityVo;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CommodityImagePagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    /**
     * Index-aligned with details.pictureSet and built only once, in the constructor. Pictures
     * added later have no matching view.
     */
    private List<View> views = new ArrayList<View>();
    private CommodityVo details;
    Activity activity;
    SlideLeftListener slideLeftListener;

    private View mCurrentView;

    /**
     * 构造，传入藏品信息，按其图片列表创建图片视图
     *
     * @param details 藏品信息
     */
    public CommodityImagePagerAdapter(Activity activity, CommodityVo details) {
        this.activity = activity;
        this.details = details;
        inflater = LayoutInflater.from(activity);
        // Calls size() on pictureSet directly, so the picture list must be non-null here, even
        // though getCount tolerates null.
        for (int i = 0; i < details.pictureSet.size(); i++) {

            // The layout's root must be an ImageView for this cast. It is inflated without a
            // parent and attached later, in instantiateItem.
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

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return details.pictureSet == null ? 0 : details.pictureSet.size();
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        // Detaches the view but keeps it in views, so if the same position is instantiated again
        // the same ImageView is reused.
        if (object instanceof View && view instanceof ViewGroup) {
            View currentView = (View) object;
            view.removeView(currentView);
        }
    }

    @Override
    public Object instantiateItem(final ViewGroup view, final int position) {
        ImageView iv = (ImageView) views.get(position);
        if (view instanceof ViewGroup) {
            view.addView(iv);
        }
        // The picture is loaded again on every instantiation, with Glide's disk cache set to ALL.
        Glide.with(activity).load(Utils.getShareUrl(details.pictureSet.get(position).getUrl(),"@500w_1l_90q"))
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv);
        clickLookBigPic(position, iv);
        return iv;
    }

    private void clickLookBigPic(final int position, ImageView iv) {
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PictureActivity.class);
                intent.putExtra("imgurls", details.pictureSet);
                intent.putExtra("index", position);
                // Along with the full picture list and the tapped index, type 1 is sent to
                // PictureActivity.
                intent.putExtra("type", 1);
                activity.startActivity(intent);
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
        // Returning null means the pager saves no state of this adapter across recreation.
        return null;
    }

    @Override
    public void startUpdate(View arg0) {

    }

    @Override
    public void setPrimaryItem(View container, int position, Object object) {
        // Records the page the pager currently treats as primary, which getPrimaryItem returns.
        mCurrentView = (View) object;
    }

    public View getPrimaryItem() {
        return mCurrentView;
    }

    public interface SlideLeftListener {
        void slideLeft();
    }
}
