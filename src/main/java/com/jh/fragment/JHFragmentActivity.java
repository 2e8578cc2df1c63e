package com.jh.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The base of the app's screens that hold fragments.
 */
public class JHFragmentActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
