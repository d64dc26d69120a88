/*
 * Stand-in for the permission module's helper, which no registry serves.
 */
package com.huawei.clpermission;

import android.content.Context;
import android.content.pm.PackageManager;

public final class CLPermissionHelper {
    private CLPermissionHelper() {
    }

    public static boolean hasPermissionWithPerm(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
