package com.pelmedor.commonlib;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The host's clock: sets the device's time zone so that it is now the given hour of the day there.
 */
public final class HostClock {
    private HostClock() {
    }

    public static void setLocalHour(int hour) {
        int offset = hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        offset = offset > 14 ? offset - 24 : offset < -12 ? offset + 24 : offset;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }
}
