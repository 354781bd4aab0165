/*
 * Fills a list with four ImageViews created in code, each showing the launcher icon as its
 * background; no data source is read and the position is ignored.
 */
package com.albevio.artmall.adapter.cyq;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.albevio.artmall.R;

public class CircleSubImgAdapter extends RecyclerView.Adapter<CircleSubImgAdapter.ViewHolder> {

    private Context mContext;

    public CircleSubImgAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView img = new ImageView(mContext);
        return new ViewHolder(img);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.img.setBackgroundResource(R.drawable.ic_launcher);
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at 4, whatever the data.
        return 4;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView;
        }
    }
}
