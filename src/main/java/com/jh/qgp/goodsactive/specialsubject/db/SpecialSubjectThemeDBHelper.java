/*
 * Stores and reads themes in the special_subject_theme table and, through
 * SpecialSubjectActiveDBHelper and SpecialSubjectGoodsDBHelper, the activities and goods under
 * them. insert writes each theme not yet present, together with its activities and goods, inside
 * one transaction. getThemeLists reads every theme row and rebuilds the whole tree by cascading
 * queries in getThemeByCursor. Duplicate checks match on the id column, while delete matches on
 * theme_name.
 */
package com.jh.qgp.goodsactive.specialsubject.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.jh.qgp.db.QGPDBHelper;
import com.jh.qgp.goodsactive.specialsubject.bean.SpecialSubjectActive;
import com.jh.qgp.goodsactive.specialsubject.bean.SpecialSubjectTheme;
import com.jh.qgp.utils.DataUtils;
import com.jh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SpecialSubjectThemeDBHelper {
    private QGPDBHelper mQGPDBHelper;
    private static SpecialSubjectThemeDBHelper mThemeDBHelper;

    public SpecialSubjectThemeDBHelper() {
        mQGPDBHelper = QGPDBHelper.getInstance();
    }

    public static synchronized SpecialSubjectThemeDBHelper getInstance() {
        if (mThemeDBHelper == null) {
            mThemeDBHelper = new SpecialSubjectThemeDBHelper();
        }
        return mThemeDBHelper;
    }

    /**
     * 插入主题数据，已存在的主题不再插入
     * 
     * @param themeLists
     */
    public void insert(List<SpecialSubjectTheme> themeLists) {
        // All theme, activity and goods inserts share this transaction and become permanent only
        // when setTransactionSuccessful precedes endTransaction.
        mQGPDBHelper.beginTransaction();
        ContentValues themeValues = null;
        for (int i = 0; i < themeLists.size(); i++) {
            SpecialSubjectTheme theme = themeLists.get(i);
            // A theme already present is skipped along with its activities and goods, so newer
            // activity data for an existing theme id is not written here.
            if (isExitThisTheme(theme.getId())) {//已经存在该数据就不再插入
                continue;
            }
            themeValues = getThemeItemValues(theme);
            mQGPDBHelper.insert("special_subject_theme", themeValues);//插入主题信息到数据库
            List<SpecialSubjectActive> activeLists = theme.getSsActivity();
            // 插入该主题中的各个活动到数据库
            SpecialSubjectActiveDBHelper.getInstance().insert(theme.getId(),
                    activeLists);
        }
        mQGPDBHelper.setTransactionSuccessful();
        mQGPDBHelper.endTransaction();
    }

    public void delete(String themeName) {
        mQGPDBHelper.delete("special_subject_theme",
                "theme_name = ?", new String[] { themeName });
    }

    public void deleteAll() {
        mQGPDBHelper.delete("special_subject_theme", null, null);
    }

    public List<SpecialSubjectTheme> getThemeLists() {
        List<SpecialSubjectTheme> themeLists = new ArrayList<SpecialSubjectTheme>();
        Cursor cursor = null;
        try {
            synchronized (mQGPDBHelper) {
                // The read runs in a transaction held under the helper's lock. The finally block's
                // endTransaction closes it on every exit, including the null-cursor return.
                mQGPDBHelper.beginTransaction();
                cursor = mQGPDBHelper.query("special_subject_theme",
                        null, null, null, null, null, null);

                if (cursor == null) {
                    return null;
                }
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SpecialSubjectTheme theme = getThemeByCursor(cursor);
                    // 主题中的活动为空的不显示出来
                    if (!DataUtils.isListEmpty(theme.getSsActivity())) {
                        themeLists.add(theme);
                    }
                    cursor.moveToNext();
                }
                mQGPDBHelper.setTransactionSuccessful();
            }
        } catch (Exception e) {
            LogUtil.println("getThemeLists error");
            e.printStackTrace();
            // An error returns the themes collected before it.
            return themeLists;
        } finally {
            mQGPDBHelper.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
        }
        return themeLists;
    }

    /**
     * 判断是否存在该主题
     */
    public boolean isExitThisTheme(String id) {
        boolean is_exit = false;
        Cursor cursor = null;
        try {
            cursor = mQGPDBHelper.query("special_subject_theme", null,
                    "id = ? ", new String[] { id }, null, null,
                    null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SpecialSubjectTheme theme = getThemeByCursor(cursor);
                if (theme.getId().equals(id)) {
                    is_exit = true;
                    break;
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            LogUtil.println("isExitThemeName error");
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return is_exit;
    }

    private SpecialSubjectTheme getThemeByCursor(Cursor cursor) {
        SpecialSubjectTheme theme = new SpecialSubjectTheme();
        theme.setId(cursor.getString(cursor.getColumnIndex("id")));
        theme.setTheme(cursor.getString(cursor.getColumnIndex("theme_name")));
        theme.setDescribe(cursor.getString(cursor.getColumnIndex("theme_title")));
        theme.setActiveCounts(cursor.getInt(cursor.getColumnIndex("active_count")));
        List<SpecialSubjectActive> actives = SpecialSubjectActiveDBHelper
                .getInstance().getActiveLists(theme.getId());
        theme.setSsActivity(actives);// 把下面的所有活动列表放入主题
        // Replaces the active_count read above with the number of unexpired activities. A theme
        // stored with 5 activities, 2 of them ended, reports 3.
        theme.setActiveCounts(actives.size());
        theme.setCurrentSelectedPos(0);
        return theme;
    }

    /**
     * 把每个主题的活动数目，名称，id等转成数据库记录，但不包括下面的活动详情
     */
    private ContentValues getThemeItemValues(SpecialSubjectTheme theme) {
        ContentValues values = new ContentValues();
        values.put("id", theme.getId());
        values.put("theme_name", theme.getTheme());
        values.put("theme_title", theme.getDescribe());
        // Stores the count the bean carries, which getThemeByCursor later overwrites with the live
        // count.
        values.put("active_count", theme.getActiveCounts());
        return values;
    }
}
