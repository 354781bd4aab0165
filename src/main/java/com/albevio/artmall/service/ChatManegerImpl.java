/*
 * Connects the chat library's ChatManagerAdapter callbacks to app behaviour: user lookup and
 * message notifications. shouldShowNotification drops conversations muted in the current user's
 * preferences, then showMessageNotification posts a system notification that opens
 * ChatRoomActivity for that conversation, unless the IS_NOTIFY preference is off or a notification
 * was posted less than NOTIFY_PERIOD ms earlier. lastNotifyTime is static, so that one-second
 * throttle is shared by every instance and every conversation.
 */
package com.albevio.artmall.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avoscloud.leanchatlib.controller.ChatManagerAdapter;
import com.avoscloud.leanchatlib.model.Room;
import com.avoscloud.leanchatlib.model.UserInfo;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.ChatRoomActivity;
import com.albevio.artmall.system.Constants;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.SharedPreferenceUtil;

import java.util.List;
import java.util.Random;

public class ChatManegerImpl implements ChatManagerAdapter {
    /**
     * Epoch milliseconds of the last posted notification; it starts at 0, so the first message is
     * never held back by the throttle.
     */
    private static long lastNotifyTime;
    private static final long NOTIFY_PERIOD = 1000;

    /**
     * Every notification uses this id; with the conversation id as tag, a newer message replaces
     * the visible notification of the same conversation instead of stacking.
     */
    private static final int REPLY_NOTIFY_ID = 1;

    private ActivityManager mActivityManager;
    private Context context;

    public ChatManegerImpl(Context context) {
        this.context = context;
        mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public UserInfo getUserInfoById(String userId) {
        UserInfo userInfo = new UserInfo();
        // A null or empty id yields null; any other id becomes a UserInfo whose username is the id
        // itself, with one fixed avatar address for every user.
        if (TextUtils.isEmpty(userId)) {
            userInfo = null;
        } else {
            userInfo.setUsername(userId);
            userInfo.setAvatarUrl("http://ico.ooopic.com/ajax/iconpng/?id=100860.png");
        }
        return userInfo;
    }

    @Override
    public void cacheUserInfoByIdsInBackground(List<String> userIds) throws Exception {
        // Only prints a line; nothing is cached and nothing is thrown.
        System.out.println("cacheUserInfoByIdsInBackground");
    }

    @Override
    public void shouldShowNotification(Context context, String selfId, AVIMConversation conversation, String messageContent, Room room) {
        // selfId is not used; a conversation muted in 群信息 gets no notification.
        if (!isBlack(conversation.getConversationId()))
            showMessageNotification(context, conversation, messageContent, room);
    }

    /**
     * 显示通知
     */
    private void showMessageNotification(Context context, AVIMConversation conv, String msg, Room room) {
        boolean isNotify = SharedPreferenceUtil.getInstance(Constants.USERS).getBoolean("IS_NOTIFY", true);
        // Example: a message arriving 400 ms after the previous notification is dropped, not
        // delayed; one at 1000 ms or later is shown and restarts the clock.
        if (isNotify && System.currentTimeMillis() - lastNotifyTime >= NOTIFY_PERIOD) {
            lastNotifyTime = System.currentTimeMillis();
            int icon = context.getApplicationInfo().icon;
            Intent intent = new Intent(context, ChatRoomActivity.class);
            intent.putExtra("convid", conv.getConversationId());
            // Only group type 0 gets a user_id extra, taken from the room uid with every user_
            // prefix removed, e.g. user_42 becomes 42.
            if (room.getGroupType() == 0)
                intent.putExtra("user_id", room.getUid().replace("user_", ""));
            intent.putExtra("roomName", room.getRoomName());
            intent.putExtra("roomHead", room.getRoomHead());
            intent.putExtra("type", room.getGroupType());
            intent.putExtra("from", 10);
            // A random request code keeps each PendingIntent distinct, so a later notification
            // does not reuse an earlier one whose extras differ only.
            PendingIntent pend = PendingIntent.getActivity(context, new Random().nextInt(), intent, 0);
            Notification.Builder builder = new Notification.Builder(context);
            builder.setContentIntent(pend)
                    .setSmallIcon(icon)
                    .setWhen(System.currentTimeMillis())
                    .setTicker(room.getRoomName() + "\n" + msg)
                    .setContentTitle(room.getRoomName())
                    .setContentText(msg)
                    .setAutoCancel(true);
            NotificationManager man = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = builder.getNotification();
            //开启通知声音
            if (SharedPreferenceUtil.getInstance(Constants.USERS).getBoolean("IS_NOTIFY_MUSIC", true)) {
                notification.defaults |= Notification.DEFAULT_SOUND;
            }
            man.notify(conv.getConversationId(), REPLY_NOTIFY_ID, notification);
        }
    }

    /**
     * 判断会话是否在黑名单中
     */
    private boolean isBlack(String conversationId) {
        // Looks up the conversation id as a boolean key in the preference store named after the
        // current user id; true marks the conversation as muted.
        return SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).getBoolean(conversationId);
    }

    public void cancelNotification() {
        NotificationManager nms = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every notification this app has posted, not only chat ones.
        nms.cancelAll();
    }

    /**
     * 判断程序是否在最前台运行
     */
    @SuppressWarnings("deprecation")
    private boolean isAppOnForeground() {
        List<ActivityManager.RunningTaskInfo> taskInfos = mActivityManager.getRunningTasks(1);
        if (taskInfos.size() > 0 && TextUtils.equals(context.getPackageName(), taskInfos.get(0).topActivity.getPackageName())) {
            LogUtil.i("app is top");
            return true;
        } else {
            LogUtil.i("app not is top");
            return false;
        }
    }
}
