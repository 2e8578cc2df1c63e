/*
 * Shows the app's menu items as a four-column grid under a title bar whose back button closes the
 * screen. The items come from MenuConfigLoader.getAllItems in the order it returns them, and
 * QGPMineMyServiceAdapter binds each tile.
 */
package com.jh.qgp.goodsmine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jh.qgp.goodsmine.adapter.QGPMineMyServiceAdapter;
import com.jh.qgp.goodsmine.menu.MenuConfigLoader;
import com.pelmedor.commonlib.R;

/**
 * 我的服务: every menu item of the menu settings, four to a row.
 */
public class QGPMyServiceActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qgp_activity_my_service);
        ((TextView) findViewById(R.id.title_bar_title)).setText(R.string.qgp_mine_services);
        findViewById(R.id.title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView services = (RecyclerView) findViewById(R.id.qgp_my_service_rv);
        services.setLayoutManager(new GridLayoutManager(this, 4));
        // getAllItems returns an empty list rather than null when the menu settings can't be read
        // or parse to nothing, so the grid is then simply empty.
        services.setAdapter(new QGPMineMyServiceAdapter(this, MenuConfigLoader.getAllItems(this)));
    }
}
