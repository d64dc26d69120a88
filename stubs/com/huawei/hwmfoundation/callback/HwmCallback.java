/*
 * Stand-in for the foundation module's callback type, which no registry serves.
 */
package com.huawei.hwmfoundation.callback;

public interface HwmCallback<T> {
    void onSuccess(T result);

    void onFailed(int retCode, String desc);
}
