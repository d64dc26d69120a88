package com.huawei.hwmcommonui.ui.popup.dialog.checkbox;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.StyleRes;
import android.text.TextUtils;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;

/**
 * builder of dialog with checkbox
 */

public class CheckboxDialogBuilder {
    /**
     * The dialog is created in the constructor and every setter applies to it at once. Calls that
     * touch the same property win by order.
     */
    private CheckboxDialog mDialog;

    /**
     * CheckboxDialog constructor
     *
     * @param context context
     */
    public CheckboxDialogBuilder(Context context) {
        this(context, false);
    }

    /**
     * CheckboxDialog constructor
     *
     * @param context context
     * @param checked checked
     */
    public CheckboxDialogBuilder(Context context, boolean checked) {
        // The initial checked state is set before any caller can show the dialog.
        mDialog = new CheckboxDialog(context);
        mDialog.setChecked(checked);
    }

    /**
     * set dialog title
     *
     * @param content title content
     * @return CheckboxDialogBuilder
     */
    public CheckboxDialogBuilder setTitle(String content) {
        mDialog.setTitle(content);
        return this;
    }

    /**
     * set title color
     *
     * @param colorResId title color
     * @return CheckboxDialogBuilder
     */
    public CheckboxDialogBuilder setTitleColor(@ColorRes int colorResId) {
        mDialog.setTitleColor(colorResId);
        return this;
    }

    /**
     * set title position
     *
     * @param position position
     * @return CheckboxDialogBuilder
     */
    public CheckboxDialogBuilder setTitlePosition(int position) {
        mDialog.setTitleGravity(position);
        return this;
    }

    /**
     * set title size
     *
     * @param sizeResId title size
     * @return CheckboxDialogBuilder
     */
    public CheckboxDialogBuilder setTitleSize(@DimenRes int sizeResId) {
        mDialog.setTitleSize(sizeResId);
        return this;
    }

    /**
     * set checkbox text
     *
     * @param content String
     * @return CheckboxDialogBuilder
     */
    public CheckboxDialogBuilder setCheckboxText(String content) {
        mDialog.setCheckboxText(content);
        return this;
    }

    /**
     * set checkbox text color
     *
     * @param colorResId text color
     * @return CheckboxDialogBuilder
     */
    public CheckboxDialogBuilder setCheckboxTextColor(@ColorRes int colorResId) {
        mDialog.setCheckboxTextColor(colorResId);
        return this;
    }

    /**
     * set checkbox text size
     *
     * @param sizeResId text size dimens
     * @return CheckboxDialogBuilder
     */
    public CheckboxDialogBuilder setCheckboxTextSize(@DimenRes int sizeResId) {
        mDialog.setCheckboxTextSize(sizeResId);
        return this;
    }

    /**
     * set checkbox message
     *
     * @param content content
     * @return CheckboxDialogBuilder
     */
    public CheckboxDialogBuilder setMessage(String content) {
        mDialog.setCheckboxMessage(content);
        return this;
    }


    /**
     * set checkbox message color
     *
     * @param colorResId layout color
     * @return CheckboxDialogBuilder
     */
    public CheckboxDialogBuilder setCheckboxMessageColor(@ColorRes int colorResId) {
        mDialog.setCheckboxMessageColor(colorResId);
        return this;
    }

    public CheckboxDialogBuilder setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public CheckboxDialogBuilder setCanceledOnTouchOutside(boolean cancelable) {
        mDialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * set checkbox position
     *
     * @param position checkbox position
     * @return CheckboxDialogBuilder
     */
    public CheckboxDialogBuilder setCheckboxPosition(int position) {
        mDialog.setCheckboxPosition(position);
        return this;
    }

    /**
     * set extra id from js
     *
     * @param params String
     * @return CheckboxDialogBuilder
     */
    public CheckboxDialogBuilder setIdFromJS(String params) {
        // Forwarded unchanged to BaseDialog.
        mDialog.setIdFromJS(params);
        return this;
    }

    /**
     * add action
     *
     * @param title    button text
     * @param callback callback when button click
     * @return CheckboxDialogBuilder
     */
    public CheckboxDialogBuilder addAction(String title, ButtonParams.OnDialogButtonClick callback) {
        // Forwards -1 as the style id; the next overload adds -1 as the button id.
        return addAction(title, -1, callback);
    }

    /**
     * add action
     *
     * @param title      button text
     * @param styleResId style resource id
     * @param callback   callback when button click
     * @return CheckboxDialogBuilder
     */
    public CheckboxDialogBuilder addAction(String title, @StyleRes int styleResId, ButtonParams.OnDialogButtonClick callback) {
        return addAction(title, styleResId, -1, callback);
    }

    /**
     * add action
     *
     * @param title      button text
     * @param styleResId style resource id
     * @param id         button extra id
     * @param callback   callback when button click
     * @return CheckboxDialogBuilder
     */
    public CheckboxDialogBuilder addAction(String title, @StyleRes int styleResId, int id, ButtonParams.OnDialogButtonClick callback) {
        // Buttons are added in call order.
        mDialog.addAction(title, styleResId, id, callback);
        return this;
    }

    /**
     * build and show checkbox dialog
     *
     * @return CheckboxDialog
     */
    public CheckboxDialog show() {
        if (mDialog != null) {
            // The checkbox text must be set before showing. Null, never set or empty text throws
            // IllegalArgumentException, and the dialog is not shown.
            if (TextUtils.isEmpty(mDialog.getCheckboxText())) {
                throw new IllegalArgumentException("list dialog must has content");
            }
            mDialog.show();
        }
        // Returns the same instance that was shown, so callers can read isChecked() from button
        // callbacks.
        return mDialog;
    }

    /**
     * dismiss dialog
     */
    public void dismiss() {
        // Safe to call whether or not show() was reached; Dialog ignores dismissing a dialog that
        // is not showing.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
