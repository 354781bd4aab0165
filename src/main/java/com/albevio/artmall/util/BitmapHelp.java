/*
 * Lazily builds and hands out two shared BitmapUtils instances, one for general images and one for
 * avatars, both caching under the same external-storage directory from getCacheRoot. Each getter
 * reapplies its own placeholder image and RGB_565 decoding on every call, so callers always get a
 * configured instance.
 */
package com.albevio.artmall.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.lidroid.xutils.BitmapUtils;
import com.albevio.artmall.R;

public class BitmapHelp {
	
	private static BitmapUtils defaultImg;
	private static BitmapUtils defaultHead;

	private BitmapHelp(){}
	
    /**
     * 将图片缓存至外存
     */
    public static BitmapUtils getBitmapUtilsForImg(Context appContext){
    	// Created on the first call only; later calls reuse it and ignore the context passed in.
    	if(defaultImg==null){
    		defaultImg = new BitmapUtils(appContext, getCacheRoot(appContext));
    	}
    	configDefaultInfo(defaultImg,R.drawable.default_img_bg,R.drawable.default_img_bg);
    	return defaultImg;
    }
    
    /**
     * 头像存到外存
     */
    public static BitmapUtils getBitmapUtilsForHead(Context appContext){
    	if(defaultHead==null){
    		defaultHead = new BitmapUtils(appContext, getCacheRoot(appContext));
    	}
    	configDefaultInfo(defaultHead,R.drawable.default_head_mine,R.drawable.default_head_mine);
    	return defaultHead;
    }
    
	/**
	 * 获得外存目录，非Root路径
	 * @param appContext
	 * @return 	盛放缓存文件夹的外存根目录
	 */
	public static String getCacheRoot(Context appContext){ 
		// The three string resources are appended directly to the storage root, so they must carry
		// their own path separators.
		String dir = Environment.getExternalStorageDirectory().getAbsolutePath() +
				appContext.getString(R.string.shop_dir) + 
				appContext.getString(R.string.shop_app_dir) +
				appContext.getString(R.string.shop_cache);
		return dir;
	}
	
	/**
	 * 配置默认设置
	 */
	private static void configDefaultInfo(BitmapUtils bitmapUtils,int LoadingImage,int loadFailedImage) {
		bitmapUtils.configDefaultLoadingImage(LoadingImage);
		bitmapUtils.configDefaultLoadFailedImage(loadFailedImage);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}
}
