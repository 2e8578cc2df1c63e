/*
 * Declares navigation entry points into goods screens: goods detail (normal, presale, flash-sale
 * from a Context or a Fragment), shop goods lists including a first-page and an older variant,
 * comments for a spuId, and ad goods lists. Each takes the starting Context or Fragment plus a
 * transfer object or id.
 */
package com.jh.qgp.goodsinterface.interfaces;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.jh.qgp.goodsinterface.dto.AdsGoodsListTransInfo;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.dto.ShopGoodsListTransInfo;

public interface IGoodsShowInterface {
    /**
     * The interface's simple name held as a string constant.
     */
    public final static String InterfaceName = "IGoodsShowInterface";

    public void gotoGoodsDetailActivity(Context pContext, GoodsTransInfo pDTO);

    public void gotoGoodsDetailActivityPreSale(Context pContext,
                                               GoodsTransInfo pDTO);

    public void gotoShopGoodsListActivity(Context pContext,
                                          ShopGoodsListTransInfo pDTO);

    public void gotoShopGoodsFirstPagerListActivity(Context pContext,
            ShopGoodsListTransInfo pDTO);

    public void gotoGoodsCommentsActivity(Context pContext, String spuId);

    public void gotoAdsGoodsListActivity(Context pContext,
            AdsGoodsListTransInfo pDTO);

    void gotoGoodsDetailActivitySecondKill(Context pContext,
            GoodsTransInfo pDTO);
    
    void gotoGoodsDetailActivitySecondKillFragment(Fragment fragment,
            GoodsTransInfo pDTO);

    void gotoShopGoodsListActivityOld(Context pContext,
            ShopGoodsListTransInfo pDTO);
}
