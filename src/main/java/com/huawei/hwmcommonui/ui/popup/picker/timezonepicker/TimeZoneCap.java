package com.huawei.hwmcommonui.ui.popup.picker.timezonepicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Time-zone data shared by every TimeZonePopup: filled from the time-zone XML by the first popup.
 * The UTC offsets are fixed here, one per XML position.
 */
public class TimeZoneCap {
    private static final TimeZoneCap INSTANCE = new TimeZoneCap();

    /**
     * Hours from UTC of the &lt;timezone&gt; entries of hwmconf_timezone*.xml, in their order.
     */
    private final List<Double> timeOffset = Arrays.asList(-12.0, -11.0, -10.0, -9.0, -8.0, -7.0, -6.0, -5.0,
            -4.0, -3.5, -3.0, -2.0, -1.0, 0.0, 1.0, 2.0, 3.0, 3.5, 4.0, 4.5, 5.0, 5.5, 5.75, 6.0, 6.5, 7.0, 8.0,
            9.0, 9.5, 10.0, 11.0, 12.0, 13.0);

    private final Map<Integer, String> mPos2Name = new HashMap<>();

    private final Map<Integer, String> mPos2Zone = new HashMap<>();

    private final List<String> timezoneNames = new ArrayList<>();

    private TimeZoneCap() {
    }

    public static TimeZoneCap getInstance() {
        return INSTANCE;
    }

    public boolean isEmpty() {
        return timezoneNames.isEmpty();
    }

    public List<Double> getTimeOffset() {
        return timeOffset;
    }

    public Map<Integer, String> getmPos2Name() {
        return mPos2Name;
    }

    public Map<Integer, String> getmPos2Zone() {
        return mPos2Zone;
    }

    public List<String> getTimezoneNames() {
        return timezoneNames;
    }
}
