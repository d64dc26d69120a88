package com.huawei.hwmcommonui.ui.popup.dialog.interfacees;

/**
 * Told when the user deletes an entry of the edit dialog's input history.
 */
public interface DialogEditListItemClick {
    /**
     * @param item the entry just removed from the list
     */
    void onClearClicked(String item);
}
