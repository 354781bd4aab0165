/*
 * Shows up to nine picked image paths in a grid, with one extra "add" cell after them while fewer
 * than nine are present. Tapping the add cell opens SelectPhotoActivity. Tapping a delete button
 * edits the shared App.mSelectedImage list rather than this adapter's own list, posts two EventBus
 * strings, and redraws. The adapter's list is cleared here only when a single path remains, so the
 * new list is expected to come back through setData.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.SelectPhotoActivity;
import com.albevio.artmall.entities.ImageLoader;
import com.albevio.artmall.util.DisplayUtil;
import com.albevio.artmall.util.PxAndDip;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DynamicImageAdapter extends BaseAdapter {

	private Context context;
	private List<String> data;

	public DynamicImageAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 填充数据
	 */
	public void setData(List<String> data) {
		// Null or empty input is ignored, so clearing the grid happens only through the delete
		// path below.
		if (data != null && data.size() > 0) {
			this.data = data;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Nine paths give 9 cells with no add cell. Five paths give 6 cells, the sixth being the
		// add cell. A null list gives 0.
		return data != null ? (data.size() == 9 ? data.size() : data.size() + 1) : 0;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so each cell starts
		// from the layout's defaults.
		convertView = LayoutInflater.from(context).inflate(R.layout.item_image, null);

		ImageView ivImage = ViewHolder.getViewById(convertView, R.id.iv_image);
		ImageView btnDelete = ViewHolder.getViewById(convertView, R.id.btn_delete);
		btnDelete.setOnClickListener(new MyOnClickListener(position));
		// Each cell is square, with side (display width − getRelyPx(context, 60)) / 3. For
		// example, width 1080 and an offset of 180 give 300 px.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) ((DisplayUtil.getDisplayWidthPixels(context) - PxAndDip.getRelyPx(context, 60)) / 3d),
				(int) ((DisplayUtil.getDisplayWidthPixels(context) - PxAndDip.getRelyPx(context, 60)) / 3d));
		ivImage.setLayoutParams(params);
		ivImage.setImageDrawable(null);
		ivImage.setBackgroundDrawable(null);
		ivImage.setImageBitmap(null);
		// Positions below data.size() hold images. The position equal to data.size() is the add
		// cell, which exists only when fewer than nine paths are held.
		if (position < data.size()) {
			btnDelete.setVisibility(View.VISIBLE);
			ivImage.setOnClickListener(null);
			 ImageLoader.getInstance(3, ImageLoader.Type.LIFO)
             .loadImage(data.get(position), ivImage);
		} else {
			ivImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_add_img_selector));
			btnDelete.setVisibility(View.GONE);
			ivImage.setOnClickListener(new MyOnClickListener(position));
		}

		return convertView;
	}

	private class MyOnClickListener implements View.OnClickListener {
		private int index;

		public MyOnClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_delete:
				// With one path left, the whole shared selection is emptied and data becomes null,
				// so getCount returns 0 until setData is called again.
				if (data.size() == 1) {
					if (App.mSelectedImage.size() > 0) {
						App.mSelectedImage.removeAll(App.mSelectedImage);
					}
					data = null;
				} else {
					if (App.mSelectedImage.size() > 0) {
						// index is the cell position captured when the view was bound, used as an
						// index into App.mSelectedImage.
						App.mSelectedImage.remove(index);
					}
				}
				EventBus.getDefault().post("dynamic");
				EventBus.getDefault().post("");
				
				notifyDataSetChanged();
				break;
			case R.id.iv_image:
				Intent intent = new Intent(context, SelectPhotoActivity.class);
				context.startActivity(intent);
				break;
			default:
				break;
			}
		}
	}
}
