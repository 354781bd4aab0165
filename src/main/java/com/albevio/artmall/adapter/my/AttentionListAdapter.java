/*
 * Shows followed people in a ListView with an alphabetical catalog header. Each row shows the
 * nickname, an avatar loaded through Glide, and a badge when the person's pavilion flag is "1". A
 * section is the char code of the first character of a person's sort letters. getView shows the
 * catalog letter only on the first row of its section, which getPositionForSection finds by
 * scanning from the top. Because the header appears only above the first row with a letter,
 * grouping relies on the list being sorted by letter. updateListView replaces the whole list.
 */
package com.albevio.artmall.adapter.my;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.albevio.artmall.R;
import com.albevio.artmall.adapter.ViewHolder;
import com.albevio.artmall.entities.mine.PeopleBase;
import com.albevio.artmall.util.Utils;

import java.util.List;

public class AttentionListAdapter extends BaseAdapter implements SectionIndexer {
    private List<PeopleBase> list = null;
    private Context mContext;

    public AttentionListAdapter(Context mContext, List<PeopleBase> list) {
        this.list = list;
        this.mContext = mContext;
    }

    public void updateListView(List<PeopleBase> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null: the constructor and updateListView store it without checks.
        return this.list.size();
    }

    @Override
    public PeopleBase getItem(int pos) {
        return list.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup group) {
        final PeopleBase mContent = list.get(pos);
        if (view == null) {
            // A recycled row is reused as it is; its child views are looked up through the shared
            // ViewHolder helper on each bind.
            view = View.inflate(mContext, R.layout.item_person_group, null);
        }
        TextView name = (TextView) ViewHolder.getViewById(view,R.id.tv_nickname);
        TextView letter = (TextView) ViewHolder.getViewById(view,R.id.txt_catalog);
        ImageView head = (ImageView) ViewHolder.getViewById(view,R.id.iv_head_img);
        ImageView icon_v = (ImageView) ViewHolder.getViewById(view,R.id.icon_v);
        int section = getSectionForPosition(pos);
        // With sort letters A, A, B, positions 0 and 2 show headers "A" and "B", and position 1
        // hides its header.
        if (pos == getPositionForSection(section)) {
            letter.setVisibility(View.VISIBLE);
            letter.setText(mContent.getSortLetters());
        } else {
            // GONE is set explicitly so a recycled row that once headed a section loses its
            // header.
            letter.setVisibility(View.GONE);
        }
        name.setText(this.list.get(pos).getNickName());
        // Loads the avatar URL built by Utils.getShareUrl with a size suffix, uses the default
        // head as both placeholder and error image, and caches every disk variant.
        Glide.with(mContext).load(Utils.getShareUrl(this.list.get(pos).getAvatar(),"@120w_1l_90q"))
                .centerCrop().placeholder(R.drawable.img_default_head)
                .error(R.drawable.img_default_head).diskCacheStrategy(DiskCacheStrategy.ALL).into(head);
        // The constant-first comparison tolerates a null flag; INVISIBLE keeps the badge's space
        // so names stay aligned.
        if ("1".equals(this.list.get(pos).getIsPavilion())) {
            icon_v.setVisibility(View.VISIBLE);
        }else {
            icon_v.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public int getPositionForSection(int section) {
        // A linear scan that returns the first matching row and -1 when no person starts with that
        // section's character.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Uses the raw first char without upper-casing, so an empty sort string throws here.
        return list.get(position).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Maps the first non-blank character to an uppercase letter or "#": " bob" gives "B" and "3x"
     * gives "#". A blank or empty string throws on substring.
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }
}
