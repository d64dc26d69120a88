/*
 * Shows a six-box code entry: characters typed into an EditText are copied one per box, and a
 * blinking bar marks the next empty box. The listener is told once six or more characters are in.
 * Growth of the text is handled in afterTextChanged, while deletions are handled by a DEL key
 * listener that clears the last filled box. The two share lastInputContentLength to tell which
 * case happened. showCursor and dismissCursor share one animator field, so the current cursor must
 * be dismissed before the next is shown.
 */
package com.huawei.hwmcommonui.ui.view.verifycode;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

import java.lang.reflect.Field;

public class VerifyCodeView extends RelativeLayout {
    private static final String TAG = VerifyCodeView.class.getSimpleName();
    private Context context;
    private static final int BOX_NUM = 6;
    /**
     * 输入位数框
     */
    private TextView[] textViews;
    /**
     * 光标
     */
    private View[] cursors;
    private EditText editText;
    /**
     * Latest EditText text, updated on every change including deletions; it is null before the
     * first change.
     */
    private String inputContent;
    private long endTime;
    private ObjectAnimator cursorColorAnim;
    /**
     * Text length already copied into the boxes. afterTextChanged acts only when the text grows
     * past it, and deleteCode lowers it by one.
     */
    private int lastInputContentLength;
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View.inflate(context, R.layout.hwmconf_view_verify_code, this);

        textViews = new TextView[BOX_NUM];
        textViews[0] = findViewById(R.id.verify_code_1);
        textViews[1] = findViewById(R.id.verify_code_2);
        textViews[2] = findViewById(R.id.verify_code_3);
        textViews[3] = findViewById(R.id.verify_code_4);
        textViews[4] = findViewById(R.id.verify_code_5);
        textViews[5] = findViewById(R.id.verify_code_6);

        cursors = new View[BOX_NUM];
        cursors[0] = findViewById(R.id.verify_code_cursor_1);
        cursors[1] = findViewById(R.id.verify_code_cursor_2);
        cursors[2] = findViewById(R.id.verify_code_cursor_3);
        cursors[3] = findViewById(R.id.verify_code_cursor_4);
        cursors[4] = findViewById(R.id.verify_code_cursor_5);
        cursors[5] = findViewById(R.id.verify_code_cursor_6);
        showCursor(cursors[0]);

        initEditText();
    }

    private void initEditText() {
        editText = findViewById(R.id.verify_code_input);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                inputContent = editText.getText().toString();
                // When a DEL key press removes a character, the key listener has already run
                // deleteCode, which lowered lastInputContentLength. The equal length therefore
                // returns here without redrawing the boxes.
                if (lastInputContentLength >= inputContent.length()) {
                    return;
                }
                lastInputContentLength = inputContent.length();

                // Fires before the boxes are filled. With six characters the last cursor is
                // hidden, and the loop below shows no new cursor because no index equals the
                // length.
                if (null != inputCompleteListener && inputContent.length() >= BOX_NUM) {
                    dismissCursor(cursors[5]);
                    inputCompleteListener.inputComplete();
                }

                for (int i = 0; i < BOX_NUM; i++) {
                    if (i < inputContent.length()) {
                        dismissCursor(cursors[i]);
                        textViews[i].setText(String.valueOf(inputContent.charAt(i)));
                        if(i < (BOX_NUM - 1)){
                            textViews[i + 1].setBackground(context.getDrawable(R.drawable.hwmconf_commonui_bg_vercode_blue));
                        }
                    } else if (i == inputContent.length()) {
                        showCursor(cursors[i]);
                    }
                }
            }
        });

        // Returns false so the EditText still handles the key and deletes the character itself.
        editText.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                deleteCode();
            }
            return false;
        });

        // On Lollipop and lower, the cursor drawable is swapped by writing TextView's private
        // mCursorDrawableRes field. If that fails, the error is logged and the default cursor
        // stays.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            HCLog.i(TAG, "set edit text cursor transparent");
            try {
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(editText, R.drawable.hwmconf_commonui_verify_code_cursor);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                HCLog.e(TAG, "set edit text cursor transparent error:" + e.toString());
            }
        }
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public String getEditContent() {
        return inputContent;
    }

    public void clearCode() {
        // Shortening the text makes afterTextChanged return at once; the loop below resets the
        // boxes.
        editText.setText("");
        lastInputContentLength = 0;
        // Runs from the last box down, so box 0's showCursor is the final call and the shared
        // animator ends on the cursor that stays visible.
        for (int i = BOX_NUM - 1; i >= 0; i--) {
            textViews[i].setText("");
            if (i == 0) {
                textViews[i].setBackground(context.getDrawable(R.drawable.hwmconf_commonui_bg_vercode_blue));
                showCursor(cursors[i]);
            } else {
                textViews[i].setBackground(context.getDrawable(R.drawable.hwmconf_commonui_bg_vercode_white));
                dismissCursor(cursors[i]);
            }
        }
    }

    private void deleteCode() {
        long startTime = System.currentTimeMillis();
        for (int i = BOX_NUM - 1; i >= 0; i--) {
            // Clears only the last filled box, once for each DEL key down. Key downs within 100 ms
            // of the last deletion are ignored.
            if ((textViews[i].getText().length() >= 1) && (startTime - endTime > 100)) {
                textViews[i].setText("");
                // Keeps the counter equal to the length the EditText will have after it handles
                // this DEL.
                lastInputContentLength--;
                // For example, with three boxes filled, box 2 is cleared, box 3 turns white and
                // loses the cursor, and box 2 gets it. Clearing box 5 changes no background or
                // cursor.
                if (i < (BOX_NUM - 1)) {
                    textViews[i + 1].setBackground(context.getDrawable(R.drawable.hwmconf_commonui_bg_vercode_white));
                    dismissCursor(cursors[i + 1]);
                    showCursor(cursors[i]);
                }
                endTime = startTime;
                break;
            }
        }
    }

    private void showCursor(View cursorView) {
        cursorColorAnim = ObjectAnimator.ofInt(cursorView, "backgroundColor", getResources().getColor(R.color.hwmconf_color_blue),
                getResources().getColor(R.color.hwmconf_transparent));
        cursorColorAnim.setDuration(1000);
        cursorColorAnim.setRepeatCount(ValueAnimator.INFINITE);
        cursorColorAnim.setRepeatMode(ValueAnimator.RESTART);
        // Uses the start color for the first half of each 1000 ms cycle and the end color for the
        // second, so the bar blinks instead of fading.
        cursorColorAnim.setEvaluator((fraction, startValue, endValue) -> fraction <= 0.5 ? startValue : endValue);
        cursorColorAnim.start();
    }

    private void dismissCursor(View cursorView) {
        // Cancels the animator from the last showCursor call, whichever box it belongs to, then
        // clears the given box's bar.
        cursorColorAnim.cancel();
        cursorView.setBackgroundColor(getResources().getColor(R.color.hwmconf_transparent));
    }

    public interface InputCompleteListener {
        void inputComplete();
    }
}
