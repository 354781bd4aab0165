/*
 * Supplies one pager page per CircleNav entry. getItem picks WelfareFragment for the "welfare"
 * type text and NewCircleFragment for every other type, passing along the shared circleId.
 * instantiateItem stores the FragmentManager tag of each page by position, so update can later
 * look up the fragment on the current page and ask it to refresh. getTabView builds the custom tab
 * header for a position from the same navs list, so tabs and pages stay aligned by index.
 */
package com.albevio.artmall.adapter.circle;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.entities.cyp.CircleNav;
import com.albevio.artmall.fragment.BaseFragment;
import com.albevio.artmall.fragment.circle.NewCircleFragment;
import com.albevio.artmall.fragment.circle.WelfareFragment;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CircleTabAdapter extends FragmentPagerAdapter {
    private List<CircleNav> navs;
    private FragmentManager fm;
    private Context mContext;
    private String circleId;
    /**
     * Tags recorded by page position; an entry stays null until that page has been instantiated.
     */
    private List<String> tagList = new ArrayList<>();

    public CircleTabAdapter(FragmentManager fm, List<CircleNav> navs, String circleId, Context context) {
        super(fm);
        this.fm = fm;
        this.navs = navs;
        this.circleId = circleId;
        this.mContext = context;
    }


    @Override
    public int getCount() {
        // An empty or missing nav list (as judged by Utils.isEmptyList) yields zero pages instead
        // of a failure in size().
        return Utils.isEmptyList(navs) ? 0 : navs.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No title is supplied; the visible tab labels come from the views built in getTabView.
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        // Comparing from the literal side means a null type text falls through to
        // NewCircleFragment instead of throwing.
        if ("welfare".equals(navs.get(position).getTypeText())) {
            return WelfareFragment.newInstance(circleId);
        } else {
            return NewCircleFragment.newInstance(navs.get(position).getTypeText(), circleId);
        }
    }

    /**
     * Only the first tab starts selected. The red point is shown only on the welfare tab, and only
     * when isShowRedPoint is true; it otherwise keeps the layout's default visibility.
     */
    public View getTabView(int position, boolean isShowRedPoint) {
        View tabhomeview = LayoutInflater.from(mContext).inflate(R.layout.circle_view_tab_home, null);
        TextView tabhomeTextView = (TextView) tabhomeview.findViewById(R.id.tabhome_view_tabname);
        tabhomeTextView.setText(navs.get(position).getNavName());
        if (position == 0) {
            tabhomeTextView.setSelected(true);
        }
        if ("welfare".equals(navs.get(position).getTypeText()) && isShowRedPoint) {
            ImageView imageView = ((ImageView) tabhomeview.findViewById(R.id.tabhome_view_point));
            imageView.setVisibility(View.VISIBLE);
        }
        return tabhomeview;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Called each time a page is instantiated, including re-creation after destruction, so the
        // tag is stored at its position and simply overwritten on re-creation.
        while (tagList.size() <= position) {
            tagList.add(null);
        }
        // With the default getItemId (the position), page 2 in a container with id 7 is tagged
        // "android:switcher:7:2".
        tagList.set(position, makeFragmentName(container.getId(), getItemId(position)));
        return super.instantiateItem(container, position);
    }

    /**
     * Mirrors the tag format FragmentPagerAdapter gives to the fragments it adds, so
     * findFragmentByTag can locate them.
     */
    public static String makeFragmentName(int viewId, long index) {
        return "android:switcher:" + viewId + ":" + index;
    }

    /**
     * Returns 1 when the fragment on page currItem was found and refreshed. It returns 0 in three
     * cases: that page was never instantiated, the tag slot is null, or the manager no longer
     * holds the fragment. The cast requires every page fragment to extend BaseFragment.
     */
    public int update(int currItem) {
        if (Utils.isEmptyList(tagList) || tagList.size() - 1 < currItem) {
            return 0;
        }
        if (tagList.get(currItem) == null) {
            return 0;
        }
        Fragment fragmentByTag = fm.findFragmentByTag(tagList.get(currItem));
        if (fragmentByTag == null) {
            return 0;
        } else {
            ((BaseFragment) fragmentByTag).refresh();
        }
        return 1;
    }
}
