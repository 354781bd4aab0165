package com.albevio.artmall.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.albevio.artmall.R;
import com.albevio.artmall.entities.ImageLoader;
import com.albevio.artmall.system.Constants;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片：the device's pictures, newest first; up to 9 are picked for a post. 完成 puts the
 * picks into App.mSelectedImage (the list the publish screen shows) and posts the String event
 * "dynamic", or the event its caller names under INTENT_KEY (the orderly grid: "orderly"). Opened
 * from the publish screen (no extras) it then closes back to it; opened from the home button with
 * extra IMAGE_TYPE="IMAGE_TYPE" it goes on to the publish screen.
 */
public class SelectPhotoActivity extends AbstractActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * A post takes at most 9 pictures (DynamicImageAdapter shows no add cell at 9).
     */
    private static final int MAX_COUNT = 9;

    private GridView gvPhoto;
    private PhotoAdapter photoAdapter;
    private List<String> photos = new ArrayList<>();
    private List<String> selected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        titleText.setText("选择图片");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
        gvPhoto = (GridView) findViewById(R.id.gv_photo);
        gvPhoto.setOnItemClickListener(this);
        // The publish screen's current picks start checked, so 完成 keeps them.
        selected.addAll(App.mSelectedImage);
        photoAdapter = new PhotoAdapter();
        gvPhoto.setAdapter(photoAdapter);
        loadPhotos();
        showCount();
    }

    /**
     * Reads the paths of the jpeg and png pictures of the media store, newest first.
     */
    private void loadPhotos() {
        // Only jpeg and png rows are read, newest first by DATE_MODIFIED. DATA is the file path
        // that the selection list and ImageLoader use.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        // With no cursor the grid stays empty, but the picks carried over from the publish screen
        // still count.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                photos.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        photoAdapter.notifyDataSetChanged();
    }

    private void showCount() {
        // For example, "完成(3/9)" with three picks.
        rightText.setText(String.format("完成(%s/%s)", selected.size(), MAX_COUNT));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = photos.get(position);
        // Unchecking is always allowed; the limit applies only to adding. Carried-over picks
        // absent from this grid still count toward MAX_COUNT.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= MAX_COUNT) {
            showShortToast(String.format("最多只能选择%s张图片", MAX_COUNT));
            return;
        } else {
            selected.add(path);
        }
        photoAdapter.notifyDataSetChanged();
        showCount();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_right_tv) {
            // The list object is kept: the publish screen's grid holds this same list.
            App.mSelectedImage.clear();
            App.mSelectedImage.addAll(selected);
            String event = getIntent().getStringExtra(Constants.INTENT_KEY);
            // Callers that give no INTENT_KEY get "dynamic".
            EventBus.getDefault().post(event != null ? event : "dynamic");
            // This holds only when the extra's value equals the key string itself.
            if (Constants.DYNAMIC_IMAGE_TYPE.equals(getIntent().getStringExtra(Constants.DYNAMIC_IMAGE_TYPE))) {
                startActivity(new Intent(this, PublicDynamicActivity.class));
            }
            finish();
        }
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public String getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectPhotoActivity.this).inflate(R.layout.item_select_photo, parent, false);
            }
            ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
            CheckBox cbPhoto = (CheckBox) convertView.findViewById(R.id.cb_photo);
            // The cell is cleared before the load, so a reused cell does not show its previous
            // picture while the new one loads.
            ivPhoto.setImageBitmap(null);
            ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(getItem(position), ivPhoto);
            // The check state is recomputed from selected on every bind, so reused cells never
            // keep a stale tick.
            cbPhoto.setChecked(selected.contains(getItem(position)));
            return convertView;
        }
    }
}
