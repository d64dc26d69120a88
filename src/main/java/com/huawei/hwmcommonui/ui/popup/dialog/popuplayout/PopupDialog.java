/*
 * Builds an animated list dialog from a list of PopWindowItem entries and a PopupDialogStyle.
 * Every constructor goes through init, which inflates a portrait or landscape layout, binds the
 * RecyclerView to a PopupDialogListAdapter, and adds the optional profile row, header and footer
 * views, title and foot text. onCreate then positions and sizes the window from the stored gravity
 * and size fields. show and dismiss start enter or exit animations chosen by that gravity and then
 * defer to the base dialog. Item taps come in through the adapter's Listener callback, pass
 * through UiHook wrapped in a closure, and end in onItemClickedBody, which dismisses and forwards
 * the tap to the registered PopupDialogItemCallBack.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.popuplayout;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.adapter.PopupDialogListAdapter;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ShowInterceptDialog;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.view.MaxHeightRecyclerView;
import com.huawei.hwmcommonui.ui.view.PopupDialogContainerView;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.mapp.hccommonui.R;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 蒙层交互的PopupDialog
 */
public class PopupDialog extends ShowInterceptDialog implements PopupDialogListAdapter.Listener {
    /**
     * Receives topView at index 0, bottomView appended at the end, and the style's background
     * resource when it is non-zero.
     */
    private ViewGroup mPopupDialogContainerLayout;
    /**
     * Target of the mask fade animations in show and dismiss; made visible together with the empty
     * layout only when the style asks for a mask.
     */
    private View mPopupDialogLayout;
    private View mPopupDialogEmptyLayout;
    private RecyclerView mPopupDialogRecyclerView;
    private PopupDialogListAdapter popupDialogListAdapter;

    /**
     * Inflated against the container for layout params but not attached; addHeadOrRootView adds
     * them only when the style flags are set.
     */
    private View topView;
    private View bottomView;
    private View proFileView;
    private View proFileViewForward;
    private ImageView proFileIcon;
    private TextView proFileTextView;
    private View proFileDivider;
    private View titleLayout;
    private TextView titleText;
    private TextView footText;
    /**
     * Target of the slide animations; when the layout supplies a PopupDialogContainerView it also
     * gets the slide-to-dismiss listener in dispatchTouchEvent.
     */
    private FrameLayout mPopupDialogContainerView;

    /**
     * May stay null, in which case item taps only dismiss and profile taps do nothing.
     */
    private PopupDialogItemCallBack popupDialogItemCallBack;

    //是否分发事件
    private boolean enableDispatchEvent = true;

    //是否有蒙层
    private boolean showMask = false;

    //dialog位置，默认下方
    private int mGravity = Gravity.BOTTOM;

    //-3 表示未设置宽高，使用根据位置计算的默认值
    private int mWindowWidth = -3;
    /**
     * Uses the same -3 sentinel as mWindowWidth.
     */
    private int mWindowHeight = -3;

    //onItemClicked 的切面连接点
    private static JoinPoint.StaticPart onItemClickedStaticPart;

    static {
        // Runs at class load so onItemClickedStaticPart is set before any onItemClicked call
        // builds a join point from it.
        initStaticParts();
    }

    /**
     * All constructors pass straight to init, so the base dialog exists before any view work
     * starts.
     */
    public PopupDialog(@NonNull Context context, List<PopWindowItem> itemList, PopupDialogStyle mPopupDialogStyle) {
        super(context);
        init(context, itemList, mPopupDialogStyle);
    }

    public PopupDialog(@NonNull Context context, int themeResId, List<PopWindowItem> itemList,
            PopupDialogStyle mPopupDialogStyle) {
        super(context, themeResId);
        init(context, itemList, mPopupDialogStyle);
    }

    protected PopupDialog(@NonNull Context context, boolean cancelable,
            @Nullable DialogInterface.OnCancelListener cancelListener, List<PopWindowItem> itemList,
            PopupDialogStyle mPopupDialogStyle) {
        super(context, cancelable, cancelListener);

        init(context, itemList, mPopupDialogStyle);
    }

    /**
     * The style is read only here and is not stored, so changing it after construction has no
     * effect on this dialog.
     */
    private void init(Context context, List<PopWindowItem> itemList, PopupDialogStyle mPopupDialogStyle) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        enableDispatchEvent = mPopupDialogStyle.isEnableTouchEvent();
        showMask = mPopupDialogStyle.isShowMask();
        // Animations are loaded before any view work because show and dismiss start them without
        // null checks on the Animation fields.
        initAnimation(context);

        // The -3 sentinel is replaced by the style's width and height, whose defaults are
        // WRAP_CONTENT, so the gravity-based defaults apply only when the style itself holds -3.
        setWindowWidth(mPopupDialogStyle.getmWidth());
        setWindowHeight(mPopupDialogStyle.getmHeight());

        // The portrait layout is always inflated first; in landscape that instance is discarded
        // and replaced.
        View rootView = layoutInflater.inflate(R.layout.hwmconf_layout_dialog_default, null, false);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rootView = layoutInflater.inflate(R.layout.hwmconf_layout_dialog_default_landspace, null, false);
        }

        mPopupDialogLayout = rootView.findViewById(R.id.hwmconf_dialog_layout);
        mPopupDialogEmptyLayout = rootView.findViewById(R.id.hwmconf_dialog_empty_layout);
        // Without a mask, both views keep whatever visibility the layout XML gives them.
        if (showMask) {
            mPopupDialogLayout.setVisibility(View.VISIBLE);
            mPopupDialogEmptyLayout.setVisibility(View.VISIBLE);
        }
        View rootLayout = rootView.findViewById(R.id.hwmconf_dialog_root_layout);
        // A tap on the root area outside the content calls this class's dismiss, so the exit
        // animations also run for outside taps.
        rootLayout.setOnClickListener(v -> dismiss());
        mPopupDialogContainerLayout = rootView.findViewById(R.id.popupdialog_container_layout);

        mPopupDialogRecyclerView =
                rootView.findViewById(R.id.hwmconf_popupdialog_recyclerview);
        // The limit is two thirds of the screen height minus 130dp; for example a 1920px screen at
        // density 3 gives 1920 / 3 * 2 = 1280, minus 390, which is 890px.
        if (mPopupDialogRecyclerView instanceof MaxHeightRecyclerView) {
            ((MaxHeightRecyclerView) mPopupDialogRecyclerView).setMaxHeight(LayoutUtil.getScreenHeight(context)
                    / 3 * 2 - DensityUtil.dp2px(130.0F));
        }
        mPopupDialogRecyclerView.setHasFixedSize(true);
        mPopupDialogRecyclerView.clearOnChildAttachStateChangeListeners();
        mPopupDialogRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mPopupDialogContainerView = rootView.findViewById(R.id.popupdialog_main_container);

        titleLayout = rootView.findViewById(R.id.popupdialog_title);
        titleText = rootView.findViewById(R.id.popupdialog_title_text);
        proFileView = rootView.findViewById(R.id.hwmconf_popupdialog_profile_layout);
        proFileViewForward = rootView.findViewById(R.id.hwmconf_popupdialog_profile_forward);
        proFileTextView = rootView.findViewById(R.id.hwmconf_popupdialog_profile_name_text);
        proFileIcon = rootView.findViewById(R.id.hwmconf_popupdialog_profile_icon);
        proFileDivider = rootView.findViewById(R.id.popupdialog_title_div);

        footText = rootView.findViewById(R.id.popupdialog_foot_text);
        // The foot text acts as a cancel button.
        footText.setOnClickListener(v -> dismiss());

        topView = layoutInflater.inflate(R.layout.hwmconf_popupdialog_top, mPopupDialogContainerLayout, false);
        bottomView = layoutInflater.inflate(R.layout.hwmconf_popupdialog_bottom, mPopupDialogContainerLayout, false);

        // Must run after every findViewById above, because it writes into the profile, title, foot
        // and container views.
        initChildList(itemList, context, mPopupDialogStyle);

        // A value of 0 keeps the background defined in the layout.
        if (mPopupDialogStyle.getBackgroundRes() != 0) {
            mPopupDialogContainerLayout.setBackgroundResource(mPopupDialogStyle.getBackgroundRes());
        }

        setCanceledOnTouchOutside(true);
        // The content view is set last, after the view tree is fully wired.
        setContentView(rootView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the full-screen and immersive flags are applied again each time
        // the dialog is shown.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
        if (getWindow() != null) {
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            // On Android P and later, the short-edges mode lets the window draw into the display
            // cutout area.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent motionEvent) {
        // Runs on every touch event, so the slide-to-dismiss listener and the touch flag are
        // always current before the container handles the event.
        if (mPopupDialogContainerView instanceof PopupDialogContainerView) {
            ((PopupDialogContainerView) mPopupDialogContainerView)
                    .setmSetOnSlideListener(this::dismiss);
            ((PopupDialogContainerView) mPopupDialogContainerView).setEnableTouchEvent(enableDispatchEvent);
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    private void initChildList(List<PopWindowItem> itemList, Context context, PopupDialogStyle mPopupDialogStyle) {
        // A null list becomes an empty list, so the adapter never receives null.
        itemList = (itemList == null) ? new ArrayList<>() : itemList;
        //如果有头像，构建头像
        if (mPopupDialogStyle.getProfileItem() != null) {
            // This mutates the caller's style object: the profile row takes the title's place, and
            // the title string is shown as the profile name instead.
            mPopupDialogStyle.setHasTitleLayout(false);
            // The profile row always reports index 0 to the callback.
            initUserProfile(mPopupDialogStyle.getProfileItem(), mPopupDialogStyle, 0);
        }
        // The dialog itself is the adapter's listener, so row taps come back through
        // onItemClicked.
        popupDialogListAdapter = new PopupDialogListAdapter(this);
        popupDialogListAdapter.setItemList(itemList);
        popupDialogListAdapter.setMessageNumber(mPopupDialogStyle.getMessageNum());
        mPopupDialogRecyclerView.setAdapter(popupDialogListAdapter);
        popupDialogListAdapter.notifyDataSetChanged();

        // Header and footer views are added after the adapter is attached; the title and foot text
        // are set last.
        addHeadOrRootView(mPopupDialogStyle);
        addTitleAndFoot(mPopupDialogStyle);
    }

    /***
     * 构建头像信息
     *
     * @param userProfileItem 头像需要的参数信息
     * @param mPopupDialogStyle PopupDialog样式信息
     * @param userProfileItemIndex 头像的下标
     */
    private void initUserProfile(PopWindowItem userProfileItem, PopupDialogStyle mPopupDialogStyle,
            int userProfileItemIndex) {
        // The click handler and forward arrow are installed only for enabled items; the row is
        // shown in both cases.
        if (userProfileItem.isEnable()) {
            proFileView.setOnClickListener(v -> {
                if (null!= popupDialogItemCallBack) {
                    // Dismisses before calling back, and only when a callback is registered.
                    dismiss();
                    popupDialogItemCallBack.onItemClicked(userProfileItem, userProfileItemIndex);
                }
            });
            proFileViewForward.setVisibility(View.VISIBLE);
        }
        proFileView.setEnabled(userProfileItem.isEnable());
        proFileView.setVisibility(View.VISIBLE);

        // A supplied drawable takes priority over the image resource id.
        if (userProfileItem.getUserProfileDrawable() != null) {
            proFileIcon.setImageDrawable(userProfileItem.getUserProfileDrawable());
        } else {
            proFileIcon.setImageResource(userProfileItem.getItemImageRes());
        }
        proFileTextView.setText(mPopupDialogStyle.getTitleTextStr());
        proFileDivider.setVisibility(View.VISIBLE);
    }

    private void addHeadOrRootView(PopupDialogStyle mPopupDialogStyle) {
        if (mPopupDialogStyle.isHasHeadLayout()) {
            // Index 0 places the header before the children the layout already holds.
            mPopupDialogContainerLayout.addView(topView, 0);
        }

        if (mPopupDialogStyle.isHasRootLayout()) {
            mPopupDialogContainerLayout.addView(bottomView);
        }
    }

    private void addTitleAndFoot(PopupDialogStyle mPopupDialogStyle) {
        // The title background is set whether or not the title is shown.
        titleLayout.setBackgroundResource(R.color.hwmconf_tab_bg);
        titleText.setVisibility(mPopupDialogStyle.isHasTitleLayout() ? View.VISIBLE : View.GONE);
        // Empty or null strings leave the text defined in the layout unchanged; the same applies
        // to the foot text.
        if (!TextUtils.isEmpty(mPopupDialogStyle.getTitleTextStr())) {
            titleText.setText(mPopupDialogStyle.getTitleTextStr());
        }

        footText.setVisibility(mPopupDialogStyle.isHasFootLayout() ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(mPopupDialogStyle.getFootTextStr())) {
            footText.setText(mPopupDialogStyle.getFootTextStr());
        }
    }

    /**
     * Updates the badge count on an existing dialog; the adapter is non-null once construction has
     * finished.
     */
    void setMessageNum(int messageNum) {
        if (popupDialogListAdapter != null) {
            popupDialogListAdapter.updateMessageNum(messageNum);
        }
    }

    /**
     * Window placement reads this value only in onCreate, while show and dismiss read it on every
     * call, so set it before the first show.
     */
    void setWindowGravity(int gravity) {
        mGravity = gravity;
    }

    private void setWindowWidth(int width) {
        mWindowWidth = width;
    }

    private void setWindowHeight(int height) {
        mWindowHeight = height;
    }

    /**
     * Called from onCreate, after the base class has created the window.
     */
    private void configWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = mGravity;
            configWindowLayoutParams(window, params);
        }
    }

    private void configWindowLayoutParams(Window window, WindowManager.LayoutParams params) {
        params.gravity = mGravity;
        // Plain equality means combined values such as BOTTOM | CENTER_HORIZONTAL fall through to
        // the last branch and get WRAP_CONTENT in both dimensions.
        if (mGravity == Gravity.LEFT || mGravity == Gravity.RIGHT) {
            // A side panel defaults to content width and full height; top and bottom sheets
            // default to full width and content height.
            params.width = getWidthParams(ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = getHeightParams(ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (mGravity == Gravity.TOP || mGravity == Gravity.BOTTOM) {
            params.width = getWidthParams(ViewGroup.LayoutParams.MATCH_PARENT);
            params.height = getHeightParams(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = getWidthParams(ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = getHeightParams(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        window.setAttributes(params);
    }

    /**
     * With mWindowWidth = -3 and MATCH_PARENT passed in, the result is MATCH_PARENT; with
     * mWindowWidth = 600, the result is 600.
     */
    private int getWidthParams(int defaultParams) {
        if (mWindowWidth != -3) {
            return mWindowWidth;
        } else {
            return defaultParams;
        }
    }

    private int getHeightParams(int defaultParams) {
        if (mWindowHeight != -3) {
            return mWindowHeight;
        } else {
            return defaultParams;
        }
    }

    void setItemCallBack(PopupDialogItemCallBack popupDialogItemCallBack) {
        this.popupDialogItemCallBack = popupDialogItemCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so that getWindow returns the created window.
        configWindow();
    }

    private Animation showBgAnimation;
    private Animation hideBgAnimation;
    private Animation showAnimation;
    private Animation hideAnimation;
    private Animation showAnimationRight;
    private Animation hideAnimationRight;

    private void initAnimation(Context context) {
        // 显示dailog动画
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.hwmconf_enter_bottom);
        // Fill-after keeps each animation's final frame applied to the view once it ends.
        showAnimation.setFillAfter(true);
        // 隐藏dailog动画
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.hwmconf_exit_bottom);
        hideAnimation.setFillAfter(true);
        // 显示dailog动画
        showAnimationRight = AnimationUtils.loadAnimation(context, R.anim.hwmconf_enter_right);
        showAnimationRight.setFillAfter(true);
        // 隐藏dailog动画
        hideAnimationRight = AnimationUtils.loadAnimation(context, R.anim.hwmconf_exit_right);
        hideAnimationRight.setFillAfter(true);
        // 显示遮罩动画
        showBgAnimation = AnimationUtils.loadAnimation(context, R.anim.hwmconf_enter_alpha);
        showBgAnimation.setFillAfter(true);
        // 隐藏遮罩动画
        hideBgAnimation = AnimationUtils.loadAnimation(context, R.anim.hwmconf_exit_alpha);
        hideBgAnimation.setFillAfter(true);
    }

    @Override
    public void onItemClicked(PopWindowItem popWindowItem, int popWindowItemIndex) {
        // 点击事件经由 UiHook 切面处理，再执行 onItemClickedBody
        JoinPoint point = Factory.makeJP(onItemClickedStaticPart, this, this, popWindowItem,
                Conversions.intObject(popWindowItemIndex));
        UiHook hook = UiHook.aspectOf();
        // The slot order must match the indexes that PopupDialogItemClickClosure.run reads:
        // dialog, item, boxed index, join point.
        Object[] state = new Object[4];
        state[0] = this;
        state[1] = popWindowItem;
        state[2] = Conversions.intObject(popWindowItemIndex);
        state[3] = point;
        // UiHook receives the closure; running the closure is what calls onItemClickedBody.
        hook.aroundJoinClickPoint(new PopupDialogItemClickClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * The join point parameter is accepted but not used here; the dialog is dismissed before the
     * callback runs.
     */
    static final void onItemClickedBody(PopupDialog dialog, PopWindowItem popWindowItem,
            int popWindowItemIndex, JoinPoint point) {
        dialog.dismiss();
        if (null != dialog.popupDialogItemCallBack) {
            dialog.popupDialogItemCallBack.onItemClicked(popWindowItem, popWindowItemIndex);
        }
    }

    @Override
    public void show() {
        // Animations are started before super.show, so they run as the window appears.
        if (mPopupDialogLayout != null) {
            // 显示遮罩动画
            mPopupDialogLayout.startAnimation(showBgAnimation);
        }
        if (mPopupDialogContainerView != null) {
            // Only BOTTOM and RIGHT have slide animations; other gravities show the content
            // without a slide, though the mask still fades in.
            if (mGravity == Gravity.BOTTOM) {
                // 显示dailog动画
                mPopupDialogContainerView.startAnimation(showAnimation);
            } else if (mGravity == Gravity.RIGHT) {
                // 显示dailog动画
                mPopupDialogContainerView.startAnimation(showAnimationRight);
            }
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (mPopupDialogLayout != null) {
            // 隐藏遮罩动画
            mPopupDialogLayout.startAnimation(hideBgAnimation);
        }
        if (mPopupDialogContainerView != null) {
            if (mGravity == Gravity.BOTTOM) {
                // 隐藏dailog动画
                mPopupDialogContainerView.startAnimation(hideAnimation);
            } else if (mGravity == Gravity.RIGHT) {
                // 隐藏dailog动画
                mPopupDialogContainerView.startAnimation(hideAnimationRight);
            }
        }
        // Starts the exit animations and then dismisses at once, without waiting for them to
        // finish.
        super.dismiss();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("PopupDialog.java", PopupDialog.class);
        // Describes the onItemClicked execution: its declaring type, parameter types and names,
        // and void return, which onItemClicked attaches to each join point.
        onItemClickedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClicked",
                "com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialog",
                "com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem:int", "popWindowItem:popWindowItemIndex",
                "", "void"), 333);
    }
}
