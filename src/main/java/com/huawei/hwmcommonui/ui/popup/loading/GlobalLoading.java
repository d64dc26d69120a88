/*
 * Shows a loading dialog with a rotating image and an optional text line, over a transparent
 * window that does not dim what is behind it. Each constructor hands off to the
 * ShowInterceptDialog superclass and then calls initView. initView inflates the layout, sets the
 * window flags, caches the two child views and starts the rotation, so setDesc can be called as
 * soon as construction ends. dismiss first unregisters the dialog from GlobalLoadingController,
 * then closes the window unless the owning Activity is finishing or destroyed.
 */
package com.huawei.hwmcommonui.ui.popup.loading;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ShowInterceptDialog;
import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

/**
 * 全局加载框
 */
public class GlobalLoading extends ShowInterceptDialog {
    private static final String TAG = GlobalLoading.class.getSimpleName();

    private TextView mLoadingDesc;

    private ImageView mLoadingImg;

    /**
     * 是否接收触摸事件，默认接收，false时为不接收触摸事件，获取不到焦点
     */
    private boolean isNeedFocus = true;

    /**
     * Passes cancelable false and no cancel listener, so isNeedFocus keeps its default of true.
     */
    public GlobalLoading(@NonNull Context context) {
        this(context, false, null);
    }

    /**
     * Same as the single-argument form, except the caller picks whether the window can take focus.
     */
    public GlobalLoading(@NonNull Context context, boolean isNeedFocus) {
        this(context, false, null, isNeedFocus);
    }

    /**
     * Applies the given theme; isNeedFocus stays true.
     */
    public GlobalLoading(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    protected GlobalLoading(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    protected GlobalLoading(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener, boolean isNeedFocus) {
        super(context, cancelable, cancelListener);
        // Must be assigned before initView, because initView reads the flag only once.
        this.isNeedFocus = isNeedFocus;
        initView();
    }

    /**
     * 新建view
     */
    public void initView() {
        // The layout is inflated without a parent; setContentView then places it in the dialog
        // window.
        final View view = getLayoutInflater().inflate(R.layout.hwmconf_comui_global_loading, null);
        setContentView(view);
        // 不接收焦点的时候添加，即点击非当前activity的区域，可以触发上层activity事件
        if (!isNeedFocus) {
            // Must be set here, before the dialog is shown, for the window to start out not
            // focusable.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        // With no dimming and a transparent background, only the inflated layout is visible and
        // the screen behind keeps its normal look.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mLoadingDesc = view.findViewById(R.id.loading_desc);
        mLoadingImg = view.findViewById(R.id.loading_img);

        Animation rotationAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.hwmconf_loading_rotate);
        // A linear interpolator keeps the rotation speed constant through each turn.
        rotationAnimation.setInterpolator(new LinearInterpolator());
        mLoadingImg.setAnimation(rotationAnimation);
        mLoadingImg.startAnimation(rotationAnimation);
    }

    /**
     * 设置提示文本
     *
     * @param content 提示语
     */
    public void setDesc(String content) {
        mLoadingDesc.setText(content);
    }

    @Override
    public void dismiss() {
        // Unregistering happens before any early return, so the controller drops this dialog even
        // when the window is left open below.
        GlobalLoadingController.removeLoading(this);
        ContextWrapper contextWrapper = (ContextWrapper) getContext();
        // The dialog's context wraps the context it was built with; that inner context is the one
        // checked for an Activity.
        Context baseContext = contextWrapper.getBaseContext();
        // 关闭对话框前，需要先确认Dialog所属的Activity是否已经被关闭，若Activity已经被关闭时，仍然关闭对话框，则会出现Dialog窗口泄露问题。
        try {
            if (baseContext instanceof Activity) {
                // baseContext这里为Activity，可以用isFinishing方法判断其是否已经结束，若isFinishing为false, 则dismiss()
                // isDestroyed判断Activity是否销毁
                Activity activity = (Activity) baseContext;
                // Dismissing the window of a finishing or destroyed Activity is skipped entirely.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                super.dismiss();
            } else {
                // Contexts that are not an Activity, such as an application context, are dismissed
                // directly.
                super.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // Failures from super.dismiss, such as a window no longer attached to the window
            // manager, are logged and swallowed, so dismiss does not throw them.
            HCLog.e(TAG, " dismiss IllegalArgumentException " + e.toString());
        } catch (Exception e) {
            HCLog.e(TAG, " dismiss Exception " + e.toString());
        }
    }
}
