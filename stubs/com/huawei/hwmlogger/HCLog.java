/*
 * Stand-in for the logger module (com.huawei.hwmlogger), which no registry serves:
 * the four levels the library calls, written to android.util.Log.
 */
package com.huawei.hwmlogger;

import android.util.Log;

public final class HCLog {
    private HCLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
