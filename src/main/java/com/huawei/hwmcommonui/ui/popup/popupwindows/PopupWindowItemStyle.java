package com.huawei.hwmcommonui.ui.popup.popupwindows;

import com.mapp.hccommonui.R;

/**
 * Row background of a popup item, light or dark, for a plain row or the top row.
 */
public enum PopupWindowItemStyle {
    lightItem(R.drawable.hwmconf_popupwindow_item_light_bg),
    lightTopItem(R.drawable.hwmconf_popupwindow_item_light_bg),
    darkItem(R.drawable.hwmconf_popupwindow_item_dark_bg),
    darkTopItem(R.drawable.hwmconf_popupwindow_item_dark_bg);

    private final int itemBgRes;

    PopupWindowItemStyle(int itemBgRes) {
        this.itemBgRes = itemBgRes;
    }

    public int getItemBgRes() {
        return itemBgRes;
    }
}
