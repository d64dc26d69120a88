/*
 * Stand-in for the foundation module's ChineseStringUtil, which no registry serves.
 */
package com.huawei.hwmfoundation.utils;

public final class ChineseStringUtil {
    private ChineseStringUtil() {
    }

    public static int getChineseCount(String str) {
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            if (isChinese(str.charAt(i))) {
                count++;
            }
        }
        return count;
    }

    public static boolean isChineseStr(String str) {
        return str != null && !str.isEmpty() && getChineseCount(str) == str.length();
    }

    private static boolean isChinese(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }
}
