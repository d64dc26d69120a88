package com.huawei.hwmcommonui.ui.popup.dialog.checkbox;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialog;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.mapp.hccommonui.R;

/**
 * checkbox dialog
 */

public class CheckboxDialog extends BaseDialog {
    /**
     * A title, a checkbox and an optional message, inflated into BaseDialog's container. The views
     * exist only after init() has run.
     */
    private CheckBox mCheckBox;
    private TextView mMessage, mTitle;
    private LinearLayout mDialogLayout;
    private RelativeLayout mCheckboxContainer;

    public CheckboxDialog(@NonNull Context context) {
        // Goes through the protected constructor, which runs init().
        this(context, false, null);
    }

    public CheckboxDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected CheckboxDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        // Assigned before init() because the color setters resolve resources through mContext.
        mContext = context;
        init();
    }

    /**
     * init components
     */
    private void init() {
        // The root view is set as content first; mDialogContainer, which receives the inflated
        // layout, lives inside it.
        setContentView(mRootView);
        mDialogLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.hwmconf_comui_dialog_checkbox, null);
        mCheckboxContainer = mDialogLayout.findViewById(R.id.checkbox_dialog_box_layout);
        mMessage = mDialogLayout.findViewById(R.id.checkbox_dialog_message);
        mCheckBox = mDialogLayout.findViewById(R.id.checkbox_dialog_box);
        mTitle = mDialogLayout.findViewById(R.id.checkbox_dialog_title);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 24dp left and right, 20dp above, no bottom margin.
        params.setMargins(DensityUtil.dp2px(24), DensityUtil.dp2px(20), DensityUtil.dp2px(24), 0);
        mDialogLayout.setLayoutParams(params);

        // add the view of built-in dialog to the root view
        mDialogContainer.addView(mDialogLayout, 0);
    }

    /**
     * modify title
     *
     * @param content title content
     */
    public void setTitle(String content) {
        mTitle.setText(content);
    }

    /**
     * modify title size
     *
     * @param sizeResId title size
     */
    public void setTitleSize(@DimenRes int sizeResId) {
        mTitle.setTextSize(DensityUtil.px2sp(mContext, mContext.getResources().getDimensionPixelSize(sizeResId)));
    }

    /**
     * modify title color
     *
     * @param colorResId title color
     */
    @Override
    public void setTitleColor(@ColorRes int colorResId) {
        // Resolves the color without a theme, so a themed color state is not applied.
        mTitle.setTextColor(mContext.getResources().getColor(colorResId));
    }

    /**
     * set the location of the dialog title
     *
     * @param gravity gravity
     */
    public void setTitleGravity(int gravity) {
        mTitle.setGravity(gravity);
    }

    /**
     * set checkbox content
     *
     * @param content content
     */
    public void setCheckboxText(String content) {
        mCheckBox.setText(content);
    }

    public String getCheckboxText() {
        return mCheckBox.getText().toString();
    }

    /**
     * set checkbox color
     *
     * @param colorResId text color
     */
    public void setCheckboxTextColor(@ColorRes int colorResId) {
        mCheckBox.setTextColor(mContext.getResources().getColor(colorResId));
    }

    /**
     * set check box size
     *
     * @param sizeResId text size dimens
     */
    public void setCheckboxTextSize(@DimenRes int sizeResId) {
        mCheckBox.setTextSize(DensityUtil.px2sp(mContext, mContext.getResources().getDimensionPixelSize(sizeResId)));
    }

    public void setCheckboxPosition(int gravity) {
        mCheckboxContainer.setGravity(gravity);
    }

    /**
     * set checked
     *
     * @param checked true:checked,false:not checked
     */
    public void setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
    }

    /**
     * get checkbox check state
     *
     * @return true:checked,false:not checked
     */
    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    public void setCheckboxMessage(String message) {
        // Null and empty both hide the message. The old text is not cleared, so
        // getCheckboxMessage() still returns what was set before.
        if (TextUtils.isEmpty(message)) {
            mMessage.setVisibility(View.GONE);
        } else {
            mMessage.setText(message);
            mMessage.setVisibility(View.VISIBLE);
        }
    }

    public String getCheckboxMessage() {
        return mMessage.getText().toString();
    }

    /**
     * set message color
     *
     * @param colorResId text color
     */
    public void setCheckboxMessageColor(@ColorRes int colorResId) {
        mMessage.setTextColor(mMessage.getResources().getColor(colorResId));
    }

}
