/*
 * Stand-in for the conference SDK's Utils (com.huawei.hwmconf.sdk.util), which no registry
 * serves: the context whose resources hold this library's strings and colours, that is the
 * running application.
 */
package com.huawei.hwmconf.sdk.util;

import android.content.Context;

public final class Utils {
    private Utils() {
    }

    public static Context getResContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
