/*
 * Shows hobby tags in a RecyclerView and lets the user toggle up to five of them. onBindViewHolder
 * fills each row and stores its position in the item view's tag. The adapter itself listens for
 * row clicks: it reads that tag back, updates selectHobby, reports the whole list to the owning
 * ChoiceHobbyActivity through choiseFinsh and then redraws the row. setData must supply the
 * hobbies before rows can be bound or clicked.
 */
package com.albevio.artmall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.ChoiceHobbyActivity;
import com.albevio.artmall.entities.HobbyVo;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChoiceHobbyAdapter extends RecyclerView.Adapter<ChoiceHobbyAdapter.HobbyViewHolder>
        implements View.OnClickListener {

    private ChoiceHobbyActivity mActivity;
    private List<HobbyVo> mData;
    /**
     * Chosen hobbies, found and removed through HobbyVo equality; the activity receives this same
     * list object on every change.
     */
    private ArrayList<HobbyVo> selectHobby = new ArrayList<>();

    public ChoiceHobbyAdapter(ChoiceHobbyActivity activity) {
        mActivity = activity;
    }


    @Override
    public HobbyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.choice_hobby_item, parent, false);
        view.setOnClickListener(this);
        return new HobbyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final HobbyViewHolder viewHolder, final int position) {
        viewHolder.tvHobbyName.setText(mData.get(position).getClassName());
        Glide.with(mActivity)
                .load(mData.get(position).cover)
                .error(R.drawable.default_img_bg)
                .crossFade()
                .centerCrop()
                .into(viewHolder.ivHobbyIcon);
        // onClick reads this tag back to find which hobby a tap hit.
        viewHolder.itemView.setTag(position);
        // The check state is set in both branches, so a recycled holder never keeps the previous
        // row's state.
        if (selectHobby.contains(mData.get(position))) {
            viewHolder.cbChoose.setChecked(true);
        } else {
            viewHolder.cbChoose.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return Utils.isEmptyList(mData) ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setData(List<HobbyVo> data) {
        // A null or empty list is ignored and the old data stays on screen.
        if (!Utils.isEmptyList(data)) {
            mData = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int  position = (int) v.getTag();
        if(selectHobby.contains(mData.get(position))) {
            selectHobby.remove(mData.get(position));
        } else {

            // For example, with five already chosen, tapping a sixth only shows the toast and
            // returns, so neither the activity nor the row is updated; tapping one already chosen
            // still removes it.
            if (selectHobby.size() >= 5) {
                ToastUtils.showShortToast("您只能选择5个兴趣标签");
                return;
            }else{
                selectHobby.add(mData.get(position));
            }
        }
        mActivity.choiseFinsh(selectHobby);
        notifyItemChanged(position);
    }

    public static class HobbyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_hobby_icon)
        ImageView ivHobbyIcon;
        @Bind(R.id.tv_hobby_name)
        TextView tvHobbyName;
        @Bind(R.id.cb_choose)
        CheckBox cbChoose;

        public HobbyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
