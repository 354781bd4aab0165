package com.albevio.artmall.adapter.newPrivate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.albevio.artmall.R;
import com.albevio.artmall.entities.ImageVo;
import com.albevio.artmall.util.PxAndDip;
import com.albevio.artmall.util.Utils;

import java.util.List;

/**
 * 瀑布流：the pictures of one museum row in a horizontal staggered grid. Each picture is 100dp
 * high (one grid row) and as wide as its scale (width / height) makes it; a picture tap is
 * reported to the OnRecyclerViewItemClickListener, the picture's view tagged with the museum
 * row's position.
 */
public class PrivatePuBuAdapter extends RecyclerView.Adapter<PrivatePuBuAdapter.PuBuViewHolder> {

    private Context mContext;
    private List<ImageVo> pictureSet;
    /**
     * Position of the museum row the pictures belong to.
     */
    private int position;
    /**
     * One grid row in pixels, 100dp converted once here, e.g. 300 at density 3.
     */
    private int rowHeight;
    private OnRecyclerViewItemClickListener onItemClickListener;

    /**
     * The caller's list is kept, not copied, so the pictures shown are whatever that list holds at
     * bind time.
     */
    public PrivatePuBuAdapter(Context mContext, List<ImageVo> pictureSet, int position) {
        this.mContext = mContext;
        this.pictureSet = pictureSet;
        this.position = position;
        rowHeight = PxAndDip.dip2px(mContext, 100);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public PuBuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_private_pubu, parent, false);
        return new PuBuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PuBuViewHolder holder, int index) {
        ImageVo imageVo = pictureSet.get(index);
        // Scale is width / height; the default of 1 shows the picture square.
        float scale = 1f;
        try {
            scale = Float.parseFloat(imageVo.getScale());
        } catch (Exception e) {
            // no usable scale: the picture is shown square
        }
        // A zero or negative scale would give no width, so it also falls back to square.
        if (scale <= 0) {
            scale = 1f;
        }
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        // For example, a 300px row with scale 1.5 gives a 450px wide picture; any fraction of a
        // pixel is dropped.
        params.width = (int) (rowHeight * scale);
        holder.image.setLayoutParams(params);
        // DiskCacheStrategy.ALL keeps both the source and the cropped image on disk; the same
        // drawable stands in while loading and on failure.
        Glide.with(mContext).load(Utils.getShareUrl(imageVo.getUrl(), "@300w_1l_90q"))
                .centerCrop().placeholder(R.drawable.default_img_bg).error(R.drawable.default_img_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.image);
        // The tag is the museum row's position, not the picture's index, so every picture of this
        // adapter reports the same row.
        holder.itemView.setTag(position);
        // The listener field is read at tap time, so a listener set after binding still gets the
        // taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null picture list gives no pictures instead of failing.
        return pictureSet != null ? pictureSet.size() : 0;
    }

    static class PuBuViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        PuBuViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_pubu);
        }
    }

    /**
     * Told when a picture is tapped; view is the picture's row view.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }
}
