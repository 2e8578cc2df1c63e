/*
 * Decides whether a background update check should remind the user about a new version, and how to
 * deliver that reminder. shouldUpdate only reminds between 9:00 and 21:59. It also reminds at most
 * once per version per day, unless isValidApp is 2. It records each reminded version in the
 * private "notify" preferences under a key holding today's date. When hasUpdate reports an update,
 * normalUpdate reads the UpdateRemind setting from appId.xml and either shows a notification or
 * posts a sticky UpdateRemindEvent.
 */
package com.jh.common.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.utils.DateUtils;
import com.jh.event.UpdateRemindEvent;
import com.jh.eventControler.EventControler;

import java.util.Calendar;
import java.util.Date;

/**
 * 后台自动检查更新逻辑处理
 *
 */
public class AutoCheckUpdateTask extends ClickUpdateTask {
//	保存更新的sharepreference 文件名“notify”
//	最后一次通知的版本号的键值：“versionCode”

    public AutoCheckUpdateTask(Context context) {
        super(context);
    }

    @Override
    protected boolean shouldUpdate() {
        // Quiet hours end the check before updateinfo is read at all.
        if (exceedTime()) {
            return false;
        }
        // A failed response, a missing version or an empty download URL all mean no reminder.
        if (updateinfo != null && updateinfo.isIsSuccess() && updateinfo.getNewVersion() != null &&
                !TextUtils.isEmpty(updateinfo.getDownLoadUrl())) {
//        	发现新版本，如果该版本今天没有通知过则检查更新
            if (!hasNotifyToday(updateinfo.getNewVersion()) || updateinfo.getIsValidApp() == 2) {
//                保存最新的版本号到用户，用于下一次更新检查提醒
                saveVersionToday(getContext(), updateinfo.getNewVersion());
                // Because the version was saved just above, a later call today for the same
                // version returns false, unless isValidApp is 2.
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前时间在09之前和21之后
     */
    public static boolean exceedTime() {
        Calendar calendar = Calendar.getInstance();
        int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        // HOUR_OF_DAY runs 0–23, so 21:45 gives 21 and passes, while 22:00 gives 22 and is
        // rejected.
        if (curHour < 9 || curHour > 21) {
            return true;
        }
        return false;
    }


    /**
     * 根据最后一次通知的版本号判断今天是否再提醒用户进行更新操作
     */
    private boolean hasNotifyToday(String newVersionCode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notify", Context.MODE_PRIVATE);
        // The key joins "versionCode" with today's yyyy-MM-dd string, so a record from an earlier
        // day is never found and reminders reset daily.
        String lastVersion = sharedPreferences.getString("versionCode" + DateUtils.getDateToString("yyyy-MM-dd", new Date()), null);
        if (lastVersion != null) {
            return newVersionCode.equalsIgnoreCase(lastVersion);
        }
        return false;

    }

    /**
     * 保存版本号到用户，用于下一次更新检查提醒
     */
    public static void saveVersionToday(Context context, String newVersionCode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notify", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sharedPreferences.edit();
        // Clearing drops every earlier day's entry, so the file only ever holds one day's record.
        e.clear();
        e.putString("versionCode" + DateUtils.getDateToString("yyyy-MM-dd", new Date()), newVersionCode);
        // commit writes synchronously, so hasNotifyToday sees the value as soon as this returns.
        e.commit();
    }

    @Override
    public void normalUpdate() {
        if (hasUpdate()) {
            SharedPreferencesUtil.getInstance().hasUpadaeMes(true);
            String remind = null;
            try {
                remind = AppSystem.getInstance().readXMLFromAssets("appId.xml", "UpdateRemind");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // A missing UpdateRemind entry, or a failed read, leaves remind null and falls back to
            // the notification.
            if (remind == null) {
                UpdateNotify.getInstance().notifyUpdateMessage$(getContext(), getUpdateinfo());
            } else if (Integer.valueOf(remind) == 0) {
                UpdateNotify.getInstance().notifyUpdateMessage$(getContext(), getUpdateinfo());
            } else if (Integer.valueOf(remind) == 1) {
                UpdateRemindEvent updateEvent = new UpdateRemindEvent();
                updateEvent.setUpdateinfo(getUpdateinfo());
                // Posting it sticky lets a subscriber that registers later still receive the
                // update info.
                EventControler.getDefault().postSticky(updateEvent);
            }
        } else {
            SharedPreferencesUtil.getInstance().hasUpadaeMes(false);
        }
    }
}
