/*
 * Binds a list of RecordVo entries to RecyclerView cells showing the museum name and an avatar
 * loaded with Glide, and opens PrivateMuseumDetailsAcitvity for a cell's museum id when it is
 * tapped. setRecord only swaps the list reference and does not notify the RecyclerView, so a new
 * list shows only after the caller triggers a refresh. Until a list is set, the item count comes
 * from Utils.isEmptyList rather than from the list's size.
 */
package com.albevio.artmall.adapter.newPrivate;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.privatemuseum.PrivateMuseumDetailsAcitvity;
import com.albevio.artmall.entities.newprivatemuseum.RecordVo;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;

/**
 * 推荐私博馆：the recommended museums in the header strip of the private hall, avatar and museum
 * name; a tap opens the museum. The caller refreshes the strip after setRecord.
 */
public class PrivateRecommendAdapter extends RecyclerView.Adapter<PrivateRecommendAdapter.RecommendViewHolder> {

    private Context mContext;
    private ArrayList<RecordVo> record;

    public PrivateRecommendAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list object itself, so changes the caller makes to it later appear on the
     * next bind.
     */
    public void setRecord(ArrayList<RecordVo> record) {
        this.record = record;
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_private_recommend, parent, false);
        return new RecommendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {
        // Final so that the click listener created below can still reach the entry bound at this
        // position.
        final RecordVo recordVo = record.get(position);
        holder.name.setText(recordVo.getMuseumName());
        // The avatar path goes through Utils.getShareUrl with a size suffix, and the default head
        // image shows both while loading and if the load fails.
        Glide.with(mContext)
                .load(Utils.getShareUrl(recordVo.getAvatar(), "@120w_1l_90q"))
                .centerCrop().error(R.drawable.default_head_mine).placeholder(R.drawable.default_head_mine)
                .into(holder.avatar);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PrivateMuseumDetailsAcitvity.class);
                // The museum id travels under the "privatemuseum" extra, so the details screen can
                // only find it by reading that same key.
                intent.putExtra("privatemuseum", recordVo.getMuseumId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // record.size() is called only once Utils.isEmptyList has said the list is not empty.
        return Utils.isEmptyList(record) ? 0 : record.size();
    }

    static class RecommendViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;

        RecommendViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_recommend_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_recommend_name);
        }
    }
}
