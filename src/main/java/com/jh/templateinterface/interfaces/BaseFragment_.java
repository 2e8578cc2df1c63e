package com.jh.templateinterface.interfaces;

import android.support.v4.app.Fragment;

/**
 * The host template's base of a component's page.
 */
public class BaseFragment_ extends Fragment {
}
