/*
 * Shows a small in-meeting dialog near the top of the screen with an optional title, a close
 * button and up to two buttons added at runtime. init() inflates the layout, fixes the window size
 * and flags, then places the window through updateLayoutParams(), which onConfigurationChanged()
 * repeats for the current orientation. addAction() builds each button through initButton(), which
 * lazily finds the button bar and appends to the buttons list. That list is the shared state that
 * decides button ids, insertion positions, the divider and the index reported on click, and
 * removeAllButtons() empties it.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.inmeeting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ShowInterceptDialog;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.mapp.hccommonui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 会中顶部弹出窗
 */
public class InMeetingTopDialog extends ShowInterceptDialog {

    protected Context mContext;

    protected View mRootView;

    private TextView mTitle;

    protected LinearLayout mDialogContainer;

    protected LinearLayout mButtonContainer;

    private View mLine;

    protected final List<Button> buttons = new ArrayList<>();

    public InMeetingTopDialog(@NonNull Context context) {
        // Defaults to not cancelable with no cancel listener and the in-meeting top dialog style.
        this(context, false, null);
    }

    public InMeetingTopDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    protected InMeetingTopDialog(@NonNull Context context, boolean cancelable,
                                 @Nullable DialogInterface.OnCancelListener cancelListener) {
        // Only this constructor applies the dedicated top-dialog style. The theme constructor uses
        // whatever theme the caller passes.
        super(context, R.style.hwmconf_in_meeting_top_dialog);
        this.setCancelable(cancelable);
        this.setOnCancelListener(cancelListener);
        this.mContext = context;
        init();
    }

    private void init() {
        mRootView = getLayoutInflater().inflate(R.layout.hwmconf_comui_in_meeting_top_dialog, null);
        mDialogContainer = mRootView.findViewById(R.id.dialog_container);
        setContentView(mRootView);
        mTitle = mRootView.findViewById(R.id.base_dialog_title);
        mTitle.setVisibility(View.GONE);
        mLine = mRootView.findViewById(R.id.dialog_bottom_line);
        View closeView = mRootView.findViewById(R.id.dialog_close_button);
        if (null != closeView) {
            // The close button dismisses the dialog and also records a UI click event through the
            // Foundation UT handle.
            closeView.setOnClickListener(v -> {
                dismiss();
                Foundation.getUTHandle().addUTUiUserClick("InMeeting", "popup_close", null);
            });
        }

        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.height = LayoutUtil.dip2px(getContext(), 80);
            layoutParams.width = LayoutUtil.dip2px(getContext(), 343);
            // Assigning flags replaces every existing window flag with FLAG_NOT_TOUCH_MODAL alone,
            // so touches outside the 343x80 dp window pass through to the meeting screen behind
            // it.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.windowAnimations = R.style.hwmconf_in_meeting_top_dialog_anim;
            getWindow().setAttributes(layoutParams);
        }

        updateLayoutParams();

        // Paired with the non-modal flag, outside taps neither cancel the dialog nor are consumed
        // by it.
        setCanceledOnTouchOutside(false);
    }

    public void setTitle(CharSequence title) {
        if (mTitle != null && !TextUtils.isEmpty(title)) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title.toString());
        }
    }

    public String getTitle() {
        return mTitle.getText().toString();
    }

    public List<Button> getButtons() {
        return buttons;
    }

    /**
     * 设置title字体的颜色
     *
     * @param color 颜色
     */
    public void setTitleColor(int color) {
        mTitle.setTextColor(mContext.getResources().getColor(color));
    }

    /**
     * 设置title位置
     *
     * @param gravity 对齐方式
     */
    public void setTitleLayoutGravity(int gravity) {
        mTitle.setGravity(gravity);
    }


    /**
     * 动态添加按钮
     *
     * @param buttonText     按钮文本
     * @param buttonStyle    按钮样式
     * @param buttonId       按钮id
     * @param onClickListener 按钮点击回调方法
     */
    public void addAction(String buttonText, @StyleRes int buttonStyle, @IdRes int buttonId,
                          ButtonParams.OnDialogButtonClick onClickListener) {

        // Null or empty text silently adds nothing, so the button count and ids stay as they were.
        if(TextUtils.isEmpty(buttonText)){
            //按钮文本为空时不添加按钮
            return;
        }
        // A third button is rejected with IllegalArgumentException. removeAllButtons() must be
        // called first to add new ones.
        if (buttons.size() == 2) {
            throw new IllegalArgumentException("only support two buttons in this style dialog.");
        }

        final Button button = initButton(buttonText, buttonStyle, buttonId);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        // initButton() has already appended the new button, so size 2 here means this is the
        // second button. It shows the divider and is inserted at child index 2, while the first
        // button goes in at index 0.
        mLine.setVisibility(buttons.size() == 2 ? View.VISIBLE : View.GONE);
        mButtonContainer.addView(button, buttons.size() == 2 ? 2 : 0, layoutParams);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // The listener receives the button's current position in the list (0 or 1).
                    // With no listener, a click simply dismisses the dialog.
                    onClickListener.onClick(InMeetingTopDialog.this, button, buttons.indexOf(button));
                } else {
                    dismiss();
                }
            }
        });
    }

    private Button initButton(String buttonText, @StyleRes int buttonStyle, @IdRes int buttonId) {
        // The button bar is looked up and made visible only when the first button is built, so a
        // dialog with no buttons keeps it hidden.
        if (mButtonContainer == null) {
            mButtonContainer = mRootView.findViewById(R.id.dialog_button_layout_bottom);
            mButtonContainer.setVisibility(View.VISIBLE);
        }

        final Button button;
        // A style of -1 falls back to the transparent-background blue-text button style. In both
        // cases all-caps is turned off.
        if (buttonStyle != -1) {
            button = new Button(new ContextThemeWrapper(mContext, buttonStyle), null, 0);
            button.setAllCaps(false);
        } else {
            button = new Button(new ContextThemeWrapper(
                    mContext, R.style.hwmconf_ClBtnTransBgBlueTxt), null, 0);
            button.setAllCaps(false);
        }

        // 添加按钮id
        if (buttons.size() == 0) {
            // An explicit id wins. Otherwise the first button gets the left id and any later one
            // the right id.
            if (buttonId != -1) {
                button.setId(buttonId);
            } else {
                button.setId(R.id.hwmconf_dialog_button_left);
            }
        } else {
            if (buttonId != -1) {
                button.setId(buttonId);
            } else {
                button.setId(R.id.hwmconf_dialog_button_right);
            }
        }

        //设置字体大小
        button.setTextSize(14);
        //设置按钮文字
        button.setText(buttonText);
        buttons.add(button);

        return button;
    }

    /**
     * 移除所有Button
     */
    public void removeAllButtons() {

        // This does nothing if no button was ever added. The bar stays visible and the divider
        // keeps its current visibility.
        if (mButtonContainer != null && buttons != null) {
            for (Button button : buttons) {
                mButtonContainer.removeView(button);
            }
            buttons.clear();
        }
    }

    /**
     * Only recomputes the window position from the context's current orientation; the buttons and
     * title are left as they are.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        updateLayoutParams();
    }

    /**
     * 根据横竖屏设置 Dialog 位置
     */
    private void updateLayoutParams() {
        if (mContext == null) {
            return;
        }
        // The orientation is read from mContext's resources, not from newConfig.
        boolean isLandScape = mContext.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Landscape places the dialog at top-end with x = 16 dp inset from the edge and y = 0.
            // Portrait centres it horizontally with x = 0 and y = 10 dp down from the top.
            layoutParams.gravity = Gravity.TOP | (isLandScape ? Gravity.END : Gravity.CENTER_HORIZONTAL);
            layoutParams.x = isLandScape ? LayoutUtil.dip2px(mContext, 16) : 0;
            layoutParams.y = isLandScape ? 0 : LayoutUtil.dip2px(mContext, 10);
            getWindow().setAttributes(layoutParams);
        }
    }

}
