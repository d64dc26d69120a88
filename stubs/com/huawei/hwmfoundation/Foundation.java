/*
 * Stand-in for the foundation module's entry point, which no registry serves. Its user-tracking
 * handle would send UI clicks to an analytics server; here it writes them to the log.
 */
package com.huawei.hwmfoundation;

import com.huawei.hwmlogger.HCLog;

public final class Foundation {
    private static final UTHandle UT_HANDLE = new UTHandle();

    private Foundation() {
    }

    public static UTHandle getUTHandle() {
        return UT_HANDLE;
    }

    /** User tracking: records UI clicks. */
    public static final class UTHandle {
        public void addUTUiUserClick(String page, String event, Object extra) {
            HCLog.i("UT", page + "/" + event);
        }
    }
}
