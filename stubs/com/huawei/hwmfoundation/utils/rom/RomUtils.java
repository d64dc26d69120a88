/*
 * Stand-in for the foundation module's RomUtils, which no registry serves: the ROM and model
 * read from android.os.Build.
 */
package com.huawei.hwmfoundation.utils.rom;

import android.os.Build;

public final class RomUtils {
    private RomUtils() {
    }

    public static boolean checkIsMiuiRom() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean checkIsPixel4() {
        return Build.MODEL != null && Build.MODEL.startsWith("Pixel 4");
    }
}
