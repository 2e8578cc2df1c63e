/*
 * Lists the user's booked presell goods with MineListActivity: onCreate sets the title and loads
 * the presell address once with no parameters, and row formats each returned item.
 */
package com.jh.qgp.goodsmine.activity;

import android.os.Bundle;

import com.jh.qgp.utils.HttpUtils;
import com.pelmedor.commonlib.R;

import java.util.Collections;
import java.util.Map;

/**
 * The presell goods the user has booked, from the server.
 */
public class MyPresellComdtyActivity extends MineListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(getString(R.string.qgp_mine_presell));
        load(HttpUtils.getUserPresellComdtyURL(), Collections.<String, Object>emptyMap());
    }

    @Override
    protected String row(Map<String, Object> item) {
        // Gives two lines per item, e.g. Name "Tea" and Price "12" give "Tea  ¥12", with SubTime
        // on the next line.
        return text(item, "Name") + "  ¥" + text(item, "Price") + "\n" + text(item, "SubTime");
    }
}
