/*
 * Shows up to four image thumbnails in a RecyclerView, each item a bare ImageView sized by
 * ImageViewHolder. Data arrives through setmData, and each bound row loads its image URL through
 * Glide into the holder's ImageView. A tap on a row is passed to the listener set through
 * setmOnItemClickListener, with the row position read back from the view's tag.
 */
package com.albevio.artmall.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.albevio.artmall.entities.ImageVo;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;

public class BaseImageAdapter extends RecyclerView.Adapter<ImageViewHolder> implements View.OnClickListener {
   private Context context;
   /**
    * Stays null until setmData receives a non-empty list.
    */
   private ArrayList<ImageVo> mData;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int postion);
    }



    public BaseImageAdapter(Context context){
        this.context=context;

    }
    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView=new ImageView(parent.getContext());
        ImageViewHolder holder=new ImageViewHolder(imageView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        // onClick reads this position tag back to report which row was tapped.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        // The URL passes through Utils.getShareUrl with a fixed suffix, and disk caching is set to
        // ALL; the target puts the ready drawable on this holder's ImageView.
        Glide.with(context).load(Utils.getShareUrl(mData.get(position).getUrl(), "@200w_1l_90q")).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GlideDrawable>() {

            @Override
            public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                holder.ivImage.setImageDrawable(glideDrawable);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Caps the count at four: seven images give 4, three give 3.
        return Utils.isEmptyList(mData)? 0:(mData.size()>4?4:mData.size());
    }

    public void setmData(ArrayList<ImageVo> mData) {
        // An empty list is ignored, and the earlier data stays shown.
        if(!Utils.isEmptyList(mData)) {
            this.mData = mData;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if(mOnItemClickListener != null){
            mOnItemClickListener.onItemClick(v,(Integer)v.getTag());
        }
    }


    public void setmOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
