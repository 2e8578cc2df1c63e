/*
 * Sets a seckill reminder by first storing it in SettingNotifyDao and then scheduling a wake-up
 * alarm. The alarm's broadcast reaches ReminderReceiver, which posts a notification with the goods
 * name and the lead time in minutes. Removing a reminder deletes the row and cancels the matching
 * alarm; alarms are told apart by the goods id set as the intent action.
 */
package com.jh.qgp.goods.secondskill.manager;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jh.common.app.application.AppSystem;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.secondskill.db.SettingNotifyDTO;
import com.jh.qgp.goods.secondskill.db.SettingNotifyDao;

/**
 * Sets and removes seckill reminders: a reminder is kept in SettingNotifyDao and, the reminder
 * lead time (CoreApi.getNotifyTime) before the sale starts, a notification tells the user.
 */
public class SettingNotifyManager {
    private static final SettingNotifyManager instance = new SettingNotifyManager();
    private static final String CHANNEL = "seckill";
    private static final String NAME = "comdtyName";

    public static SettingNotifyManager getInstance() {
        return instance;
    }

    /** 0 when the reminder is set, 1 when the sale starts too soon for one, -1 when it could not be kept. */
    public int setSettingNotify(SettingNotifyDTO dto) {
        // Wait until the reminder, measured on the server clock. For example, a sale starting at
        // server time 10:10 with a five-minute lead, asked at 10:00, gives 300000 ms.
        long untilReminder = dto.getStartTime() - CoreApi.getInstance().getNotifyTime() - CoreApi.getInstance().getServerTime();
        if (untilReminder <= 0) {
            return 1;
        }
        // The row is stored before the alarm is set, so a duplicate or failed insert returns -1
        // and schedules nothing.
        try {
            SettingNotifyDao.getInstance().insert(dto);
        } catch (RuntimeException e) {
            return -1;
        }
        // The alarm adds the server-measured wait to the device clock, so a gap between the two
        // clocks does not move it.
        Context context = AppSystem.getInstance().getContext();
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + untilReminder, alarm(context, dto.getId(), dto.getComdtyName()));
        return 0;
    }

    /** 2 when the reminder is removed, -1 when there was none. */
    public int removeSetting(String id) {
        if (SettingNotifyDao.getInstance().delete(id) == 0) {
            return -1;
        }
        // No name is needed to cancel, since PendingIntent matching ignores extras and compares
        // the action, which is the id.
        Context context = AppSystem.getInstance().getContext();
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarm(context, id, null));
        return 2;
    }

    private static PendingIntent alarm(Context context, String id, String name) {
        // Using the goods id as the action keeps each goods' PendingIntent distinct although all
        // use request code 0; FLAG_UPDATE_CURRENT refreshes the name extra.
        Intent intent = new Intent(context, ReminderReceiver.class).setAction(id).putExtra(NAME, name);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Tells the user that a reminded seckill is about to start. */
    public static class ReminderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL, "秒杀提醒", NotificationManager.IMPORTANCE_HIGH));
                builder = new Notification.Builder(context, CHANNEL);
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setSmallIcon(android.R.drawable.ic_popup_reminder)
                    .setContentTitle("秒杀提醒")
                    .setContentText(intent.getStringExtra(NAME) + " " + CoreApi.getInstance().getNotifyTime() / 1000 / 60 + "分钟后开抢")
                    .setAutoCancel(true);
            // The id's hash as notification id gives each goods its own notification, and a repeat
            // for that goods replaces it.
            manager.notify(intent.getAction().hashCode(), builder.build());
        }
    }
}
