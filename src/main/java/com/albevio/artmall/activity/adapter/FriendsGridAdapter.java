/*
 * Backs a grid of group members in which each cell shows an avatar, a nickname and an optional
 * delete badge. Cell 0 never gets a badge. The last cell is drawn as an add button in normal mode
 * and as an ordinary member when isShowDel is on. The caller supplies the list through setMember
 * and a MemberClickCallback through setCallback. Each delete badge carries its cell's position to
 * that callback.
 */
package com.albevio.artmall.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.adapter.CustomImageViewBitmapLoadCallBack;
import com.albevio.artmall.adapter.ViewHolder;
import com.albevio.artmall.entities.FriendVo;
import com.albevio.artmall.util.BitmapHelp;

import java.util.ArrayList;

public class FriendsGridAdapter extends BaseAdapter {
    private ArrayList<FriendVo> member;
    private Context mContext;
    /**
     * Switches between normal and delete mode; the grid shows the change only after the caller has
     * the adapter redraw, for example with notifyDataSetChanged.
     */
    private boolean isShowDel = false;
    private MemberClickCallback callback;
    private BitmapUtils bitmapUtils;

    public void setCallback(MemberClickCallback callback) {
        this.callback = callback;
    }

    public ArrayList<FriendVo> getMember() {
        return member;
    }

    public boolean isShowDel() {
        return isShowDel;
    }

    public void setShowDel(boolean isShowDel) {
        this.isShowDel = isShowDel;
    }

    public void setMember(ArrayList<FriendVo> member) {
        this.member = member;
    }

    public FriendsGridAdapter(Context mContext) {
        this.mContext = mContext;
        bitmapUtils = BitmapHelp.getBitmapUtilsForHead(mContext);
    }

    @Override
    public int getCount() {
        // A null or empty member list yields zero cells, so getView is not reached in that case.
        return member == null || member.size() == 0 ? 0
                : member.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes member is set and position is within it.
        return member.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_gv_group_info, null);
        }
        ImageView ivHead = (ImageView) ViewHolder.getViewById(convertView, R.id.img1);
        ImageView ivDel = (ImageView) ViewHolder.getViewById(convertView, R.id.img2);
        TextView tvName = (TextView) ViewHolder.getViewById(convertView, R.id.tv1);

        // The first entry is drawn without a delete badge in both modes.
        if (position == 0) {
            ivDel.setVisibility(View.GONE);
            bitmapUtils.display(ivHead,member.get(position).getIconPath(), new CustomImageViewBitmapLoadCallBack());

        } else if (position < (member.size() - 1)) {
            bitmapUtils.display(ivHead,member.get(position).getIconPath(), new CustomImageViewBitmapLoadCallBack());
            if (isShowDel) {
                ivDel.setVisibility(View.VISIBLE);
            } else {
                ivDel.setVisibility(View.GONE);
            }
            tvName.setText(member.get(position).getNickName());
        } else {
            // 最后一项
            if (isShowDel) {
                bitmapUtils.display(ivHead,member.get(position).getIconPath(), new CustomImageViewBitmapLoadCallBack());
                ivDel.setVisibility(View.VISIBLE);

            } else {
                // In normal mode the last entry's avatar is replaced by the add-button drawable
                // instead of a loaded image.
                ivHead.setImageResource(R.drawable.btn_add_circle_selector);
                ivHead.setVisibility(View.VISIBLE);
                ivDel.setVisibility(View.GONE);

            }

        }
        // The name is set for every position here, so even the add-button cell shows its entry's
        // nickname.
        tvName.setText(member.get(position).getNickName());
        // A fresh listener is bound on each call so a recycled cell always reports its current
        // position.
        ivDel.setOnClickListener(new DelClick(position));

        return convertView;
    }

    public interface MemberClickCallback {
        void del(int position);
    }

    /**
     * Forwards a badge click to the registered callback with the position captured at bind time.
     */
    class DelClick implements View.OnClickListener {

        int position;

        public DelClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            callback.del(position);
        }

    }
}
