package com.jh.persistence.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Writes to a database one task after another on its own thread, each task in one transaction.
 */
public class DBExecutorHelper {
    private final SQLiteOpenHelper helper;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public DBExecutorHelper(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /** Work on the database; an exception rolls the whole task back. */
    public abstract class TranctionTask {
        public abstract void excuteTranction(SQLiteDatabase db) throws Exception;
    }

    public void excute(final TranctionTask task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = helper.getWritableDatabase();
                db.beginTransaction();
                try {
                    task.excuteTranction(db);
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }
            }
        });
    }

    public void close() {
        executor.shutdown();
    }
}
