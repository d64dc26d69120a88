/*
 * Stand-in for the permission module's request listener, which no registry serves.
 */
package com.huawei.clpermission;

import java.util.Map;

public interface CLPermissionRequestListener {
    void onGrant(Map<String, CLGrantResult> permList, int reqCode);

    void onCancel(String permissionName);
}
