/*
 * Shows a friend list in a PinnedSectionListView, where type 1 rows are pinned section titles.
 * Each bind sets the name and avatar, then colours the row from the ListView's checked state and
 * copies that state into the FriendVo's selected flag. Positions listed in selectedList are
 * reported as disabled so they cannot be picked. setmLv must be called before the first getView,
 * since the colouring reads that list's checked state.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.entities.FriendVo;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class FriendsAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private Context mContext;
    private List<FriendVo> friends;
    /**
     * Row positions that are shown but cannot be selected.
     */
    private ArrayList<Integer> selectedList;
    private ListView mLv;
    private BitmapUtils bitmapUtils;


    public void setSelectedList(ArrayList<Integer> selectedList) {
        this.selectedList = selectedList;
    }

    public void setmLv(ListView mLv) {
        this.mLv = mLv;
    }

    public void setFriends(List<FriendVo> friends) {
        this.friends = friends;
    }

    public FriendsAdapter(Context context) {
        this.mContext = context;
        bitmapUtils = BitmapHelp.getBitmapUtilsForHead(mContext);
    }

    @Override
    public int getCount() {
        return friends == null || friends.size() == 0 ? 0 : friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A linear scan of selectedList; with [2, 5], rows 2 and 5 are disabled and every other row is
     * enabled.
     */
    @Override
    public boolean isEnabled(int position) {
        if (!Utils.isEmptyList(selectedList)) {
            for (int i : selectedList) {
                if (position == i)
                    return false;
            }
        }
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendVo friend = friends.get(position);
        ViewHolder vh;
        // The holder is stored in the view's tag so findViewById runs once per inflated row, not
        // on each bind.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_friend_msg, null);
            vh = new ViewHolder();
            vh.name = (TextView) convertView.findViewById(R.id.tv1);
            vh.head = (ImageView) convertView.findViewById(R.id.img1);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.name.setText(friend.getNickName());
        bitmapUtils.display(vh.head, friend.getIconPath(), new CustomImageViewBitmapLoadCallBack());
        // Runs before the title check, so a title row's background set below overrides the checked
        // colour.
        updateBackground(position, convertView);

        // type 1 is a section title row
        if (friend.getType() == 1) {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color));
            vh.head.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Checked rows get base_bg and others white, and the FriendVo's selected flag is set to match,
     * so the data mirrors what the ListView reports.
     */
    public void updateBackground(int position, View view) {
        int colorId;
        if (mLv.isItemChecked(position)) {
            colorId = mContext.getResources().getColor(R.color.base_bg);
        } else {
            colorId = mContext.getResources().getColor(R.color.white);
        }
        friends.get(position).setSelected(mLv.isItemChecked(position));
        view.setBackgroundColor(colorId);
    }

    class ViewHolder {
        ImageView head;
        TextView name;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Item types must be 0 or 1 to fit the two view types declared above.
        return friends.get(position).getType();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1;
    }
}
