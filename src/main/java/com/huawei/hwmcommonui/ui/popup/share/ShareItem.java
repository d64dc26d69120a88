/*
 * Holds one entry of a share panel: a view id, an icon drawable resource, a label and the click
 * listener that SharePopup uses when it lays out each item cell.
 */
package com.huawei.hwmcommonui.ui.popup.share;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.view.View;

public class ShareItem {

    @DrawableRes
    private int iconRes;
    private String desc;
    private View.OnClickListener listener;

    @IdRes
    private int id;

    public ShareItem(@IdRes int id, @DrawableRes int iconRes, String desc, View.OnClickListener listener) {
        this.id = id;
        this.iconRes = iconRes;
        this.desc = desc;
        this.listener = listener;
    }

    public int getIconRes() {
        return iconRes;
    }


    public String getDesc() {
        return desc;
    }


    public View.OnClickListener getListener() {
        return listener;
    }

    public int getId() {
        return id;
    }


    /**
     * An id of 0 makes SharePopup keep the inflated item view's own id rather than overwrite it.
     */
    public void setId(@IdRes int id) {
        this.id = id;
    }

}
