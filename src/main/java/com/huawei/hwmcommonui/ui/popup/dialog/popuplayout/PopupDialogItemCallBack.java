package com.huawei.hwmcommonui.ui.popup.dialog.popuplayout;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;

/**
 * Receives the clicked row of a PopupDialog (the profile row reports index 0), after the dialog
 * is dismissed.
 */
public interface PopupDialogItemCallBack {
    void onItemClicked(PopWindowItem item, int index);
}
