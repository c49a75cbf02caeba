/*
 * Turns a JSON push payload into a system notification that opens ManageHomeActivity. openPush
 * hands the string to initNotifyManager, which parses it into a PushEntity with Gson, builds an
 * intent carrying type "1", registers the notification channel on Android O and later, and posts a
 * notification with the entity's title and content. Malformed JSON is caught and printed, and a
 * payload that parses to null posts nothing.
 */
package com.elvatro.partner.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.rpm_home.ManageHomeActivity;
import com.elvatro.partner.model.PushEntity;

public class PushUtil {
    private static final String CHANNEL_NAME = "channel_name";
    /**
     * The same id is used to create the channel and to build the notification; on Android O and
     * later a notification is only shown if its channel exists.
     */
    private static final String CHANNEL_ID = "1";

    /**
     * 自定义推送
     */
    public static void openPush(Context context, String jsonObject) {
        initNotifyManager(context, jsonObject);
    }

    private static void initNotifyManager(Context context, String message) {
        Intent intent;
        try {
            // Gson returns null for a null or empty string, which the check below turns into an
            // early return.
            PushEntity pushEntity = new Gson().fromJson(message, PushEntity.class);
            if (pushEntity == null) {
                return;
            }
            NotificationManager mNotifyManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (pushEntity.getExt() != null && pushEntity.getExt().getSourceType() != null) {
                pushEntity.getExt().getSourceType().hashCode();
                // Both branches build the same intent, so the payload's source type does not
                // change which screen opens.
                intent = new Intent(context, ManageHomeActivity.class);
            } else {
                intent = new Intent(context, ManageHomeActivity.class);
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", "1");
            // Request code 0 with FLAG_UPDATE_CURRENT means every push reuses one PendingIntent
            // and replaces its extras with those of the latest intent.
            final PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is created on every push; once a channel with this id exists,
                // Android keeps it rather than adding a second one.
                NotificationChannel channel = new NotificationChannel
                        (CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                //设置绕过免打扰模式
                channel.setBypassDnd(true);
                //设置可以显示桌面右上角的消息的小红点
                channel.setShowBadge(true);
                channel.enableLights(true);
                //通知灯颜色
                channel.setLightColor(Color.RED);
                channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                if (mNotifyManager != null) {
                    mNotifyManager.createNotificationChannel(channel);
                }
            }

            //创建通知
            final NotificationCompat.Builder build = new NotificationCompat.Builder(context, CHANNEL_ID);
            build.setContentTitle(pushEntity.getTitle())
                    .setContentText(pushEntity.getContent())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                    .setVibrate(new long[]{100, 200, 100})
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent);

            final Notification notification = build.build();
            //发起通知
            if (mNotifyManager != null) {
                // The notification id is always 0, so a new push replaces the previous one still
                // on screen instead of adding another.
                mNotifyManager.notify(0, notification);
            }
        } catch (JsonSyntaxException e) {
            // Only JSON parse errors are caught here; any other exception reaches the caller.
            e.printStackTrace();
        }
    }
}
