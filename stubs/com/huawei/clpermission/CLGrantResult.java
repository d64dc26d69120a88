/*
 * Stand-in for the permission module's grant result, which no registry serves.
 */
package com.huawei.clpermission;

public enum CLGrantResult {
    GRANT, DENIED
}
