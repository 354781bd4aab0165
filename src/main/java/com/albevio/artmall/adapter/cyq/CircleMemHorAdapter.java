/*
 * Lays out circle members as a RecyclerView row of avatars, one CircleUser per item. The model
 * value given to the constructor picks the item layout for every created holder: 44 picks
 * circle_member_item_44, and 80 or any other number picks circle_member_item_80. onBindViewHolder
 * shows the img8 overlay for members whose isOpened is "1" and loads the avatar into img9 with
 * Glide.
 */
package com.albevio.artmall.adapter.cyq;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.albevio.artmall.R;
import com.albevio.artmall.entities.cyp.CircleUser;
import com.albevio.artmall.util.Utils;

import java.util.List;

/**
 * 圈子成员水平排列adapter
 */
public class CircleMemHorAdapter extends RecyclerView.Adapter<CircleMemHorAdapter.ViewHolder> {
    private Context mContext;
    private List<CircleUser> list;
    /**
     * The 80 here is always replaced by the constructor argument.
     */
    private int model = 80;

    public CircleMemHorAdapter(Context context, List<CircleUser> list, int model){
        this.mContext = context;
        this.list = list;
        this.model = model;
    }

    /**
     * Swaps the reference only; call one of RecyclerView's notify methods afterwards so the rows
     * rebind.
     */
    public void setList(List<CircleUser> list){
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        switch (model) {
            case 44:
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.circle_member_item_44, viewGroup, false);
                break;
            case 80:
            default:
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.circle_member_item_80, viewGroup, false);
                break;
        }
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The overlay visibility is set in both branches because holders are reused and would
        // otherwise keep the previous member's state.
        if ("1".equals(list.get(position).getIsOpened())) {
            holder.head_v.setVisibility(View.VISIBLE);
        } else {
            holder.head_v.setVisibility(View.GONE);
        }
        // SIZE_ORIGINAL makes Glide decode at the image's full size instead of the ImageView's
        // size. img_default_head covers both loading and failure, and crossFade fades the loaded
        // avatar in.
        Glide.with(mContext).load(Utils.getShareUrl(list.get(position).getIcon(), "@120w_1l_90q"))
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .placeholder(R.drawable.img_default_head)
                .error(R.drawable.img_default_head).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.head);

        holder.itemView.setClickable(false);
    }

    @Override
    public int getItemCount() {
        return Utils.isEmptyList(list) ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView head;
        private ImageView head_v;

        /**
         * Looks up the two image views once per holder, so binding does no findViewById calls.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            head = (ImageView) itemView.findViewById(R.id.img9);
            head_v = (ImageView) itemView.findViewById(R.id.img8);
        }

    }
}
