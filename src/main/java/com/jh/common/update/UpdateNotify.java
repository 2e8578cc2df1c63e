/*
 * Builds and posts one notification naming the new version. Tapping it opens the download address
 * through ACTION_VIEW, and the notice then dismisses itself. From Android O it first registers the
 * channel it posts on.
 */
package com.jh.common.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Tells of a new version in a system notification that opens its download address.
 */
public class UpdateNotify {
    private static final UpdateNotify instance = new UpdateNotify();
    /**
     * Serves as the channel id and, through its hash code, as the notification id, so each new
     * notice replaces the one before.
     */
    private static final String CHANNEL = "update";

    public static UpdateNotify getInstance() {
        return instance;
    }

    public void notifyUpdateMessage$(Context context, UpdateInfoDTO info) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Posting needs a channel on these versions; creating one again with the same id still
            // leaves a single channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "版本更新", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent download = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getDownLoadUrl()));
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle("发现新版本 " + info.getNewVersion())
                .setContentText(info.getDownLoadUrl())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, download, PendingIntent.FLAG_IMMUTABLE));
        manager.notify(CHANNEL.hashCode(), builder.build());
    }
}
