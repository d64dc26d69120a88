/*
 * Holds the display state of one popup menu entry: its texts, icon and layout resources, check and
 * enable flags, badge and grouping flags, text and line colors, and free-form tag and string data.
 * It extends View, but the code here only stores and returns values; nothing is drawn or measured.
 * The setters in the first group return this, so an entry can be built in one chained expression.
 * The later flag setters return void. PopupWindowBuilder reads each entry's id and sets its group
 * flag, and the window it builds receives the whole list.
 */
package com.huawei.hwmcommonui.ui.popup.popupwindows;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.mapp.hccommonui.R;

public class PopWindowItem extends View {

    //窗口id
    int id;

    //弹窗item类型 （可选）
    private String popWindowItemType = "" ;

    //item名字
    private String itemName;

    //item选中名字（如果有的话，选中时，文本变）
    private String itemCheckedName;

    //item非选中名字（如果有的话，选中时，文本变）
    private String itemUnCheckedName;

    /**
     * Picture for an entry flagged through setUserProfile; it is stored and returned as given, and
     * the two values are not checked against each other.
     */
    private Drawable userProfileDrawable;

    //item带上下文的名字
    private String itemContextName;

    //item图片
    private int itemImageRes;

    //item 整体布局
    private int itemLayoutRes;

    //选中图片
    private int checkItemImageRes = 0;

    //是否可选
    private boolean isEnable = true;

    //是否选中
    private boolean isChecked = false;

    //状态text color
    private int textColor = 0;

    //是否跳转到其他页面
    private boolean isGoRouteOtherPage = false;

    //是否用消息提醒
    private boolean hasMessageRemind = false;

    private boolean isShowRedDot = false;

    /**
     * Set by PopupWindowBuilder.setItemGroup on the entry that follows the last match of a group
     * id list, marking where a new group starts.
     */
    private boolean isNewGroup = false;

    private boolean hasNewTag = false;

    private boolean hasItemIcon = true;

    private boolean hasRightMark = false;

    private boolean isUserProfile = false;

    /**
     * Zero until setLineColor is called; unlike getTextColor, getLineColor applies no default for
     * zero.
     */
    private int lineColor;

    /**
     * Public and returned by the overridden getTag, so callers can read or write it directly as
     * well as through setTag and getTag.
     */
    public Object tag;

    //数据存储（存放字符串数据）
    private String strData;

    /**
     * The only constructor that sets the entry's text; the three inflation-style constructors
     * leave itemName null until setItemName is called.
     */
    public PopWindowItem(Context context, String itemName) {
        super(context);
        this.itemName = itemName;
    }

    public PopWindowItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PopWindowItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PopWindowItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public String getItemName() {
        return itemName;
    }

    public PopWindowItem setItemName(String itemName) {
        this.itemName = itemName;
        return this;
    }

    public PopWindowItem setItemImageRes(int itemImageRes) {
        this.itemImageRes = itemImageRes;
        return this;
    }

    /**
     * Returns this class's own id field; setId below writes only that field and does not call the
     * View version. PopupWindowBuilder.setItemGroup matches its group ids against this value.
     */
    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public int getItemImageRes() {
        return itemImageRes;
    }

    public int getItemLayoutRes() {
        return itemLayoutRes;
    }


    public PopWindowItem setItemLayoutRes(int itemLayoutRes) {
        this.itemLayoutRes = itemLayoutRes;
        return this;
    }

    public String getPopWindowItemType() {
        return popWindowItemType;
    }

    public PopWindowItem setPopWindowItemType(String popWindowItemType) {
        this.popWindowItemType = popWindowItemType;
        return this;
    }

    public String getItemContextName() {
        return itemContextName;
    }

    public PopWindowItem setItemContextName(String itemContextName) {
        this.itemContextName = itemContextName;
        return this;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public PopWindowItem setEnable(boolean enable) {
        isEnable = enable;
        return this;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public PopWindowItem setChecked(boolean checked) {
        isChecked = checked;
        return this;
    }

    public String getItemCheckedName() {
        return itemCheckedName;
    }

    public PopWindowItem setItemCheckedName(String itemCheckedName) {
        this.itemCheckedName = itemCheckedName;
        return this;
    }

    public String getItemUnCheckedName() {
        return itemUnCheckedName;
    }

    public PopWindowItem setItemUnCheckedName(String itemUnCheckedName) {
        this.itemUnCheckedName = itemUnCheckedName;
        return this;
    }

    /**
     * Zero means no color was chosen, so the default item text color resource is returned. With no
     * setTextColor call, or after setTextColor(0), the result is
     * R.color.hwmconf_popupwindow_item_text_bg; any nonzero resource id passes through unchanged.
     */
    public int getTextColor() {
        return textColor == 0 ? R.color.hwmconf_popupwindow_item_text_bg :  textColor;
    }

    public PopWindowItem setTextColor(@ColorRes int textColor) {
        this.textColor = textColor;
        return this;
    }

    public boolean isGoRouteOtherPage() {
        return isGoRouteOtherPage;
    }

    public PopWindowItem setGoRouteOtherPage(boolean goRouteOtherPage) {
        isGoRouteOtherPage = goRouteOtherPage;
        return this;
    }

    public PopWindowItem setCheckItemImageRes(int checkItemImageRes) {
        this.checkItemImageRes = checkItemImageRes;
        return this;
    }

    public int getCheckItemImageRes() {
        return checkItemImageRes;
    }

    public PopWindowItem setHasMessageRemind(boolean hasMessageRemind) {
        this.hasMessageRemind = hasMessageRemind;
        return this;
    }

    public boolean isHasMessageRemind() {
        return hasMessageRemind;
    }

    /**
     * Like getId, this keeps the value in the public tag field and does not use the View's tag
     * storage, so a value set here is read back only through these overrides or the field.
     */
    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getStrData() {
        return strData;
    }

    public void setStrData(String strData) {
        this.strData = strData;
    }

    public boolean isShowRedDot() {
        return isShowRedDot;
    }

    public void setShowRedDot(boolean showRedDot) {
        isShowRedDot = showRedDot;
    }

    public boolean isNewGroup() {
        return isNewGroup;
    }

    public void setNewGroup(boolean newGroup) {
        isNewGroup = newGroup;
    }

    public boolean isHasNewTag() {
        return hasNewTag;
    }

    public void setHasNewTag(boolean hasNewTag) {
        this.hasNewTag = hasNewTag;
    }

    public boolean isHasItemIcon() {
        return hasItemIcon;
    }

    public void setHasItemIcon(boolean hasItemIcon) {
        this.hasItemIcon = hasItemIcon;
    }

    public boolean isHasRightMark() {
        return hasRightMark;
    }

    public void setHasRightMark(boolean hasRightMark) {
        this.hasRightMark = hasRightMark;
    }

    public void setUserProfileDrawable(Drawable userProfileDrawable) {
        this.userProfileDrawable = userProfileDrawable;
    }

    public Drawable getUserProfileDrawable() {
        return userProfileDrawable;
    }

    public boolean isUserProfile() {
        return isUserProfile;
    }

    public void setUserProfile(boolean userProfile) {
        isUserProfile = userProfile;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }
}
