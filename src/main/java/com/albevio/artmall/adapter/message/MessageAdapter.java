/*
 * Feeds a RecyclerView message list whose first three rows are fixed notification entries and
 * whose remaining rows are chat rooms, all backed by one list of ChatVo. getChildItemViewType
 * picks the row kind from the position. onCreateItemViewHolder inflates the matching layout and
 * wires the click handlers. onBindItemViewHolder fills the row from rooms at the same index. The
 * bound position is stored as the row view's tag, and the click handlers read it back and pass it
 * to the registered listeners, so a row must be bound before a click on it can be reported.
 */
package com.albevio.artmall.adapter.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.avoscloud.leanchatlib.controller.ChatManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.albevio.artmall.R;
import com.albevio.artmall.emoji.InputHelper;
import com.albevio.artmall.entities.message.ChatVo;
import com.albevio.artmall.listener.ItemClickListener;
import com.albevio.artmall.listener.ItemLongClickListener;
import com.albevio.artmall.refresh.BaseLoadMoreRecyclerAdapter;
import com.albevio.artmall.util.TimeUtils;
import com.albevio.artmall.util.Utils;

import java.util.List;

public class MessageAdapter extends BaseLoadMoreRecyclerAdapter<String, RecyclerView.ViewHolder> {

    /**
     * Shared by both row kinds: indexes 0 to 2 supply the unread counts for the notification rows,
     * and later indexes are chat rooms. It stays null with the one-argument constructor until
     * setRooms is called.
     */
    private List<ChatVo> rooms;
    private Context mContext;
    private ItemLongClickListener itemLongClickListener;
    private ItemClickListener itemClickListener;
    private static final int TYPE_NOTIFY = 0;
    private static final int TYPE_CHAT = 1;

    public MessageAdapter(Context context, List<ChatVo> rooms) {
        mContext = context;
        this.rooms = rooms;
    }

    /**
     * Leaves rooms unset, so setRooms must supply the list before any row is bound.
     */
    public MessageAdapter(Context context) {
        mContext = context;
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * A null argument is ignored, so once a click listener is set it cannot be cleared through
     * this method, unlike with the long-click setter.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        if (itemClickListener != null)
            this.itemClickListener = itemClickListener;
    }

    /**
     * Only replaces the reference and makes no notify call, so the caller must refresh the adapter
     * itself.
     */
    public void setRooms(List<ChatVo> rooms) {
        this.rooms = rooms;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two constants.
        RecyclerView.ViewHolder vh = null;
        View itemView;
        switch (viewType) {
            case TYPE_NOTIFY:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item_layout_2, parent, false);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is the position set in onBindItemViewHolder; the listener is
                        // checked because it is registered separately and may still be absent.
                        if (itemClickListener != null)
                            itemClickListener.onItemClick((Integer) v.getTag());
                    }
                });
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (itemLongClickListener != null)
                            itemLongClickListener.onLongItemClick((Integer) v.getTag());
                        // Returning true consumes the long press, so the plain click handler does
                        // not also fire.
                        return true;
                    }
                });
                vh = new NotifyViewHolder(itemView);
                break;
            case TYPE_CHAT:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item_layout, parent, false);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null)
                            itemClickListener.onItemClick((Integer) v.getTag());
                    }
                });
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (itemLongClickListener != null)
                            itemLongClickListener.onLongItemClick((Integer) v.getTag());
                        return true;
                    }
                });
                vh = new ChatViewHolder(itemView);
                break;
            default:
                break;
        }

        return vh;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ChatVo room = rooms.get(position);
        // Read back by the click handlers created in onCreateItemViewHolder; setting it on every
        // bind keeps the tag in step with a reused row's current position.
        holder.itemView.setTag(position);
        if (holder instanceof ChatViewHolder) {
            final ChatViewHolder chatHolder = (ChatViewHolder) holder;
            // asBitmap with a custom BitmapImageViewTarget lets setResource wrap the loaded bitmap
            // in a circular drawable instead of showing it square; the placeholder shows while
            // loading and the error drawable shows on failure.
            Glide.with(mContext).load(Utils.getShareUrl(room.head, "@120w_1l_90q")).asBitmap().error(R.drawable.default_head_mine60)
                    .placeholder(R.drawable.default_head_mine)
                    .centerCrop().into(new BitmapImageViewTarget(chatHolder.head) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    chatHolder.head.setImageDrawable(circularBitmapDrawable);
                }
            });

            InputHelper.displayEmoji(ChatManager.getContext(), room.message, chatHolder.con);
            chatHolder.name.setText(room.name);
            // Zero or negative counts hide the badge, and counts above 99 are capped in the text,
            // e.g. 150 shows "99+" while 7 shows "7".
            if (room.unReadCount < 1)
                chatHolder.number.setVisibility(View.GONE);
            else {
                chatHolder.number.setVisibility(View.VISIBLE);
                chatHolder.number.setText(("" + (room.unReadCount > 99 ? "99+" : room.unReadCount)));
            }
            // Empty times and the value "9000000000000" are not formatted, and the time view is
            // left as it was.
            if (!TextUtils.isEmpty(room.time) && !"9000000000000".equals(room.time))
                chatHolder.time.setText(TimeUtils.parseTimestampToString("" + room.time));
        } else if (holder instanceof NotifyViewHolder) {
            NotifyViewHolder notifyHolder = (NotifyViewHolder) holder;
            // Each fixed position gets its own icon and label. The count text is empty for zero;
            // otherwise, e.g., 3 unread at position 0 yields "有3条新消息".
            switch (position) {
                case 0:
                    notifyHolder.head.setImageResource(R.mipmap.icon_message_zan);
                    notifyHolder.name.setText("赞/喜欢");
                    notifyHolder.number.setText(room.unReadCount == 0 ? "" : String.format("有%d条新消息", room.unReadCount));
                    break;
                case 1:
                    notifyHolder.head.setImageResource(R.mipmap.icon_message_notify);
                    notifyHolder.name.setText("通知");
                    notifyHolder.number.setText(room.unReadCount == 0 ? "" : String.format("有%d条新通知", room.unReadCount));
                    break;
                case 2:
                    notifyHolder.head.setImageResource(R.mipmap.icon_message_comment);
                    notifyHolder.name.setText("评论");
                    notifyHolder.number.setText(room.unReadCount == 0 ? "" : String.format("有%d条新评论", room.unReadCount));
                    break;

            }
        }
    }

    @Override
    public int getChildItemViewType(int position) {
        int type;
        // Positions 0, 1 and 2 are notification rows and every later position is a chat row,
        // whatever the ChatVo at that index holds.
        switch (position) {
            case 0:
            case 1:
            case 2:
                type = TYPE_NOTIFY;
                break;
            default:
                type = TYPE_CHAT;
                break;
        }
        return type;
    }

    @Override
    public int getBasicItemCount() {
        // Counts every entry, including the three used by the notification rows.
        return Utils.isEmptyList(rooms) ? 0 : rooms.size();
    }

    /**
     * Holds the views of a chat row; they are looked up once here, so binding does not repeat
     * findViewById.
     */
    public static class ChatViewHolder extends RecyclerView.ViewHolder {
        private ImageView head;
        private TextView name, con, time, number;

        public ChatViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv1);
            con = (TextView) itemView.findViewById(R.id.tv2);
            time = (TextView) itemView.findViewById(R.id.tv3);
            number = (TextView) itemView.findViewById(R.id.tv4);
            head = (ImageView) itemView.findViewById(R.id.img1);
        }
    }

    /**
     * Notification rows use ids tv1 and img1 as chat rows do, but here tv2 holds the unread text
     * rather than the message preview.
     */
    public static class NotifyViewHolder extends RecyclerView.ViewHolder {
        private ImageView head;
        private TextView name, number;

        public NotifyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv1);
            number = (TextView) itemView.findViewById(R.id.tv2);
            head = (ImageView) itemView.findViewById(R.id.img1);
        }
    }
}
