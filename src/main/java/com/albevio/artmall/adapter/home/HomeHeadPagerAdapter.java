/*
 * Pages the home header grid, with one HomeHeadPageFragment per six items. Each fragment gets its
 * page index and the whole list. Because getItemPosition reports POSITION_NONE, the pager rebuilds
 * its fragments after a data change, so a list passed to setDatas shows once the adapter is
 * notified.
 */
package com.albevio.artmall.adapter.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.albevio.artmall.entities.home.HomeCircleItem;
import com.albevio.artmall.fragment.home.HomeHeadPageFragment;

import java.util.ArrayList;

public class HomeHeadPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<HomeCircleItem> datas;
    private HomeHeadPageFragment temp;

    public void setDatas(ArrayList<HomeCircleItem> datas) {
        this.datas = datas;
    }

    public HomeHeadPagerAdapter(FragmentManager fragmentManager, ArrayList<HomeCircleItem> datas) {
        super(fragmentManager);
        this.datas = datas;
    }

    @Override
    public Fragment getItem(int index) {
        // Every page gets the full list and picks out its own slice by index.
        temp = HomeHeadPageFragment.newInstance(index, datas);
        return temp;
    }

    @Override
    public int getCount() {
        // Ceiling division by six. Example: 13 items give 12/6 + 1 = 3 pages. An empty list gives
        // -1/6 + 1 = 1 page, because integer division truncates toward zero.
        return (datas.size() - 1) / 6 + 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final HomeHeadPageFragment f = (HomeHeadPageFragment) super.instantiateItem(container, position);

        return f;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every fragment as changed, so notifyDataSetChanged discards the existing pages and
        // recreates them.
        return POSITION_NONE;
    }
}
