package com.albevio.artmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.avoscloud.leanchatlib.model.Room;
import com.lidroid.xutils.BitmapUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.store.SellCollectionDeatilsActivity;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.TimeUtils;

import java.util.List;

/**
 * Rows for commodity-linked conversations; tapping the goods image opens that commodity's detail
 * page.
 */
public class MessageGroupAdapter extends BaseAdapter {

    private Context mContext;
    private BitmapUtils bitMapUtilsImg;
    private BitmapUtils bitMapUtilsHead;
    private List<Room> rooms;

    /**
     * Unlike setRooms in MessageAdapter, this does not call notifyDataSetChanged, so the caller
     * must refresh the list itself.
     */
    public void setRooms(List<Room> rooms) {
        this.rooms = rooms;
    }

    public MessageGroupAdapter(Context mContext) {
        this.mContext = mContext;
        bitMapUtilsImg = BitmapHelp.getBitmapUtilsForImg(mContext);
    }

    @Override
    public int getCount() {
        return rooms != null ? rooms.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_msg_group, null);
        }
        final Room room = rooms.get(position);
        ImageView viewById = ViewHolder.getViewById(convertView, R.id.img1);
        TextView tvTitle = ViewHolder.getViewById(convertView, R.id.tv1);
        TextView tvTime = ViewHolder.getViewById(convertView, R.id.tv3);
        TextView tvContent = ViewHolder.getViewById(convertView, R.id.tv2);
        ImageView ivGoods = ViewHolder.getViewById(convertView, R.id.img2);
        TextView tvNumber = ViewHolder.getViewById(convertView, R.id.tv4);
        tvTitle.setText(room.getRoomName());
        // A time of 0 shows as empty rather than as a formatted timestamp.
        tvTime.setText(0 == room.getTime() ? "" : TimeUtils.parseTimestampToString("" + room.getTime()));
        tvContent.setText(TextUtils.isEmpty(room.getMssage()) ? "": room.getMssage());
        // The unread text is only written when there are unread messages, so a recycled row can
        // keep text from an earlier room.
        if (room.getUnreadCount() >= 1) {
            tvNumber.setText(String.format("%s条未读消息",room.getUnreadCount() > 99 ? "99+" : room.getUnreadCount()));
        }
        bitMapUtilsImg.display(ivGoods, room.getCommodityImg());
        ivGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(room.getCommodityId() + "   "+ room.getCommodityUserId());
                SellCollectionDeatilsActivity.toDeatils((AbstractActivity) mContext, room.getCommodityId(), room.getCommodityUserId());
            }
        });
        return convertView;
    }
}
