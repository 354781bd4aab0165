/*
 * Builds one grid page of emoji. onCreateView reads the page number and emoji type from the
 * fragment's arguments, takes that page's slice of DisplayRules.getAllByType, and gives the grid
 * an adapter with one extra cell at the end for delete. The arguments survive recreation, but the
 * listener is kept only in a field, so a recreated page draws normally and ignores taps.
 */
package com.albevio.artmall.emoji;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.albevio.artmall.R;

import java.util.List;

/**
 * One page of the emoji keyboard: up to KJEmojiConfig.COUNT_IN_PAGE emoji of a type in a grid, the
 * delete button last. Taps go to the listener; a page the fragment manager recreates has none.
 */
public class EmojiPageFragment extends Fragment {

    private int position;
    private int type;
    /**
     * Not put in the arguments bundle, so it stays null when the fragment manager rebuilds the
     * page through the no-argument constructor.
     */
    private OnEmojiClickListener listener;

    /** For the fragment manager, which recreates a page from its arguments. */
    public EmojiPageFragment() {
    }

    /**
     * Position and type go into the arguments rather than fields so that onCreateView finds them
     * on a rebuilt page too.
     */
    public EmojiPageFragment(int position, int type, OnEmojiClickListener listener) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("type", type);
        setArguments(args);
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        position = getArguments().getInt("position");
        type = getArguments().getInt("type");
        List<Emojicon> all = DisplayRules.getAllByType(type);
        // With a page size of 20 and 45 emoji, page 2 starts at 40 and the min below ends it at
        // 45, giving five emoji. A start past the list's end makes subList throw, so position must
        // name an existing page.
        int start = position * KJEmojiConfig.COUNT_IN_PAGE;
        final List<Emojicon> emojis = all.subList(start, Math.min(start + KJEmojiConfig.COUNT_IN_PAGE, all.size()));
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_emoji_page, container, false);
        grid.setNumColumns(KJEmojiConfig.COLUMNS);
        // 28 dp in pixels, truncated: a density of 1.5 gives 42 px.
        final int size = (int) (28 * getResources().getDisplayMetrics().density);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // The extra cell is the delete button, which always comes after the page's emoji,
                // even on a page with none.
                return emojis.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                // The delete cell has no item, so it yields null.
                return position < emojis.size() ? emojis.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = (ImageView) convertView;
                // Only a new cell gets its size and scale type; a recycled one already has them.
                if (image == null) {
                    image = new ImageView(parent.getContext());
                    image.setLayoutParams(new GridView.LayoutParams(size, size));
                    image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                // The image is set on every bind because a recycled cell may still show another
                // position's emoji.
                image.setImageResource(position < emojis.size() ? emojis.get(position).getResId() : KJEmojiConfig.DELETE_EMOJI_ID);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A rebuilt page has no listener, so taps are dropped.
                if (listener == null) {
                    return;
                }
                // Positions past the last emoji can only be the delete cell.
                if (position < emojis.size()) {
                    listener.onEmojiClick(emojis.get(position));
                } else {
                    listener.onDeleteButtonClick(view);
                }
            }
        });
        return grid;
    }
}
