package com.jh.qgp.goods.activity;

import com.jh.qgp.goods.factory.shop.ShopGoodsListActivityNew;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;

/**
 * The advertised goods list: the goods the ad names, under the ad's name, on the shop goods list screen.
 */
public class AdvertiseGoodsListActivity extends ShopGoodsListActivityNew {
    @Override
    protected String title() {
        return GoodsShowInterfaceImpl.getAdvertiseName(this);
    }
}
