package com.albevio.artmall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.albevio.artmall.R;

import java.util.ArrayList;

/**
 * 图片轮播：full-screen pictures given as addresses (the callers pick the small or the original
 * address by the IMG_MODEL setting). Extras: imgurls (ArrayList<String>) and index (the picture
 * to open on, default 0). A tap on a picture closes the screen.
 */
public class TurntableImageActivity extends Activity {

    private TextView tvIndex;
    private ArrayList<String> imgUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        imgUrls = getIntent().getStringArrayListExtra("imgurls");
        // A missing extra becomes an empty list, so the pager has no pages and the counter stays
        // blank.
        if (imgUrls == null) {
            imgUrls = new ArrayList<>();
        }
        ViewPager vpPicture = (ViewPager) findViewById(R.id.vp_picture);
        tvIndex = (TextView) findViewById(R.id.tv_picture_index);
        vpPicture.setAdapter(new ImagePagerAdapter());
        vpPicture.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // ViewPager clamps an index past the end. The counter therefore reads back the current
        // item rather than the extra, and it is set directly instead of waiting for
        // onPageSelected.
        vpPicture.setCurrentItem(getIntent().getIntExtra("index", 0));
        showIndex(vpPicture.getCurrentItem());
    }

    private void showIndex(int position) {
        // The counter is 1-based: position 0 of 5 pictures shows "1/5".
        tvIndex.setText(imgUrls.isEmpty() ? "" : String.format("%s/%s", position + 1, imgUrls.size()));
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(TurntableImageActivity.this);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Each page loads only its own address. A failed load shows the same default image as
            // the placeholder.
            Glide.with(TurntableImageActivity.this).load(imgUrls.get(position))
                    .placeholder(R.drawable.default_img_bg)
                    .error(R.drawable.default_img_bg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are built in instantiateItem and removed here, so only the pages ViewPager
            // keeps alive hold image views.
            container.removeView((View) object);
        }
    }
}
