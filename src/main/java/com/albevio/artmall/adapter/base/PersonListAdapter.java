/*
 * Shows a paged list of people on top of BaseLoadMoreRecyclerAdapter, each row with an avatar, a
 * nickname, an optional badge and a follow button. Pages are appended through addPersonList and
 * dropped with clearPersonList, and setKeyWord makes binding highlight the keyword in nicknames.
 * Tapping the avatar opens PersonCenterActivity for that person. Tapping the button flips the
 * stored follow flag, redraws the row at once, and then sends the new state to the server through
 * RemoteImpl and xUtils HttpUtils.
 */
package com.albevio.artmall.adapter.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.albevio.artmall.entities.baseentity.PersonVo;
import com.albevio.artmall.refresh.BaseLoadMoreRecyclerAdapter;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.KeywordUtil;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.TDevice;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PersonListAdapter extends BaseLoadMoreRecyclerAdapter<Object, PersonViewHolder> {
    private Context context;
    /**
     * The adapter owns this list and never reassigns it, so incoming pages are copied into it
     * rather than replacing it.
     */
    private List<PersonVo> mData;
    private String keyWord;
    /**
     * Highlight color for keyword matches, resolved once from R.color.keyword in the constructor.
     */
    private final int normallColor;

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public PersonListAdapter(Context context) {
        this.context = context;
        mData = new ArrayList<>();
        normallColor = ContextCompat.getColor(context, R.color.keyword);
    }

    @Override
    public PersonViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_item, parent, false);
        PersonViewHolder viewHolder = new PersonViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(PersonViewHolder holder, final int position) {
        Glide.with(context).load(Utils.getShareUrl(mData.get(position).icon, "@120w_1l_90q")).crossFade().error(R.drawable.default_head_mine).placeholder(R.drawable.default_head_mine).into(holder.ivHead);
        // Visibility is reset before the checks because holders are recycled; otherwise a badge or
        // a hidden button would carry over to another person's row.
        holder.iconV.setVisibility(View.GONE);
        if ("1".equals(mData.get(position).isOpened)) {
            holder.iconV.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(keyWord)) {
            // Only a non-empty keyword is highlighted; otherwise the plain nickname is shown.
            holder.tvNickName.setText(KeywordUtil.matcherSearchTitle(normallColor, mData.get(position).nickname, keyWord));
        } else {
            holder.tvNickName.setText(mData.get(position).nickname);
        }
        isAttention(mData.get(position), holder.btnAttention);
        holder.btnAttention.setVisibility(View.VISIBLE);
        // The follow button is hidden on the row whose id equals the id from
        // App.getInstance().getUserId_2().
        if (App.getInstance().getUserId_2().equals(mData.get(position).id)) {
            holder.btnAttention.setVisibility(View.GONE);
        }
        holder.btnAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attention(position);
            }
        });

        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonCenterActivity.toMineActivity(context, mData.get(position).id);
            }
        });

    }

    @Override
    public int getChildItemViewType(int position) {
        // A single item type is used for every person row.
        return 0;
    }

    @Override
    public int getBasicItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * 是否关注
     *
     * @param personVo
     * @param btnAttention
     */
    private void isAttention(PersonVo personVo, TextView btnAttention) {
        Drawable drawable;
        // Only "0" means not followed; any other value, null included, shows the followed icon and
        // label.
        if ("0".equals(personVo.isAttention)) {
            drawable = context.getResources().getDrawable(R.mipmap.icon_add);
            btnAttention.setText("关注");
        } else {
            drawable = context.getResources().getDrawable(R.mipmap.icon_yi_attention);
            btnAttention.setText("已关注");
        }
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        btnAttention.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 关注
     *
     * @param position
     */
    private void attention(int position) {
        // A network type of 0 shows a toast and changes nothing; this path casts context to
        // BaseActivity, so the adapter must be built with one.
        if (TDevice.getNetworkType() == 0) {
            ((BaseActivity) context).showShortToast("请检查您的网络");
        } else {
            // The flag is toggled before the request: "0" becomes "1" and any other value becomes
            // "0", and the request below sends this new value.
            if ("0".equals(mData.get(position).isAttention)) {
                mData.get(position).isAttention = "1";
            } else {
                mData.get(position).isAttention = "0";
            }
            // Redrawing only this row rebinds the button with the new icon and label through
            // isAttention.
            notifyItemChanged(position);
            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            try {
                SendParams params = RemoteImpl.getInstance().concern(mData.get(position).id, mData.get(position).isAttention);
                httpUtils.send(params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        LogUtils.i(">>>>" + getRequestUrl());
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The response is only logged; the list is not updated from it.
                        String result = responseInfo.result;
                        LogUtil.i(result);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
            } catch (Exception ex) {

            }
        }
    }

    public void addPersonList(List<PersonVo> mData) {
        // A null page is ignored; otherwise its items go to the end of the list and the whole list
        // is refreshed.
        if (mData != null) {
            this.mData.addAll(mData);
            notifyDataSetChanged();
        }
    }

    public void clearPersonList() {
        if (mData != null) {
            this.mData.clear();
            notifyDataSetChanged();
        }
    }
}
