/*
 * Builds a dialog whose root layout holds a content block with a title and a message, both hidden
 * until given non-empty text, above a bottom bar of up to two action buttons. Both public
 * constructors reach init, which inflates the root, inserts the content block first in the
 * container and caches its views. addAction creates each button through initButton, which finds
 * and shows the button bar on first use, stores the button in buttons and assigns it an id.
 * toString returns the message text, which the builder uses to check that the dialog has content.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.base;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.utils.DensityUtil;
import com.mapp.hccommonui.R;

import java.util.ArrayList;
import java.util.List;

public class BaseDialog extends ShowInterceptDialog {

    protected LinearLayout mDialogContainer;

    protected LinearLayout mButtonContainer;

    protected Context mContext;

    /**
     * Buttons in the order they were added; a button's index here is the which value its click
     * reports.
     */
    protected final List<Button> buttons = new ArrayList<Button>();

    /**
     * Stored and returned only; this class never reads it.
     */
    protected String idFromJS;

    protected View mRootView;

    private TextView mTitle;

    private TextView mMessage;

    private View mLine;

    private LinearLayout mDialogContentLayout;

    public BaseDialog(@NonNull Context context) {
        this(context, false, null);
    }

    /**
     * Uses the given theme and does not call setCancelable or setOnCancelListener.
     */
    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    /**
     * The one-argument constructor routes here: base theme plus init().
     */
    protected BaseDialog(@NonNull Context context, boolean cancelable,
        @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.hwmconf_mBaseDoalogTheme);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        mContext = context;
        init();
    }

    private void init() {
        mRootView = getLayoutInflater().inflate(R.layout.hwmconf_comui_dialog_layout, null);
        mDialogContainer = (LinearLayout) mRootView.findViewById(R.id.dialog_container);
        setContentView(mRootView);
        mDialogContentLayout = (LinearLayout) getLayoutInflater()
            .inflate(R.layout.hwmconf_comui_dialog_base, null);
        // A height of 0 with weight 1 lets the content block fill the space left by the button
        // bar; the margins are 24, 20, 24 and 16 dp.
        LinearLayout.LayoutParams dialogContentLayoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 0);
        dialogContentLayoutParams.weight = 1;
        dialogContentLayoutParams.setMargins(DensityUtil.dp2px(24),
            DensityUtil.dp2px(20), DensityUtil.dp2px(24), DensityUtil.dp2px(16));
        mDialogContentLayout.setLayoutParams(dialogContentLayoutParams);
        // Index 0 puts the content block above everything already in the container.
        mDialogContainer.addView(mDialogContentLayout, 0);
        mTitle = (TextView) mDialogContentLayout.findViewById(R.id.base_dialog_title);
        mTitle.setVisibility(View.GONE);
        mMessage = (TextView) mDialogContentLayout.findViewById(R.id.base_dialog_message);
        mLine = mRootView.findViewById(R.id.dialog_bottom_line);
        mMessage.setVisibility(View.GONE);
    }

    public void setTitle(CharSequence title) {
        // Null or empty titles are ignored and leave the title hidden. Showing a title also
        // left-aligns the message and recolours it, so setMessagePosition or setMessageColor must
        // be called after setTitle for their values to stick.
        if (mTitle != null && !TextUtils.isEmpty(title)) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title.toString());
            mMessage.setGravity(Gravity.START);
            mMessage.setTextColor(mMessage.getResources().getColor(R.color.hwmconf_dialog_message_c2));
        }
    }

    public void setMessage(String message) {
        // Null or empty messages are ignored, which keeps the message hidden.
        if (mMessage != null && !TextUtils.isEmpty(message)) {
            mMessage.setText(message);
            mMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the message text, not a description of the dialog; BaseDialogBuilder.show tests it
     * for emptiness.
     */
    public String toString() {
        return mMessage.getText().toString();
    }

    public String getTitle() {
        return mTitle.getText().toString();
    }

    public void setMessageColor(@ColorRes int color) {
        mMessage.setTextColor(mContext.getResources().getColor(color));
    }

    /**
     * The size is taken in sp.
     */
    public void setMessageSize(@Size int size) {
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setMessagePosition(int layout_gravity) {
        mMessage.setGravity(layout_gravity);
    }

    /**
     * Returns the live list itself.
     */
    public List<Button> getButtons() {
        return this.buttons;
    }

    public void setTitleColor(@ColorRes int color) {
        mTitle.setTextColor(mContext.getResources().getColor(color));
    }

    public void setTitleLayoutGravity(int layout_gravity) {
        mTitle.setGravity(layout_gravity);
    }

    public String getIdFromJS() {
        return idFromJS;
    }

    public void setIdFromJS(String idFromJS) {
        this.idFromJS = idFromJS;
    }

    /**
     * @param text     text
     * @param style    style
     * @param id       id
     * @param click   click
     */
    public void addAction(String text, @StyleRes int style, @IdRes int id, ButtonParams.OnDialogButtonClick click) {
        // Empty text adds no button and raises no error.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Counted before this button is created, so a third call throws.
        if (buttons.size() == 2) {
            throw new IllegalArgumentException("only support two buttons in this style dialog.");
        }
        Button button = initButton(text, style, id);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        // initButton has already added this button, so the size is 1 for the first and 2 for the
        // second. The second button shows the divider line and goes at child index 2; the first
        // goes at index 0.
        if (buttons.size() == 2) {
            mLine.setVisibility(View.VISIBLE);
        } else {
            mLine.setVisibility(View.GONE);
        }
        mButtonContainer.addView(button, buttons.size() == 2 ? 2 : 0, layoutParams);
        button.setOnClickListener(new BaseDialogButtonClickListener(this, click, button));
    }

    private Button initButton(String text, @StyleRes int style, @IdRes int id) {
        if (mButtonContainer == null) {
            mButtonContainer = (LinearLayout) mRootView.findViewById(R.id.dialog_button_layout_bottom);
            mButtonContainer.setVisibility(View.VISIBLE);
        }
        Button button;
        // A style of -1 selects the default transparent-background button style.
        if (style != -1) {
            button = new Button(new ContextThemeWrapper(mContext, style), null, 0);
            button.setAllCaps(false);
        } else {
            button = new Button(new ContextThemeWrapper(mContext, R.style.hwmconf_ClBtnTransBgBlueTxt), null, 0);
            button.setAllCaps(false);
        }
        // An id of -1 falls back to the left id for the first button and the right id for any
        // later one.
        if (buttons.size() == 0) {
            if (id != -1) {
                button.setId(id);
            } else {
                button.setId(R.id.hwmconf_dialog_button_left);
            }
        } else {
            if (id != -1) {
                button.setId(id);
            } else {
                button.setId(R.id.hwmconf_dialog_button_right);
            }
        }
        // Plain setTextSize uses sp, so this is 16 sp.
        button.setTextSize(16);
        button.setText(text);
        buttons.add(button);
        return button;
    }
}
