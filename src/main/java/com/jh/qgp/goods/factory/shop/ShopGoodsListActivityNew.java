package com.jh.qgp.goods.factory.shop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.pelmedor.commonlib.R;

/**
 * The shop goods list: its title bar; its goods list comes with the component that opens it.
 */
public class ShopGoodsListActivityNew extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qgp_activity_goods_list);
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
