/*
 * Stand-in for the permission module's request builder, which no registry serves. The real
 * module shows the system's permission dialog; this one answers at once with the permissions'
 * present state, as the dialog does once the user has decided.
 */
package com.huawei.clpermission;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CLEasyPermission {
    private final Activity activity;

    private final List<String> permissions = new ArrayList<>();

    private int requestCode;

    private CLEasyPermission(Activity activity) {
        this.activity = activity;
    }

    public static CLEasyPermission with(Activity activity) {
        return new CLEasyPermission(activity);
    }

    public static boolean shouldShowRationalDialog(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public CLEasyPermission addPermission(String permission) {
        permissions.add(permission);
        return this;
    }

    public CLEasyPermission setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void request(CLPermissionRequestListener listener) {
        Map<String, CLGrantResult> result = new HashMap<>();
        for (String permission : permissions) {
            result.put(permission, CLPermissionHelper.hasPermissionWithPerm(activity, permission)
                ? CLGrantResult.GRANT : CLGrantResult.DENIED);
        }
        listener.onGrant(result, requestCode);
    }
}
