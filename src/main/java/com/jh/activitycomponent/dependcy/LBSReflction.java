package com.jh.activitycomponent.dependcy;

/**
 * The location component's chosen city, when that component is in the app. This app has none, so
 * no city is cached.
 */
public class LBSReflction {
    /** A chosen city. */
    public interface CityInfo {
        String getCode();
    }

    public static CityInfo getCacheCityInfo() {
        return null;
    }
}
