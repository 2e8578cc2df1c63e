/*
 * Declares the navigation entry points. Each takes the Context that starts the screen plus the ids
 * and titles it shows, and dispathGoodsActiveClickEvent takes a whole click, whose business data
 * holds the activity's details.
 */
package com.jh.qgp.goodsactiveinterface.interfaces;

import android.content.Context;

import com.jh.qgp.goodsactiveinterface.dto.GoodsActiveDTO;

/**
 * The goods-active component's screens, opened for other components and for menu items.
 */
public interface IGoodsActiveShowInterface {
    void gotoPromotionActiveListActivity(Context context, String id, String proActiveName);

    void gotoFixedCategoryDetailsActivity(Context context, String id, String cateTheme, int mRowID);

    void gotoCommonGoodsListActivity(Context context, String id, String activeName);

    void gotoAppointGoodsListActivity(Context context, String id, String name);

    void gotoThemeActiveDetailActivity(Context context, String activeId, String activeName, String proPagatePic,
            String shopid);

    void gotoSecondsKillActiveActivity(Context context, String id);

    /**
     * goodsActiveDTO carries the activity's name beside its data as JSON.
     */
    void dispathGoodsActiveClickEvent(Context context, GoodsActiveDTO goodsActiveDTO);
}
