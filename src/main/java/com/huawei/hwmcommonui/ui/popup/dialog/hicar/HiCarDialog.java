/*
 * Builds a car-screen dialog from a fixed layout holding a title, a message and two buttons, where
 * the buttons stay hidden until their parameters are supplied. init() runs from every constructor,
 * inflates the layout and wires both button clicks to listener fields. The setters later fill
 * those fields and views. Because the click handlers read the listener fields only at click time,
 * button parameters may be set before or after the dialog is shown.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.hicar;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ShowInterceptDialog;
import com.mapp.hccommonui.R;

public class HiCarDialog extends ShowInterceptDialog {

    protected Context mContext;

    protected View mRootView;

    private TextView mTitle;

    private TextView mMessage;

    private Button cancelView;

    private Button confirmView;

    private ButtonParams.OnDialogButtonClick cancelListener;

    private ButtonParams.OnDialogButtonClick confirmListener;

    public HiCarDialog(@NonNull Context context) {
        // The convenience constructor delegates with cancelable false and no cancel listener.
        this(context, false, null);
    }

    public HiCarDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        // mContext must be assigned before init(), since the later colour setters resolve
        // resources through it.
        init();
    }

    protected HiCarDialog(@NonNull Context context, boolean cancelable,
                          @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context);
        this.setCancelable(cancelable);
        this.setOnCancelListener(cancelListener);
        this.mContext = context;
        init();
    }

    private void init() {
        if (getWindow() != null) {
            // The transparent window background lets the inflated layout's own shape show instead
            // of the default dialog frame.
            this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        mRootView = getLayoutInflater().inflate(R.layout.hwmconf_comui_hicar_dialog_layout, null);
        setContentView(mRootView);
        mTitle = mRootView.findViewById(R.id.hicar_dialog_title);
        mMessage = mRootView.findViewById(R.id.hicar_dialog_message);
        cancelView = mRootView.findViewById(R.id.dialog_button_left);
        confirmView = mRootView.findViewById(R.id.dialog_button_right);
        // Both buttons start hidden, so a dialog given no ButtonParams shows no buttons at all.
        cancelView.setVisibility(View.GONE);
        confirmView.setVisibility(View.GONE);

        cancelView.setOnClickListener(v -> {
            if (cancelListener != null) {
                // The cancel button always reports index 0 and the confirm button index 1. A click
                // with no listener does nothing and does not dismiss.
                cancelListener.onClick(HiCarDialog.this, cancelView, 0);
            }
        });
        confirmView.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(HiCarDialog.this, confirmView, 1);
            }
        });
    }


    public void setTitle(CharSequence title) {
        // Null or empty titles are ignored rather than hiding the view, so an earlier title stays
        // on screen.
        if (mTitle != null && !TextUtils.isEmpty(title)) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title.toString());
        }
    }

    public void setMessage(String message) {
        if (mMessage != null && !TextUtils.isEmpty(message)) {
            mMessage.setText(message);
            mMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String toString() {
        // toString returns the message text, not a description of the dialog.
        return mMessage.getText().toString();
    }

    public String getTitle() {
        return mTitle.getText().toString();
    }
    /**
     * 设置消息字体的颜色
     *
     * @param color 颜色
     */
    public void setMessageColor(int color) {
        // The argument is a colour resource id that is resolved through the context, not a packed
        // ARGB value.
        mMessage.setTextColor(mContext.getResources().getColor(color));
    }

    /**
     * 设置消息文本字体大小
     *
     * @param size 大小
     */
    public void setMessageSize(int size) {
        // The size is taken as scaled pixels (sp), so it follows the user's font scale.
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * 设置消息文本对齐位置
     *
     * @param gravity 对齐style
     */
    public void setMessagePosition(int gravity) {
        mMessage.setGravity(gravity);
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


    public void setCancelButtonParams(ButtonParams buttonParams) {
        // Null params leave the button hidden and its listener unchanged.
        if (buttonParams == null) {
            return;
        }
        cancelView.setVisibility(View.VISIBLE);
        // Empty text keeps whatever label the layout already defines.
        if(!TextUtils.isEmpty(buttonParams.getText())) {
            cancelView.setText(buttonParams.getText());
        }
        // A text colour of -1 means keep the default. Any other value is treated as a colour
        // resource id.
        if (buttonParams.getTextColor() != -1) {
            cancelView.setTextColor(mContext.getResources().getColor(buttonParams.getTextColor()));
        }
        // This replaces any earlier listener. A null listener makes later clicks do nothing.
        cancelListener = buttonParams.getListener();
    }

    public void setConfirmButtonParams(ButtonParams buttonParams) {
        if (buttonParams == null) {
            return;
        }
        confirmView.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(buttonParams.getText())) {
            confirmView.setText(buttonParams.getText());
        }
        if (buttonParams.getTextColor() != -1) {
            confirmView.setTextColor(mContext.getResources().getColor(buttonParams.getTextColor()));
        }
        confirmListener = buttonParams.getListener();
    }
}
