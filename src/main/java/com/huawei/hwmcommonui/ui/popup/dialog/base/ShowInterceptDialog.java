/*
 * Blocks showing a dialog whose Activity is gone: show() unwraps the dialog's context, logs and
 * returns when the base context is null or is a finishing or destroyed Activity, and otherwise
 * shows normally. The constructors only pass their arguments to Dialog.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.huawei.hwmlogger.HCLog;

/**
 * dialog show should check activity exists
 */

public class ShowInterceptDialog extends Dialog {
    private static final String TAG = ShowInterceptDialog.class.getSimpleName();

    public ShowInterceptDialog(@NonNull Context context) {
        super(context);
    }

    public ShowInterceptDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ShowInterceptDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // The cast requires the dialog's context to be a ContextWrapper, and only one level is
        // unwrapped, so the check sees an Activity only when it is the direct base.
        ContextWrapper wrapper = (ContextWrapper) getContext();
        Context context = wrapper.getBaseContext();
        if (context == null) {
            HCLog.e(TAG, "base context is null while showing.");
            return;
        }

        // Any other kind of base context skips the lifecycle check and is shown directly.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                HCLog.e(TAG, "activity not exists while showing. activity:" + activity.getLocalClassName());
                return;
            }
        }
        super.show();
    }

}
