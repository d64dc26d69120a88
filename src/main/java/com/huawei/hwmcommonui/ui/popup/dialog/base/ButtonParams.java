package com.huawei.hwmcommonui.ui.popup.dialog.base;

import android.app.Dialog;
import android.support.annotation.ColorRes;
import android.widget.Button;

/**
 * Text, text color and click listener for one dialog button.
 */
public class ButtonParams {

    /**
     * text
     */
    private String text;

    /**
     * textColor
     */
    @ColorRes
    private int textColor = -1;

    /**
     * listener
     */
    private OnDialogButtonClick listener;


    /**
     * @param text  text
     * @param listener listener
     */
    public ButtonParams(String text, OnDialogButtonClick listener) {
       // -1 marks that no text color was given.
       this(text, -1, listener);
    }

    /**
     * @param text text
     * @param textColor textColor
     * @param listener listener
     */
    public ButtonParams(String text, int textColor, OnDialogButtonClick listener) {
        this.text = text;
        this.textColor = textColor;
        this.listener = listener;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(@ColorRes int textColor) {
        this.textColor = textColor;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public OnDialogButtonClick getListener() {
        return listener;
    }

    public void setListener(OnDialogButtonClick listener) {
        this.listener = listener;
    }

    /**
     * which is the button's index as passed by BaseDialogButtonClickListener: 0 for the first button added, 1 for
     * the second.
     */
    public interface OnDialogButtonClick {
        void onClick(Dialog dialog, Button button, int which);
    }
}
