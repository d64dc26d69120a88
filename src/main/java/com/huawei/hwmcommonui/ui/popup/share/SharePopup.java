/*
 * Shows a full-screen share sheet: a dimmed container over the activity and a bottom panel laid
 * out as rows of up to four icon-and-label items. addItems turns share models into ShareItem
 * entries whose clicks run the optional hook, then the model's share action, then dismiss;
 * loadItems builds the rows from that list. Showing starts the show animations first, while
 * dismissing plays the hide animations and closes the window only when the panel's hide animation
 * ends, coordinated through isHideAnimationEnd. While the popup is showing, a configuration change
 * reaching an empty child layout resizes the window around a visible navigation bar.
 */
package com.huawei.hwmcommonui.ui.popup.share;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.dependency.IShareModel;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

import java.util.ArrayList;
import java.util.List;

public class SharePopup extends PopupWindow {

    private Context mContext;
    /**
     * Entries in display order; addItems appends to it and loadItems reads it.
     */
    private List<ShareItem> shareItems = new ArrayList<>();
    /**
     * Optional; when null, an item click goes straight to the model's share action.
     */
    private SharePopupItemClickHook sharePopupItemClickHook;

    public void setSharePopupItemClickHook(SharePopupItemClickHook sharePopupItemClickHook) {
        this.sharePopupItemClickHook = sharePopupItemClickHook;
    }

    /**
     * The same context is checked for an Activity by show and updateLocation, so a non-Activity
     * context builds the popup but it is never shown.
     */
    SharePopup(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Full-screen container that receives the background show and hide animations.
     */
    private LinearLayout shareContainerLayout;
    /**
     * Bottom panel that slides, holding the item rows and the configuration-change child.
     */
    private LinearLayout shareBottomLayout;
    private void init() {

        // Inflated with a null root, so the layout root's own size params are ignored and the
        // popup's width and height below decide the size.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.hwmconf_comui_popupwindow_share, null);

        shareContainerLayout = rootView.findViewById(R.id.fragment_share_container);
        shareBottomLayout = rootView.findViewById(R.id.share_bottom_layout);

        // PopupWindow is not a View and gets no configuration callback, so this empty child relays
        // configuration changes such as rotation to the popup.
        ConfigurationChangedLayout changedLayout = new ConfigurationChangedLayout(mContext);
        shareBottomLayout.addView(changedLayout);


        // Cancel and the gray area both call the overridden dismiss, so they animate out rather
        // than closing at once.
        TextView mCancel = rootView.findViewById(R.id.hwmconf_common_meeting_link_share_cancel);
        mCancel.setOnClickListener(view -> dismiss());

        LinearLayout grayArea = rootView.findViewById(R.id.share_gray_area);
        grayArea.setOnClickListener(view -> dismiss());

        // Full-screen size so the gray area covers everything; show may shrink it to leave room
        // for a visible navigation bar.
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        // Lets the window extend past the screen edges instead of being clipped to the display
        // area.
        setClippingEnabled(false);
        // A background together with outside-touchable and focusable lets PopupWindow react to
        // outside touches and the back key by calling dismiss, which here runs the hide animation.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);

        setContentView(rootView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Builds the item rows from the current contents of shareItems; each row is inserted ahead
        // of the configuration-change child added above.
        loadItems();
        isHideAnimationEnd = false;
        // show and dismiss start these animations without checking them, so they must be loaded
        // here before either runs.
        initAnimation(mContext);

    }

    private class ConfigurationChangedLayout extends LinearLayout {

        public ConfigurationChangedLayout(Context context) {
            super(context);
        }

        public ConfigurationChangedLayout(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public ConfigurationChangedLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public ConfigurationChangedLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        protected void onConfigurationChanged(Configuration newConfig) {
            // Resizes only while the popup is on screen; a closed popup is left as it is.
            if (isShowing()) {
                updateLocation();
            }
            super.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Set only by the hide animation's end listener; it tells dismiss that the animation is over
     * and the window may really close.
     */
    private boolean isHideAnimationEnd = false;

    /**
     * Dismiss is two-phase. The first call only starts the hide animations. When they end, the
     * listener sets isHideAnimationEnd and calls dismiss again, which clears it and closes the
     * window. Cancel, the gray area and item clicks all go through here.
     */
    @Override
    public void dismiss() {
        if (isHideAnimationEnd) {
            isHideAnimationEnd = false;
            super.dismiss();
            return;
        }
        dismissAnimation();
    }

    private Animation showBgAnimation;
    private Animation hideBgAnimation;
    private Animation showAnimation;
    private Animation hideAnimation;

    /**
     * fillAfter keeps each animation's final state, so the panel stays in place after sliding in
     * and stays hidden after its hide animation until the window closes.
     */
    void initAnimation(Context context) {
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.hwmconf_enter_bottom);
        showAnimation.setFillAfter(true);

        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.hwmconf_exit_bottom);
        hideAnimation.setFillAfter(true);

        showBgAnimation = AnimationUtils.loadAnimation(context, R.anim.hwmconf_enter_alpha);
        showBgAnimation.setFillAfter(true);

        hideBgAnimation = AnimationUtils.loadAnimation(context, R.anim.hwmconf_exit_alpha);
        hideBgAnimation.setFillAfter(true);
    }

    private void showAnimation() {
        shareContainerLayout.startAnimation(showBgAnimation);
        shareBottomLayout.startAnimation(showAnimation);
    }

    /**
     * Only the bottom panel's hide animation drives completion; the container's fade does not
     * close the window.
     */
    private void dismissAnimation() {
        shareContainerLayout.startAnimation(hideBgAnimation);
        shareBottomLayout.startAnimation(hideAnimation);

        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Setting the flag before calling dismiss makes that call take the closing branch
                // instead of starting the animation again.
                isHideAnimationEnd = true;
                SharePopup.this.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Called when an item is clicked, with the model that built it, before that model's share
     * action runs.
     */
    public interface SharePopupItemClickHook {
        void beforeItemClick(IShareModel shareModel);
    }

    /**
     * Lays out shareItems as rows of four: a new weighted row is inserted at index i / 4 whenever
     * i is a multiple of 4, and each item then fills one weighted slot of the current row.
     */
    void loadItems() {
        LinearLayout shareItemsContainer = null;

        // Past four items the panel grows by 96 dp per full group of four: 6 items give 176 + (6 /
        // 4) * 96 = 272 dp, converted to pixels.
        if (shareItems.size() > 4) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shareBottomLayout.getLayoutParams();
            layoutParams.height = (int) LayoutUtil.convertDpToPixel(mContext, 176 + shareItems.size() / 4 * 96);
            shareBottomLayout.setLayoutParams(layoutParams);
        }

        for (int i = 0; i < shareItems.size(); i++) {
            if (i % 4 == 0) {

                shareItemsContainer = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.hwmconf_comui_popupwindow_share_layout, null);

                // Height 0 with weight 1 makes all rows split the panel's height equally.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        0);
                layoutParams.weight = 1;
                shareBottomLayout.addView(shareItemsContainer, i / 4, layoutParams);
            }
            ShareItem shareItem = shareItems.get(i);
            View itemContainer = LayoutInflater.from(mContext).inflate(R.layout.hwmconf_comui_popupwindow_share_item, null);

            // 0 means no id was given, so the inflated view keeps its own id.
            if (shareItem.getId() != 0) {
                itemContainer.setId(shareItem.getId());
            }

            ImageView imageView = itemContainer.findViewById(R.id.share_item_image);
            TextView textView = itemContainer.findViewById(R.id.share_item_desc);

            imageView.setBackgroundResource(shareItem.getIconRes());
            // The listener goes on the icon only; the label is not clickable.
            imageView.setOnClickListener(shareItem.getListener());
            textView.setText(shareItem.getDesc());

            // Width 0 with weight 1 gives each item one equal quarter of a full row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            layoutParams.gravity = Gravity.CENTER;

            // addView throws for a view that already has a parent, so any parent is removed first.
            ViewGroup parent = (ViewGroup) itemContainer.getParent();
            if (parent != null) {
                parent.removeView(itemContainer);
            }

            if (shareItemsContainer != null) {
                shareItemsContainer.addView(itemContainer, layoutParams);
            }
        }

        // Pads a partly filled last row with an empty view weighted for the missing slots, so
        // items keep quarter widths: 6 items give (6 - 1) % 4 = 1 and a filler of weight 3 - 1 =
        // 2, while 8 items give 3 and no filler. With no items Java's remainder is -1, but no row
        // exists, so nothing is added.
        if ((shareItems.size() - 1) % 4 != 3) {
            View view = new View(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 3 - (shareItems.size() - 1) % 4;

            if (shareItemsContainer != null) {
                shareItemsContainer.addView(view, layoutParams);
            }
        }

    }


    /**
     * Only an Activity context can show the popup; any other context is logged and nothing is
     * shown.
     */
    public void show() {
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;

            // 导航栏可见时，弹窗尺寸扣除导航栏所占部分
            View contentView = activity.findViewById(android.R.id.content);
            View navigationBar = activity.findViewById(android.R.id.navigationBarBackground);
            // getMetrics leaves out the navigation bar while getRealMetrics includes it, so a
            // height difference shrinks the height and a width difference shrinks the width: a
            // real height of 2340 px with a 126 px bar gives 2214 px.
            if (navigationBar != null && navigationBar.getVisibility() == View.VISIBLE) {
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                DisplayMetrics dmReal = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(dmReal);

                if (dm.heightPixels != dmReal.heightPixels) {
                    setHeight(dmReal.heightPixels - navigationBar.getHeight());
                }

                if (dm.widthPixels != dmReal.widthPixels) {
                    setWidth(dmReal.widthPixels - navigationBar.getWidth());
                }
            }
            // Anchored at the top-left corner, so together with the size set above the popup
            // covers the screen apart from the navigation bar.
            showAtLocation(contentView, Gravity.LEFT | Gravity.TOP, 0, 0);
        } else {
            HCLog.e("SharePopup", "show failed. context must instance of Activity");
        }

    }




    /**
     * Every show path, including show above, starts the show animations just before the window is
     * added.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        showAnimation();
        super.showAtLocation(parent, gravity, x, y);
    }


    /**
     * Same sizing rule as show, applied to the open window through update; a dimension whose
     * display and real sizes match keeps the display size. When the navigation bar is hidden or
     * absent, nothing is updated.
     */
    public void updateLocation() {
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;

            View navigationBar = activity.findViewById(android.R.id.navigationBarBackground);
            if (navigationBar != null && navigationBar.getVisibility() == View.VISIBLE) {
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                DisplayMetrics dmReal = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(dmReal);

                int height = 0;
                int width = 0;

                if (dm.heightPixels != dmReal.heightPixels) {
                    height = dmReal.heightPixels - navigationBar.getHeight();
                } else {
                    height = dm.heightPixels;
                }

                if (dm.widthPixels != dmReal.widthPixels) {
                    width = dmReal.widthPixels - navigationBar.getWidth();
                } else {
                    width = dm.widthPixels;
                }

                update(width, height);
            }
        } else {
            HCLog.e("SharePopup", "update failed. context must instance of Activity");
        }
    }

    /**
     * Appends one item per model in list order, resolving the name string through
     * Utils.getResContext() at this moment; a null list throws NullPointerException. Each item's
     * click runs the hook, then the model's share action with this popup's context, then the
     * animated dismiss.
     */
    public void addItems(List<IShareModel> shareModels) {
        for (IShareModel shareModel : shareModels) {
            shareItems.add(new ShareItem(shareModel.getPopupWinItemId(),
                    shareModel.getPopupWinIconRes(),
                    Utils.getResContext().getString(shareModel.getPopupWinItemNameRes()), (v) -> {
                if (sharePopupItemClickHook != null) {
                    sharePopupItemClickHook.beforeItemClick(shareModel);
                }

                shareModel.handleShareAction(mContext);
                dismiss();
            }));
        }
    }

}
