/*
 * Sets its title, then starts one load of the messages URL with no extra request values.
 */
package com.jh.qgp.goodsmine.activity;

import android.os.Bundle;

import com.jh.qgp.utils.HttpUtils;
import com.pelmedor.commonlib.R;

import java.util.Collections;
import java.util.Map;

/**
 * The user's messages, newest first, from the server.
 */
public class MyMessageBoxActivity extends MineListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(getString(R.string.qgp_mine_messages));
        load(HttpUtils.getUserMessagesURL(), Collections.<String, Object>emptyMap());
    }

    @Override
    protected String row(Map<String, Object> item) {
        // Title and time share the first line, two spaces apart, and the content fills the second;
        // a missing key shows as empty text.
        return text(item, "Title") + "  " + text(item, "Time") + "\n" + text(item, "Content");
    }
}
