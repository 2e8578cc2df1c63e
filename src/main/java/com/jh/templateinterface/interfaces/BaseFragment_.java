package com.jh.templateinterface.interfaces;

import android.support.v4.app.Fragment;

/**
 * The base of the fragments that the template host shows as tabs or pages.
 */
public class BaseFragment_ extends Fragment {
}
