/*
 * Fills each row of a list of users who praised an item with their avatar, nickname, sex icon, age
 * and follow/chat buttons, taken from a list of PraiseVo. The context passed in must implement
 * CallBackClickListener, since the constructor casts it. getView writes each row's position into
 * the button tags, and one shared click listener reads the tag back to tell the callback which row
 * was tapped. setData and clearData swap or empty the list and refresh the view.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.entities.store.PraiseVo;
import com.albevio.artmall.util.BitmapHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞用户列表
 */
public class PraiseAdapter extends BaseAdapter {
    /**
     * Starts as an empty list, so getCount is 0 before setData is called.
     */
    private List<PraiseVo> data;
    private Context context;
    // 实现关注和取消关注接口
    private CallBackClickListener callBackClickListener;
    private BitmapUtils bitmapUtils;

    public PraiseAdapter(Context context) {
        super();
        this.context = context;
        data = new ArrayList<PraiseVo>();
        // Throws ClassCastException if the context does not implement CallBackClickListener;
        // setCallBackClickListener can replace it later.
        callBackClickListener = (CallBackClickListener) context;
        bitmapUtils = BitmapHelp.getBitmapUtilsForHead(context);
    }

    /**
     * 添加数据
     *
     * @param data the data to set
     */
    public void setData(List<PraiseVo> data) {
        // A null list is ignored and keeps the current data. Otherwise the given list object
        // itself is stored, not a copy.
        if (data != null) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    /**
     * 清除数据
     */
    public void clearData() {
        // Clears the stored list in place, so it empties the same list object the caller passed to
        // setData.
        if (data != null) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0..getCount()-1.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row, so every field below is set again on each
        // call to clear values left from the row's last position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_praise_list,
                    null);
        }
        TextView btnChat = ViewHolder.getViewById(convertView, R.id.btn_chat);
        // The tag is rewritten on each bind, so a recycled button reports its current row and not
        // the one it was first made for.
        btnChat.setTag(position);
        TextView btnAttention = ViewHolder.getViewById(convertView,
                R.id.btn_attention);
        ImageView ivHead = ViewHolder.getViewById(convertView, R.id.iv_head);
        ImageView ivLevel = ViewHolder.getViewById(convertView, R.id.iv_level);
        TextView tvFamousName = ViewHolder.getViewById(convertView,
                R.id.tv_famous_name);
        TextView tvSexAge = ViewHolder.getViewById(convertView, R.id.tv_sex_age);
        btnAttention.setTag(position);
        btnChat.setOnClickListener(clickListener);
        btnAttention.setOnClickListener(clickListener);
        PraiseVo praiseVo = data.get(position);

        bitmapUtils.display(ivHead, praiseVo.getIconPath(),
                new CustomImageViewBitmapLoadCallBack());
        // The level icon is always icon_1 here, whatever the user's data.
        ivLevel.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_1));
        tvFamousName.setText(praiseVo.getNickName());
        tvSexAge.setVisibility(View.VISIBLE);
        // Sex "1" shows the male icon and "2" the female icon. Any other value, including null,
        // hides the view but keeps its space.
        if ("1".equals(praiseVo.getSex())) {
            Drawable dr = context.getResources().getDrawable(R.drawable.icon_male);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size.
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            tvSexAge.setCompoundDrawables(dr, null, null, null);
        } else if ("2".equals(praiseVo.getSex())) {
            Drawable dr = context.getResources().getDrawable(R.drawable.icon_female);
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            tvSexAge.setCompoundDrawables(dr, null, null, null);
        } else{
            tvSexAge.setVisibility(View.INVISIBLE);
        }
        // The age text is set even when the view was made invisible above.
        tvSexAge.setText(praiseVo.getAge());

        // getUserId must not be null here. Rows for the current user hide both buttons; other
        // rows show them again, so a recycled row is restored.
        if (praiseVo.getUserId().equals(App.getInstance().getUserId_2())) {
            btnAttention.setVisibility(View.INVISIBLE);
            btnChat.setVisibility(View.INVISIBLE);
        } else {
            btnAttention.setVisibility(View.VISIBLE);
            btnChat.setVisibility(View.VISIBLE);
        }

        // Flag "0" selects btn_attention_small_selector. Any other flag, including null, selects
        // btn_onattention_small_selector.
        if ("0".equals(praiseVo.getFlag())) {
            btnAttention.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.btn_attention_small_selector));
        } else {
            btnAttention.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.btn_onattention_small_selector));
        }
        return convertView;
    }

    /**
     * One listener is shared by the buttons of every row. It uses the view id to pick the action
     * and the tag set in getView to find the row.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_attention:// 关注或取消关注
                    // The tag holds a boxed Integer, so toString then parseInt gives the position
                    // back; for example tag 3 becomes "3" and then 3.
                    int position = Integer.parseInt(v.getTag().toString());
                    callBackClickListener.attention(position);
                    break;
                case R.id.btn_chat:// 聊天
                    position = Integer.parseInt(v.getTag().toString());
                    callBackClickListener.chat(position);
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * 设置关注 或取消关注 回调接口
     */
    public interface CallBackClickListener {
        public void attention(int position);

        public void chat(int position);
    }

    /**
     * Replaces the callback taken from the constructor's context.
     */
    public void setCallBackClickListener(CallBackClickListener backClickListener) {
        this.callBackClickListener = backClickListener;
    }
}
