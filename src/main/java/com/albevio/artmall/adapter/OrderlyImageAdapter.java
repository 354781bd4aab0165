package com.albevio.artmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.SelectPhotoActivity;
import com.albevio.artmall.entities.ImageLoader;
import com.albevio.artmall.system.Constants;
import com.albevio.artmall.util.DisplayUtil;
import com.albevio.artmall.util.PxAndDip;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Grid of the local pictures picked for an upload (the shared App.mSelectedImage list), with a
 * trailing "add" cell that opens the picture picker (asking it for the event "orderly") while
 * fewer than nine are held. A picture's delete button removes it from the list and posts the
 * String event "orderly", on which the screens holding the grid refresh it.
 */
public class OrderlyImageAdapter extends BaseAdapter {

    /**
     * The picker takes at most nine pictures; at nine the add cell is left out.
     */
    private static final int MAX_COUNT = 9;

    private Context context;
    private List<String> data;

    public OrderlyImageAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 填充数据：the list is kept by reference (it is App.mSelectedImage), so a delete here changes
     * the shared selection too.
     */
    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    private int getImageCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public int getCount() {
        // One more cell for the add button unless nine pictures are held.
        return getImageCount() >= MAX_COUNT ? getImageCount() : getImageCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell holds no picture, so its item is null.
        return position < getImageCount() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        }
        ImageView ivImage = ViewHolder.getViewById(convertView, R.id.iv_image);
        ImageView btnDelete = ViewHolder.getViewById(convertView, R.id.btn_delete);

        // Three cells a row: a third of the screen width less 60 units of margins.
        int side = (int) ((DisplayUtil.getDisplayWidthPixels(context) - PxAndDip.getRelyPx(context, 60)) / 3d);
        // For example, a 1080-pixel-wide screen where getRelyPx gives 180 makes side (1080 − 180)
        // / 3 = 300 pixels, used for both width and height.
        ViewGroup.LayoutParams params = ivImage.getLayoutParams();
        if (params != null) {
            params.width = side;
            params.height = side;
            ivImage.setLayoutParams(params);
        }
        // One view serves both picture and add cells, so the picture and the add background left
        // by a recycled cell are both cleared first.
        ivImage.setImageBitmap(null);
        ivImage.setBackgroundDrawable(null);

        if (position < getImageCount()) {
            btnDelete.setVisibility(View.VISIBLE);
            // The listener keeps the position the row was bound with.
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared list can shrink after this row was bound, so the index is checked
                    // again when the button is tapped.
                    if (position < getImageCount()) {
                        data.remove(position);
                        notifyDataSetChanged();
                        EventBus.getDefault().post("orderly");
                    }
                }
            });
            // Without this, a recycled add cell would still open the picker when a picture is
            // tapped.
            ivImage.setOnClickListener(null);
            ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(data.get(position), ivImage);
        } else {
            btnDelete.setVisibility(View.GONE);
            // The hidden button of a recycled picture cell would otherwise keep a delete for a
            // stale position.
            btnDelete.setOnClickListener(null);
            ivImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_add_img_selector));
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, SelectPhotoActivity.class).putExtra(Constants.INTENT_KEY, "orderly"));
                }
            });
        }
        return convertView;
    }
}
