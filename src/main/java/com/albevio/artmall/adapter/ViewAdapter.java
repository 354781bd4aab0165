package com.albevio.artmall.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over ready-made views: each addView appends one page (the brand and the master pages of
 * the commodity detail).
 */
public class ViewAdapter extends PagerAdapter {
    private List<View> views = new ArrayList<View>();

    /**
     * Appends a page at the end.
     */
    public void addView(View view) {
        views.add(view);
        // The pager must be told whenever the count changes, before it next lays out.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view object is added back every time the page is shown, so it must have no
        // other parent at that moment.
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in the list, so the page can be shown again later.
        container.removeView((View) object);
    }
}
