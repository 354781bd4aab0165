/*
 * Lists followed people in a RecyclerView built on BaseLoadMoreRecyclerAdapter, keeping its own
 * PeopleBase list instead of the base class's. Rows reuse the person-group layout and show the
 * avatar, the nickname and a badge for pavilion flag "1". Tapping the avatar opens that person's
 * center page. addPersonList appends a page of people, and clearPersonList empties the list before
 * a reload.
 */
package com.albevio.artmall.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.my.PersonCenterActivity;
import com.albevio.artmall.entities.mine.PeopleBase;
import com.albevio.artmall.refresh.BaseLoadMoreRecyclerAdapter;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class AttentionListLastAdapter extends BaseLoadMoreRecyclerAdapter<Object, AttentionListLastViewHolder> {
    private Context context;
    private List<PeopleBase> mData;

    public AttentionListLastAdapter(Context context) {
        this.context = context;
        mData = new ArrayList<>();
    }

    @Override
    public AttentionListLastViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_group, parent, false);
        AttentionListLastViewHolder sh = new AttentionListLastViewHolder(view);
        return sh;
    }

    @Override
    public void onBindItemViewHolder(AttentionListLastViewHolder holder, final int position) {
        // Resets the avatar to the default first, so a recycled holder does not show the previous
        // person while Glide loads.
        holder.ivHead.setImageDrawable(context.getResources().getDrawable(R.drawable.default_head_mine));
        Glide.with(context).load(Utils.getShareUrl(mData.get(position).getAvatar(), "@120w_1l_90q"))
                .crossFade().error(R.drawable.default_head_mine).placeholder(R.drawable.default_head_mine).into(holder.ivHead);
        // The badge is hidden first and shown only for flag "1", so recycled holders never keep a
        // stale badge.
        holder.iconV.setVisibility(View.GONE);
        if("1".equals(mData.get(position).getIsPavilion())){
            holder.iconV.setVisibility(View.VISIBLE);
        }

        holder.tvNickName.setText(mData.get(position).getNickName());

        holder.ivHead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time and reads mData only when the tap
                // happens.
                PersonCenterActivity.toMineActivity(context, mData.get(position).getUserId());
            }
        });
    }

    @Override
    public int getChildItemViewType(int position) {
        return 0;
    }

    @Override
    public int getBasicItemCount() {
        // The base class uses this count for the real rows; a null list counts as 0.
        return mData == null ? 0 : mData.size();
    }

    public void addPersonList(List<PeopleBase> list) {
        // A null page is ignored and does not trigger a refresh.
        if (list != null) {
            mData.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    public void clearPersonList() {
        if (mData != null) {
            mData.clear();
            this.notifyDataSetChanged();
        }
    }
}
