package com.jh.qgp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;
import com.jh.qgp.db.table.GoodsSearchHistoryTable;
import com.jh.qgp.db.table.SpecialSubjectActiveTable;
import com.jh.qgp.db.table.SpecialSubjectGoodsTable;
import com.jh.qgp.db.table.SpecialSubjectThemeTable;

/**
 * The QGP database of this device (search history, the special-subject cache), one per
 * application context; its tables are made and upgraded from their {@link BaseTable} definitions.
 */
public class QGPDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "qgp.db";
    /** The highest MIN_UPDATE_VERSON of the tables. */
    private static final int DB_VERSION = 11;

    private static QGPDBHelper instance;

    private final Context context;

    private QGPDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /** The database of the application that runs. */
    public static synchronized QGPDBHelper getInstance() {
        Context context = AppSystem.getInstance().getContext();
        if (instance == null || instance.context != context) {
            instance = new QGPDBHelper(context);
        }
        return instance;
    }

    private static BaseTable[] tables() {
        return new BaseTable[]{new GoodsSearchHistoryTable(), new SpecialSubjectThemeTable(),
                new SpecialSubjectActiveTable(), new SpecialSubjectGoodsTable()};
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (BaseTable table : tables()) {
            table.create(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (BaseTable table : tables()) {
            table.upgrade(db, oldVersion);
        }
    }

    /** Adds a row; its row id, -1 on failure. */
    public long insert(String table, ContentValues values) {
        return getWritableDatabase().insert(table, null, values);
    }

    /** Removes the rows matching {@code whereClause} (all when null); how many were removed. */
    public int delete(String table, String whereClause, String[] whereArgs) {
        return getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public void beginTransaction() {
        getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getWritableDatabase().endTransaction();
    }
}
