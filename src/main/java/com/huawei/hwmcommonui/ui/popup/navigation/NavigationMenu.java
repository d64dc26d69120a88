/*
 * Holds the data for one menu button: a view id, an icon resource and a click listener, all fixed
 * at construction, plus a tag that can be changed later. NavigationBar.setMenuList reads these
 * values to build one ImageView per entry. It uses the id as the view id, the icon as the
 * background and the tag as the view tag.
 */
package com.huawei.hwmcommonui.ui.popup.navigation;

import android.view.View;

/**
 * 导航菜单
 */
public class NavigationMenu {

    private int menuId;

    private int iconResId;

    //点击监听按钮
    private MenuClickListener clickListener;

    // 保留字段，可以用于对应view的一些处理
    private Object tag;

    public NavigationMenu(int menuId, int iconResId, MenuClickListener clickListener) {
        this.menuId = menuId;
        this.iconResId = iconResId;
        this.clickListener = clickListener;
    }

    public int getMenuId() {
        return menuId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public MenuClickListener getClickListener() {
        return clickListener;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * The tag is copied to the button only when setMenuList builds it, so it must be set before
     * that call.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * 点击回调接口
     */
    public interface MenuClickListener {
        /**
         * menu的点击事件
         *
         * @param menuView  点击的菜单view，如果要修改menu的view，可通过这个参数
         * @param menuId    当前点击menu的ID
         */
        void onClick(View menuView, int menuId);
    }
}
