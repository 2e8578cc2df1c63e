/*
 * Stores and reads the goods of each activity in the special_subject_goods table through
 * QGPDBHelper, one row per item keyed by active_id. insert stamps each item with its activity id
 * and flattens it with getGoodsItemValues. getGoodsLists queries by active_id and rebuilds each
 * item with getGoodsByCursor. The tag array is kept as one "@"-joined string and split back on
 * read.
 */
package com.jh.qgp.goodsactive.specialsubject.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.jh.qgp.db.QGPDBHelper;
import com.jh.qgp.goodsactive.specialsubject.bean.SpecialSubjectGoods;
import com.jh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SpecialSubjectGoodsDBHelper {
    private QGPDBHelper mQgpdbHelper;
    public static SpecialSubjectGoodsDBHelper mGoodsDBHelper;

    public SpecialSubjectGoodsDBHelper() {
        mQgpdbHelper = QGPDBHelper.getInstance();
    }

    public synchronized static SpecialSubjectGoodsDBHelper getInstance() {
        if (mGoodsDBHelper == null) {
            mGoodsDBHelper = new SpecialSubjectGoodsDBHelper();
        }
        return mGoodsDBHelper;
    }

    public void insert(String activeId, List<SpecialSubjectGoods> goodsLists) {
        if (goodsLists == null) {
            return;
        }
        ContentValues values;
        SpecialSubjectGoods goods = null;
        for (int i = 0; i < goodsLists.size(); i++) {
            goods = goodsLists.get(i);
            // Stamps the item with its activity id, so the row's active_id is what delete and
            // getGoodsLists match on.
            goods.setActiveId(activeId);
            values = getGoodsItemValues(goods);
            // No exception is caught here, so a failure propagates to the caller. When the caller
            // is SpecialSubjectActiveDBHelper.insert, the error is caught and logged there.
            mQgpdbHelper.insert("special_subject_goods", values);
        }
    }

    public void delete(String active_id) {
        if (active_id == null) {
            return;
        }
        mQgpdbHelper.delete("special_subject_goods",
                "active_id = ?", new String[] { active_id });
    }

    public void deleteAll() {
        mQgpdbHelper.delete("special_subject_goods", null, null);
    }

    public List<SpecialSubjectGoods> getGoodsLists(String active_id) {
        List<SpecialSubjectGoods> mLists = new ArrayList<SpecialSubjectGoods>();
        if (active_id == null) {
            // A null activity id yields null, not the empty list.
            return null;
        }
        Cursor cursor = null;
        try {
            synchronized (mQgpdbHelper) {
                cursor = mQgpdbHelper.query("special_subject_goods",
                        null, "active_id = ?",
                        new String[] { active_id }, null, null, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Rows are read in cursor order. With no matching rows the loop never runs and
                    // the empty list comes back.
                    mLists.add(getGoodsByCursor(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            LogUtil.println("getGoodsLists error");
            e.printStackTrace();
            // On error, the items read so far are returned.
            return mLists;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mLists;
    }

    /**
     * Builds ContentValues from a bean. Tags are joined with "@", so
     * {"new","hot"} becomes "new@hot". A tag that itself contains "@" reads back as two tags.
     */
    private ContentValues getGoodsItemValues(SpecialSubjectGoods goods) {
        ContentValues values = new ContentValues();
        values.put("goods_appid", goods.getAppId());
        values.put("goods_id", goods.getId());
        values.put("goods_img_url", goods.getPic());
        values.put("goods_describe", goods.getName());
        values.put("goods_price", goods.getPrice());
        values.put("active_id", goods.getActiveId());
        StringBuilder sb = new StringBuilder();
        // The null check sits in the loop condition, so an item with no tag array is stored with
        // an empty tags string.
        for (int i = 0; goods.getTags() != null
                && i < goods.getTags().length; i++) {
            String tag = goods.getTags()[i];
            sb.append(tag);
            // The separator goes only between tags: a, b, c give "a@b@c" with no trailing "@".
            if (i != goods.getTags().length - 1) {
                sb.append("@"); // 分割商品标记
            }

        }
        values.put("tags", sb.toString());
        return values;
    }

    private SpecialSubjectGoods getGoodsByCursor(Cursor cursor) {
        SpecialSubjectGoods goods = new SpecialSubjectGoods();
        goods.setAppId(cursor.getString(cursor
                .getColumnIndex("goods_appid")));
        goods.setId(cursor.getString(cursor
                .getColumnIndex("goods_id")));
        goods.setName(cursor.getString(cursor
                .getColumnIndex("goods_describe")));
        goods.setPic(cursor.getString(cursor
                .getColumnIndex("goods_img_url")));
        goods.setPrice(cursor.getString(cursor
                .getColumnIndex("goods_price")));
        goods.setActiveId(cursor.getString(cursor
                .getColumnIndex("active_id")));
        String str = cursor.getString(cursor
                .getColumnIndex("tags"));
        // String.split returns the whole string when no "@" occurs, so an empty column reads back
        // as one empty tag and "new" as one tag.
        goods.setTags(str.split("@"));// 一个商品可含多个标记
        return goods;
    }
}
