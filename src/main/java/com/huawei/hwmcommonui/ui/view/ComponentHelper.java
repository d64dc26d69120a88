/*
 * Wraps one view and an optional host activity, and pushes a title, a confirm-button image and a
 * menu list from this helper's getters to that host. setHost must come first: until it does, every
 * update, clear and menu-visibility call does nothing. The getters return empty defaults that a
 * subclass can override to supply real values.
 */
package com.huawei.hwmcommonui.ui.view;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.View;

import com.huawei.hwmcommonui.ui.popup.navigation.NavigationMenu;
import com.huawei.hwmcommonui.ui.view.activity.BaseActivity;

import java.util.Collections;
import java.util.List;

public class ComponentHelper {
    private View component;

    /**
     * Stays null until setHost; each forwarding method checks it first.
     */
    private BaseActivity host;

    public ComponentHelper(@NonNull View component) {
        this.component = component;
    }

    public void setHost(BaseActivity host) {
        this.host = host;
    }

    public void updateTitle() {
        if (null != host) {
            host.setTitle(getTitle());
        }
    }

    public void updateRightImg() {
        if (null != host) {
            host.setSureTextBgImg(getSureTextBgImg());
        }
    }

    public void updateMenuList() {
        if (null != host) {
            host.setMenuList(getMenuList());
        }
    }

    public void clearMenuList() {
        if (null != host) {
            // Passes an empty list directly, not getMenuList(), so the host menu is emptied even
            // when getMenuList() returns items.
            host.setMenuList(Collections.emptyList());
        }
    }

    public void setMenuVisiable(@IdRes int menuId, int visibility) {
        if (null != host) {
            host.setMenuVisiable(menuId, visibility);
        }
    }

    @SuppressWarnings({"WeakerAccess", "MethodMayBeStatic"})
    @NonNull
    public String getTitle() {
        // Empty default; updateTitle sends this to the host unless overridden.
        return "";
    }

    @SuppressWarnings({"WeakerAccess", "MethodMayBeStatic"})
    public int getSureTextBgImg() {
        // Zero default, sent to the host by updateRightImg.
        return 0;
    }

    @SuppressWarnings({"WeakerAccess", "MethodMayBeStatic"})
    @NonNull
    public List<NavigationMenu> getMenuList() {
        return Collections.emptyList();
    }

    public void setVisibility(int visibility) {
        component.setVisibility(visibility);
    }
}
