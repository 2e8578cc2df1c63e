package com.jh.qgp.goods.activity;

import com.jh.qgp.goods.factory.shop.ShopGoodsListActivityNew;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;

/**
 * The advertised goods list: its title bar; its goods list comes with the component that opens it.
 */
public class AdvertiseGoodsListActivity extends ShopGoodsListActivityNew {
    @Override
    protected String title() {
        return GoodsShowInterfaceImpl.getAdvertiseName(this);
    }
}
