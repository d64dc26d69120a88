/*
 * Stand-in for the foundation module's contacts entry point, which no registry serves: queries
 * read the device's contacts provider through the initialized context's ContentResolver.
 */
package com.huawei.hwmfoundation.utils.contact;

import android.content.Context;

public final class Contacts {
    private static Context context;

    private Contacts() {
    }

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Query getQuery() {
        return new Query(context);
    }
}
