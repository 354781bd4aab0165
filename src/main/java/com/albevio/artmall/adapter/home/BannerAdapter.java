/*
 * Feeds a pager of banner images that can loop without end: while looping is on and the list is
 * not empty it reports Integer.MAX_VALUE pages and folds each pager position back onto the list
 * with a modulo. Each page loads its banner image through Glide into a recycled view and attaches
 * a listener holding the folded index. On click the listener turns the banner's numeric type
 * string into an Intent for a web or details screen, and starts it only when the type is one of
 * the seven handled codes. setBanners swaps the list, and setInfiniteLoop changes the mode.
 */
package com.albevio.artmall.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.WebViewActivity;
import com.albevio.artmall.activity.circle.NewCircleDetailsActivity;
import com.albevio.artmall.activity.cyq.ArticleDetailsActivity;
import com.albevio.artmall.activity.cyq.CommodityDetailsActivity;
import com.albevio.artmall.activity.cyq.PanDaoDetailsActivity;
import com.albevio.artmall.adapter.RecyclingPagerAdapter;
import com.albevio.artmall.adapter.ViewHolder;
import com.albevio.artmall.entities.Banner;
import com.albevio.artmall.util.Utils;

import java.util.List;

public class BannerAdapter extends RecyclingPagerAdapter {

    private List<Banner> banners;
    private Context context;
    private boolean isInfiniteLoop;

    public BannerAdapter(Context context, List<Banner> bannerList) {
        this.context = context;
        this.banners = bannerList;
        this.isInfiniteLoop = true;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    /**
     * With looping on and, say, 3 banners this returns Integer.MAX_VALUE. An empty list returns 0
     * even with looping on, so no page ever calls getPosition with a zero divisor.
     */
    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop && !banners.isEmpty() ? Integer.MAX_VALUE : banners.size();
    }

    /**
     * get actual position when using InfinitePagerAdapter
     */
    private int getPosition(int position) {
        // Needs a non-empty list, or the modulo throws ArithmeticException. Example: pager
        // position 7 with 3 banners maps to 7 % 3 = 1.
        return position % banners.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        // A recycled view is reused as is, and only a null view is inflated.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.banner_imge_item, null);
        }
        ImageView imge = ViewHolder.getViewById(view, R.id.img1);
        // The access URL is passed through Utils.getShareUrl with a size suffix. The same default
        // drawable stands in while loading and on error, and both source and resized images are
        // disk-cached.
        Glide.with(App.getInstance())
                .load(Utils.getShareUrl(banners.get(getPosition(position)).getAccessUrl(), "@500w_1l_90q"))
                .error(R.drawable.default_img_bg)
                .placeholder(R.drawable.default_img_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imge);
        // The listener gets the folded index, not the pager position, so banners.get stays in
        // range.
        imge.setOnClickListener(new MyClickListener(getPosition(position)));
        return view;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so the call can be chained. getCount reads the flag on each call.
     */
    public BannerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    private class MyClickListener implements View.OnClickListener {
        private int position;

        public MyClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The list is read at click time, so after setBanners the stored index refers to the
            // new list.
            Banner banner = banners.get(position);

            // An empty type becomes -1, which matches no case. A non-numeric type makes
            // Integer.parseInt throw NumberFormatException.
            int i = TextUtils.isEmpty(banner.getType()) ? -1 : Integer.parseInt(banner.getType());
            Intent intent = null;
            switch (i) {
                case 1: //网页
                    intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("KEY2", banner.getUrl());
                    intent.putExtra("KEY", banner.getTitle());
                    break;
                case 2: //商品
                    // Types 2 and 6 build the same Intent: the object id plus the banner's source.
                    intent = new Intent(context, CommodityDetailsActivity.class);
                    intent.putExtra("KEY", banner.getObjectId());
                    intent.putExtra("KEY2", banner.getSource());
                    break;
                case 3: //展览
                    intent = new Intent(context, PanDaoDetailsActivity.class);
                    intent.putExtra("KEY", banner.getObjectId());
                    break;
                case 4: //艺术家
                    // Types 4 and 5 open the same screen and differ only in the KEY2 code, "3" or
                    // "6".
                    intent = new Intent(context, ArticleDetailsActivity.class);
                    intent.putExtra("KEY", banner.getObjectId());
                    intent.putExtra("KEY2", "3");
                    break;
                case 5: //美术馆
                    intent = new Intent(context, ArticleDetailsActivity.class);
                    intent.putExtra("KEY", banner.getObjectId());
                    intent.putExtra("KEY2", "6");
                    break;
                case 6: //商家
                    intent = new Intent(context, CommodityDetailsActivity.class);
                    intent.putExtra("KEY", banner.getObjectId());
                    intent.putExtra("KEY2", banner.getSource());
                    break;
                case 7: //话题
                    intent = new Intent(context, NewCircleDetailsActivity.class);
                    intent.putExtra("CIRCLE_ID", banner.getObjectId());
                    break;
            }

            // Types outside 1 to 7 leave the intent null, so the click does nothing.
            if (intent != null) {
                context.startActivity(intent);
            }

        }
    }
}
