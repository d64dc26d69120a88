package com.huawei.hwmcommonui.ui.popup.popupwindows;

/**
 * Receives a clicked item of a BasePopupWindow and its index in the item list.
 */
public interface PopupWindowItemCallBack {
    void onItemClicked(PopWindowItem item, int index);
}
