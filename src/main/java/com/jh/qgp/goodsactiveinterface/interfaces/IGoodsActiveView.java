/*
 * Declares one builder per home block. Each takes the Context to build in, the home shop id, a
 * view callback and a device string, and the caller casts the Object it returns.
 */
package com.jh.qgp.goodsactiveinterface.interfaces;

import android.content.Context;

import com.jh.templateinterface.interfaces.IViewCallBack;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

/**
 * The goods-active component's home blocks, asked for by the home page. Each block is returned as
 * a View typed Object.
 */
public interface IGoodsActiveView {
    /**
     * The seckill and special-subject blocks are chosen by a template id; the other four by a menu
     * item.
     */
    Object getSecondKillView(Context context, String homeShopId, String templateId, IViewCallBack viewCallBack,
            String device, int secondKillStartId, int secondKillEndId);

    Object getSpecialSubjectView(Context context, String homeShopId, String templateId, IViewCallBack viewCallBack,
            String device);

    /**
     * menuItem is the home page's menu entry for this block, handed in as it is.
     */
    Object getDiscountRankingListView(Context context, JHMenuItem menuItem, String homeShopId,
            IViewCallBack viewCallBack, String device);

    Object getCollageView(Context context, JHMenuItem menuItem, String homeShopId, IViewCallBack viewCallBack,
            String device);

    Object getPreSaleView(Context context, JHMenuItem menuItem, String homeShopId, IViewCallBack viewCallBack,
            String device);

    Object getYJRecommendView(Context context, JHMenuItem menuItem, String homeShopId,
            IViewCallBack viewCallBack, String device);
}
