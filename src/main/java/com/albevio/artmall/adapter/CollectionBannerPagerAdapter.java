/*
 * Shows a list of images as swipeable pages. When a page is tapped, it opens
 * TurntableImageActivity with every image URL and the tapped index. The constructor inflates every
 * page view and starts its image load, one view per data item; instantiateItem only attaches the
 * prebuilt view for a position, so pages are never rebuilt. Which URL set the viewer receives
 * depends on a stored image-mode setting and, in mode 0, on the current network type.
 * setPrimaryItem records the page the pager is showing, and getPrimaryItem returns it.
 */
package com.albevio.artmall.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.TurntableImageActivity;
import com.albevio.artmall.entities.ImageVo;
import com.albevio.artmall.system.Constants;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.NetWorkUtil;
import com.albevio.artmall.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**      
 * @Description: 图片轮播适配器，点击查看大图
 */
public class CollectionBannerPagerAdapter extends PagerAdapter {

	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	private List<View> views = new ArrayList<View> ();
	private Activity activity;
	private List<ImageVo> data;
	private ArrayList<String> imgs = new ArrayList<String>();
	private View mCurrentView;

	public CollectionBannerPagerAdapter(Activity activity, List<ImageVo> data) {
		this.activity = activity;
		this.data = data;
		inflater = LayoutInflater.from(activity);
		bitmapUtils = BitmapHelp.getBitmapUtilsForImg(activity);
		int i = 0;
		// One ImageView is created per item, in the same order as data, so views.get(position) in
		// instantiateItem matches data.get(position). The constructor needs a non-null list.
		while (i < data.size()) {
			ImageView iv = (ImageView) inflater.inflate(R.layout.imageview, null);
			bitmapUtils.display(iv, data.get(i).getImg());
			views.add(iv);
			i++;
		}
	}

	public List<View> getViews(){
		return views;
	}
	
	public List<ImageVo> getData(){
		return data;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the view itself, so an identity comparison is enough.
		return view == object;
	}
	
	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}
	
	@Override
	public void destroyItem(View view, int position, Object object) {
		// The page is removed from the container but kept in views, so instantiateItem can add it
		// back later.
		if (object instanceof View && view instanceof ViewGroup) {
			View currentView = (View) object;
			((ViewGroup)view).removeView(currentView);
		}
	}

	@Override
	public Object instantiateItem(View view, int position) {
		ImageView iv = (ImageView) views.get(position);
		if (view instanceof ViewGroup) {
			((ViewGroup)view).addView(iv);
        }
		// The click listener is reset on each attach and captures the current position as the
		// viewer's starting index.
		clickLookBigPic(position, iv);
		return iv;
	}
	
	private void clickLookBigPic(final int position, ImageView iv) {
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// imgs is a shared field, cleared on every click so URLs do not pile up across
				// taps.
				imgs.clear();
				int model = SharedPreferenceUtil.getInstance(Constants.USERS).getInt("IMG_MODEL");
				// type stays -1 for any mode other than 0, 1 or 2, and the loop treats -1 like
				// type 1, sending source URLs.
				int type=-1;
				switch (model) {
				case 0:
					type = NetWorkUtil.getNetWorkInfoType(activity);
					break;
				case 1:
					type=1;
					break;
				case 2:
					type=0;
					break;
				}
				for (int i = 0; i < data.size(); i++) {
					// Type 0 sends the getImg URLs, and any other type sends the getSource URLs.
					// Mode 2 gives type 0 and mode 1 gives type 1.
					if (type==0) {
						imgs.add(data.get(i).getImg());
					} else {
						imgs.add(data.get(i).getSource());
					}
				}
				if(data!=null && data.size()>0){
					Intent intent = new Intent(activity, TurntableImageActivity.class);
					intent.putExtra("imgurls", imgs);
					intent.putExtra("index", position);
					intent.putExtra("type", 1);
					activity.startActivity(intent);
				}
			}
		});
	}

	// 更新相关
	@Override
	public void finishUpdate(View container) {}
	
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {}
	
	@Override
	public Parcelable saveState() {
		// Returning null means the pager saves no state for this adapter.
		return null;
	}
	
	@Override
	public void startUpdate(View container) {}
	
	// 设置当前主视图（必须要重写这个方法，否则不能通过getPrimaryItem 获得正确值了）
	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		// The pager calls this whenever the primary page changes; object is the ImageView that
		// instantiateItem returned.
		mCurrentView = (View) object;
	}
	
	// 返回当前主视图
	public View getPrimaryItem() {
		return mCurrentView;
	}

}
