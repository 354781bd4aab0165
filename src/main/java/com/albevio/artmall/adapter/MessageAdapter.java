package com.albevio.artmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.avoscloud.leanchatlib.model.Room;
import com.lidroid.xutils.BitmapUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.SharedPreferenceUtil;
import com.albevio.artmall.util.TimeUtils;

import java.util.List;

/**
 * Conversation list: each row shows the room head, name, last message, time and an unread badge.
 */
public class MessageAdapter extends BaseAdapter{
	
	private Context mContext;
	private List<Room> rooms;
	private BitmapUtils       mBitmapUtils;
	
	public List<Room> getRooms() {
		return rooms;
	}

	public void setRooms(List<Room> rooms) {
		this.rooms = rooms;
		notifyDataSetChanged();
	}

	public MessageAdapter(Context mContext)
	{
		this.mContext=mContext;
		
		// mBitmapUtils is always null at this point because this is the constructor, so the loader
		// is always created.
		if(mBitmapUtils==null){
			mBitmapUtils = BitmapHelp.getBitmapUtilsForHead(mContext);
		}
	}
	
	@Override
	public int getCount() {
		return (rooms == null||rooms.size()==0) ? 0 : rooms.size();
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
	public View getView(int position, View convertView, final ViewGroup parent) {
		
		Room room=rooms.get(position);
		
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.message_item_layout, null);
			vh = new ViewHolder();
			vh.name =(TextView)convertView.findViewById(R.id.tv1);
			vh.con=(TextView)convertView.findViewById(R.id.tv2);
			vh.time=(TextView)convertView.findViewById(R.id.tv3);
			vh.number =(TextView)convertView.findViewById(R.id.tv4);
			vh.head=(ImageView)convertView.findViewById(R.id.img1);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		//显示头像
		if(room.getGroupType() != 0){
			vh.head.setImageResource(R.drawable.icon_group_img);
		}else{
			mBitmapUtils.display(vh.head, room.getRoomHead(), new CustomImageViewBitmapLoadCallBack());
		}
		
		vh.con.setText(room.getMssage());
		vh.name.setText(room.getRoomName());
		if(room.getUnreadCount()<1)
		{	
			// A group room (type 1) whose conversation id is stored as true in the per-user
			// preferences gets the muted badge styling instead of the red dot.
			if(room.getGroupType() == 1&& SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).
					getBoolean(room.getConversationId())){
				vh.number.setBackgroundResource(R.drawable.icon_not_notify);
				
			}else{
				// The badge is hidden here but is only made visible again in the unread branch, so
				// a recycled row has to pass through that branch to show it.
				vh.number.setVisibility(View.INVISIBLE);
			}
			
		}
		else
		{
			if(room.getGroupType() == 1&& SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2())
					.getBoolean(room.getConversationId())){
				vh.number.setBackgroundResource(R.drawable.icon_message_drak_point);
				
			}else{
				vh.number.setBackgroundResource(R.drawable.icon_message_red_point);
				
			}
			vh.number.setVisibility(View.VISIBLE);
			// Counts above 99 are shown as "99+".
			vh.number.setText(room.getUnreadCount()>99?"99+":room.getUnreadCount()+"");
		}
		vh.time.setText(TimeUtils.parseTimestampToString(room.getTime()+""));
		return convertView;
	}
	
	class ViewHolder{
		ImageView head;
		TextView name;
		TextView con;
		TextView time;
		TextView number;
	}
}
