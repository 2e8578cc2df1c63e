package com.jh.qgp.goods.activity;

import com.jh.qgp.goods.factory.shop.ShopGoodsListActivityNew;

/**
 * The older shop goods list: its title bar; its goods list comes with the component that opens it.
 */
public class ShopGoodsListActivity extends ShopGoodsListActivityNew {
}
