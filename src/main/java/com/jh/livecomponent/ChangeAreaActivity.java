/*
 * Loads the list of areas from the store service, asking for the whole-country entry when the
 * intent says so. It shows their names and marks the current one with a tick. Tapping a row
 * returns that AreaDto as the result and closes the picker. A failed load is told in a toast and
 * the list stays empty.
 */
package com.jh.livecomponent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.AreaDto;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The areas that have stores (and the whole country when asked); the one tapped is the result. */
public class ChangeAreaActivity extends Activity {
    /**
     * These are the intent extra keys, which StartChangeAreaImpl fills.
     */
    static final String CURRENT_CODE = "currentCode";
    static final String WHOLE_COUNTRY = "showWholeCountry";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_area);
        final ListView list = (ListView) findViewById(R.id.area_list);
        // With no current code given this is null, equals() is false for every area, and no row
        // gets a tick.
        final String current = getIntent().getStringExtra(CURRENT_CODE);
        final boolean wholeCountry = getIntent().getBooleanExtra(WHOLE_COUNTRY, false);
        ConcurrenceExcutor.getInstance().appendTask(new BaseNetTask<Map<String, Object>, List<AreaDto>>(this,
                new IGetDataCallBack<List<AreaDto>>() {
                    @Override
                    public void getDataSuccess(final List<AreaDto> areas, String flag) {
                        // The names are built in the same order as areas, so a row's position
                        // picks the matching AreaDto below.
                        List<String> names = new ArrayList<>();
                        for (AreaDto area : areas) {
                            // Example: with current "310100", the area named Shanghai with that
                            // code shows as "Shanghai ✓". The area's code must not be null.
                            names.add(area.getName() + (area.getCode().equals(current) ? " ✓" : ""));
                        }
                        list.setAdapter(new ArrayAdapter<>(ChangeAreaActivity.this, android.R.layout.simple_list_item_1, names));
                        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The chosen AreaDto travels serialized under RESULT_CHANGE_AREA
                                // to the activity that started the picker.
                                setResult(RESULT_OK, new Intent().putExtra(LiveContants.RESULT_CHANGE_AREA, areas.get(position)));
                                finish();
                            }
                        });
                    }

                    @Override
                    public void getDataFailed(String errorMessage, String flag) {
                        // On failure the activity stays open with no rows and gives no result
                        // unless closed.
                        Toast.makeText(ChangeAreaActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }, AddressConfig.getInstance().getAddress("IuStoreAddress") + "Pelmedor.AMP.Store.SV.AreaSV.svc/GetAreas",
                "地区加载失败", AreaDto.class, true) {
            @Override
            public Map<String, Object> initReqDto() {
                // The request body is the whole-country flag, sent as a boolean.
                return Collections.<String, Object>singletonMap("showWholeCountry", wholeCountry);
            }
        });
    }
}
