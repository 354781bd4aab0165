package com.albevio.artmall.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A PagerAdapter that builds its pages the way a list adapter does: a subclass gives
 * getCount() and getView(position, convertView, container), and a page that leaves the pager is
 * kept and handed back as convertView for the next page.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /**
     * Pages removed from the pager, waiting to be reused.
     */
    private final List<View> scrapViews = new ArrayList<View>();

    /**
     * @param convertView a page no longer shown, to be reused, or null
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The most recently removed page is reused. When none is waiting, convertView is null and
        // getView must build a new page.
        View convertView = scrapViews.isEmpty() ? null : scrapViews.remove(scrapViews.size() - 1);
        View view = getView(position, convertView, container);
        // addView throws if the page still has a parent, so getView must return a view that is not
        // attached anywhere.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The page is kept for reuse, so the number of spare pages never exceeds the number of
        // pages removed and not yet reused.
        scrapViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page itself as the key, so an identity check is enough.
        return view == object;
    }

    /**
     * Every page is rebuilt after notifyDataSetChanged, so pages already shown follow the new data.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
