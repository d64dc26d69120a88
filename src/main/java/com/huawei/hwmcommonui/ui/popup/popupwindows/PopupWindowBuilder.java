/*
 * Collects popup options in fields. On every show call it copies them into a shared
 * PopupWindowStyle and creates a fresh BasePopupWindow from the item list, view list and that
 * style. Most setters only store values and can be called in any order, but setRightMark replaces
 * the style object, and setItemGroup needs the item list to be set first. isShow and dismissPop
 * act on the window from the last show call. Helper methods also work out the navigation bar
 * height from system resources, a secure setting and a system property read by reflection.
 */
package com.huawei.hwmcommonui.ui.popup.popupwindows;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.huawei.hwmfoundation.utils.rom.RomUtils;
import com.huawei.hwmlogger.HCLog;

import java.lang.reflect.Method;
import java.util.List;

public class PopupWindowBuilder {

    private static final String TAG = PopupWindowBuilder.class.getSimpleName();

    private static final String NAVIGATION_GESTURE = "navigation_gesture_on";

    private static final int NAVIGATION_GESTURE_OFF = 0;

    private Context mContext;

    /**
     * Created in the constructor and changed by buildPopupWindow on each show, so the same object
     * carries the latest builder values; setmStyle and setRightMark replace it entirely.
     */
    private PopupWindowStyle mStyle;

    /**
     * Null until the first show call; each later show call overwrites it with a new window, so
     * only the latest window is reachable from isShow and dismissPop.
     */
    private BasePopupWindow mPopupWindow;

    /**
     * 需要显示的item
     */
    private List<PopWindowItem> itemList;

    private List<ViewGroup> viewList;

    /**
     * outside touch is cancel
     */
    private boolean isOutsideCancel = true;

    private String headStr;

    private boolean isDismissOnItemClick = true;

    //点击背景dismiss是否打开（false：不打开）
    private boolean isDismissOnBackgroundClick = true;

    //headStr 是否展示 大标题
    private boolean isLargeTitle = false;

    //是否有小箭头
    private boolean hasTrangle = true;

    //小箭头的位置
    private String tranglePosition = "";

    //是否有头部
    private boolean hasHeadLayout = false;

    //是否有根布局
    private boolean hasRootLayout = false;

    //外面背景是否变黑色
    private boolean isOutsideDark;

    /**
     * Passed to the style on each build; until the m-prefixed setters change them, size is
     * wrap-content and gravity is centered.
     */
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mGravity = Gravity.CENTER;

    //x方向偏移横屏的时候
    private int xLandOff = 0;
    //x方向偏移竖屏的时候
    private int xPortOff = 0;

    private boolean isItemHasPadding = false;

    private PopupWindowItemCallBack popupWindowItemCallBack;

    private PopupWindowViewCallBack popupWindowViewCallBack;

    /**
     * Starts with the default light style; outside cancel, both dismiss-on-click flags and the
     * arrow flag start as true.
     */
    public PopupWindowBuilder(Context context) {
        mStyle = new PopupWindowStyle(true);
        mContext = context;
    }

    public PopupWindowBuilder setmContext(Context mContext) {
        this.mContext = mContext;
        return this;
    }

    public PopupWindowBuilder setItemList(List<PopWindowItem> itemList) {
        this.itemList = itemList;
        return this;
    }

    public PopupWindowBuilder setViewList(List<ViewGroup> viewList) {
        this.viewList = viewList;
        return this;
    }

    /**
     * In buildPopupWindow, this builder's size, gravity, layout, arrow, padding and dark-outside
     * values overwrite those fields of the given style, so presetting them on the style has no
     * effect.
     */
    public PopupWindowBuilder setmStyle(PopupWindowStyle mStyle) {
        this.mStyle = mStyle;
        return this;
    }

    public PopupWindowBuilder setDismissOnItemClick(boolean dismissOnItemClick) {
        isDismissOnItemClick = dismissOnItemClick;
        return this;
    }

    public PopupWindowBuilder setDismissOnBackgroundClick(boolean isDismissOnBackgroundClick) {
        this.isDismissOnBackgroundClick = isDismissOnBackgroundClick;
        return this;
    }

    public PopupWindowBuilder setHeadStr(String headStr) {
        this.headStr = headStr;
        return this;
    }

    public PopupWindowBuilder setLargeTitle(boolean largeTitle) {
        isLargeTitle = largeTitle;
        return this;
    }

    public PopupWindowBuilder setOutsideCancel(boolean outsideCancel) {
        isOutsideCancel = outsideCancel;
        return this;
    }

    public PopupWindowBuilder setPopupWindowItemCallBack(PopupWindowItemCallBack popupWindowItemCallBack) {
        this.popupWindowItemCallBack = popupWindowItemCallBack;
        return this;
    }

    public PopupWindowBuilder setPopupWindowViewCallBack(PopupWindowViewCallBack popupWindowViewCallBack) {
        this.popupWindowViewCallBack = popupWindowViewCallBack;
        return this;
    }

    /**
     * 设置有无小箭头
     *
     * @param hasTrangle 有无小箭头
     * @return: PopupWindowBuilder
     */
    public PopupWindowBuilder setHasTrangle(boolean hasTrangle) {
        this.hasTrangle = hasTrangle;
        return this;
    }

    /**
     * 设置小箭头的位置
     *
     * @param tranglePosition 小箭头的位置
     * @return: PopupWindowBuilder
     */
    public PopupWindowBuilder setTranglePosition(String tranglePosition) {
        this.tranglePosition = tranglePosition;
        return this;
    }

    /**
     * 是否有头部布局
     *
     * @param hasHeadLayout 是否有头部布局
     * @return: PopupWindowBuilder
     */
    public PopupWindowBuilder setHasHeadLayout(boolean hasHeadLayout) {
        this.hasHeadLayout = hasHeadLayout;
        return this;
    }

    /**
     * 是否有根布局
     *
     * @param hasRootLayout 是否有根布局
     * @return: PopupWindowBuilder
     */
    public PopupWindowBuilder setHasRootLayout(boolean hasRootLayout) {
        this.hasRootLayout = hasRootLayout;
        return this;
    }

    /**
     * 是否外面背景变暗
     *
     * @param outSideDark 是否外面背景变暗
     * @return: PopupWindowBuilder
     */
    public PopupWindowBuilder setOutsideDark(boolean outSideDark) {
        isOutsideDark = outSideDark;
        return this;
    }

    /**
     * 设置窗口高度
     *
     * @param mHeight 窗口高度
     * @return: PopupWindowBuilder
     */
    public PopupWindowBuilder setmHeight(int mHeight) {
        this.mHeight = mHeight;
        return this;
    }

    /**
     * 设置窗口宽度
     *
     * @param mWidth 窗口宽度
     * @return: PopupWindowBuilder
     */
    public PopupWindowBuilder setmWidth(int mWidth) {
        this.mWidth = mWidth;
        return this;
    }

    /**
     * 设置显示位置
     *
     * @param mGravity 显示位置
     * @return: PopupWindowBuilder
     */
    public PopupWindowBuilder setmGravity(int mGravity) {
        this.mGravity = mGravity;
        return this;
    }

    /**
     * 配置item是否有内边距
     *
     * @param itemHasPadding 内边距
     * @return: com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowBuilder
     */
    public PopupWindowBuilder setItemHasPadding(boolean itemHasPadding) {
        this.isItemHasPadding = itemHasPadding;
        return this;
    }

    /**
     * Like the other show methods, this rebuilds the window first, so option changes made since
     * the last show take effect.
     */
    public void jsPopup(View view, int location, int xOffset, int yOffset) {
        buildPopupWindow();
        if (null == mPopupWindow) {
            return;
        }
        mPopupWindow.popup4JS(view, location, xOffset, yOffset);
    }

    public void showAsDropDown(View view) {
        buildPopupWindow();
        if (null == mPopupWindow) {
            return;
        }
        mPopupWindow.showAsDropDown(view);
    }

    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        buildPopupWindow();
        if (null == mPopupWindow) {
            return;
        }
        mPopupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    /**
     * Returns false before any show call, because no window exists yet.
     */
    public boolean isShow() {
        if (null != mPopupWindow) {
            return mPopupWindow.isShowing();
        }
        return false;
    }

    /**
     * Does nothing when no window has been shown; it returns the builder so a new show call can
     * follow.
     */
    public PopupWindowBuilder dismissPop() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
        }
        return this;
    }

    public void showAtLocation(View parentView, int gravity, int x, int y) {
        buildPopupWindow();
        if (null == mPopupWindow) {
            return;
        }
        mPopupWindow.showAtLocation(parentView, gravity, x, y);
    }

    /**
     * Builder fields are copied into mStyle before the window is constructed, because the style is
     * passed in at construction. tranglePosition is copied only when it is non-empty, so with the
     * empty default the style keeps whatever position it already had.
     */
    private void buildPopupWindow() {
        mStyle.setHasRootLayout(hasRootLayout);
        mStyle.setHasHeadLayout(hasHeadLayout);
        mStyle.setHasTrangle(hasTrangle);
        mStyle.setmHeight(mHeight);
        mStyle.setmWidth(mWidth);
        mStyle.setmGravity(mGravity);
        mStyle.setItemHasPadding(isItemHasPadding);
        if (!TextUtils.isEmpty(tranglePosition)) {
            mStyle.setTranglePosition(tranglePosition);
        }
        mStyle.setOutsideDark(isOutsideDark);
        mPopupWindow = new BasePopupWindow(mContext, itemList, viewList, mStyle);

        // Clipping is turned off only in the dark-outside mode, and only that mode also gives the
        // content view the fullscreen layout flag below.
        if (mStyle.isOutsideDark()) {
            mPopupWindow.setClippingEnabled(false);
        } else {
            mPopupWindow.setClippingEnabled(true);
        }

        //设置标题
        if (!TextUtils.isEmpty(headStr)) {
            // A title is set only for a non-empty headStr; isLargeTitle chooses the large-title
            // setter over the normal one.
            if (isLargeTitle) {
                mPopupWindow.setLargeTitleTxt(headStr);
            } else {
                mPopupWindow.setTitleTxt(headStr);
            }
        }

        //设置外部背景是否可以被敲击
        mPopupWindow.setOutsideTouchable(isOutsideCancel);
        // Focus is always enabled, regardless of the outside-cancel and background-click flags.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setDismissOnBackgroundClick(isDismissOnBackgroundClick);
        if (mStyle.isOutsideDark()) {
            mPopupWindow.getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        //设置是否在item敲击后销毁
        mPopupWindow.setDismissOnItemClick(isDismissOnItemClick);

        // Callbacks and x offsets are forwarded only when set; a null callback or a zero offset
        // means that setter is not called on the window at all.
        if (null != popupWindowItemCallBack) {
            mPopupWindow.setItemCallBack(popupWindowItemCallBack);
        }

        if (null != popupWindowViewCallBack) {
            mPopupWindow.setViewCallBack(popupWindowViewCallBack);
        }

        if (0 != xLandOff) {
            mPopupWindow.setXLandOff(xLandOff);
        }

        if (0 != xPortOff) {
            mPopupWindow.setXPortOff(xPortOff);
        }
    }

    /**
     * 计算导航栏高度
     */
    public int getNavigationBarHeight(Context context) {

        Resources resources = context.getResources();
        // getIdentifier returns 0 for a missing resource. A pixel height is returned only when all
        // three hold: hasNavBar is true, the gesture setting is on or the RomUtils device check
        // passes, and the resource exists. Otherwise the result is 0.
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        //有导航栏且开启手势（或Pixel 4）时返回导航栏高度，否则为0
        return hasNavBar(context)
                && (vivoNavigationGestureEnabled(context) || RomUtils.checkIsPixel4()) && resourceId > 0 ?
                resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 是否有虚拟键值
     */
    private boolean hasNavBar(Context context) {
        // Uses the platform bool config_showNavigationBar when it exists, and then lets the
        // override property win: "1" forces false and "0" forces true. Any other value, including
        // null when the reflective read fails, logs an error and keeps the resource value. Without
        // that resource, a device with no permanent menu key counts as having a navigation bar.
        Resources res = context.getResources();
        //获取是否存在虚拟按键
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            } else {
                HCLog.e(TAG, "hasNavBar run else");
            }
            return hasNav;
        } else {
            // 判断物理按键
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * 检测vivo手机是否开始手势
     */
    private boolean vivoNavigationGestureEnabled(Context context) {
        // A missing setting reads as NAVIGATION_GESTURE_OFF (0), and any nonzero value counts as
        // enabled, so both 1 and 2 return true.
        int isEnableRet = Settings.Secure.getInt(context.getContentResolver(), NAVIGATION_GESTURE, NAVIGATION_GESTURE_OFF);
        return isEnableRet != NAVIGATION_GESTURE_OFF;
    }

    /**
     * 判断虚拟按键栏是否重写
     */
    private String getNavBarOverride() {
        // Stays null if any step of the reflective lookup throws; Throwable is caught so a value
        // is always returned, and hasNavBar treats null as no override.
        String sNavBarOverride = null;
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", String.class);
            method.setAccessible(true);
            sNavBarOverride = (String) method.invoke(null, "qemu.hw.mainkeys");
        } catch (Throwable e) {
            HCLog.e(TAG, "[getNavBarOverride]: " + e.toString());
        }
        return sNavBarOverride;
    }

    /**
     * Replaces mStyle with a new light style that uses the right-mark item layout, discarding any
     * style passed to setmStyle earlier; a later setmStyle call discards this one in turn.
     */
    public PopupWindowBuilder setRightMark(boolean rightMark) {
        mStyle = new PopupWindowStyle(true, rightMark);
        return this;
    }

    /**
     * Forwarded to the window only when nonzero, so 0 means the window's landscape x offset setter
     * is never called.
     */
    public PopupWindowBuilder setXLandOff(int xLandOff) {
        this.xLandOff = xLandOff;
        return this;
    }

    public PopupWindowBuilder setXPortOff(int xPortOff) {
        this.xPortOff = xPortOff;
        return this;
    }

    /**
     * Requires setItemList first. For each list, it finds the last entry whose id the list
     * contains and flags the entry after it as a new group; an id found in list1 is not checked
     * against list2. Example: ids [5, 7, 9, 11], list1 [5, 7] and list2 [9] give index1 = 1 and
     * index2 = 2, so the entries with ids 9 and 11 get setNewGroup(true). A match on the last
     * entry, or no match at all (index -1), flags nothing.
     */
    public PopupWindowBuilder setItemGroup(List<Integer> list1, List<Integer> list2) {
        int index1 = -1;
        int index2 = -1;
        for (int i = 0; i < itemList.size(); i++) {
            if (list1.contains(itemList.get(i).getId())) {
                index1 = i;
            } else if (list2.contains(itemList.get(i).getId())) {
                index2 = i;
            }
        }
        if (index1 > -1 && index1 < itemList.size() - 1) {
            itemList.get(index1 + 1).setNewGroup(true);
        }
        if (index2 > -1 && index2 < itemList.size() - 1) {
            itemList.get(index2 + 1).setNewGroup(true);
        }
        return this;
    }
}
