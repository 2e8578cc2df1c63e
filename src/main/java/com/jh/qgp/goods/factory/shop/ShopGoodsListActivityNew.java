package com.jh.qgp.goods.factory.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goodsactive.coupon.factory.CouponGoodsListActivity;
import com.pelmedor.commonlib.R;

/**
 * The shop goods list: the coupon goods list screen, which reads the shop extras, under a title bar
 * with the shop's theme name.
 */
public class ShopGoodsListActivityNew extends CouponGoodsListActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.container_title_bar).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_bar_title)).setText(title());
        findViewById(R.id.title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected String title() {
        return GoodsShowInterfaceImpl.getShopName(this);
    }
}
