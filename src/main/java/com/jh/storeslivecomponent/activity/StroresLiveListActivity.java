/*
 * Keeps one StroeMapFragment in stores_live_content; every activity result and back press passes
 * through it before the activity acts.
 */
package com.jh.storeslivecomponent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jh.storeslivecomponent.fragment.StroeMapFragment;
import com.pelmedor.commonlib.R;

/** The store map's screen: hosts the map fragment, hands it the area picker's result and back presses first. */
public class StroresLiveListActivity extends FragmentActivity {
    private StroeMapFragment mapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stores_live_list);
        // After a re-creation the fragment manager already holds the restored fragment, so a new
        // one is added only when none is found; otherwise two maps would be stacked.
        mapFragment = (StroeMapFragment) getSupportFragmentManager().findFragmentById(R.id.stores_live_content);
        if (mapFragment == null) {
            mapFragment = new StroeMapFragment(true);
            getSupportFragmentManager().beginTransaction().add(R.id.stores_live_content, mapFragment).commit();
        }
    }

    public void hideSoftInput() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on whatever its request code, so the fragment must ignore codes
        // it did not ask for.
        mapFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A true answer means the fragment took the press; only false lets the screen close.
        if (!mapFragment.isWebViewGoBack()) {
            super.onBackPressed();
        }
    }
}
