/*
 * Sets its title and starts one load of the comments URL with no extra request values;
 * MineListActivity adds the user and app ids.
 */
package com.jh.qgp.goodsmine.activity;

import android.os.Bundle;

import com.jh.qgp.utils.HttpUtils;
import com.pelmedor.commonlib.R;

import java.util.Collections;
import java.util.Map;

/**
 * The user's comments on the goods they bought, from the server.
 */
public class MyCommentActivity extends MineListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(getString(R.string.qgp_mine_comments));
        load(HttpUtils.getUserCommentsURL(), Collections.<String, Object>emptyMap());
    }

    @Override
    protected String row(Map<String, Object> item) {
        // Example: {CommodityName: Tea, Score: 5.0, Content: Good} gives "Tea  5分" and then "Good"
        // on the next line, since text drops the ".0".
        return text(item, "CommodityName") + "  " + text(item, "Score") + "分\n" + text(item, "Content");
    }
}
