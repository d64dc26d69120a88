/*
 * Wraps one BaseDialog created in the constructor and forwards each setter to it, returning the
 * builder so calls can be chained. show checks the host activity and the dialog's content before
 * displaying it, and dismiss closes the same dialog.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.annotation.Size;
import android.support.annotation.StyleRes;
import android.text.TextUtils;

public class BaseDialogBuilder {
    /**
     * dialog
     */
    BaseDialog dialog;

    /**
     * construction
     *
     * @param context context
     */
    public BaseDialogBuilder(Context context) {
        // The dialog and its views exist from here on, so any setter may be called before show.
        dialog = new BaseDialog(context);
    }

    /**
     *
     * @param title title
     * @return BaseDialogBuilder
     */
    public BaseDialogBuilder setTitle(String title) {
        // Order matters: a non-empty title resets the message gravity and colour, so a message
        // position or colour set earlier is overwritten.
        dialog.setTitle(title);
        return this;
    }

    /**
     *
     * @param message message
     */
    public BaseDialogBuilder setMessage(String message) {
        dialog.setMessage(message);
        return this;
    }

    /**
     * setTitleColor
     *
     * @param color color
     *
     * @return BaseDialogBuilder
     */
    public BaseDialogBuilder setTitleColor(@ColorRes int color) {
        dialog.setTitleColor(color);
        return this;
    }

    /**
     * setMessageColor
     *
     * @param color color
     *
     * @return BaseDialogBuilder
     */
    public BaseDialogBuilder setMessageColor(@ColorRes int color) {
        dialog.setMessageColor(color);
        return this;
    }

    /**
     * setMessageSize
     *
     * @param size size
     *
     * @return BaseDialogBuilder
     */
    public BaseDialogBuilder setMessageSize(@Size int size) {
        dialog.setMessageSize(size);
        return this;
    }

    /**
     * setCancelable
     *
     * @param cancelable cancelable
     *
     * @return BaseDialogBuilder
     */
    public BaseDialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /**
     * setCanceledOnTouchOutside
     *
     * @param cancelable cancelable
     *
     * @return BaseDialogBuilder
     */
    public BaseDialogBuilder setCanceledOnTouchOutside(boolean cancelable) {
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * setTitlePosition
     *
     * @param position position
     *
     * @return BaseDialogBuilder
     */
    public BaseDialogBuilder setTitlePosition(int position) {
        dialog.setTitleLayoutGravity(position);
        return this;
    }

    /**
     * setMessagePosition
     *
     * @param position position
     *
     * @return BaseDialogBuilder
     */
    public BaseDialogBuilder setMessagePosition(int position) {
        dialog.setMessagePosition(position);
        return this;
    }

    /**
     *
     * @param idFromJS idFromJS
     *
     * @return BaseDialogBuilder
     */
    public BaseDialogBuilder setIdFromJS(String idFromJS) {
        dialog.setIdFromJS(idFromJS);
        return this;
    }

    /**
     * @param text     text
     * @param listener listener
     *
     * @return BaseDialogBuilder
     */
    public BaseDialogBuilder addAction(String text, ButtonParams.OnDialogButtonClick listener) {
        // A value of -1 for style and id selects the default button style and the left or right id
        // by order.
        return addAction(text, -1, -1, listener);
    }

    /**
     * @param text     text
     * @param style    style
     * @param listener listener
     *
     * @return BaseDialogBuilder
     */
    public BaseDialogBuilder addAction(String text, @StyleRes int style, ButtonParams.OnDialogButtonClick listener) {
        return addAction(text, style, -1, listener);
    }

    /**
     *
     * @param id id
     * @param text text.
     * @param style style
     * @param listener listener
     * @return BaseDialogBuilder
     */
    public BaseDialogBuilder addAction(String text, @StyleRes int style, @IdRes int id, ButtonParams.OnDialogButtonClick listener) {
        // Throws IllegalArgumentException when the dialog already has two buttons; empty text is
        // skipped.
        dialog.addAction(text, style, id, listener);
        return this;
    }

    /**
     * Returns the wrapped dialog on every path, whether it is shown, scheduled or skipped.
     */
    public BaseDialog show() {
        if (dialog != null) {
            // Casts the dialog's context to ContextWrapper and inspects its base context to find
            // the host activity.
            ContextWrapper showContext = (ContextWrapper) dialog.getContext();
            Context context = showContext.getBaseContext();
            Activity activity = null;
            if (context instanceof Activity) {
                activity = (Activity) context;
                // A finishing or destroyed activity gets the dialog back unshown and unvalidated.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return dialog;
                }
            }
            // toString yields the message text, so a dialog with neither a title nor a message
            // fails here instead of showing empty.
            if (TextUtils.isEmpty(dialog.toString()) && TextUtils.isEmpty(dialog.getTitle())) {
                throw new IllegalArgumentException("normal dialog must has title or message");
            }
            // On Android 8.0 (API 26) with a host activity, the show is posted to the decor view
            // 100 ms later, so show returns before the dialog is on screen; in every other case
            // the dialog is shown at once.
            if (activity != null && activity.getWindow() != null && Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.show();
                    }
                }, 100);
            } else {
                dialog.show();
            }
        }
        return dialog;
    }

    /**
     * Forwards to the wrapped dialog; the builder keeps the same instance, so a later show
     * displays that dialog again.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
