/*
 * Bundles the resource ids and layout flags for one popup: the item layout, the title background,
 * window backgrounds with and without an arrow, top and regular item styles, arrow, head and root
 * layout flags, size and gravity. The constructor chooses between a light set, a dark set and a
 * right-mark item layout. The remaining values are plain fields that PopupWindowBuilder overwrites
 * on every build.
 */
package com.huawei.hwmcommonui.ui.popup.popupwindows;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.view.Gravity;

import com.mapp.hccommonui.R;

public class PopupWindowStyle {
    private boolean isDefaultStyle = true;

    //item样式
    private int itemRes = R.layout.hwmconf_popupwindow_item_default;

    private int titleBgRes = R.drawable.hwmconf_popwindow_light_titlebg;

    private PopupWindowItemStyle popupWindowItemStyle = PopupWindowItemStyle.lightItem;
    private PopupWindowItemStyle popupWindowItemStyleTop = PopupWindowItemStyle.lightTopItem;

    /**
     * The same in light and dark styles; the constructor swaps only the two arrow backgrounds.
     */
    private int backgroundRes = R.drawable.hwmconf_popupwindow_out_shadow_bg;

    private int backgroundResWithTrangleTop = R.drawable.hwmconf_popupwindow_out_shadow_with_trangle_bg_top;

    private int backgroundResWithTrangleBottom = R.drawable.hwmconf_popupwindow_out_shadow_with_trangle_bg_bottom;

    //是否有小箭头
    private boolean hasTrangle = true;

    //三角形的位置
    private String tranglePosition;

    //是否有头部布局
    private boolean hasHeadLayout = false;

    //是否有根布局
    private boolean hasRootLayout = false;

    //外面背景是否变黑色
    private boolean isOutsideDark;

    private boolean isItemHasPadding = false;

    private int mHeight = WRAP_CONTENT;

    private boolean isRightMark = false;

    private int mWidth = WRAP_CONTENT;

    private int mGravity = Gravity.CENTER;

    public PopupWindowStyle(boolean isDefaultStyle) {
        this(isDefaultStyle, false);
    }

    /**
     * The right-mark case returns early, so it keeps the light item styles and backgrounds even
     * when isDefaultStyle is false; (false, true) gives the right-mark layout with light title and
     * arrow backgrounds. Otherwise, false switches the item layout, both item styles, the title
     * background and both arrow backgrounds to dark variants.
     */
    public PopupWindowStyle(boolean isDefaultStyle, boolean isRightMark) {
        this.isDefaultStyle = isDefaultStyle;
        this.isRightMark = isRightMark;
        if (isRightMark) {
            itemRes = R.layout.hwmconf_popupwindow_item_default_right;
            return;
        }
        if (!isDefaultStyle) {
            this.itemRes = R.layout.hwmconf_popupwindow_item_dark;
            this.popupWindowItemStyle = PopupWindowItemStyle.darkItem;
            this.popupWindowItemStyleTop = PopupWindowItemStyle.darkTopItem;
            titleBgRes = R.drawable.hwmconf_popwindow_dark_titlebg;
            backgroundResWithTrangleTop = R.drawable.hwmconf_popupwindow_out_shadow_with_trangle_bg_top_dark;
            backgroundResWithTrangleBottom = R.drawable.hwmconf_popupwindow_out_shadow_with_trangle_bg_bottom_dark;
        }
    }

    /**
     * Fixed at construction; setItemRes and the background setters can later make the resources
     * differ from what this flag implies.
     */
    public boolean isDefaultStyle() {
        return isDefaultStyle;
    }

    public int getItemRes() {
        return itemRes;
    }

    public void setItemRes(int itemRes) {
        this.itemRes = itemRes;
    }

    public int getTitleBgRes() {
        return titleBgRes;
    }

    public int getmWidth() {
        return mWidth;
    }

    public void setmWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public int getmHeight() {
        return mHeight;
    }

    public void setmHeight(int mHeight) {
        this.mHeight = mHeight;
    }


    public boolean isHasTrangle() {
        return hasTrangle;
    }

    public void setHasTrangle(boolean hasTrangle) {
        this.hasTrangle = hasTrangle;
    }

    /**
     * Null until set; PopupWindowBuilder sets it only when its own position string is non-empty.
     */
    public String getTranglePosition() {
        return tranglePosition;
    }

    public void setTranglePosition(String tranglePosition) {
        this.tranglePosition = tranglePosition;
    }

    public boolean isHasHeadLayout() {
        return hasHeadLayout;
    }

    public void setHasHeadLayout(boolean hasHeadLayout) {
        this.hasHeadLayout = hasHeadLayout;
    }

    public boolean isHasRootLayout() {
        return hasRootLayout;
    }

    public void setHasRootLayout(boolean hasRootLayout) {
        this.hasRootLayout = hasRootLayout;
    }

    public boolean isOutsideDark() {
        return isOutsideDark;
    }

    public void setOutsideDark(boolean outsideDark) {
        isOutsideDark = outsideDark;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public int getBackgroundResWithTrangleTop() {
        return backgroundResWithTrangleTop;
    }

    public void setBackgroundResWithTrangleTop(int backgroundResWithTrangleTop) {
        this.backgroundResWithTrangleTop = backgroundResWithTrangleTop;
    }

    public int getBackgroundResWithTrangleBottom() {
        return backgroundResWithTrangleBottom;
    }

    public void setBackgroundResWithTrangleBottom(int backgroundResWithTrangleBottom) {
        this.backgroundResWithTrangleBottom = backgroundResWithTrangleBottom;
    }

    public boolean isItemHasPadding() {
        return isItemHasPadding;
    }

    public void setItemHasPadding(boolean itemHasPadding) {
        isItemHasPadding = itemHasPadding;
    }

    public PopupWindowItemStyle getPopupWindowItemStyle() {
        return popupWindowItemStyle;
    }

    public PopupWindowItemStyle getPopupWindowItemStyleTop() {
        return popupWindowItemStyleTop;
    }

    public boolean isRightMark() {
        return isRightMark;
    }

    /**
     * Only updates the flag; unlike the constructor, it does not change itemRes, so the item
     * layout stays as it was chosen at construction.
     */
    public void setRightMark(boolean rightMark) {
        isRightMark = rightMark;
    }

    public int getmGravity() {
        return mGravity;
    }

    public void setmGravity(int mGravity) {
        this.mGravity = mGravity;
    }

}
