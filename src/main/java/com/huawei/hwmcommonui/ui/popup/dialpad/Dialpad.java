package com.huawei.hwmcommonui.ui.popup.dialpad;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.mapp.hccommonui.R;

/**
 * Number dialpad backed by a KeyboardView, added to the activity's content view.
 */
public class Dialpad {

    private Activity mActivity;

    private ViewGroup mRootView;

    private Keyboard mKeyboard;

    private KeyboardView mKeyboardView;

    private EditText mInput;

    private RelativeLayout mDialpadLayout;

    /**
     * Instantiates a new Dialpad.
     *
     * @param activity the activity
     */
    public Dialpad(Activity activity) {
        this.mActivity = activity;
        init();
    }

    private void init() {
        // 获取键盘
        // Obtain the keyboard
        mKeyboard = new Keyboard(mActivity, R.xml.hwmconf_number_dialpad);
        // Inflated without a parent; only mDialpadLayout is later attached to the activity's
        // content view.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.hwmconf_comui_dialpad, null);

        // 键盘视图
        // Keyboard view
        mKeyboardView = view.findViewById(R.id.dialpad_keyboard_view);
        mDialpadLayout = view.findViewById(R.id.dialpad_layout);

        // 绑定输入组件
        // Bind input components
        mInput = view.findViewById(R.id.dialpad_edit_text);

        // 为键盘视图设置键盘和按键监听
        // Attach the keyboard and the key listener to the keyboard view
        mKeyboardView.setKeyboard(mKeyboard);
        // Key preview popups are turned off.
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(onKeyboardActionListener);

        // 设置点击隐藏键盘监听
        // Hide the keyboard when the dialpad layout is clicked
        setCancelListener();

        // Activity内容视图
        // Activity content view
        mRootView = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    private void setCancelListener() {
        // A click on the layout area hides the dialpad.
        mDialpadLayout.setOnClickListener(v -> hideKeyboard());
    }

    /**
     * Tracks whether mDialpadLayout is attached to mRootView; show and hide rely on this flag, not
     * on the view's parent.
     */
    private boolean isShow = false;

    /**
     * Show keyboard.
     */
    public void showKeyboard() {
        if (!isShow) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // addView throws if the child already has a parent, so it is detached first;
            // removeAllViews clears every child of that parent, not just this layout.
            ViewGroup parentView = (ViewGroup) mDialpadLayout.getParent();
            if (parentView != null) {
                parentView.removeAllViews();
            }
            // Added as the last child of the content view, so it is drawn above the existing
            // content.
            mRootView.addView(mDialpadLayout, layoutParams);
            isShow = true;
        }
    }

    /**
     * Hide keyboard.
     */
    public void hideKeyboard() {
        // Safe to call when the dialpad was never shown; the flag is cleared before the view is
        // removed.
        if (mRootView != null && mDialpadLayout != null) {
            if (isShow) {
                isShow = false;
                mRootView.removeView(mDialpadLayout);
            }
        }
    }

    /**
     * 键盘点击事件监听
     * Keyboard click event listening
     */
    KeyboardView.OnKeyboardActionListener onKeyboardActionListener =
            new KeyboardView.OnKeyboardActionListener() {
                // Only onKey acts; the other callbacks are left empty.
                @Override
                public void onPress(int primaryCode) {
                }

                @Override
                public void onKey(int primaryCode, int[] keyCodes) {
                    // 获取编辑框内容
                    // Get the contents of the edit box
                    Editable editable = mInput.getText();
                    // Text goes in at the selection start; a selected range is not replaced, the
                    // new text is inserted in front of it.
                    int start = mInput.getSelectionStart();

                    String insertText = null;
                    // 根据键盘码进行特殊操作，并给予文本框相应的内容
                    // Map the key code to the text to insert
                    switch (primaryCode) {
                        // Codes 70 and 71 give "*" and "#"; any other code is inserted as the
                        // character with that value, e.g. 49 inserts "1".
                        case 70:
                            insertText = "*";
                            break;
                        case 71:
                            insertText = "#";
                            break;
                        default:
                            insertText = Character.toString((char) primaryCode);
                            break;
                    }

                    // 输入该内容到编辑框
                    // Enter the contents into the edit box
                    editable.insert(start, insertText);
                }

                @Override
                public void onRelease(int primaryCode) {
                }

                @Override
                public void onText(CharSequence text) {
                }

                @Override
                public void swipeLeft() {
                }

                @Override
                public void swipeRight() {
                }

                @Override
                public void swipeDown() {
                }

                @Override
                public void swipeUp() {
                }
            };
}
