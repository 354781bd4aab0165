/*
 * Holds static helpers for the app. They cover drawable lookup by generated field name, empty
 * checks, URL suffixing, manifest meta-data, comparing an id with the one App holds, masking a
 * phone number, and a watcher that groups bank card digits in an EditText into blocks of four.
 * Only the card watcher keeps state: a per-field TextWatcher whose three callbacks pass data
 * through shared fields, in the order the platform calls them.
 */
package com.albevio.artmall.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.widget.EditText;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;

import java.lang.reflect.Field;
import java.util.List;

public class Utils {
	
	/**
	 * 按名称前缀和编号反射查找天气图标
	 * @param drawType   "icon_main_selected_"   或者 "icon_"
	 * @param id
	 * @return
	 */
	public static int getDrwableForWeather(String drawType  , int id){
		// Fallback used when no drawable field matches the composed name.
		int resultID  = R.drawable.icon_main_selected_1;
		try {
			Class<R.drawable> rId = R.drawable.class;
			// The field name is drawType followed by id, so "icon_" with 3 looks for
			// R.drawable.icon_3. A missing field throws, and the fallback stays.
			Field field = rId.getField(drawType + id);
			String strxx = field.getName();
			// The field is static, so the object passed to getInt is ignored and the resource id
			// is read from the class.
			int abc = field.getInt(strxx);
			resultID = abc;
		} catch (Exception e) {
		}

		return resultID;
	}
	
	
	public static boolean isEmptyList(List<?> list) {
		if (list == null || list.size() < 1) {
			return true;
		}else{
			return false;
		}
	}

	public static boolean isEmptyList(SparseArray array) {
		if (array == null || array.size() < 1) {
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 添加尾部
	 * @param url
	 * @param end
	 * @return
	 */
	public static String getShareUrl(String url,String end){
		 if (TextUtils.isEmpty(url)) {
			return "";
		}
		 // The suffix is added only for the two fixed host prefixes. Other URLs are returned
		 // unchanged.
		 if (url.startsWith("http://static.gallery.example") || url.startsWith("http://images-test.gallery.example")) {
			return url+end;
		}else {
			return url;
		}
	}

	/**
	 * 通过标识获取 xml 中对应的 meta-data 值
	 * @param ctx
	 * @param name
	 * @return
	 */
	public static  String getAppMetaData(Context ctx, String name) {
		// Returns null for a null context, an empty name, a key absent from meta-data, or a failed
		// package lookup.
		if ((ctx == null) || TextUtils.isEmpty(name)) {
			return null;
		}
		String resultData = null;
		try {
			PackageManager packageManager = ctx.getPackageManager();
			if (packageManager != null) {
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
				if (applicationInfo != null) {
					if (applicationInfo.metaData != null) {
						resultData = applicationInfo.metaData.getString(name);
					}
				}
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return resultData;
	}
	
	
	
	public static boolean isMySelf(String id){
		// With no id stored in App, nothing can match, so the result is false even when id is also
		// empty.
		if(TextUtils.isEmpty(App.getInstance().getUserId_2())){
			return false;
		}else{
			if(App.getInstance().getUserId_2().equals(id)){
				return true;
			}else{
				return false;
			}
		}
	}


	/**
	 * 对加密的手机号加密****
	 * @param str
	 * @return
	 */
	public static String setPhoneHint(String str){
		// Keeps the first 3 characters and everything from index 7, so abcdefghijk becomes
		// abc****hijk. str needs at least 7 characters, or substring throws.
		String second =  str.substring(3);
		return str.substring(0, str.length() - second.length()) + "****"
				+ str.substring(7);
	}

	/**
	 * 银行卡加空格
	 */
	public static final char kongge = ' ';
	public static void inputBrankCardNum(final EditText edit){
		TextWatcher tw = new TextWatcher() {
			private CharSequence beforeChar;
			int beforeTextLength = 0;
			int onTextLength = 0;
			boolean isChanged = false;
			int location = 0;// 记住光标开始的位置
			private char[] tempChar;
			private StringBuffer buffer = new StringBuffer();
			int konggeNumberB = 0;
			int konggeNumberC = 0;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				Log.i("liao", "before =" + s.length() + "  : " + start + " : " + count
						+ " : " + after);
				// Records the length and space count before each edit, so afterTextChanged can
				// tell how many spaces the reformat added.
				beforeTextLength = s.length();
				if (buffer.length() > 0) {
					// Emptied here so that onTextChanged fills it with exactly the new text.
					buffer.delete(0, buffer.length());
				}
				konggeNumberB = 0;
				for (int i = 0; i < s.length(); i++) {
					if (s.charAt(i) == kongge) {
						konggeNumberB++;
					}
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Log.i("liao", "on =" + s.length() + " : " + start + " : " + before + " : "
						+ count);
				onTextLength = s.length();
				buffer.append(s.toString());
				// isChanged doubles as a re-entry guard. The setText in afterTextChanged re-enters
				// these callbacks while it is true, and this branch resets it so the nested pass
				// does nothing. Edits that keep the length, or leave 3 characters or fewer, are
				// not reformatted.
				if (onTextLength == beforeTextLength || onTextLength <=3
						|| isChanged) {
					isChanged = false;
					return;
				}
				isChanged = true;
			}

			@Override
			public void afterTextChanged(Editable s) {
				Log.i("liao", "s = " + s.length());
				if (isChanged) {
					location = edit.getSelectionEnd();
					int index = 0;
					// Strips every space so grouping starts from digits only. index advances only
					// when no character was removed.
					while (index < buffer.length()) {
						if (buffer.charAt(index) == kongge) {
							buffer.deleteCharAt(index);
						} else {
							index++;
						}
					}
					index = 0;
					konggeNumberC = 0;
					while (index < buffer.length()) {
						// Inserting at 4, 9, 14 and 19 of the growing buffer puts a space after
						// each block of four, so 12345 becomes 1234 5. At most four spaces are
						// added, so characters past the twentieth stay in one run.
						if ((index == 4) || (index == 9) || (index == 14) || (index == 19)) {
							buffer.insert(index, kongge);
							konggeNumberC++;
						}
						index++;
					}

					// The cursor moves right by the number of spaces added. When spaces drop, it
					// keeps its index and is then clamped to the new length.
					if (konggeNumberC > konggeNumberB) {
						location += (konggeNumberC - konggeNumberB);
					}

					tempChar = new char[buffer.length()];
					buffer.getChars(0, buffer.length(), tempChar, 0);
					String str = buffer.toString();
					if (location > str.length()) {
						location = str.length();
					} else if (location < 0) {
						location = 0;
					}

					 edit.setText(str);
					Editable etable =  edit.getText();
					Selection.setSelection(etable, location);
					isChanged = false;
				}
			}
		};
		edit.addTextChangedListener(tw);
	}


}
