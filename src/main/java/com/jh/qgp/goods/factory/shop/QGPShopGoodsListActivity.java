package com.jh.qgp.goods.factory.shop;

/**
 * The shop's first goods page: the shop goods list.
 */
public class QGPShopGoodsListActivity extends ShopGoodsListActivityNew {
}
