/*
 * Collects popup-menu settings through chained setters and turns them into a PopupDialog only when
 * show is called. buildPopupDialog copies each stored flag, text and size into the shared
 * PopupDialogStyle, creates a dialog with or without a theme, then styles its window and attaches
 * the dismiss and item callbacks. Each show creates a fresh dialog from the current fields, so
 * setters must run before show to take effect; only setMessageNum also reaches a dialog already
 * built. hide and dismiss act on the latest dialog and do nothing before the first show.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.popuplayout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

import java.util.List;

public class PopupLayout {
    /**
     * The position constants are plain Gravity values, which show(int) passes straight to
     * setWindowGravity.
     */
    public static final int POSITION_LEFT = Gravity.LEFT;

    public static final int POSITION_RIGHT = Gravity.RIGHT;

    public static final int POSITION_CENTER = Gravity.CENTER;

    public static final int POSITION_TOP = Gravity.TOP;

    public static final int POSITION_BOTTOM = Gravity.BOTTOM;

    private static final String TAG = PopupLayout.class.getSimpleName();


    private Context mContext;

    private PopupDialog mPopupDialog;

    /**
     * One style object is reused across builds; buildPopupDialog overwrites the fields it sets
     * from this layout's fields each time.
     */
    private PopupDialogStyle mPopupDialogStyle = new PopupDialogStyle();

    private List<PopWindowItem> itemList;

    private PopupDialogItemCallBack popupDialogItemCallBack;

    /**
     * Zero, the value left by the two-argument constructor, means no theme, and buildPopupDialog
     * then uses the PopupDialog constructor without one.
     */
    private int themeResId;

    private boolean hasHeadLayout = true;

    private boolean hasBottomLayout = true;

    private boolean hasTitleLayout = false;

    private boolean hasFootLayout = false;

    private boolean enableTouchEvent = true;

    private boolean showMask = false;

    private String titleText;

    private String footText;

    private int backgroundRes;

    /**
     * Window size handed on through the style; it stays WRAP_CONTENT unless setmWidth or
     * setmHeight replace it.
     */
    private int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;

    private int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;

    private int messageNum = 0;

    private DismissListener mDismissListener;

    private PopWindowItem profileItem;

    public PopupLayout(Context context, List<PopWindowItem> itemList) {
        mContext = context;
        this.itemList = itemList;
    }

    public PopupLayout(Context context, int themeResId, List<PopWindowItem> itemList) {
        mContext = context;
        this.themeResId = themeResId;
        this.itemList = itemList;
    }

    public PopupLayout setmContext(Context mContext) {
        this.mContext = mContext;
        return this;
    }

    public PopupLayout setItemList(List<PopWindowItem> itemList) {
        this.itemList = itemList;
        return this;
    }

    public PopupLayout setHasHeadLayout(boolean hasHeadLayout) {
        this.hasHeadLayout = hasHeadLayout;
        return this;
    }

    public PopupLayout setHasBottomLayout(boolean hasBottomLayout) {
        this.hasBottomLayout = hasBottomLayout;
        return this;
    }

    public PopupLayout setPopupDialogItemCallBack(PopupDialogItemCallBack popupDialogItemCallBack) {
        this.popupDialogItemCallBack = popupDialogItemCallBack;
        return this;
    }

    public PopupLayout setHasTitleLayout(boolean hasTitleLayout) {
        this.hasTitleLayout = hasTitleLayout;
        return this;
    }

    public PopupLayout setHasFootLayout(boolean hasFootLayout) {
        this.hasFootLayout = hasFootLayout;
        return this;
    }

    public PopupLayout setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public PopupLayout setFootText(String footText) {
        this.footText = footText;
        return this;
    }

    public PopupLayout setEnableTouchEvent(boolean enableTouchEvent) {
        this.enableTouchEvent = enableTouchEvent;
        return this;
    }

    public PopupLayout setShowMask(boolean showMask) {
        this.showMask = showMask;
        return this;
    }

    public PopupLayout setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        return this;
    }

    /**
     * Marks the item after the last member of each id group as starting a new group, and an item
     * whose id is in both lists counts only for group one. Example: ids 1,2,3,4 with group one
     * {1,2} and group two {3} give indices 1 and 2, so the items with ids 3 and 4 get
     * setNewGroup(true). If a group's last match is the final item, or nothing matches, no item is
     * marked. itemList and both lists must be non-null, and this method never clears a flag set
     * earlier.
     */
    public PopupLayout setItemGroup(List<Integer> groupIdOne, List<Integer> groupIdTwo) {
        int groupOneIndex = -1;
        int groupTwoIndex = -1;
        for (int i = 0; i < itemList.size(); i++) {
            if (groupIdOne.contains(itemList.get(i).getId())) {
                groupOneIndex = i;
            } else if (groupIdTwo.contains(itemList.get(i).getId())) {
                groupTwoIndex = i;
            }
        }
        if (groupOneIndex > -1 && groupOneIndex < itemList.size() - 1) {
            itemList.get(groupOneIndex + 1).setNewGroup(true);
        }
        if (groupTwoIndex > -1 && groupTwoIndex < itemList.size() - 1) {
            itemList.get(groupTwoIndex + 1).setNewGroup(true);
        }
        return this;
    }

    private void buildPopupDialog() {
        mPopupDialogStyle.setHasHeadLayout(hasHeadLayout);
        // The bottom flag is stored in the style's root-layout slot.
        mPopupDialogStyle.setHasRootLayout(hasBottomLayout);
        mPopupDialogStyle.setHasTitleLayout(hasTitleLayout);
        mPopupDialogStyle.setHasFootLayout(hasFootLayout);
        mPopupDialogStyle.setEnableTouchEvent(enableTouchEvent);
        mPopupDialogStyle.setProfileItem(profileItem);
        mPopupDialogStyle.setShowMask(showMask);
        mPopupDialogStyle.setTitleTextStr(titleText);
        mPopupDialogStyle.setFootTextStr(footText);
        mPopupDialogStyle.setmWidth(mWidth);
        mPopupDialogStyle.setmHeight(mHeight);
        mPopupDialogStyle.setMessageNum(messageNum);
        mPopupDialogStyle.setBackgroundRes(backgroundRes);

        if (themeResId != 0) {
            mPopupDialog = new PopupDialog(mContext, themeResId, itemList, mPopupDialogStyle);
        } else {
            mPopupDialog = new PopupDialog(mContext, itemList, mPopupDialogStyle);
        }
        // The listener is attached right after creation and reads mDismissListener only when the
        // dialog closes, so setDismissListener works even after show.
        initListener();
        Window window = mPopupDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.3F;//设置灰色背景的程度
        window.setAttributes(lp);
        window.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.hwmconf_popdialog_background));
        // Clears the decor view's default padding so the content reaches the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        // A null callback is skipped instead of being passed to the dialog.
        if (null != popupDialogItemCallBack) {
            mPopupDialog.setItemCallBack(popupDialogItemCallBack);
        }
    }

    private void initListener() {
        mPopupDialog.setOnDismissListener(dialog -> {
            if (mDismissListener != null) {
                mDismissListener.onDismiss();
            }
        });
    }

    /**
     * Shows at the bottom by delegating to show(int).
     */
    public void show() {
        buildPopupDialog();
        show(POSITION_BOTTOM);
    }

    /**
     * Rebuilds the dialog from the current settings, then shows it at the given Gravity position;
     * both the back key and taps outside cancel it.
     */
    public void show(int position) {
        buildPopupDialog();
        if (mPopupDialog == null) {
            HCLog.e(TAG, "Dialog init error,it's null");
            return;
        }
        mPopupDialog.setCancelable(true);
        //点击其他区域，会dismiss
        mPopupDialog.setCanceledOnTouchOutside(true);
        mPopupDialog.setWindowGravity(position);
        mPopupDialog.show();
    }

    public PopupLayout setmHeight(int height) {
        this.mHeight = height;
        return this;
    }

    public PopupLayout setmWidth(int width) {
        this.mWidth = width;
        return this;
    }

    public PopupLayout setProfileItem(PopWindowItem profileItem) {
        this.profileItem = profileItem;
        return this;
    }

    /**
     * Stored for the next show() and forwarded to a dialog that already exists.
     */
    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
        if (mPopupDialog != null) {
            mPopupDialog.setMessageNum(messageNum);
        }
    }

    /**
     * Dialog.hide only hides the window, so the dismiss listener does not fire; dismiss below does
     * fire it through initListener.
     */
    public void hide() {
        if (mPopupDialog != null) {
            mPopupDialog.hide();
        }
    }

    public void dismiss() {
        if (mPopupDialog != null) {
            mPopupDialog.dismiss();
        }
    }

    public PopupLayout setDismissListener(DismissListener dismissListener) {
        this.mDismissListener = dismissListener;
        return this;
    }

    public interface DismissListener {
        void onDismiss();
    }

}
