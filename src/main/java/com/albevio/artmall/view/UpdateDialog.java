/*
 * Offers an app update in an AlertDialog and, when the user accepts a URL ending in .apk,
 * downloads it with the system DownloadManager into external storage. The enqueued id is saved in
 * default SharedPreferences, and a DownloadReceiver registered for download-complete broadcasts
 * re-queries that id. On success the file is installed only if it has this app's package name and
 * signatures, otherwise it is deleted; on failure the download and the saved id are removed.
 * showDialog must run first, since it sets the version code used in the file name.
 */
package com.albevio.artmall.view;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.albevio.artmall.entities.VersionVo;
import com.albevio.artmall.util.LogUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;

public class UpdateDialog extends AlertDialog {
	private long id;
	private DownloadManager downloadManager;
	private final String TAG = "下载";
	private DownloadReceiver downloadReceiver;
	/**
	 * Preference key under which the last enqueued download id is kept, so it outlives this dialog
	 * instance.
	 */
	private static final String DL_ID = "downloadIdsdfs";
	private SharedPreferences prefs;
	private Context context;
	private String appName ;
	private String versionCode = "";

	public UpdateDialog(Context context, String appName) {
		super(context);
		this.context = context;
		this.appName = appName;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Null until downLoad has registered a receiver.
	 */
	public DownloadReceiver getDownloadReceiver() {
		return downloadReceiver;
	}


	public void showDialog(final VersionVo version) {
		// Stored before any download starts so getAppName can append it to the file name.
		this.versionCode = version.getVersionCode();
		this.setTitle(version.getTitle());
		this.setMessage(version.getContent());
		this.setButton(DialogInterface.BUTTON_POSITIVE, "下载",
				new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only .apk URLs go on to download, which also guarantees getAppName finds
						// a '.' after the last '/'.
						if (!version.getUrl().endsWith(".apk")) {
							Toast.makeText(context, "下载地址错误", Toast.LENGTH_SHORT).show();
							UpdateDialog.this.dismiss();
						} else {
							downLoad(version.getUrl());
							UpdateDialog.this.dismiss();
						}
					}
				});
		this.setButton(DialogInterface.BUTTON_NEUTRAL, "取消", (OnClickListener) null);
		// Any exception from show is printed and swallowed rather than passed to the caller.
		try {
			this.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void downLoad(String url) {
		File pathExists = getPathExists(url);
		// Null means external storage is not mounted; the user has already been told and nothing
		// is enqueued.
		if (pathExists != null) {
			Toast.makeText(this.context, "正在下载", Toast.LENGTH_SHORT).show();
			Uri resource = Uri.parse(encodeGB(url));
			downloadManager = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Request request = new DownloadManager.Request(resource);
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
					| DownloadManager.Request.NETWORK_MOBILE);
			request.setAllowedOverRoaming(false);
			MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
			String mimeString = mimeTypeMap
					.getMimeTypeFromExtension(MimeTypeMap
							.getFileExtensionFromUrl(url));
			request.setMimeType(mimeString);
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			request.setVisibleInDownloadsUi(true);
			// Example: .../app.apk with version code 12 is saved as app12.apk.
			request.setDestinationInExternalPublicDir("", getAppName(url));
			request.setTitle(appName);
			id = downloadManager.enqueue(request);

			// commit writes synchronously, and queryDownloadStatus reads the id back from prefs
			// rather than from this field.
			prefs.edit().putLong(DL_ID, id).commit();
			downloadReceiver = new DownloadReceiver();
			context.registerReceiver(downloadReceiver, new IntentFilter(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}
	}

	public File getPathExists(String url) {
		File sdDir = null;
		if (isSDCard()) {
			sdDir = new File(Environment.getExternalStorageDirectory()
					+ File.separator + getAppName(url));
		} else {
			Toast.makeText(context, "请先安装sd存储卡", Toast.LENGTH_SHORT).show();
		}
		return sdDir;
	}

	public boolean isSDCard() {

		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	public String encodeGB(String string) {
		String[] split = string.split("/");
		for (int i = 1; i < split.length; i++) {
			try {
				split[i] = URLEncoder.encode(split[i], "GB2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			split[0] = split[0] + "/" + split[i];
		}
		split[0] = split[0].replaceAll("\\+", "%20");
		return split[0];

	}

	/**
	 * Takes the text between the last '/' and the last '.', then appends versionCode and .apk. It
	 * throws if there is no '.' after the last '/'.
	 */
	public String getAppName(String download_url_str) {
		String appName = "";
		int startnum = download_url_str.lastIndexOf("/");
		startnum = startnum + 1;
		int endnum = download_url_str.lastIndexOf(".");
		appName = download_url_str.substring(startnum, endnum);
		LogUtil.i(appName);
		appName = appName + versionCode + ".apk";
		return appName;
	}

	private void queryDownloadStatus() {
		DownloadManager.Query query = new DownloadManager.Query();
		// Uses the id saved by downLoad, not the one in the broadcast, or 0 if that id was
		// cleared.
		query.setFilterById(prefs.getLong(DL_ID, 0));
		Cursor c = downloadManager.query(query);
		// An empty cursor, meaning no such download, leaves everything unchanged.
		if (c.moveToFirst()) {
			int status = c.getInt(c
					.getColumnIndex(DownloadManager.COLUMN_STATUS));
			switch (status) {
			case DownloadManager.STATUS_PAUSED:
				break;
			case DownloadManager.STATUS_PENDING:
				break;
			case DownloadManager.STATUS_RUNNING:
				// 正在下载，不做任何事情
				break;
			case DownloadManager.STATUS_SUCCESSFUL:
				// 完成
				Log.v(TAG, "下载完成");
				String parseColumnFilename = c
						.getString(c
								.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
				installApk(parseColumnFilename);
				Toast.makeText(context, "下载完成", Toast.LENGTH_SHORT).show();
				break;
			case DownloadManager.STATUS_FAILED:
				// 清除已下载的内容
				Log.v(TAG, "STATUS_FAILED");
				// On failure the partial download is removed and the stored id is cleared.
				downloadManager.remove(prefs.getLong(DL_ID, 0));
				prefs.edit().remove(DL_ID).commit();
				break;
			}
		}
	}

	private void installApk(String filename) {
		File file = new File(filename);
		// An archive that does not match this app, or cannot be read, is deleted instead of being
		// offered for install.
		if (!isSignedAsThisApp(filename)) {
			Log.v(TAG, "签名不一致");
			file.delete();
			return;
		}
		Intent intent = new Intent();
		// Required because context need not be an Activity when it starts one.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = "application/vnd.android.package-archive";
		intent.setDataAndType(Uri.fromFile(file), type);
		context.startActivity(intent);
	}

	private boolean isSignedAsThisApp(String filename) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(filename, PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// An archive that cannot be parsed, or has no signatures, is rejected.
			if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
				return false;
			}
			if (!context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			// Arrays.equals compares the two signature arrays element by element, in order.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	class DownloadReceiver extends BroadcastReceiver {


		@Override
		public void onReceive(Context context, Intent intent) {
			Log.v(TAG,
					""
							+ intent.getLongExtra(
									DownloadManager.EXTRA_DOWNLOAD_ID, 0));
			// The id in the broadcast is only logged; the status check relies on the stored id.
			queryDownloadStatus();
		}
	}
}
