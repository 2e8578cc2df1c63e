/*
 * Stores and reads activities in the special_subject_active table through QGPDBHelper, one row per
 * activity. insert stamps each activity with its theme id, writes the row, then passes the
 * activity's goods to SpecialSubjectGoodsDBHelper. getActiveByCursor does the reverse and loads
 * the goods by activity id. getActiveLists keeps only activities whose end time has not passed,
 * and times travel as decimal strings of epoch milliseconds.
 */
package com.jh.qgp.goodsactive.specialsubject.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.jh.qgp.db.QGPDBHelper;
import com.jh.qgp.goodsactive.specialsubject.bean.SpecialSubjectActive;
import com.jh.util.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SpecialSubjectActiveDBHelper {
	private QGPDBHelper mQgpdbHelper;
	private static SpecialSubjectActiveDBHelper mActiveDBHelper;

	private SpecialSubjectActiveDBHelper() {
		mQgpdbHelper = QGPDBHelper.getInstance();
	}

	public synchronized static SpecialSubjectActiveDBHelper getInstance() {
		if (mActiveDBHelper == null) {
			mActiveDBHelper = new SpecialSubjectActiveDBHelper();
		}
		return mActiveDBHelper;
	}

	public void insert(String themeId, List<SpecialSubjectActive> activeLists) {
		if (activeLists == null) {
			return;
		}
		ContentValues item;
		try {
			for (int i = 0; i < activeLists.size(); i++) {
				SpecialSubjectActive active = activeLists.get(i);
				// Sets the bean's theme id so the row's theme_id matches the theme being stored,
				// which is what delete and getActiveLists filter on.
				active.setThemeId(themeId);
				item = getActiveItemValues(active);
				// Goods are written right after their activity row. An exception in either ends
				// the whole loop, so later activities are not written, and the error is only
				// logged.
				mQgpdbHelper.insert("special_subject_active", item);
				// 插入该活动中的各个商品到数据库
				SpecialSubjectGoodsDBHelper.getInstance().insert(
						active.getId(), active.getSsActivityCommodity());
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.println("SpecialSubjectActiveTable insert error");
		}
	}

	public void delete(String themeId) {
		if (themeId == null) {
			return;
		}
		try {
			mQgpdbHelper.delete("special_subject_active",
					"theme_id = ?", new String[] { themeId });
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.println("SpecialSubjectActiveTable delete error");
		}
	}

	public void deleteAll() {
		mQgpdbHelper.delete("special_subject_active", null, null);
	}

	public List<SpecialSubjectActive> getActiveLists(String themeId) {
		List<SpecialSubjectActive> lists = new ArrayList<SpecialSubjectActive>();
		// A null theme id yields null rather than the empty list built above.
		if (themeId == null) {
			return null;
		}
		Cursor cursor = null;
		try {
			synchronized (mQgpdbHelper) {
				cursor = mQgpdbHelper.query("special_subject_active",
						null, "theme_id = ?",
						new String[] { themeId }, null, null, null);
				// On an empty result, moveToFirst leaves the cursor after the last row, so the
				// loop never runs and an empty list is returned.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					SpecialSubjectActive active = getActiveByCursor(cursor);
					// 把已过期的过滤掉，只显示未过期的
					Long end_time = active.getEndTime().getTime();
					Long system_time = System.currentTimeMillis();
					// An activity ending now or later is kept: with end 1,000 ms and now 999 ms it
					// stays, and with now 1,001 ms it is dropped.
					if (end_time >= system_time) {
						lists.add(active);
					}
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			LogUtil.println("SpecialSubjectActiveTable getActiveLists error");
			e.printStackTrace();
			// On a read error, the activities collected so far are returned.
			return lists;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return lists;
	}

	private SpecialSubjectActive getActiveByCursor(Cursor cursor) {
		SpecialSubjectActive active = new SpecialSubjectActive();
		// Times are parsed back with Long.parseLong, so a non-numeric value throws and
		// getActiveLists returns the rows gathered before it.
		active.setBeginTime(new Date(
				Long.parseLong(cursor.getString(cursor
						.getColumnIndex("active_begin_time")))));
		active.setEndTime(new Date(
				Long.parseLong(cursor.getString(cursor
						.getColumnIndex("active_end_time")))));
		active.setId(cursor.getString(cursor
				.getColumnIndex("active_id")));
		active.setPropagatePic(cursor.getString(cursor
				.getColumnIndex("active_img_url")));
		active.setTheme(cursor.getString(cursor
				.getColumnIndex("active_name")));
		active.setThemeId(cursor.getString(cursor
				.getColumnIndex("theme_id")));
		active.setSsActivityCommodity(SpecialSubjectGoodsDBHelper.getInstance()
				.getGoodsLists(active.getId()));
		return active;
	}

	/**
	 * 把每个活动的基本信息转成数据库记录,但不包括商品详情信息
	 */
	private ContentValues getActiveItemValues(SpecialSubjectActive active) {
		ContentValues values = new ContentValues();
		values.put("active_begin_time", active.getBeginTime()
				.getTime() + "");
		values.put("active_end_time", active.getEndTime().getTime()
				+ "");
		values.put("active_id", active.getId());
		values.put("active_img_url", active.getPropagatePic());
		values.put("active_name", active.getTheme());
		values.put("theme_id", active.getThemeId());
		return values;
	}

}
