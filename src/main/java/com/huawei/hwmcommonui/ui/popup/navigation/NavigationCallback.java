package com.huawei.hwmcommonui.ui.popup.navigation;

/**
 * Clicks of the navigation bar: the back view, and the sure text or image.
 */
public interface NavigationCallback {
    void onBackClick();

    void onSureClick();
}
