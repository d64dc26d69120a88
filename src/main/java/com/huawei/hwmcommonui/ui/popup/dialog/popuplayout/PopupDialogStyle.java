/*
 * Holds the options PopupDialog reads once while it is being constructed: optional header, footer,
 * title and foot views, their texts, the touch and mask flags, window size, message count,
 * background and an optional profile item. The dialog does not keep this object, with one
 * exception: when a profile item is set, PopupDialog writes hasTitleLayout back to false.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.popuplayout;

import android.view.WindowManager;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;

public class PopupDialogStyle {

    //是否有头布局
    private boolean hasHeadLayout = false;

    //是否有尾布局
    private boolean hasRootLayout = false;

    //是否有标题布局
    private boolean hasTitleLayout = false;

    //是否有脚布局
    private boolean hasFootLayout = false;

    //是否启用触摸事件
    private boolean enableTouchEvent = true;

    //是否有遮罩层
    private boolean showMask = false;

    //PopupDialog控件的宽度
    private int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;

    //PopupDialog控件的高度
    private int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;

    //消息数量
    private int messageNum = 0;

    //脚布局文字内容
    private String footTextStr = "";

    //标题内容
    private String titleTextStr = "";

    //容器的背景
    private int backgroundRes = 0;

    //人员头像数据对象
    private PopWindowItem profileItem;

    /**
     * When true, the dialog inserts its top view at the start of the container.
     */
    public boolean isHasHeadLayout() {
        return hasHeadLayout;
    }

    public void setHasHeadLayout(boolean hasHeadLayout) {
        this.hasHeadLayout = hasHeadLayout;
    }

    /**
     * When true, the dialog appends its bottom view to the end of the container.
     */
    public boolean isHasRootLayout() {
        return hasRootLayout;
    }

    public void setHasRootLayout(boolean hasRootLayout) {
        this.hasRootLayout = hasRootLayout;
    }

    public boolean isHasTitleLayout() {
        return hasTitleLayout;
    }

    /**
     * Overridden to false by PopupDialog whenever a profile item is present.
     */
    public void setHasTitleLayout(boolean hasTitleLayout) {
        this.hasTitleLayout = hasTitleLayout;
    }

    public String getFootTextStr() {
        return footTextStr;
    }

    /**
     * An empty or null value keeps the foot text from the layout; the foot is shown only when
     * hasFootLayout is true.
     */
    public void setFootTextStr(String footTextStr) {
        this.footTextStr = footTextStr;
    }

    /**
     * Also used as the profile name when a profile item is set.
     */
    public void setTitleTextStr(String titleTextStr) {
        this.titleTextStr = titleTextStr;
    }

    public String getTitleTextStr() {
        return titleTextStr;
    }

    public boolean isHasFootLayout() {
        return hasFootLayout;
    }

    public void setHasFootLayout(boolean hasFootLayout) {
        this.hasFootLayout = hasFootLayout;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    /**
     * Zero leaves the container's layout background unchanged.
     */
    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public boolean isEnableTouchEvent() {
        return enableTouchEvent;
    }

    /**
     * Passed to the container view on every touch event; it also controls slide-to-dismiss.
     */
    public void setEnableTouchEvent(boolean enableTouchEvent) {
        this.enableTouchEvent = enableTouchEvent;
    }

    public boolean isShowMask() {
        return showMask;
    }

    public void setShowMask(boolean showMask) {
        this.showMask = showMask;
    }

    public int getmWidth() {
        return mWidth;
    }

    /**
     * The default is WRAP_CONTENT; a value of -3 makes the dialog choose MATCH_PARENT or
     * WRAP_CONTENT based on gravity, and the same applies to height.
     */
    public void setmWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public int getmHeight() {
        return mHeight;
    }

    public void setmHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public int getMessageNum() {
        return messageNum;
    }

    /**
     * Passed to the adapter when the dialog is built; later changes go through
     * PopupDialog.setMessageNum.
     */
    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }

    public PopWindowItem getProfileItem() {
        return profileItem;
    }

    /**
     * When non-null, a profile row is shown, and enabled items report index 0 on tap.
     */
    public void setProfileItem(PopWindowItem profileItem) {
        this.profileItem = profileItem;
    }
}
