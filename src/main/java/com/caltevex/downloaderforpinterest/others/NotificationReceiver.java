/*
 * Posts a notification whenever the broadcast arrives. It makes sure the channel exists, wraps an
 * intent for MainActivity in an immutable PendingIntent, and shows an auto-cancelling notification
 * built from string resources.
 */
package com.caltevex.downloaderforpinterest.others;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caltevex.downloaderforpinterest.MainActivity;
import com.caltevex.downloaderforpinterest.R;

/**
 * The daily reminder that MainActivity.onResume schedules. It posts a notification that opens the
 * app.
 */
public class NotificationReceiver extends BroadcastReceiver {
    public static final String CHANNEL_ID = "daily_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This runs on every broadcast; creating a channel that already exists with the same ID
        // does not reset the user's settings for that channel.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        PendingIntent openApp = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build();
        // The fixed ID 1 makes each reminder replace the previous one instead of adding another.
        manager.notify(1, notification);
    }
}
