/*
 * Reads ROM version strings, through reflection on the hidden android.os.SystemProperties or from
 * Build.DISPLAY, and tests them against version thresholds; an unreadable property counts as
 * empty, which makes the property checks false.
 */
package com.huawei.hwmcommonui.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tells the vendor ROMs whose status bar needs its own handling, from their system properties.
 */
public final class OSUtils {
    private OSUtils() {
    }

    public static boolean isEMUI3_1() {
        String emui = getSystemProperty("ro.build.version.emui");
        return "EmotionUI 3".equals(emui) || emui.contains("EmotionUI_3.1");
    }

    public static boolean isMIUI6Later() {
        String version = getSystemProperty("ro.miui.ui.version.name");
        // firstNumber takes the first digit run, so "V12" gives 12; a text with no digits gives
        // -1, which fails.
        return firstNumber(version) >= 6;
    }

    public static boolean isFlymeOS4Later() {
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY;
        return display.toLowerCase().contains("flyme") && firstNumber(display) >= 4;
    }

    private static int firstNumber(String text) {
        Matcher matcher = Pattern.compile("\\d+").matcher(text);
        return matcher.find() ? Integer.parseInt(matcher.group()) : -1;
    }

    private static String getSystemProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            // Null or empty becomes "", so callers can call contains without a null check.
            return TextUtils.isEmpty(value) ? "" : value;
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Reflection and runtime failures also give "".
            return "";
        }
    }
}
