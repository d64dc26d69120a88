package com.huawei.hwmcommonui.ui.view.activity;

/**
 * Status bar controls a page offers: the icon colour and whether the bar is shown.
 */
public interface ImmersionBarAction {
    void setFontDark(boolean isDark);

    void setStatusBarVisible(boolean isVisible);
}
