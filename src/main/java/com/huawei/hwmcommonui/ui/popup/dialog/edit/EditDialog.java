package com.huawei.hwmcommonui.ui.popup.dialog.edit;

import android.content.Context;
import android.content.DialogInterface;
import android.os.IBinder;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.adapter.DialogEditListAdapter;
import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.interfacees.DialogEditListItemClick;
import com.huawei.hwmcommonui.ui.view.edittext.MultifunctionEditText;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.mapp.hccommonui.R;

import java.util.List;

/**
 * common edit dialog
 */

public class EditDialog extends BaseDialog {
    /**
     * An input box with title, optional alter row, head message, edit history drop-down and
     * optional checkbox. It can gate the confirm button on input length.
     */
    private AutoCompleteTextView mEditText;
    private TextView mTitle, mAlter;
    private ImageView mAlterImage;
    private RelativeLayout mDialogLayout;
    private LinearLayout mAlterLayout;
    /**
     * Always at least 1, because setMinLength ignores values of 0 or below. With the default,
     * empty input disables confirm.
     */
    private int mMinLength = 1;
    /**
     * False by default, so the text watcher gates the confirm button unless this is turned on.
     */
    private boolean mAllowInputNullable;
    private TextView headMessage;
    // optional checkbox below the input
    private EditDialogCheckbox mEditDialogCheckbox;
    private DialogEditListAdapter dialogEditListAdapter;

    // whether show soft input
    private boolean showSoftInput = true;

    /**
     * Set after this(...) has already run init(). This works because the watcher reads the field
     * on every text change, not at registration.
     */
    EditDialog(@NonNull Context context, boolean allowInputNullable) {
        this(context, false, null);
        mAllowInputNullable = allowInputNullable;
    }

    public EditDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    EditDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    /**
     * init components
     */
    private void init() {
        setContentView(mRootView);
        mDialogLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.hwmconf_comui_dialog_edit, null);
        mEditText = mDialogLayout.findViewById(R.id.edit_dialog_edit_text_layout);
        // A raw pixel offset of 10, not dp.
        mEditText.setDropDownVerticalOffset(10);
        headMessage = mDialogLayout.findViewById(R.id.edit_dialog_text_message);
        mAlterLayout = mDialogLayout.findViewById(R.id.conf_main_alter_layout);
        // enable the confirm button only when the input is long enough
        EditDialogTextWatcher mTextWatcher = new EditDialogTextWatcher();
        mEditText.addTextChangedListener(mTextWatcher);
        mTitle = mDialogLayout.findViewById(R.id.edit_dialog_text_title);
        mAlter = mDialogLayout.findViewById(R.id.edit_dialog_text_alter);
        mAlterImage = mDialogLayout.findViewById(R.id.conf_main_page_one_create_conf_img);

        // Hidden until setAlterRelativeLayoutVisibility() shows it.
        mAlterLayout.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DensityUtil.dp2px(24), DensityUtil.dp2px(20), DensityUtil.dp2px(24), 0);
        mDialogLayout.setLayoutParams(params);

        // add the view of built-in dialog to the root view
        mDialogContainer.addView(mDialogLayout, 0);
        // Starts empty; setEditHistory() fills it.
        dialogEditListAdapter = new DialogEditListAdapter(mContext);
        mEditText.setAdapter(dialogEditListAdapter);
    }

    /**
     * modify title
     *
     * @param title title
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * modify title size
     *
     * @param dimensionResId size dimension
     */
    void setTitleSize(@DimenRes int dimensionResId) {
        // setTextSize(float) takes sp, so the pixel size of the dimension is converted back to sp.
        mTitle.setTextSize(DensityUtil.px2sp(mContext, mContext.getResources().getDimensionPixelSize(dimensionResId)));
    }

    void setTitleMargin(int left, int top, int right, int bottom) {
        // The cast requires the title's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTitle.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        mTitle.setLayoutParams(params);
    }

    /**
     * set title color
     *
     * @param colorResId layout color
     */
    @Override
    public void setTitleColor(@ColorRes int colorResId) {
        mTitle.setTextColor(mContext.getResources().getColor(colorResId));
    }

    /**
     * set the location of the dialog title
     *
     * @param gravity gravity
     */
    void setTitleGravity(int gravity) {
        mTitle.setGravity(gravity);
    }

    /**
     * set the alter text
     *
     * @param tabAlter title alter
     */
    public void setAlter(String tabAlter) {
        mAlter.setText(tabAlter);
    }

    /**
     * set the visibility of mAlterLayout
     *
     * @param visibility visibility
     */
    void setAlterRelativeLayoutVisibility(int visibility) {
        mAlterLayout.setVisibility(visibility);
    }

    /**
     * set the alter text size
     *
     * @param sizeResId size dimension
     */
    void setAlterSize(@DimenRes int sizeResId) {
        mAlter.setTextSize(DensityUtil.px2sp(mContext, mContext.getResources().getDimensionPixelSize(sizeResId)));
    }

    /**
     * set the alter text color
     *
     * @param colorResId layout color
     */
    void setAlterColor(@ColorRes int colorResId) {
        mAlter.setTextColor(mContext.getResources().getColor(colorResId));
    }

    /**
     * set the alter text location
     *
     * @param gravity gravity
     */
    void setAlterGravity(int gravity) {
        mAlter.setGravity(gravity);
    }

    /**
     * set the visibility of mAlterImage
     *
     * @param visibility visibility
     */
    void setAlterImageVisibility(int visibility) {
        mAlterImage.setVisibility(visibility);
    }

    /**
     * set edit text default value
     *
     * @param value default value
     */
    void setDefaultValue(String value) {
        // setText fires the text watcher, so the confirm button state follows the default value.
        mEditText.setText(value);
        if (!TextUtils.isEmpty(value)) {
            // Puts the cursor after the default text. This is skipped for null or empty, where
            // there is nothing to move past.
            mEditText.setSelection(value.length());
        }
    }

    /**
     * set edit input color
     *
     * @param colorResId layout color
     */
    void setInputColor(@ColorRes int colorResId) {
        mEditText.setTextColor(mContext.getResources().getColor(colorResId));
    }

    /**
     * set input position
     *
     * @param gravity input effect
     */
    void setInputPosition(int gravity) {
        mEditText.setGravity(gravity);
    }

    /**
     * set edit text size
     *
     * @param sizeResId text size
     */
    void setInputSize(@DimenRes int sizeResId) {
        mEditText.setTextSize(DensityUtil.px2sp(mContext, mContext.getResources().getDimensionPixelSize(sizeResId)));
    }

    /**
     * set edit text hint
     *
     * @param value hint
     */
    void setHint(String value) {
        mEditText.setHint(value);
    }

    /**
     * Gets the input prompt value
     *
     * @return hint
     */
    public String getHint() {
        return mEditText.getHint().toString();
    }

    /**
     * Gets the user input value
     *
     * @return input value
     */
    public String getInput() {
        return mEditText.getText().toString();
    }

    /**
     * min length
     *
     * @param minLength min length
     */
    public void setMinLength(int minLength) {
        if (minLength > 0) {
            // A value of 0 or below leaves the previous minimum in place.
            mMinLength = minLength;
        }
    }

    /**
     * password
     */
    void setInputPassword() {
        ((MultifunctionEditText) mEditText).setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    /**
     * set input type
     *
     * @param inputType input type
     */
    public void setInputType(int inputType) {
        ((MultifunctionEditText) mEditText).setInputType(inputType);
    }

    /**
     * set support show and hide password
     *
     * @param isSupport support show hide
     */
    public void supportShowAndHideToggle(boolean isSupport) {
        ((MultifunctionEditText) mEditText).setShowAndHideMode(isSupport);
    }

    /**
     * set show soft input
     *
     * @param show whether show soft input
     */
    public void setShowSoftInput(boolean show) {
        showSoftInput = show;
    }

    /**
     * set user edit history
     *
     * @param editHistory edit history list
     * @param callback callback
     */
    public void setEditHistory(List<String> editHistory, DialogEditListItemClick callback) {
        // Ignored unless both a non-empty list and a callback are given; an earlier history stays
        // in effect.
        if (null != editHistory && !editHistory.isEmpty() && null != callback) {
            dialogEditListAdapter.setList(editHistory);
            dialogEditListAdapter.setCallback(callback);
        }
    }

    /**
     * set head message
     *
     * @param message head message
     */
    void setHeadMessage(String message) {
        // Null or empty does not hide a head message that is already visible.
        if (null != headMessage && !TextUtils.isEmpty(message)) {
            headMessage.setText(message);
            headMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * set head message location
     *
     * @param gravity gravity
     */
    void setHeadMessageGravity(int gravity) {
        if (null != headMessage) {
            headMessage.setGravity(gravity);
        }
    }

    /**
     * not allow copy paste
     */
    public void setForbidCopy() {
        // Returning false from onCreateActionMode stops the selection action mode. No cut, copy or
        // paste menu appears.
        mEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {

            }
        });
    }

    @Override
    public void show() {
        super.show();
        if (null != getWindow()) {
            // After 300 ms the input takes focus, and the keyboard opens only if showSoftInput is
            // set. Focus is requested even when the keyboard stays hidden.
            getWindow().getDecorView().postDelayed(() -> {
                InputMethodManager inputMethodManager = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != inputMethodManager) {
                    mEditText.requestFocus();
                    if (showSoftInput) {
                        inputMethodManager.showSoftInput(mEditText, 0);
                    }
                }
            }, 300);
        }
    }

    @Override
    public void dismiss() {
        // Hiding is posted while the decor view is still attached, so it runs after dismiss
        // returns.
        hideSoftInput();
        super.dismiss();
    }

    /**
     * disable the confirm button while empty input is not allowed
     */
    void unableConfirmButton() {
        Button positiveButton;
        // Acts only with exactly two buttons, where index 1 is the confirm button. Any other count
        // leaves the buttons unchanged.
        if (buttons.size() == 2) {
            positiveButton = buttons.get(1);
            positiveButton.setEnabled(false);
            positiveButton.setTextColor(mContext.getResources().getColor(R.color.hwmconf_btn_style_color_unable_txt));
        }
    }

    /**
     * max length
     *
     * @param maxLength max length
     */
    public void setMaxLength(int maxLength) {
        // Replaces every existing filter on the input, not just an earlier length limit.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        mEditText.setFilters(filters);
    }

    boolean ifAllowInputNullable() {
        return mAllowInputNullable;
    }

    private class EditDialogTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!mAllowInputNullable) {
                Button positiveButton;
                // With two buttons the second is confirm; with one, that one. With none, a
                // detached Button absorbs the update so the dialog is unaffected.
                if (EditDialog.this.buttons.size() == 2) {
                    positiveButton = buttons.get(1);
                } else if (EditDialog.this.buttons.size() == 1) {
                    positiveButton = buttons.get(0);
                } else {
                    positiveButton = new Button(EditDialog.this.getContext());
                }
                // Measured on the text after the change. With mMinLength 4, "abc" disables confirm
                // and "abcd" enables it.
                if (s.length() < mMinLength) {
                    positiveButton.setEnabled(false);
                    positiveButton.setTextColor(mContext.getResources().getColor(R.color.hwmconf_btn_style_color_unable_txt));
                } else {
                    positiveButton.setEnabled(true);
                    positiveButton.setTextColor(mContext.getResources().getColorStateList(R.color.hwmconf_btn_blue_txt_color));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * allow input empty
     *
     * @param nullable can input empty
     */
    void setAllowInputNullable(boolean nullable) {
        mAllowInputNullable = nullable;
    }

    void addCheckboxBelow(String checkboxText, boolean isChecked) {
        // Each call inflates a new checkbox and replaces the reference, so isChecked() reads only
        // the latest one.
        mEditDialogCheckbox = new EditDialogCheckbox(checkboxText, isChecked);

        RelativeLayout checkboxContainer = mEditDialogCheckbox.getCheckboxContainer(); // get checkbox resource
        // The container must be detached from its inflated parent before it can be added to
        // mDialogLayout.
        ViewGroup parent = (ViewGroup) checkboxContainer.getParent();
        if (parent != null) {
            parent.removeView(checkboxContainer);
        }

        final View anchorView = mEditText;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dp2px(5.0f);
        // Anchored by the input's id, so the input needs an id for these rules to apply.
        params.addRule(RelativeLayout.ALIGN_LEFT, anchorView.getId());
        params.addRule(RelativeLayout.BELOW, anchorView.getId());
        // place the checkbox below the input
        checkboxContainer.setLayoutParams(params);
        mDialogLayout.addView(checkboxContainer);
    }

    /**
     * get app checkbox item check state
     *
     * @return true:checked,false:not checked
     */
    public boolean isChecked() {
        // False when no checkbox was added.
        boolean isChecked = false;
        if (mEditDialogCheckbox != null) {
            isChecked = mEditDialogCheckbox.isChecked();
        }
        return isChecked;
    }

    private class EditDialogCheckbox {
        private CheckBox mCheckBox;
        private RelativeLayout mCheckboxContainer;

        public EditDialogCheckbox(String checkboxText, boolean isChecked) {
            initCheckbox();
            setCheckboxText(checkboxText);
            setChecked(isChecked);
        }

        /**
         * init checkbox resource
         */
        private void initCheckbox() {
            View checkboxDialogLayout = getLayoutInflater().inflate(R.layout.hwmconf_comui_dialog_checkbox, null);
            mCheckboxContainer = checkboxDialogLayout.findViewById(R.id.checkbox_dialog_box_layout);
            mCheckBox = checkboxDialogLayout.findViewById(R.id.checkbox_dialog_box);
        }

        /**
         * Set content semantics
         *
         * @param checkboxText content
         */
        private void setCheckboxText(String checkboxText) {
            mCheckBox.setText(checkboxText);
        }

        /**
         * setChecked
         *
         * @param boolIsChecked true:checked,false:not checked
         */
        private void setChecked(boolean boolIsChecked) {
            mCheckBox.setChecked(boolIsChecked);
        }

        /**
         * get checkbox check state
         *
         * @return true:checked,false:not checked
         */
        private boolean isChecked() {
            return mCheckBox.isChecked();
        }

        public RelativeLayout getCheckboxContainer() {
            return mCheckboxContainer;
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Runs for touches no view consumed. Focus is dropped and the keyboard is hidden before
        // normal handling, including cancel on outside touch.
        if (mEditText != null) {
            mEditText.clearFocus();
        }
        hideSoftInput();
        return super.onTouchEvent(event);
    }

    /**
     * hide soft input
     */
    private void hideSoftInput() {
        if (null != getWindow()) {
            // Posted so the keyboard is hidden after the current event finishes. The token is
            // read now, while the input is still in its window.
            IBinder windowToken = mEditText.getWindowToken();
            getWindow().getDecorView().post(() -> {
                InputMethodManager inputMethodManager = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != inputMethodManager) {
                    inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
                }
            });
        }
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Fires for both the down and the up Enter event; the event is still dispatched normally.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            hideSoftInput();
        }
        return super.dispatchKeyEvent(event);
    }
}
