/*
 * Keeps seckill reminders in a one-table SQLite database, one row per goods id with its name and
 * sale start time in milliseconds. One shared helper is handed out by getInstance.
 * SettingNotifyManager inserts a row when it sets a reminder and deletes the row when the reminder
 * is removed, and hasSetNotify tells whether a goods already has a reminder.
 */
package com.jh.qgp.goods.secondskill.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;

/**
 * The seckill reminders kept on this device.
 */
public class SettingNotifyDao extends SQLiteOpenHelper {
    private static final String TABLE = "setting_notify";
    private static SettingNotifyDao instance;

    private final Context context;

    private SettingNotifyDao(Context context) {
        super(context, "qgp_seckill.db", null, 1);
        this.context = context;
    }

    /** The store of the application that runs. */
    public static synchronized SettingNotifyDao getInstance() {
        Context context = AppSystem.getInstance().getContext();
        // A new helper is built when the application context is not the one the current helper was
        // made with, so the store never keeps working through an old context.
        if (instance == null || instance.context != context) {
            instance = new SettingNotifyDao(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, comdty_name TEXT, start_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean hasSetNotify(String id) {
        // True as soon as one row with that id exists; try-with-resources closes the cursor either
        // way.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id"}, "id = ?", new String[]{id}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    public void insert(SettingNotifyDTO dto) {
        ContentValues values = new ContentValues();
        values.put("id", dto.getId());
        values.put("comdty_name", dto.getComdtyName());
        values.put("start_time", dto.getStartTime());
        // id is the primary key, so a second reminder for the same goods makes insertOrThrow throw
        // an SQLException, which SettingNotifyManager turns into -1.
        getWritableDatabase().insertOrThrow(TABLE, null, values);
    }

    /** Removes the reminder; the number of reminders removed. */
    public int delete(String id) {
        // Because id is the primary key, this is 0 or 1.
        return getWritableDatabase().delete(TABLE, "id = ?", new String[]{id});
    }
}
