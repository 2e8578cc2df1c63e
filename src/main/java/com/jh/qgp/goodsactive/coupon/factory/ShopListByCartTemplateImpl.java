package com.jh.qgp.goodsactive.coupon.factory;

import android.widget.ListAdapter;

import com.jh.qgp.goods.adapter.MyGoodsTableListGvAdapter;
import com.jh.qgp.goods.control.ShopGoodsListControllerNew;
import com.jh.qgp.goods.model.ShopGoodsListModelNew;

/**
 * The shop goods list with cart icons: the shop grid cells of MyGoodsTableListGvAdapter in place
 * of the template's own.
 */
public class ShopListByCartTemplateImpl extends ShopGoodsListTemplateImpl {

    public ShopListByCartTemplateImpl(ShopGoodsListControllerNew controller, ShopGoodsListModelNew model) {
        super(controller, model);
    }

    @Override
    public ListAdapter getAdapter() {
        return new MyGoodsTableListGvAdapter(template.getActivity(), model.getCommodities());
    }
}
