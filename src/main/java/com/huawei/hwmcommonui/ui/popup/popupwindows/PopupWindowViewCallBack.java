package com.huawei.hwmcommonui.ui.popup.popupwindows;

/**
 * Receives the tag (a String or null) and list position of a clicked caller view of a
 * BasePopupWindow.
 */
public interface PopupWindowViewCallBack {
    void onItemClicked(String tag, int position);
}
