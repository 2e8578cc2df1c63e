package com.jh.qgp.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * A table of the QGP database: its name, its columns (all TEXT unless {@link #getColumnType} says
 * otherwise), the database version that brought its present shape, and how an older database gets
 * it ({@link #UPDATE_MODE_RECREATE}: dropped and made again, its rows being a cache).
 */
public abstract class BaseTable {
    /** On upgrade from a version below the table's minimum, the table is dropped and made again. */
    public static final int UPDATE_MODE_RECREATE = 0;

    public abstract String getTableName();

    public abstract String[] getColumnInfo();

    /** The database version from which this table has its present columns. */
    public abstract int getMinUpdateVerson();

    public abstract int getUpdateMode();

    /** The SQLite type of a column. */
    protected String getColumnType(String column) {
        return "TEXT";
    }

    /** Makes the table if it is not there. */
    public void create(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(getTableName()).append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String column : getColumnInfo()) {
            sql.append(", ").append(column).append(' ').append(getColumnType(column));
        }
        db.execSQL(sql.append(')').toString());
    }

    /** Brings the table of a database at {@code oldVersion} to the present shape. */
    public void upgrade(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < getMinUpdateVerson() && getUpdateMode() == UPDATE_MODE_RECREATE) {
            db.execSQL("DROP TABLE IF EXISTS " + getTableName());
        }
        create(db);
    }
}
