/*
 * Keeps the last shown activity list in the SQLite table acts. insertData replaces all rows in one
 * transaction, and getActs reads them back in insertion order. getActjsonExt and update read and
 * write one row's extension JSON by activity id. Each row stores the whole DTO as JSON plus its
 * jsonExt in a separate column. getActs overwrites the parsed jsonExt with that column, so a later
 * update wins over the copy inside the JSON.
 */
package com.jh.activitycomponent.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.activitycomponentinterface.dto.ActivityViewDto;
import com.jh.common.app.application.AppSystem;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity list shown last, kept on the device: each row as its JSON, in order, with its
 * extension JSON apart so that it can be updated.
 */
public class ActDb extends SQLiteOpenHelper {
    private static ActDb instance;
    private final Context context;

    private ActDb(Context context) {
        super(context, "act.db", null, 1);
        this.context = context;
    }

    public static synchronized ActDb getInstance() {
        Context context = AppSystem.getInstance().getContext();
        // A new helper is made whenever AppSystem hands out a different context object, so the
        // instance follows a replaced context.
        if (instance == null || instance.context != context) {
            instance = new ActDb(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // rank as INTEGER PRIMARY KEY is assigned by SQLite on each insert, so ordering by rank
        // returns rows in the order insertData added them.
        db.execSQL("CREATE TABLE acts (rank INTEGER PRIMARY KEY, id TEXT, act TEXT, jsonExt TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The rows kept, in order; none when none are kept. */
    public List<ActivityViewDto> getActs() {
        List<ActivityViewDto> acts = new ArrayList<ActivityViewDto>();
        try (Cursor cursor = getReadableDatabase().query("acts", new String[]{"act", "jsonExt"}, null, null, null, null, "rank")) {
            while (cursor.moveToNext()) {
                ActivityViewDto act = GsonUtil.parseMessage(cursor.getString(0), ActivityViewDto.class);
                act.setJsonExt(cursor.getString(1));
                acts.add(act);
            }
        }
        return acts;
    }

    /** Keeps these rows in place of those kept. */
    public void insertData(List<ActivityViewDto> acts) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // The delete and the inserts share one transaction: if an insert throws,
            // endTransaction runs without setTransactionSuccessful and the old list stays.
            db.delete("acts", null, null);
            for (ActivityViewDto act : acts) {
                ContentValues values = new ContentValues();
                values.put("id", act.getId());
                values.put("act", GsonUtil.format(act));
                values.put("jsonExt", act.getJsonExt());
                db.insert("acts", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The extension JSON of the activity kept, null when it is not kept. */
    public String getActjsonExt(String actId) {
        // With several rows of one id, the first row the query returns is used, since no order is
        // given.
        try (Cursor cursor = getReadableDatabase().query("acts", new String[]{"jsonExt"}, "id = ?", new String[]{actId}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public void update(String actId, String jsonExt) {
        ContentValues values = new ContentValues();
        values.put("jsonExt", jsonExt);
        // Every row with this id is changed; an id that is not kept changes nothing, and no row is
        // added.
        getWritableDatabase().update("acts", values, "id = ?", new String[]{actId});
    }
}
