package com.huawei.hwmcommonui.utils;

import java.text.ParseException;

/**
 * Converts between timestamps and the pickers' date texts: "yyyy-MM-dd HH:mm" with time,
 * "yyyy-MM-dd" without.
 */
public final class DateFormatUtils {
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private DateFormatUtils() {
    }

    /**
     * @return the timestamp of the text, or 0 when it does not parse
     */
    public static long str2Long(String dateStr, boolean showTime) {
        try {
            return DateUtil.dateToStamp(dateStr, showTime ? DateUtil.FMT_YHMDHM_STRIKE : DATE_FORMAT);
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String long2Str(long timestamp, boolean showTime) {
        return DateUtil.stampToDate(timestamp, showTime ? DateUtil.FMT_YHMDHM_STRIKE : DATE_FORMAT);
    }
}
