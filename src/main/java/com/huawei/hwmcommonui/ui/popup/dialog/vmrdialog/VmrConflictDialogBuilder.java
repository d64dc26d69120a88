/*
 * Creates its VmrConflictDialog as soon as it is constructed, and every setter forwards to that
 * dialog immediately and returns the builder for chaining. As a result, setters work in any order
 * and still take effect if called after show. show displays the same single dialog and returns it,
 * and dismiss closes it. One builder never produces more than one dialog.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.vmrdialog;

import android.content.Context;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;

/**
 * VMR会议冲突弹窗建造者
 */
public class VmrConflictDialogBuilder {
    private VmrConflictDialog mVmrConflictDialog;

    public VmrConflictDialogBuilder(Context context) {
        // The dialog is built eagerly here, so all later settings apply to this one instance, and
        // calling show again reuses it.
        mVmrConflictDialog = new VmrConflictDialog(context);
    }

    /**
     * 设置会议主题
     *
     * @param confTheme 会议主题
     * @return 建造者
     */
    public VmrConflictDialogBuilder setConfTheme(String confTheme) {
        mVmrConflictDialog.setConfTheme(confTheme);
        return this;
    }

    /**
     * 设置会议Id
     *
     * @param confId 会议Id
     * @return 建造者
     */
    public VmrConflictDialogBuilder setConfId(String confId) {
        mVmrConflictDialog.setConfId(confId);
        return this;
    }

    /**
     * Controls only taps outside the window; this builder has no setter for back-key cancellation.
     */
    public VmrConflictDialogBuilder setCanceledOnTouchOutside(boolean cancelable) {
        mVmrConflictDialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * 设置取消按钮
     *
     * @param listener 取消按钮点击监听，为空时点击关闭弹窗
     * @return VmrConflictDialogBuilder
     */
    public VmrConflictDialogBuilder setCancelButtonParams(
            final ButtonParams.OnDialogButtonClick listener) {
        // A null listener makes the cancel button simply dismiss the dialog.
        mVmrConflictDialog.setCancelButtonParams(listener);
        return this;
    }

    /**
     * 设置确定按钮
     *
     * @param listener 确定按钮点击监听，为空时点击关闭弹窗
     * @return VmrConflictDialogBuilder
     */
    public VmrConflictDialogBuilder setConfirmButtonParams(
            final ButtonParams.OnDialogButtonClick listener) {
        // A null listener makes the confirm button simply dismiss the dialog.
        mVmrConflictDialog.setConfirmButtonParams(listener);
        return this;
    }

    public VmrConflictDialog show() {
        if (mVmrConflictDialog != null) {
            mVmrConflictDialog.show();
        }
        // Returns the shown dialog so the caller can still change its texts or buttons, or dismiss
        // it, without the builder.
        return mVmrConflictDialog;
    }

    public void dismiss() {
        if (mVmrConflictDialog != null) {
            mVmrConflictDialog.dismiss();
        }
    }
}
