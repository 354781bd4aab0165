/*
 * Pages the type-0 emoji through a FragmentPagerAdapter, creating one EmojiPageFragment per
 * position with the given click listener.
 */
package com.albevio.artmall.emoji;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class EmojiPagerAdapter extends FragmentPagerAdapter {

    private OnEmojiClickListener listener;

    public EmojiPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public EmojiPagerAdapter(FragmentManager fm, int type,
                             OnEmojiClickListener listener) {
        super(fm);
        this.listener = listener;
    }

    @Override
    public EmojiPageFragment getItem(int position) {
        return new EmojiPageFragment(position, 0, listener);
    }

    @Override
    public int getCount() {
        int count = DisplayRules.getAllByType(0).size();
        // This is ceiling division: 32 emoji at 20 per page gives (20+32-1)/20 = 2 pages, and zero
        // emoji gives 0 pages.
        int page = (KJEmojiConfig.COUNT_IN_PAGE + count - 1)
                / KJEmojiConfig.COUNT_IN_PAGE;
        return page;
    }
}
