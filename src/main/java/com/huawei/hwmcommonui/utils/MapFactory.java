/*
 * Creates maps as ArrayMap from API 19 (KITKAT) up and as HashMap below that, and both overloads
 * return the same Map type.
 */
package com.huawei.hwmcommonui.utils;

import android.os.Build;
import android.util.ArrayMap;

import java.util.HashMap;
import java.util.Map;

public class MapFactory {
    public static <K,V> Map<K,V> newMap() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return new ArrayMap<>();
        } else {
            return new HashMap<>();
        }
    }

    /**
     * size is passed as the initial capacity of whichever map type is chosen.
     */
    public static <K,V> Map<K,V> newMap(int size) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return new ArrayMap<>(size);
        } else {
            return new HashMap<>(size);
        }
    }
}
