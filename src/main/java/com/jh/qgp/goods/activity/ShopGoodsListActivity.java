package com.jh.qgp.goods.activity;

import com.jh.qgp.goods.factory.shop.ShopGoodsListActivityNew;

/**
 * The older shop goods list: the shop goods list.
 */
public class ShopGoodsListActivity extends ShopGoodsListActivityNew {
}
