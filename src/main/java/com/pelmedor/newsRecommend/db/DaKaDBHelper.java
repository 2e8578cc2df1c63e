/*
 * Keeps app id, icon and name rows in an SQLite table called appinfo inside daka.db. Rows are
 * written in batches through a shared DBExecutorHelper and read back into a map keyed by app id.
 * The static getInstance() builds the helper from the AppSystem context, and getExcutor wraps that
 * helper in an executor that is made on first use and that exit() closes and clears. insert hands
 * its list to the executor as a task, while select reads on the calling thread through
 * getReadableDatabase.
 */
package com.pelmedor.newsRecommend.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;
import com.jh.persistence.db.DBExecutorHelper;
import com.pelmedor.newsRecommendInterface.model.ANewsDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DaKaDBHelper extends SQLiteOpenHelper {


    private Context context;

    private static Context appContext ;

    private static DaKaDBHelper instance ;

    private static DBExecutorHelper excutor ;

    private static DaKaDBHelper mInstance ;

    private static final String DIAN = "'";

    private static final String DB_NAME = "daka.db";

    private static final String TABLE_APPINFO = "appinfo";
    private static final String _ID = "id";
    private static final String APPID = "appid";
    private static final String APPICON = "appicon";
    private static final String APPNAME = "appname";

    private DaKaDBHelper(Context context) {
        // Schema version 2 is passed, and onUpgrade does nothing, so a version 1 database is
        // opened at version 2 with its table left as it is.
        super(context, DB_NAME, null, 2);
        this.context = context;
    }

    /**
     * Builds the helper held in instance on the first call; later calls return that helper
     * whatever context they are given.
     */
    public DaKaDBHelper getInstance(Context context) {
        if (instance == null ) {
            synchronized (DaKaDBHelper.class) {
                instance = new DaKaDBHelper(context) ;
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // IF NOT EXISTS lets this run against a file that already has the table; id is
            // generated and each text column is varchar(100).
            db.execSQL( "CREATE TABLE  IF NOT EXISTS " + TABLE_APPINFO + " (" + _ID + " integer PRIMARY KEY autoincrement, " + APPID + " varchar(100),"+ APPICON + " varchar(100),"+ APPNAME + " varchar(100));");
        } catch (SQLException e) {
            // Both exceptions are caught and printed, so onCreate returns normally even if the
            // statement fails.
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    /**
     * Drops the stored application context and closes the executor, so the next getExcutor call
     * builds a new one.
     */
    public static void exit(){
        if( appContext != null ){
            appContext = null ;
        }
        if( excutor != null ){
            excutor.close();
            excutor = null ;
        }
    }

    public static DBExecutorHelper getExcutor(Context context) {
        // appContext is overwritten on every call, even when an executor already exists.
        appContext = context.getApplicationContext() ;
        if( excutor != null ){
            return  excutor;
        }
        // Locks on the application context and checks again, so two first callers build only one
        // executor; it wraps the static getInstance() helper, not the instance-held one.
        synchronized (appContext) {
            if( excutor == null ){
                excutor = new DBExecutorHelper(DaKaDBHelper.getInstance()) ;
            }
            return  excutor;
        }
    }


    public void insert(final List<ANewsDTO> list){
        // Null or empty input returns without touching the executor.
        if(list == null || list.isEmpty()){
            return;
        }
        DBExecutorHelper dbExecutorHelper = getExcutor(context);
        dbExecutorHelper.excute(dbExecutorHelper.new TranctionTask() {

            @Override
            public void excuteTranction(SQLiteDatabase db) throws Exception {
                // Values are bound to ? placeholders, so quotes in a name cannot break the
                // statement; a row that throws is skipped and the loop goes on to the next DTO.
                for(ANewsDTO dto : list){
                    try {
                        String sql = "insert into " + TABLE_APPINFO + "(" + APPID
                                + "," +APPICON+","+APPNAME + ") values (?,?,?) ";
                        Object[] mValue = new Object[]{
                                dto.getAppId(),
                                dto.getAppIcon(),
                                dto.getAppName()
                        };
                        db.execSQL(sql, mValue);
                    }catch (Exception e){

                    }
                }
            }
        }) ;
    }


    /**
     * 查询appid icon 跟 name
     */
    public Map<String, ANewsDTO> select() {
        String sql = "SELECT " + APPID + ","+APPICON + "," + APPNAME + " FROM " + TABLE_APPINFO;
        Cursor mCursor = getReadableDatabase().rawQuery(sql, null);
        Map<String, ANewsDTO> map = new HashMap<>();
        // An empty table gives an empty map; if two rows share an appId, the later row replaces
        // the earlier one in the map.
        while (mCursor.moveToNext()){
            ANewsDTO dto = new ANewsDTO();
            String appId = mCursor.getString(mCursor.getColumnIndex(APPID));
            dto.setAppId(appId);
            dto.setAppIcon(mCursor.getString(mCursor.getColumnIndex(APPICON)));
            dto.setAppName(mCursor.getString(mCursor.getColumnIndex(APPNAME)));
            map.put(appId,dto);
        }
        mCursor.close();
        return map;
    }

    /**
     * Builds from the AppSystem context on first call, without locking.
     */
    public static DaKaDBHelper getInstance() {
        if (mInstance == null) {
            mInstance = new DaKaDBHelper(AppSystem.getInstance().getContext());
        }
        return mInstance;
    }


    //线程池
    private ExecutorService mThreadPool;



    public ExecutorService getmThreadPool() {

        // The same single-thread executor is returned until it has been shut down; after that a
        // fresh one replaces it.
        if (null == mThreadPool) {
            mThreadPool = Executors.newSingleThreadExecutor();
        } else if (mThreadPool.isShutdown() || mThreadPool.isTerminated()) {
            mThreadPool = Executors.newSingleThreadExecutor();
        }
        return mThreadPool;
    }

    public void shutdown() {
        if (null != mThreadPool) {
            // shutdownNow interrupts the running task and drops queued ones; a later
            // getmThreadPool call then creates a new executor.
            mThreadPool.shutdownNow();
        }

    }

}
