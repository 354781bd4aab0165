/*
 * Handles push broadcasts for a logged-in user. The JSON in the com.avos.avoscloud.Data extra must
 * carry id, type and title, and its channel must be asu plus the user id, afind plus the user id,
 * or plain afind; a missing channel counts as asu plus the user id. Type 5 posts a notification
 * that opens ArticleDetailsActivity, while types 11 to 16 and 31 to 40 instead raise an unread
 * counter stored per channel and type and post a MessageNumEvent. Any exception while parsing or
 * handling is caught and only printed.
 */
package com.albevio.artmall.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.avos.avoscloud.AVOSCloud;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.cyq.ArticleDetailsActivity;
import com.albevio.artmall.entities.message.NotifyVo;
import com.albevio.artmall.eventbus.MessageNumEvent;
import com.albevio.artmall.fragment.message.MessageFragment;
import com.albevio.artmall.util.LiteOrmDBUtil;
import com.albevio.artmall.util.LogUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class MessagePushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.i("收到消息啦");
		// Pushes that arrive with no logged-in user are dropped before any parsing.
		if (TextUtils.isEmpty(App.getInstance().getUserId_2()))
		{
			LogUtil.i("用户未登录，return");
			return;
		}
		try {
			// Broadcasts with any other action are ignored; a null action throws and ends in the
			// outer catch.
			if (intent.getAction().equals("com.albevio.artmall.push.action")) {
				JSONObject json = new JSONObject(intent.getExtras().getString("com.avos.avoscloud.Data"));
				String id = json.getString("id");
				String typeStr = json.getString("type");
				String title = json.getString("title");
				if (TextUtils.isEmpty(id) || TextUtils.isEmpty(typeStr)) {
					LogUtil.i("id or type is null");
					return;
				}
				String channel;
				// A missing channel key makes getString throw, and the fallback then treats the
				// push as addressed to this user's asu channel.
				try {
					channel = json.getString("channel");
				} catch (Exception e) {
					channel = "asu" + App.getInstance().getUserId_2();
				}
				if (!channel.equals("asu" + App.getInstance().getUserId_2())
						&& !channel.equals("afind" + App.getInstance().getUserId_2())
						&& !channel.equals("afind")) {
					LogUtil.i("无效消息  =  " + json.toString());
					return;
				}
				int type;
				try {
					// A non-numeric type becomes -1 and is dropped; numeric types not listed in
					// the switch post nothing and are only logged.
					type = Integer.parseInt(typeStr);
				} catch (Exception e) {
					type = -1;
				}
				if (-1 == type) {
					LogUtil.i("type is invailed");
					return;
				}

				Intent resultIntent = null;
				NotifyVo notify;
				boolean isNotify = false;
				switch (type) {
					case 5:
						resultIntent = new Intent(AVOSCloud.applicationContext, ArticleDetailsActivity.class);
						resultIntent.putExtra("KEY",id);
						resultIntent.putExtra("KEY2","6");
						resultIntent.putExtra("from", 0);
						isNotify = true;// 消息中心不需要显示的
						break;
					case 11:
					case 12:
					case 13:
					case 14:
					case 15:
					case 16:
					case 31:
					case 32:
					case 33:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
						MessageFragment.refreshMessage = true;
						// The record key is channel plus type, e.g. channel afind with type 12
						// gives afind12, so each channel and type pair keeps one record holding
						// its latest title and a running unread count.
						id = channel + type;
						notify = LiteOrmDBUtil.getLiteOrm(context, App.getInstance().getUserId_2()).queryById(id, NotifyVo.class);
						int unRead;
						if (notify == null) {
							unRead = 0;
						} else {
							unRead = notify.unReadCount;
						}
						// A fresh record is saved under the same id; only unReadCount carries over
						// from the stored one, raised by one, e.g. 3 becomes 4, or 1 when none was
						// stored.
						notify = new NotifyVo();
						notify.channel = channel;
						notify.id = id;
						notify.type = type;
						notify.time = System.currentTimeMillis() + "";
						notify.message = title;
						notify.unReadCount = unRead + 1;
						LiteOrmDBUtil.getLiteOrm(context, App.getInstance().getUserId_2()).save(notify);
						EventBus.getDefault().post(new MessageNumEvent(notify.channel, type, 1));
						break;
				}
				if (isNotify) {
					PendingIntent pendingIntent = PendingIntent.getActivity(AVOSCloud.applicationContext, 0, resultIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(AVOSCloud.applicationContext)
							.setSmallIcon(R.drawable.ic_launcher)
							.setContentTitle(context.getString(R.string.app_name))
							.setContentText(title)
							.setTicker(title);
					mBuilder.setContentIntent(pendingIntent);
					mBuilder.setAutoCancel(true);
					// A fixed id, so each new type 5 push replaces the previous notification in
					// the status bar instead of adding another.
					int mNotificationId = 10086;
					NotificationManager mNotifyMgr = (NotificationManager) AVOSCloud.applicationContext
							.getSystemService(Context.NOTIFICATION_SERVICE);
					mNotifyMgr.notify(mNotificationId, mBuilder.build());
				}
				LogUtil.i("recv msg   " + json.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
