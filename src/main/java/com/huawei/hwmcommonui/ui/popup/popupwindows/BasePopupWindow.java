/*
 * Builds a popup menu from a PopupWindowStyle. The constructor inflates a root layout and fills
 * its inner vertical container with a row for each PopWindowItem, then the caller's views, then an
 * optional header at the top and an optional cancel row at the end, and wires their clicks to
 * dismiss and to a callback. showAsDropDown measures the content, limits its height against the
 * smaller screen side, picks a background by whether there is room below the anchor, and starts an
 * orientation listener that repositions the popup when the display rotates. showAtLocation with
 * BOTTOM gravity plays slide and fade animations, and dismiss then waits for the hide animation to
 * end. mGravity, curRotation and maxHeight carry state between these paths.
 */
package com.huawei.hwmcommonui.ui.popup.popupwindows;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

import java.util.ArrayList;
import java.util.List;

public class BasePopupWindow extends PopupWindow {

    private static final String TAG = BasePopupWindow.class.getSimpleName();

    private PopupWindowStyle mStyle;

    private PopupWindowItemCallBack popupWindowItemCallBack;

    private PopupWindowViewCallBack popupWindowViewCallBack;

    /**
     * Read when a row is clicked, not when the row is built, so changing it after construction
     * affects rows that already exist.
     */
    private boolean dismissOnItemClick = true;

    private boolean dismissOnBackgroundClick = true;

    private View titleView;

    private TextView titleViewTxt;

    private TextView largeTitleTv;

    private View cancelView;
    /**
     * Set by setShadowBackground(View): true when there is too little room below the anchor for
     * the content, i.e. the popup is expected above it.
     */
    private boolean isTop = false;

    private RelativeLayout popupWindowBackground;

    private LinearLayout popupWindowItemLayout;

    private View rootView;
    /**
     * Loaded by initAnimation; they run only when mGravity is BOTTOM.
     */
    Animation showBgAnimation, hideBgAnimation, showAnimation, hideAnimation;

    /**
     * Starts at ROTATION_0, so the first orientation event after showing in a rotated display also
     * counts as a change and triggers an update.
     */
    private int curRotation = Surface.ROTATION_0;

    private OrientationEventListener mOrientationEventListener;

    /**
     * Computed by calHeight when shown as a drop-down, and reused as the height in every update on
     * rotation.
     */
    private int maxHeight;

    /**
     * Zero means "no override": the x offset passed to showAsDropDown is used instead.
     */
    private int xLandOff = 0;
    private int xPortOff = 0;

    /**
     *
     * @param itemList 功能菜单
     * @param viewList view菜单
     * @param mStyle
     */
    public BasePopupWindow(Context context, List<PopWindowItem> itemList, List<ViewGroup> viewList,
                                                                PopupWindowStyle mStyle) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        this.mStyle = mStyle;
        setWidth(mStyle.getmWidth());
        // Only the starting height; showAsDropDown replaces it with the value from calHeight.
        setHeight(mStyle.getmHeight());
        rootView = layoutInflater.inflate(R.layout.hwmconf_popupwindow_view_layout, null, false);
        rootView.setFocusable(true);
        popupWindowBackground = rootView.findViewById(R.id.popupwindow_container);
        // The flag is read at click time, so setDismissOnBackgroundClick works after construction.
        popupWindowBackground.setOnClickListener(v -> {
                if(dismissOnBackgroundClick){
                    dismiss(); // 按背景取消
                }
        });

        popupWindowItemLayout = rootView.findViewById(R.id.popupwindow_container_layout);

        // Makes the outer container fill the popup with a translucent background, dimming whatever
        // lies behind the menu.
        if (mStyle.isOutsideDark()) {
            popOutShadow(this);
        }
        //初始化title
        titleView = layoutInflater.inflate(R.layout.hwmconf_popupwindow_header,popupWindowItemLayout,false);
        // 文字标题
        titleViewTxt = titleView.findViewById(R.id.popupwindow_title);
        largeTitleTv = titleView.findViewById(R.id.popupwindow_title_large);
        // The header is inflated against the container only to get its layout params;
        // initChildList attaches it, and only when the style has a head layout.
        titleView.setFocusable(false);
        titleView.setClickable(true);
        titleView.setBackgroundResource(mStyle.getTitleBgRes());
        //初始化根视图
        cancelView = layoutInflater.inflate(R.layout.hwmconf_popupwindow_root,popupWindowItemLayout,false);
        // The cancel row always dismisses, whatever dismissOnItemClick says.
        cancelView.setOnClickListener(v -> dismiss());
        // A non-full-width show replaces this background with one of the style's shadow resources.
        popupWindowItemLayout.setBackgroundResource(mStyle.isDefaultStyle() ? R.color.hwmconf_white : R
                .color.hwmconf_color_gray_333333);
        // Must run after titleView and cancelView exist, because it adds them to the container.
        initChildList(layoutInflater, itemList, viewList, context);

        //创建显示区
        setContentView(rootView);

        // 加载动画
        initAnimation(context);
    }

    /**
     * The orientation listener lives only while shown. A PopupWindow holds one dismiss listener,
     * so this replaces any set earlier, and the earlier orientation listener is stopped.
     */
    private void setListener(Context context, View anchor, int xoff, int yoff) {
        // Stops the listener from an earlier show so two listeners never reposition the same
        // popup.
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
        //横竖屏切换时监听和更新
        mOrientationEventListener = new OrientationEventListener(context,
                SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int orientation) {
                // The sensor gives ORIENTATION_UNKNOWN when the device lies flat; no position can
                // be derived then.
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                // With a non-Activity context the listener still runs but never repositions
                // anything.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    updatePopWin(activity, anchor, xoff, yoff);
                }
            }
        };
        mOrientationEventListener.enable();
        setOnDismissListener(mOrientationEventListener::disable);// 关闭时取消监听

    }

    private void updatePopWin(Activity activity, View anchor, int xoff, int yoff) {
        // Compares display rotation, not the sensor angle: readings of 30 and then 60 degrees
        // while the display stays at ROTATION_0 return early without an update.
        int rotation = LayoutUtil.getCurrDispalyRotation(activity);
        if (curRotation != rotation) {
            curRotation = rotation;
        } else {
            return;
        }
        // The new rotation is recorded before this check, so a finishing activity still consumes
        // the change.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) { // 横屏
            // On API 23 and lower, landscape updates are posted 100 ms later instead of applied at
            // once.
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && activity.getWindow() != null){//延迟 update
                updatePopWinLandscapeLessM(activity,anchor,xoff,yoff);
            }else if (xLandOff != 0) {
                update(anchor, xLandOff, yoff, mStyle.getmWidth(), maxHeight);
            } else {
                update(anchor, xoff, yoff, mStyle.getmWidth(), maxHeight);
            }
        } else { // 竖屏
            if (xPortOff != 0) {
                update(anchor, xPortOff, yoff, mStyle.getmWidth(), maxHeight);
            } else {
                update(anchor, xoff, yoff, mStyle.getmWidth(), maxHeight);
            }
        }
    }

    private void updatePopWinLandscapeLessM(Activity activity,View anchor,int xoff, int yoff){
        // The activity is checked again inside the posted task because it may finish during the
        // 100 ms delay.
        activity.getWindow().getDecorView().postDelayed(()->{
            if(activity.isFinishing() || activity.isDestroyed()){
                return;
            }
            HCLog.i(TAG," delay update popupwin ");
            if (xLandOff != 0) {
                update(anchor, xLandOff, yoff, mStyle.getmWidth(), maxHeight);
            } else {
                update(anchor, xoff, yoff, mStyle.getmWidth(), maxHeight);
            }
        },100);
    }

    /**
     * 初始化菜单列表
     * @param layoutInflater
     * @param itemList
     */
    private void initChildItems(LayoutInflater layoutInflater, List<PopWindowItem> itemList, int layoutHeight, Context context){
        for (int i = 0 ; i < itemList.size(); i++) {
            View childView = layoutInflater.inflate(mStyle.getItemRes(),popupWindowItemLayout,false);

            // A zero height keeps the height given by the style's item layout.
            if(layoutHeight != 0){
                // The params exist because the row was inflated against a parent.
                ViewGroup.LayoutParams param = childView.getLayoutParams();
                param.height = layoutHeight;
            }

            // Every row gets the background of the "top" item style, whatever its position.
            childView.setBackgroundResource(mStyle.getPopupWindowItemStyleTop().getItemBgRes());

            TextView itemText = childView.findViewById(R.id.text);
            TextView itemTextSub = childView.findViewById(R.id.text_context);
            ImageView itemImage = childView.findViewById(R.id.image);
            View lineView = childView.findViewById(R.id.line);
            PopWindowItem tempItem = itemList.get(i);

            // The checked or unchecked name is used only when both are non-empty; for example,
            // with only a checked name set, the row falls back to getItemName.
            if (!TextUtils.isEmpty(tempItem.getItemCheckedName()) && !TextUtils.isEmpty(tempItem.getItemUnCheckedName())) {
                itemText.setText(tempItem.isChecked() ? tempItem.getItemCheckedName() : tempItem.getItemUnCheckedName());
            } else {
                itemText.setText(itemList.get(i).getItemName());
            }
            itemText.setTextColor(context.getResources().getColorStateList(tempItem.getTextColor()));

            // In right-mark style the image marks checked rows and the text keeps its layout
            // gravity; otherwise the style's gravity goes on the text.
            if(mStyle.isRightMark()){
                //设置右标记的显隐
                itemImage.setVisibility(itemList.get(i).isChecked()? View.VISIBLE : View.GONE);
            } else {
                //设置文字位置
                itemText.setGravity(mStyle.getmGravity());
            }

            // An empty sub-text leaves the view with the visibility given in the layout.
            if(!TextUtils.isEmpty(itemList.get(i).getItemContextName())){ // 子标题为空不显示
                itemTextSub.setText(itemList.get(i).getItemContextName());
                itemTextSub.setVisibility(View.VISIBLE);
            }

            setChildView(itemList, childView, i, tempItem);

            //判断是否分组显示
            if(itemList.get(i).isNewGroup()){
                // A new group gets its own separator added before the row, so the row's own
                // divider is hidden to avoid two lines.
                View groupLine = layoutInflater.inflate(R.layout.hwmconf_popupwindow_group_line,popupWindowItemLayout,
                        false);
                groupLine.setBackgroundResource(mStyle.getTitleBgRes());

                popupWindowItemLayout.addView(groupLine);
                lineView.setVisibility(View.GONE);
            } else {
                //添加分隔线，第一个没有分割线
                lineView.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            }

            popupWindowItemLayout.addView(childView);
        }
    }

    /**
     * 设置子菜单的响应事件
     * @param itemList
     * @param childView
     * @param i
     * @param tempItem
     */
    private void setChildView(List<PopWindowItem> itemList, View childView, int i, PopWindowItem tempItem){
        // A disabled row does not fire its click listener, even though setting one makes it
        // clickable.
        childView.setEnabled(itemList.get(i).isEnable());
        // The popup is dismissed before the callback runs; with BOTTOM gravity the callback runs
        // while the hide animation is still playing.
        childView.setOnClickListener(v -> {
            if(dismissOnItemClick){
                dismiss(); // 点击之后取消
            }

            if(null != popupWindowItemCallBack){
                // i is the index in itemList, not the child position in the container, which the
                // header and group lines shift.
                popupWindowItemCallBack.onItemClicked(tempItem,i);
            }
        });
    }

    /**
     * 初始化view列表
     * @param layoutInflater
     * @param viewList
     * @param itemHeight
     */
    private void initChildViews(LayoutInflater layoutInflater, List<ViewGroup> viewList, int itemHeight, Context context){
        // Caller views are added as given, so each must not already have a parent, or addView
        // throws.
        for (int i = 0 ; i < viewList.size(); i++) {
            View childView = viewList.get(i);

            if(itemHeight != 0){
                ViewGroup.LayoutParams param = childView.getLayoutParams();
                param.height = itemHeight;
            }

            childView.setBackgroundResource(mStyle.getPopupWindowItemStyleTop().getItemBgRes());
            childView.setEnabled(true);

            // Copied into a final local so the lambda captures this row's index.
            int tempPosition = i;
            childView.setOnClickListener(v -> {
                if(dismissOnItemClick){
                    dismiss(); // 点击之后取消
                }

                if(null != popupWindowViewCallBack){
                    // The view's tag must be a String or null, or the cast throws on click.
                    popupWindowViewCallBack.onItemClicked((String)v.getTag(),tempPosition);
                }
            });
            popupWindowItemLayout.addView(childView);
        }
    }

    private void initChildList(LayoutInflater layoutInflater, List<PopWindowItem> itemList, List<ViewGroup> viewList, Context context){
        // A null list is treated as empty, so a popup can hold only items, only views, or neither.
        itemList = itemList == null ? new ArrayList<>() : itemList;
        viewList = viewList == null ? new ArrayList<>() : viewList;

        int itemHeight = 0;

        initChildItems(layoutInflater,itemList,itemHeight,context);

        initChildViews(layoutInflater,viewList,itemHeight,context);

        if(null != popupWindowItemLayout){
            // Index 0 puts the header above rows that were added earlier.
            if(mStyle.isHasHeadLayout()){
                popupWindowItemLayout.addView(titleView, 0);
            }

            if(mStyle.isHasRootLayout()){
                popupWindowItemLayout.addView(cancelView);
            }
        }
    }

    /**
     * 设置shadow
     */
    private void setShadowBackground(int backgroundColor){
        // Despite the name, the argument is a drawable or colour resource id applied to the item
        // container.
        if(null != popupWindowItemLayout){
            popupWindowItemLayout.setBackgroundResource(backgroundColor);
        }
    }

    /**
     * 显示pop win
     * @param parent
     * @param gravity
     * @param xOff
     * @param yOff
     */
    public void popup4JS(View parent, int gravity, int xOff, int yOff) {
        // Unlike showAtLocation, this neither records mGravity nor animates, so its dismiss is
        // always immediate.
        popupWindowBackground.setGravity(gravity);
        // 稍后设置阴影设置
        if (mStyle.getmWidth() == ViewGroup.LayoutParams.MATCH_PARENT) { // 宽度全屏时不设置背景阴影
            super.showAtLocation(parent, gravity, xOff, yOff);
            return;
        }
        setShadowBackground4JS();
        super.showAtLocation(parent, gravity, xOff, yOff);
    }

    /**
     * "bottomRight" chooses the TrangleBottom resource, any other non-empty value the TrangleTop
     * one, and an empty value leaves the background as it was.
     */
    private void setShadowBackground4JS() {
        // 初始化背景阴影的位置
        String tranglePosition = mStyle.getTranglePosition();
        if(!TextUtils.isEmpty(tranglePosition)){
            if("bottomRight".equals(tranglePosition)) {
                setShadowBackground(mStyle.getBackgroundResWithTrangleBottom());
            } else {
                setShadowBackground(mStyle.getBackgroundResWithTrangleTop());
            }
        }
    }

    public void showAsDropDown(View anchor) {
        // Defaults to no offset and TOP|START gravity.
        showAsDropDown(anchor,0,0, Gravity.TOP|Gravity.START);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // A full-width popup keeps the background set in the constructor.
        boolean full = mStyle.getmWidth() == ViewGroup.LayoutParams.MATCH_PARENT;
        if(!full) {
            setShadowBackground(anchor);
        }
        // MeasureSpec 0 is UNSPECIFIED in both directions, so the container reports its natural
        // content height.
        popupWindowItemLayout.measure(0, 0);
        int measuredHeight = popupWindowItemLayout.getMeasuredHeight();
        setHeight(calHeight(anchor, measuredHeight));
        super.showAsDropDown(anchor,xoff,yoff,gravity);
        // Started only after showing, with the root view's context, so rotation updates apply to a
        // window that is already visible.
        setListener(getRootView().getContext(), anchor, xoff, yoff);// 设置pop win横竖屏监听
        // isTop is recomputed from the anchor's current screen position after showing, and the
        // background chosen again.
        if(!full){
            // 上下滑动刷新阴影背景
            setShadowBackground(anchor);
        }
    }

    /**
     * Example: if the smaller screen side is 1080 px, the anchor is 150 px tall and dp2px(50f)
     * gives 150, the limit is 780. Content of 600 gives 600 in both orientations; content of 1200
     * gives 780 in landscape and 1200 in portrait, since portrait ignores the limit.
     */
    private int calHeight(View anchor, int measuredHeight) {
        int orientation = getRootView().getResources().getConfiguration().orientation;
        int topBarHeight = DensityUtil.dp2px(50f);
        // System metrics, not the activity's, so the limit comes from the physical display.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

        int min = Math.min(metrics.widthPixels, metrics.heightPixels);
        maxHeight = min - anchor.getHeight() - topBarHeight;

        if (measuredHeight < maxHeight) {
            maxHeight = measuredHeight;
        }
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? maxHeight : measuredHeight;
    }

    /**
     * Recorded by showAtLocation; showAnimation and dismiss read it to choose the animated path.
     */
    private int mGravity = Gravity.NO_GRAVITY;
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Must be set before showAnimation, which checks it.
        mGravity = gravity;
        popupWindowBackground.setGravity(gravity);
        showAnimation(); // 执行动画
        if (mStyle.getmWidth() == ViewGroup.LayoutParams.MATCH_PARENT) { // 宽度全屏时不设置背景阴影
            super.showAtLocation(parent, gravity, x, y);
            return;
        }
        setShadowBackground(parent);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss(){
        // dismissAnimation calls dismiss again once the hide animation ends; by then mGravity is
        // NO_GRAVITY, so that second call reaches super.dismiss.
        if (mGravity == Gravity.BOTTOM){
            dismissAnimation();
        } else {
            super.dismiss();
        }
    }

    void initAnimation(Context context) {
        // 加载动画
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.hwmconf_enter_bottom);
        // Fill-after keeps each animation's end state, so the views do not snap back before the
        // window is removed.
        showAnimation.setFillAfter(true);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.hwmconf_exit_bottom);
        hideAnimation.setFillAfter(true);
        // 加载背景渐入效果动画
        showBgAnimation = AnimationUtils.loadAnimation(context, R.anim.hwmconf_enter_alpha);
        showBgAnimation.setFillAfter(true);
        hideBgAnimation = AnimationUtils.loadAnimation(context, R.anim.hwmconf_exit_alpha);
        hideBgAnimation.setFillAfter(true);
    }

    /**
     * 弹出动画
     */
    private void showAnimation() {
        if (mGravity == Gravity.BOTTOM) {
            popupWindowBackground.startAnimation(showBgAnimation);
            popupWindowItemLayout.startAnimation(showAnimation);
        }
    }

    /**
     * 隐藏动画
     */
    private void dismissAnimation() {
        // A second dismiss while either hide animation is running is ignored, so the animation is
        // not restarted.
        if ((hideBgAnimation.hasStarted() && !hideBgAnimation.hasEnded())
                || (hideAnimation.hasStarted() && !hideAnimation.hasEnded())) {
            HCLog.i(TAG, " dismissAnimation animation hasStarted");
            return;
        }
        popupWindowBackground.startAnimation(hideBgAnimation);
        popupWindowItemLayout.startAnimation(hideAnimation);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reset first so the nested dismiss takes the direct path instead of starting the
                // animation again.
                mGravity = Gravity.NO_GRAVITY;
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 设置背景阴影
     * @param anchor
     */
    private void setShadowBackground(View anchor){
        // 根据弹出方向刷新阴影背景
        isTop = calculatePopWindowShowTop(anchor, getContentView());

        // Without an arrow style the plain background is used; shown above the anchor gets the
        // TrangleBottom resource, shown below gets TrangleTop.
        if(!mStyle.isHasTrangle()){
            setShadowBackground(mStyle.getBackgroundRes());
        } else if(isTop){
            setShadowBackground(mStyle.getBackgroundResWithTrangleBottom());
        } else {
            setShadowBackground(mStyle.getBackgroundResWithTrangleTop());
        }
    }

    /**
     *
     * @param itemCallBack
     */
    public void setItemCallBack(PopupWindowItemCallBack itemCallBack){
        this.popupWindowItemCallBack = itemCallBack;
    }

    /**
     *
     * @param viewCallBack
     */
    public void setViewCallBack(PopupWindowViewCallBack viewCallBack){
        this.popupWindowViewCallBack = viewCallBack;
    }

    /**
     *  item点击之后是否取消
     * @param isDismiss
     */
    public void setDismissOnItemClick(boolean isDismiss){
        this.dismissOnItemClick = isDismiss;
    }

    /**
     * 点击空白区域消失
     * @param isDismiss
     */
    public void setDismissOnBackgroundClick(boolean isDismiss){
        this.dismissOnBackgroundClick = isDismiss;
    }

    /**
     * Shows the normal title and hides the large one; the header is visible in the popup only if
     * the style has a head layout.
     */
    public void setTitleTxt(String titleTxt){
        if(largeTitleTv != null){
            largeTitleTv.setVisibility(View.GONE);
        }
        if(null != titleViewTxt){
            titleViewTxt.setVisibility(View.VISIBLE);
            titleViewTxt.setText(titleTxt);
            TextViewUtil.ellipsizeEmoji(titleViewTxt, titleTxt);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void setLargeTitleTxt(String titleTxt) {
        if (titleViewTxt != null) {
            titleViewTxt.setVisibility(View.GONE);
        }
        if (largeTitleTv != null) {
            largeTitleTv.setText(titleTxt);
            largeTitleTv.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The inflated content root; calHeight and showAsDropDown use it for resources and context.
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * Example: screen height 2340, anchor top at 1800, anchor height 150, content 600: 390 px
     * remain below, which is less than 600, so the result is true.
     */
    private boolean calculatePopWindowShowTop(View anchorView, View contentView) {
        int[] anchorLoc = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        // 获取锚点View的高
        int anchorHeight = anchorView.getHeight();
        // Uses the anchor context's metrics, while calHeight uses the system metrics.
        int screenHeight = anchorView.getContext().getResources().getDisplayMetrics().heightPixels;
        contentView.measure(0, 0);
        // 计算出来的PopupWindow的高度
        int windowHeight = contentView.getMeasuredHeight();

        // 下方空间不足时向上弹出
        boolean isTop = ((screenHeight - anchorLoc[1] - anchorHeight) < windowHeight);

        return isTop;
    }

    /**
     * 添加半透明阴影
     *
     * @param popupWindow
     */
    private void popOutShadow(PopupWindow popupWindow) {
        if(null != popupWindowBackground){
            // Stretches the container over the whole popup so the translucent drawable covers the
            // screen area behind the menu.
            popupWindowBackground.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            popupWindowBackground.setBackgroundResource(R.drawable.hwmconf_half_translucent);
        }

        if(null != popupWindowItemLayout && mStyle.isItemHasPadding()){
            // Padding is 60 raw pixels on each side, not density-independent units.
            popupWindowItemLayout.setPadding(60, 0, 60, 0);
        }
    }

    /**
     * PopWin横屏位置X偏移量
     * @param offL
     */
    public void setXLandOff(int offL){
        // Read only by rotation updates; the first showAsDropDown uses the offset passed to it.
        this.xLandOff = offL;
    }
    /**
     * PopWin 竖屏位置X偏移量
     * @param offP
     */
    public void setXPortOff(int offP){
        this.xPortOff = offP;
    }
}
