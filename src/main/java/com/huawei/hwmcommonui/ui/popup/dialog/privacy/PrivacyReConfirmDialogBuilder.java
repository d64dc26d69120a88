/*
 * Wraps a PrivacyReConfirmDialog that is created in the constructor, so every setter forwards
 * straight to a dialog that already exists. The chainable methods return the builder, and show
 * returns the dialog. Calls made after show still reach that same instance, and dismiss closes it.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.DimenRes;
import android.support.annotation.StyleRes;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;

public class PrivacyReConfirmDialogBuilder {
    private PrivacyReConfirmDialog mDialog;

    public PrivacyReConfirmDialogBuilder(Context context, String serviceUrl, String privacyUrl) {
        mDialog = new PrivacyReConfirmDialog(context, serviceUrl, privacyUrl);
    }

    /**
     * Returns void, so unlike the other setters it ends a call chain.
     */
    public void setTitleSize(@DimenRes int size) {
        mDialog.setTitleSize(size);
    }

    public PrivacyReConfirmDialogBuilder setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public PrivacyReConfirmDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public PrivacyReConfirmDialogBuilder setTitlePosition(int position) {
        mDialog.setTitleGravity(position);
        return this;
    }

    /**
     * Both shorter overloads fill the missing style and id with -1 and end in the four-argument
     * form.
     */
    public PrivacyReConfirmDialogBuilder addAction(String text, ButtonParams.OnDialogButtonClick listener) {
        return addAction(text, -1, listener);
    }

    public PrivacyReConfirmDialogBuilder addAction(String text, @StyleRes int buttonStyle,
            ButtonParams.OnDialogButtonClick listener) {
        return addAction(text, buttonStyle, -1, listener);
    }

    public PrivacyReConfirmDialogBuilder addAction(String text, int buttonStyle, int id,
            ButtonParams.OnDialogButtonClick listener) {
        mDialog.addAction(text, buttonStyle, id, listener);
        return this;
    }

    public PrivacyReConfirmDialog show() {
        if (mDialog != null) {
            // Dialog wraps the context it is given, so the base context is unwrapped to find the
            // Activity. If that Activity is finishing or destroyed, the dialog is returned
            // unshown, because attaching a window to it would fail. A base context that is not an
            // Activity shows the dialog with no such check. The cast assumes getContext returns a
            // ContextWrapper.
            ContextWrapper contextWrapper = (ContextWrapper) mDialog.getContext();
            Context context = contextWrapper.getBaseContext();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return mDialog;
                }
            }
            mDialog.show();
        }
        return mDialog;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
