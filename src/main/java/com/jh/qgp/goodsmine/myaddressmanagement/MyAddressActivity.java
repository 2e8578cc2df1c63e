/*
 * Lists the user's delivery addresses with MineListActivity: onCreate sets the title and loads the
 * address list with no parameters, and row formats each entry.
 */
package com.jh.qgp.goodsmine.myaddressmanagement;

import android.os.Bundle;

import com.jh.qgp.goodsmine.activity.MineListActivity;
import com.jh.qgp.utils.HttpUtils;
import com.pelmedor.commonlib.R;

import java.util.Collections;
import java.util.Map;

/**
 * The user's delivery addresses, the default one first, from the server.
 */
public class MyAddressActivity extends MineListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(getString(R.string.qgp_mine_addresses));
        load(HttpUtils.getUserAddressesURL(), Collections.<String, Object>emptyMap());
    }

    @Override
    protected String row(Map<String, Object> item) {
        // Only a Boolean true under IsDefault adds the "[默认] " prefix; a missing key or the string
        // "true" adds nothing.
        return (Boolean.TRUE.equals(item.get("IsDefault")) ? "[默认] " : "") + text(item, "Name") + "  "
                + text(item, "Phone") + "\n" + text(item, "Address");
    }
}
