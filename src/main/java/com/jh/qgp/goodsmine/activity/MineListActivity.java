package com.jh.qgp.goodsmine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A Mine screen: a title bar and a list of the signed-in user's items from the server, one line
 * each; a line that says so when there are none or when they can't be had.
 */
public abstract class MineListActivity extends Activity {
    protected ListView list;
    private TextView status;
    private int loads;

    /** The text of one item of the server's answer. */
    protected abstract String row(Map<String, Object> item);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qgp_mine_list);
        findViewById(R.id.title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list = (ListView) findViewById(R.id.qgp_mine_list);
        status = (TextView) findViewById(R.id.qgp_mine_list_status);
    }

    protected void setPageTitle(String title) {
        ((TextView) findViewById(R.id.title_bar_title)).setText(title);
    }

    /** Asks the server at url for the user's items (userId, appId and the extra values sent). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void load(String url, final Map<String, Object> extra) {
        final int load = ++loads;
        status.setVisibility(View.VISIBLE);
        status.setText(R.string.loading);
        list.setAdapter(null);
        ConcurrenceExcutor.getInstance().appendTask(new BaseNetTask<Map<String, Object>, List<Map>>(this,
                new IGetDataCallBack<List<Map>>() {
                    @Override
                    public void getDataSuccess(List<Map> items, String flag) {
                        if (load != loads) {
                            return;
                        }
                        List<String> rows = new ArrayList<>();
                        for (Map item : items) {
                            rows.add(row(item));
                        }
                        status.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                        status.setText(R.string.qgp_mine_none);
                        list.setAdapter(new ArrayAdapter<>(MineListActivity.this, android.R.layout.simple_list_item_1, rows));
                    }

                    @Override
                    public void getDataFailed(String errorMessage, String flag) {
                        if (load == loads) {
                            status.setText(errorMessage);
                        }
                    }
                }, url, getString(R.string.qgp_mine_failed), Map.class, true) {
            @Override
            public Map<String, Object> initReqDto() {
                Map<String, Object> request = new HashMap<>(extra);
                request.put("userId", ContextDTO.getCurrentUserId());
                request.put("appId", AppSystem.getInstance().getAppId());
                return request;
            }
        });
    }

    /** A value of an item as text ("" for none; whole numbers without ".0"). */
    protected static String text(Map<String, Object> item, String key) {
        Object value = item.get(key);
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? "" : value.toString();
    }
}
