/*
 * Stand-in for the foundation module's StringUtil, which no registry serves.
 */
package com.huawei.hwmfoundation.utils;

public final class StringUtil {
    private StringUtil() {
    }

    /** The sum of the string's character codes; 0 for null. */
    public static int getUnicode(String str) {
        int sum = 0;
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                sum += str.charAt(i);
            }
        }
        return sum;
    }
}
