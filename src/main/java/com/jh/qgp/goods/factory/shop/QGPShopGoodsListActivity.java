package com.jh.qgp.goods.factory.shop;

/**
 * The shop's first goods page: its title bar; its goods list comes with the component that opens it.
 */
public class QGPShopGoodsListActivity extends ShopGoodsListActivityNew {
}
