/*
 * Builds one tab per entry of the qgp_mine_yijie_tabs string array and lists the chosen tab's
 * items from the collection address through MineListActivity. The tab's position among its
 * siblings is sent as the request's type. When the "infoLists" extra holds recommended goods,
 * their names are shown joined in a footer.
 */
package com.jh.qgp.goodsmine.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.qgp.goodsmine.dto.user.NewPromotionData;
import com.jh.qgp.utils.HttpUtils;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 易捷点滴: the user's collected goods, collected shops and browsing history, one tab each (the
 * "currentTabIndexArg" extra picks the first one shown), and the goods recommended on the Mine tab
 * ("infoLists") below.
 */
public class QGPYiJieDianDiActivity extends MineListActivity implements View.OnClickListener {
    /**
     * Holds only the tab views, so a tab's index among its children is its request type.
     */
    private ViewGroup tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(getString(R.string.qgp_mine_yijie));
        tabs = (ViewGroup) findViewById(R.id.qgp_mine_tabs);
        tabs.setVisibility(View.VISIBLE);
        for (String name : getResources().getStringArray(R.array.qgp_mine_yijie_tabs)) {
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.qgp_mine_tab, tabs, false);
            tab.setText(name);
            tab.setOnClickListener(this);
            tabs.addView(tab);
        }
        @SuppressWarnings("unchecked")
        List<NewPromotionData> recommended = (List<NewPromotionData>) getIntent().getSerializableExtra("infoLists");
        // A missing or empty extra leaves the footer hidden.
        if (recommended != null && !recommended.isEmpty()) {
            List<String> names = new ArrayList<>();
            for (NewPromotionData goods : recommended) {
                names.add(goods.getName());
            }
            TextView footer = (TextView) findViewById(R.id.qgp_mine_list_footer);
            footer.setVisibility(View.VISIBLE);
            footer.setText(getString(R.string.qgp_mine_recommended, android.text.TextUtils.join("、", names)));
        }
        // Selects and loads the tab the currentTabIndexArg extra names, the first tab when the
        // extra is absent.
        onClick(tabs.getChildAt(getIntent().getIntExtra("currentTabIndexArg", 0)));
    }

    @Override
    public void onClick(View tab) {
        // Marks only the tapped tab selected, then reloads with its index as type, e.g. the second
        // tab sends type 1.
        int type = tabs.indexOfChild(tab);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == type);
        }
        load(HttpUtils.getUserCollectionURL(), Collections.<String, Object>singletonMap("type", type));
    }

    @Override
    protected String row(Map<String, Object> item) {
        // Items with a Price key show it after the name; others show only the name.
        return item.containsKey("Price") ? text(item, "Name") + "  ¥" + text(item, "Price") : text(item, "Name");
    }
}
