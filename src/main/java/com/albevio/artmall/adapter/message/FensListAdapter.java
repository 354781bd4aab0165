/*
 * Lists a user's followers in a load-more RecyclerView that stores its rows in the base class's
 * mData. Each row shows the avatar, a badge for pavilion accounts, the nickname, the date and a
 * follow button. The button is hidden when the row is the signed-in user. Tapping the button flips
 * the row's follow status in memory, redraws the row at once, then sends a concern request with
 * the new status. The server's response is only logged. Tapping the avatar opens that user's
 * profile.
 */
package com.albevio.artmall.adapter.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.activity.my.PersonCenterActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.message.FensListEntity;
import com.albevio.artmall.refresh.LoadMoreRecyclerAdapter;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.TDevice;
import com.albevio.artmall.util.Utils;

public class FensListAdapter extends LoadMoreRecyclerAdapter<FensListEntity.FensEntity, RecyclerView.ViewHolder> {
    private Context context;

    public FensListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public FensViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fens_list_item, parent, false);
        return new FensViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder mHolder, final int position) {
        FensViewHolder holder = (FensViewHolder) mHolder;
        final FensListEntity.FensEntity fensEntity = mData.get(position);

        // Resets the avatar to the default first, so a recycled row does not show the previous
        // person while Glide loads.
        holder.ivHead.setImageDrawable(context.getResources().getDrawable(R.drawable.default_head_mine));
        Glide.with(context).load(Utils.getShareUrl(fensEntity.avatar, "@120w_1l_90q")).crossFade()
                .error(R.drawable.default_head_mine)
                .placeholder(R.drawable.default_head_mine).into(holder.ivHead);
        // Hides the badge first and shows it only for isPavilion "1", so recycled rows are reset.
        holder.iconV.setVisibility(View.GONE);
        if ("1".equals(fensEntity.isPavilion)) {//是展馆
            holder.iconV.setVisibility(View.VISIBLE);
        }
        holder.tvNickName.setText(fensEntity.nickname);
        isAttention(fensEntity, holder.btnAttention);
        // Made visible for every row before the own-user check, because a recycled row may have
        // been hidden earlier.
        holder.btnAttention.setVisibility(View.VISIBLE);
        holder.tvTime.setText(fensEntity.date);
        // getUserId_2 must not be null here, or equals throws.
        if (App.getInstance().getUserId_2().equals(fensEntity.userId)) {
            holder.btnAttention.setVisibility(View.GONE);

        }
        //关注
        holder.btnAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time, which stays right only until rows are
                // inserted or removed without a rebind.
                attention(position);
            }
        });
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonCenterActivity.toMineActivity(context, fensEntity.userId);
            }
        });
    }

    @Override
    public int getChildItemViewType(int position) {
        return 0;
    }

    @Override
    public int getBasicItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * A status of "0" shows the add icon and "关注". Any other value counts as followed.
     * setCompoundDrawables needs explicit bounds, so they are set from the drawable's intrinsic
     * size.
     */
    private void isAttention(FensListEntity.FensEntity fensEntity, TextView btnAttention) {
        Drawable img;
        if ("0".equals(fensEntity.status)) {//未关注
            img = context.getResources().getDrawable(R.mipmap.icon_add);
            btnAttention.setText("关注");
        } else {//已关注
            img = context.getResources().getDrawable(R.mipmap.icon_yi_attention);
            btnAttention.setText("已关注");
        }
        img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
        btnAttention.setCompoundDrawables(img, null, null, null);
    }

    private void attention(final int position) {

        // A network type of 0 shows a toast and leaves the status unchanged.
        if (TDevice.getNetworkType() == 0) {
            ((BaseActivity) context).showShortToast("请检查您的网络");
        } else {
            // The status is toggled before the request, so notifyItemChanged redraws the button in
            // its new state straight away. Example: "0" becomes "1", and "1" is then also the
            // value sent.
            if ("0".equals(mData.get(position).status)) {//未关注
                mData.get(position).status = "1";
            } else {
                mData.get(position).status = "0";
            }
            notifyItemChanged(position);

            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            try {
                // The request carries the row's userId and the toggled status.
                SendParams concern = RemoteImpl.getInstance().concern(mData.get(position).userId, mData.get(position).status);

                httpUtils.send(concern, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Logs the request URL when the request starts.
                        LogUtils.i(">>>>" + getRequestUrl());
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        // The response body is logged and not parsed, so the row keeps its toggled
                        // status whatever the server returns.
                        LogUtil.i(result);

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
            } catch (Exception e) {
            }
        }

    }


    /**
     * Inflates the shared empty layout for when the list has no rows.
     */
    @Override
    public View getEmptyView(ViewGroup parent) {
        View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty, parent, false);
        return emptyView;
    }

    /**
     * Looks up the row's child views once, when the holder is created, so binding does not search
     * the view tree again.
     */
    public static class FensViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivHead, iconV;
        public TextView tvNickName, tvTime, btnAttention;

        public FensViewHolder(View view) {
            super(view);
            ivHead = (ImageView) view.findViewById(R.id.iv_head_img);
            tvNickName = (TextView) view.findViewById(R.id.tv_nickname);
            btnAttention = (TextView) view.findViewById(R.id.btn_attention);
            iconV = (ImageView) view.findViewById(R.id.icon_v);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
