/*
 * Shows a list of pictures full screen, one per ViewPager page, with an "n/total" label. onCreate
 * reads the imgurls and index extras. The inner PicturePagerAdapter builds one ImageView per page,
 * loaded by Glide from each ImageVo's url. The page change listener and onCreate both feed
 * showIndex, which reads the same images list as the adapter.
 */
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
import com.albevio.artmall.entities.ImageVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览：the pictures of a post, comment, commodity or orderly entry, full screen, one a page.
 * Extras: imgurls (Serializable ArrayList<ImageVo>, shown by url) and index (the picture to open
 * on, default 0). A tap on a picture closes the screen.
 */
public class PictureActivity extends Activity {

    private TextView tvIndex;
    private List<ImageVo> images;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        images = (List<ImageVo>) getIntent().getSerializableExtra("imgurls");
        // A missing extra becomes an empty list, so the pager has zero pages and the label stays
        // blank instead of failing on null.
        if (images == null) {
            images = new ArrayList<>();
        }
        ViewPager vpPicture = (ViewPager) findViewById(R.id.vp_picture);
        tvIndex = (TextView) findViewById(R.id.tv_picture_index);
        vpPicture.setAdapter(new PicturePagerAdapter());
        vpPicture.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int index = getIntent().getIntExtra("index", 0);
        // ViewPager clamps the requested page to the pages it has, so the label is taken from
        // getCurrentItem rather than from the extra: index 7 with 5 pictures opens page 5 and
        // shows "5/5".
        vpPicture.setCurrentItem(index);
        showIndex(vpPicture.getCurrentItem());
    }

    private void showIndex(int position) {
        // Positions are zero-based, so position 0 of 3 shows "1/3"; an empty list shows nothing
        // rather than "1/0".
        tvIndex.setText(images.isEmpty() ? "" : String.format("%s/%s", position + 1, images.size()));
    }

    private class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a page matches only
            // its own view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(PictureActivity.this);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Glide.with(PictureActivity.this).load(images.get(position).getUrl())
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
            // Removes the view that instantiateItem added, so pages the pager drops leave the
            // container.
            container.removeView((View) object);
        }
    }
}
