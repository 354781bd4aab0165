/*
 * Reads and writes key-value settings in Android SharedPreferences files, each opened in private
 * mode through the application object from App.getInstance(). One shared instance serves all
 * callers. The file it targets is the static name set by the most recent getInstance call, so
 * every call acts on whichever file was named last. Writes go through an Editor and commit(),
 * which writes synchronously before returning.
 */
package com.albevio.artmall.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.albevio.artmall.activity.App;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * 保存的数据类型为String / int / boolean 以别名为识别
 * 
 */
public class SharedPreferenceUtil {

	private static SharedPreferenceUtil instance;
	/**
	 * Shared by every caller. Any getInstance call repoints reads and writes made through
	 * references obtained earlier.
	 */
	public static String name;

	/**
	 * Creates the instance only on the first call but sets name on every call. Call this with the
	 * wanted file name right before each use.
	 */
	public static SharedPreferenceUtil getInstance(String preferenceName) {
		if (instance == null) {
			instance = new SharedPreferenceUtil();
		}
		name = preferenceName;
		return instance;
	}

	/**
	 * @discription 获取String类型的值
	 * @param key
	 */
	public String getString(String key) {
		App app = App.getInstance();
		// 以私有权限建立为该名称的SharedPreference对象，Context.MODE_PRIVATE为文件权限设置
		SharedPreferences preferences = app.getSharedPreferences(name,
				Context.MODE_PRIVATE);

		// A missing key yields an empty string, never null, so an absent key and a stored empty
		// string look the same.
		return preferences.getString(key, "");
	}

	public int getInt(String key,int defaultValue){
		Context context = App.getInstance();
		SharedPreferences preferences = context.getSharedPreferences(name,Context.MODE_PRIVATE);
		return preferences.getInt(key, defaultValue);
	}
	
	public int getInt(String key){
		Context context = App.getInstance();
		SharedPreferences preferences = context.getSharedPreferences(name,Context.MODE_PRIVATE);
		// Absent keys read as 0 here. Use the two-argument form when 0 is a meaningful stored
		// value.
		return preferences.getInt(key, 0);
	}
	
	public boolean getBoolean(String key){
		Context context = App.getInstance();
		SharedPreferences preferences = context.getSharedPreferences(name,Context.MODE_PRIVATE);
		// Absent keys read as false.
		return preferences.getBoolean(key, false);
	}
	
	public boolean getBoolean(String key,boolean defaultValue){
		Context context = App.getInstance();
		SharedPreferences preferences = context.getSharedPreferences(name,Context.MODE_PRIVATE);
		return preferences.getBoolean(key, defaultValue);
	}
	
	public void savaString(String key,String value){
		Context context = App.getInstance();
		SharedPreferences preferences = context.getSharedPreferences(name,Context.MODE_PRIVATE);
		SharedPreferences.Editor er = preferences.edit();
		er.putString(key, value);
		er.commit();
	}
	
	public void savaInt(String key,int value){
		Context context = App.getInstance();
		SharedPreferences preferences = context.getSharedPreferences(name,Context.MODE_PRIVATE);
		SharedPreferences.Editor er = preferences.edit();
		er.putInt(key, value);
		er.commit();
	}
	
	public void savaBoolean(String key,boolean value){
		Context context = App.getInstance();
		SharedPreferences preferences = context.getSharedPreferences(name,Context.MODE_PRIVATE);
		SharedPreferences.Editor er = preferences.edit();
		er.putBoolean(key, value);
		er.commit();
	}

	public void savaStringSet(String key,Set<String> values){//为了方便管理，最好查出来添加在set后，然后set进去
		Context context = App.getInstance();
		SharedPreferences preferences = context.getSharedPreferences(name,Context.MODE_PRIVATE);
		SharedPreferences.Editor er = preferences.edit();
		er.putStringSet(key, values);
		er.commit();
	}
	/**
	 * 存入多个类型的值
	 * @param values
	 */
	public void savaMap(Map<String, Object> values){
		Context context = App.getInstance();
		SharedPreferences preferences = context.getSharedPreferences(name,Context.MODE_PRIVATE);
		SharedPreferences.Editor er = preferences.edit();
		for (String key : values.keySet()) {
			// Entries with an empty key or a null value are skipped, neither stored nor removed.
			if (!TextUtils.isEmpty(key) && values.get(key) != null) {
				if (values.get(key) instanceof String) {
					er.putString(key, (String) values.get(key));
				}else if (values.get(key) instanceof Integer) {
					er.putInt(key, (Integer) values.get(key));
				}else if (values.get(key) instanceof Boolean) {
					er.putBoolean(key, (Boolean) values.get(key));
				}else if (values.get(key) instanceof Float) {
					er.putFloat(key, (Float) values.get(key));
				}else if (values.get(key) instanceof Long) {
					er.putLong(key, (Long) values.get(key));
				}else {
					// Any other value type aborts the whole batch. The throw comes before
					// commit(), so none of the earlier puts from this map are written.
					throw new IllegalStateException("类型不匹配,只能保存基本数据类型");
				}
			}
		}
		er.commit();
	}

	/**
	 * 根据key删除某个数据
	 * @param key
	 */
	public void remove(String key){
		Context context = App.getInstance();
		SharedPreferences preferences = context.getSharedPreferences(name,Context.MODE_PRIVATE);
		SharedPreferences.Editor er = preferences.edit();
		er.remove(key);
		er.commit();
	}
	
	/**
	 * 批量删除key对应的数据
	 * @param keys
	 */
	public void clear(List<String> keys){
		Context context = App.getInstance();
		SharedPreferences preferences = context.getSharedPreferences(name,Context.MODE_PRIVATE);
		SharedPreferences.Editor er = preferences.edit();
		// All removals go into one editor and one commit, so they are written together. An empty
		// list still commits, with no change.
		for (String key : keys) {
			er.remove(key);
		}
		er.commit();
	}
	
	/**
	 * 清空所有数据
	 */
	public void clearAll(){
		Context context = App.getInstance();
		SharedPreferences preferences = context.getSharedPreferences(name,Context.MODE_PRIVATE);
		// Clears only the file currently named by name, not other preference files.
		preferences.edit().clear().commit();
	}
}
