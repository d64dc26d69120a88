/*
 * A RelativeLayout holding an edit text plus two icons, a clear button and a password show/hide
 * toggle, all taken from an inflated edit-dialog layout and re-parented into this view. Both icons
 * sit over the bottom end corner of the edit text. A text watcher shows the icons while there is
 * text and hides them when it is empty; the toggle follows only after supportClearPwdToggle(true).
 * The edit text's right padding keeps typed text from running under the icons.
 */
package com.huawei.hwmcommonui.ui.view.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.hwmcommonui.utils.DensityUtil;
import com.mapp.hccommonui.R;

public class ClearEditTextLayout extends RelativeLayout {
    /**
     * 清理按钮与edittext的间隔
     */
    public static final int CLEAR_BTN_HORIZONTAL_SPACE = 24;

    /**
     * 切换按钮与clear的间隔
     */
    public static final int PWD_BTN_HORIZONTAL_SPACE = CLEAR_BTN_HORIZONTAL_SPACE + 6;

    /**
     * Serves only as the source of the three child views; after init they have all been moved out
     * of it into this layout.
     */
    LinearLayout mEditTextContainer;

    /**
     * 编辑框
     */
    private SubLineEditText mEditText;

    /**
     * 清除图片按钮
     */
    private ImageView mImageView;

    /**
     * 密码切换按钮
     */
    private ImageView mPwdToggleImageView;

    /**
     * Set only by supportClearPwdToggle and read by the text watcher on every change, so the
     * toggle icon is left alone while this is false.
     */
    private boolean isClearPwdToggleSupport = false;

    public ClearEditTextLayout(Context context) {
        super(context);
        init(context);
    }

    public ClearEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflated with a null root, so the container is never attached to this layout.
        mEditTextContainer = (LinearLayout) inflate(context, R.layout.hwmconf_comui_dialog_edit_edittext, null);
        mEditText = mEditTextContainer.findViewById(R.id.edit_dialog_edit_text);
        mEditText.setPadding(0, 0, DensityUtil.dp2px(CLEAR_BTN_HORIZONTAL_SPACE), 0);
        LayoutParams layoutParamsText = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A view that still has a parent cannot be added to another ViewGroup (addView throws
        // IllegalStateException), so each child is detached first.
        mEditTextContainer.removeView(mEditText);
        addView(mEditText, layoutParamsText);

        mImageView = mEditTextContainer.findViewById(R.id.edit_dialog_clear);
        mImageView.setImageResource(R.drawable.hwmconf_comui_edittext_clear);
        // Starts GONE; the watcher later switches between VISIBLE and INVISIBLE only.
        mImageView.setVisibility(View.GONE);
        LayoutParams layoutParamsImage = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsImage.bottomMargin = DensityUtil.dp2px(4);
        // Aligning end and bottom to the edit text's id puts the icon over its bottom end corner,
        // raised 4 dp; the toggle gets the same rules, so both icons overlap until
        // supportClearPwdToggle(true) adds a right margin to the clear icon.
        layoutParamsImage.addRule(RelativeLayout.ALIGN_END, R.id.edit_dialog_edit_text);
        layoutParamsImage.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.edit_dialog_edit_text);
        mEditTextContainer.removeView(mImageView);
        addView(mImageView, layoutParamsImage);

        mPwdToggleImageView = mEditTextContainer.findViewById(R.id.edit_dialog_hide_or_clear);
        mPwdToggleImageView.setVisibility(View.GONE);
        LayoutParams layoutParamsPwdToggle = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsPwdToggle.bottomMargin = DensityUtil.dp2px(4);
        layoutParamsPwdToggle.addRule(RelativeLayout.ALIGN_END, R.id.edit_dialog_edit_text);
        layoutParamsPwdToggle.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.edit_dialog_edit_text);
        mEditTextContainer.removeView(mPwdToggleImageView);
        addView(mPwdToggleImageView, layoutParamsPwdToggle);
        setGravity(Gravity.CENTER);

        mImageView.setOnClickListener(view -> {
            Editable editable = mEditText.getEditableText();
            if (editable != null) {
                // Clearing fires onTextChanged with empty text, which hides the icons again.
                editable.clear();
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    mImageView.setVisibility(View.VISIBLE);
                    if (isClearPwdToggleSupport) {
                        mPwdToggleImageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mImageView.setVisibility(View.INVISIBLE);
                    if (isClearPwdToggleSupport) {
                        mPwdToggleImageView.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // 密码切换。
        mPwdToggleImageView.setOnClickListener(view -> {
            // Selected means plain text is shown: unselected to selected switches to
            // TYPE_CLASS_TEXT with the view icon, selected to unselected restores the password
            // variation with the hide icon.
            boolean isSelected = view.isSelected();
            view.setSelected(!isSelected);
            mPwdToggleImageView.setImageResource(isSelected ? R.drawable.hwmconf_commonui_pwd_hide
                    : R.drawable.hwmconf_commonui_pwd_view);
            if (null != mEditText) {
                mEditText.setInputType(isSelected
                        ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                        : InputType.TYPE_CLASS_TEXT);
                mEditText.requestFocus();
                // Puts the cursor after the last character so typing continues at the end.
                mEditText.setSelection(mEditText.getText().length());
            }
        });
    }

    /**
     * 设置是否支持密码切换
     */
    public void supportClearPwdToggle(boolean support) {
        isClearPwdToggleSupport = support;
        if (support) {
            // With the toggle on, padding is 24 + 30 = 54 dp, and the clear icon moves 30 dp left
            // so the toggle takes the end slot.
            mEditText.setPadding(0, 0, DensityUtil.dp2px(CLEAR_BTN_HORIZONTAL_SPACE + PWD_BTN_HORIZONTAL_SPACE), 0);
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) mImageView.getLayoutParams();
            layoutParams.rightMargin = DensityUtil.dp2px(PWD_BTN_HORIZONTAL_SPACE);
            mImageView.setLayoutParams(layoutParams);
        } else {
            mEditText.setPadding(0, 0, DensityUtil.dp2px(CLEAR_BTN_HORIZONTAL_SPACE), 0);
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) mImageView.getLayoutParams();
            layoutParams.rightMargin = 0;
            mImageView.setLayoutParams(layoutParams);
            // Hidden with GONE here; the watcher stops updating the toggle once support is off.
            mPwdToggleImageView.setVisibility(View.GONE);
        }
    }

    /**
     * 返回包含的EditText
     *
     * @return EditText
     */
    public EditText getEditText() {
        return mEditText;
    }

    public ImageView getImageView() {
        // Returns the clear button, not the password toggle.
        return mImageView;
    }
}
