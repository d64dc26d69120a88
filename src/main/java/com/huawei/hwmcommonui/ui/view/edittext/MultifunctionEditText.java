/*
 * Implements an autocomplete text field that paints up to two square icon buttons at its right
 * edge: a clear button, and one shared slot holding a drop-down arrow, an up arrow or a password
 * show/hide eye. Each icon drawable is rasterised to a bitmap once at construction, from XML
 * attributes or fixed defaults. Focus changes, text changes, drop-down dismissal and button taps
 * all update a shared set of visibility flags. Each draw paints the icons from those flags and
 * then resizes the right padding so text stays clear of them. Taps are matched to buttons by
 * horizontal position alone and acted on only when the finger lifts.
 */
package com.huawei.hwmcommonui.ui.view.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import com.mapp.hccommonui.R;

public class MultifunctionEditText extends AppCompatAutoCompleteTextView
    implements AutoCompleteTextView.OnDismissListener {

    private static final int DEFAULT_CLEAR_RES = R.drawable.hwmconf_comui_edittext_clear;

    private static final int DEFAULT_VISIBLE_RES = R.drawable.hwmconf_commonui_pwd_view;

    private static final int DEFAULT_INVISIBLE_RES = R.drawable.hwmconf_commonui_pwd_hide;

    private static final int DEFAULT_DROP_DOWN = R.drawable.hwmconf_commonui_account_arrow_down;

    private static final int DEFAULT_ARROW_UP = R.drawable.hwmconf_commonui_account_arrow_up;

    /**
     * Fallback sizes used when no attributes are supplied or when an attribute resolves to zero.
     */
    private final int defaultButtonPadding = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_16);

    private final int defaultButtonPaddingRight = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_0);

    private final int defaultButtonWidth = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_20);

    private int mBtnPadding = 0;

    private int mBtnPaddingRight = 0;

    private int mBtnWidth = 0;

    /**
     * Right padding last applied to the view; measurePadding compares against it so that
     * setPadding runs only when the needed space actually changes.
     */
    private int mTextPaddingRight;

    private int mClearResId = 0;

    private int mVisibleResId = 0;

    private int mInvisibleResId = 0;

    private int mDropDownResId = 0;

    private int mArrowUpResId = 0;

    private Bitmap mBitmapClear;

    private Bitmap mBitmapVisible;

    private Bitmap mBitmapInvisible;

    private Bitmap mBitmapDropDown;

    private Bitmap mBitmapArrowUp;

    /**
     * When true, the eye button is shown in the rightmost slot whenever there is text, and the
     * clear button shifts one slot left to make room for it.
     */
    private boolean mShowAndHideMode = false;

    /**
     * Chooses both the eye icon and which transformation the next eye tap applies.
     */
    private boolean isPasswordVisible = false;

    /**
     * The next four flags are set by focus, text, dismiss and tap handlers and read by drawing,
     * padding and touch hit-testing; they must stay consistent with each other.
     */
    private boolean clearBtnVisible = false;

    private boolean dropDownBtnVisible = false;

    private boolean arrowUpBtnVisible = false;

    private Paint mPaint;

    public MultifunctionEditText(Context context) {
        super(context);
        init(context, null);
    }

    public MultifunctionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MultifunctionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // 实例化画笔
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        // Without attributes every resource id stays 0, and createBitmap then falls back to the
        // default drawable.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.hwmconf_MultifunctionEditText);
            mClearResId = ta.getResourceId(R.styleable.hwmconf_MultifunctionEditText_hwmconf_clearDrawable,
                    DEFAULT_CLEAR_RES);
            mVisibleResId = ta.getResourceId(R.styleable.hwmconf_MultifunctionEditText_hwmconf_visibleDrawable,
                    DEFAULT_VISIBLE_RES);
            mInvisibleResId = ta.getResourceId(R.styleable.hwmconf_MultifunctionEditText_hwmconf_invisibleDrawable,
                    DEFAULT_INVISIBLE_RES);
            mDropDownResId = ta.getResourceId(R.styleable.hwmconf_MultifunctionEditText_hwmconf_drop_downDrawable,
                    DEFAULT_DROP_DOWN);
            mArrowUpResId = ta.getResourceId(R.styleable.hwmconf_MultifunctionEditText_hwmconf_arrow_upDrawable,
                    DEFAULT_ARROW_UP);
            mBtnWidth = ta.getDimensionPixelSize(R.styleable.hwmconf_MultifunctionEditText_hwmconf_btnWidth,
                    defaultButtonWidth);
            mBtnPadding = ta.getDimensionPixelSize(R.styleable.hwmconf_MultifunctionEditText_hwmconf_btnSpacing,
                    defaultButtonPadding);
            mBtnPaddingRight = ta.getDimensionPixelSize(R.styleable.hwmconf_MultifunctionEditText_hwmconf_btnSpacing_right,
                    defaultButtonPaddingRight);
            mShowAndHideMode = ta.getBoolean(R.styleable.hwmconf_MultifunctionEditText_hwmconf_showAndHideMode, false);
            ta.recycle();
        }

        mBitmapClear = createBitmap(context, mClearResId, DEFAULT_CLEAR_RES);
        mBitmapVisible = createBitmap(context, mVisibleResId, DEFAULT_VISIBLE_RES);
        mBitmapInvisible = createBitmap(context, mInvisibleResId, DEFAULT_INVISIBLE_RES);
        mBitmapDropDown = createBitmap(context, mDropDownResId, DEFAULT_DROP_DOWN);
        mBitmapArrowUp = createBitmap(context, mArrowUpResId, DEFAULT_ARROW_UP);

        // Also catches an attribute that resolves to 0; mBtnPaddingRight has no such fallback, so
        // without attributes it remains 0.
        if (mBtnPadding == 0) {
            mBtnPadding = defaultButtonPadding;
        }
        if (mBtnWidth == 0) {
            mBtnWidth = defaultButtonWidth;
        }
        // Only a starting value; the first measurePadding call almost certainly differs from it
        // and applies the real padding.
        mTextPaddingRight = mBtnPadding * 2 + mBtnPaddingRight + mBtnWidth * 2;

        // Seeds the password state from whatever input type the XML or the super constructor set.
        isPasswordVisible = isTextVisible(getInputType());
        setOnDismissListener(this);
        setFocusableInTouchMode(true);
    }

    private void measurePadding() {
        int mTextPaddingRightTemp = 0;
        // The three conditions mirror the icons drawn in the rightmost slot. For example, with a
        // 60 px button and 48 px spacing, one slot button gives 60 + 16 = 76; adding the clear
        // button gives 76 + 60 + 48 = 184; the clear button alone gives 76.
        if (arrowUpBtnVisible || dropDownBtnVisible || (mShowAndHideMode && !TextUtils.isEmpty(getText()))) {
            mTextPaddingRightTemp = mBtnWidth + mBtnPadding / 3;
        }
        if (clearBtnVisible) {
            mTextPaddingRightTemp += (mTextPaddingRightTemp == 0) ? mBtnWidth + mBtnPadding / 3 : mBtnWidth + mBtnPadding;
        }
        if (mTextPaddingRightTemp != mTextPaddingRight) {
            mTextPaddingRight = mTextPaddingRightTemp;
            // Changing padding triggers a new layout and draw, and the inequality check is what
            // stops each draw from requesting another.
            setPadding(getPaddingLeft(), getPaddingTop(), mTextPaddingRight, getPaddingBottom());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawButtons(canvas);
        // Padding is adjusted after drawing, so a change in button visibility shows up in the text
        // layout on the following frame.
        measurePadding();
    }

    private void drawButtons(Canvas canvas) {
        // All three branches below target the same slot, so if several flags were true, later
        // bitmaps would paint over earlier ones.
        if (arrowUpBtnVisible) {
            drawVisibleButton(1, canvas, mBitmapArrowUp);
        }
        if (dropDownBtnVisible) {
            drawVisibleButton(1, canvas, mBitmapDropDown);
        }
        if (mShowAndHideMode && !TextUtils.isEmpty(getText())) {
            drawVisibleButton(1, canvas, isPasswordVisible ? mBitmapVisible : mBitmapInvisible);
        }
        if (clearBtnVisible) {
            drawClearButton(1, canvas);
        }
    }

    private void drawClearButton(float scale, Canvas canvas) {
        // getScrollX is added because the canvas is in scrolled content coordinates, which keeps
        // the icon pinned to the visible edge while text scrolls. With a view 1000 px wide,
        // show/hide mode on, 48 px spacing, 60 px buttons and no right inset, right = 1000 - 108 =
        // 892 and left = 832. At scale 1 the centring term is zero.
        int right = (int) (getWidth() + getScrollX() - (mShowAndHideMode ? mBtnPadding + mBtnWidth : 0)
                - mBtnPaddingRight - (mBtnWidth * (1 - scale) / 2));
        int left = (int) (right - mBtnWidth * scale);
        // The top is centred vertically, and the rect is a square of side mBtnWidth * scale, so
        // the bitmap is stretched to that square.
        int top = (int) ((getHeight() - mBtnWidth * scale) / 2);
        int bottom = (int) (top + mBtnWidth * scale);// 居中绘制按钮
        Rect rect = new Rect(left, top, right, bottom);// 这里的top和bottom是正方形
        // 画到画布上
        canvas.drawBitmap(mBitmapClear, null, rect, mPaint);
    }

    private void drawVisibleButton(float scale, Canvas canvas, Bitmap bitmap) {
        if (bitmap != null && canvas != null) {         /*"right" need a little margin*/
            int right = (int) (getWidth() + getScrollX() - (mBtnWidth * (1 - scale) / 2)) - mBtnPaddingRight;
            int left = (int) (right - mBtnWidth * scale);
            int top = (int) ((getHeight() - mBtnWidth * scale) / 2);
            int bottom = (int) (top + mBtnWidth * scale);// 居中绘制按钮
            Rect rect = new Rect(left, top, right, bottom);// 这里的top和bottom是正方形
            // 画到画布上
            canvas.drawBitmap(bitmap, null, rect, mPaint);
        }
    }

    /**
     * A null adapter counts as empty.
     */
    private boolean listNotEmpty() {
        ListAdapter adapter = getAdapter();
        if (adapter == null) {
            return false;
        } else {
            int count = adapter.getCount();
            return count != 0;
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // With empty text the flags are left exactly as they were.
        if (getText() != null && getText().length() > 0) {
            arrowUpBtnVisible = false;
            if (focused) {
                clearBtnVisible = true;
                dropDownBtnVisible = false;
            } else {
                clearBtnVisible = false;
                // Leaving focus swaps the clear button for the drop-down arrow, but only when
                // suggestions exist.
                dropDownBtnVisible = listNotEmpty();
            }
            invalidate();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        boolean isListNotEmpty = listNotEmpty();
        arrowUpBtnVisible = false;
        // Focused with text shows only the clear button. Otherwise the drop-down arrow appears
        // exactly when the adapter has items. Any change in text always drops the up arrow.
        if (text.length() > 0) {
            if (isFocused()) {
                dropDownBtnVisible = false;
                clearBtnVisible = true;
            } else {
                if (isListNotEmpty) {
                    dropDownBtnVisible = true;
                    clearBtnVisible = false;
                } else {
                    dropDownBtnVisible = false;
                    clearBtnVisible = false;
                }
            }
        } else {
            dropDownBtnVisible = isListNotEmpty ? true : false;
            clearBtnVisible = false;
        }
        requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean clearTouched = false;
        boolean visibleTouched = false;
        boolean dropDownTouched = false;
        boolean arrowUpTouched = false;
        boolean btnTouched = false;
        float touchXPosition = event.getX();
        if (clearBtnVisible) {
            // Hit areas span mBtnWidth + mBtnPadding horizontally and ignore y. The clear area
            // mirrors the drawing shift when show/hide mode is on, and it counts only while the
            // view has focus.
            int clearRight = getWidth() - (mShowAndHideMode ? mBtnPadding + mBtnWidth : 0) - mBtnPaddingRight;
            int clearLeft = clearRight - mBtnWidth - mBtnPadding;
            clearTouched = touchXPosition > clearLeft && touchXPosition < clearRight && isFocused();
        }
        // The drop-down, arrow-up and visibility buttons share this rightmost slot. Like its icon,
        // the visibility button needs the mode and some text.
        int right = getWidth() - mBtnPaddingRight;
        int left = right - mBtnWidth - mBtnPadding;
        visibleTouched = touchXPosition > left && touchXPosition < right && mShowAndHideMode && !TextUtils.isEmpty(getText());
        dropDownTouched = touchXPosition > left && touchXPosition < right && dropDownBtnVisible;
        arrowUpTouched = touchXPosition > left && touchXPosition < right && arrowUpBtnVisible;

        btnTouched = clearTouched || arrowUpTouched || dropDownTouched || visibleTouched;
        // Hits are computed for every event, but actions fire only on ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            doBtnTouched(clearTouched, visibleTouched, dropDownTouched, arrowUpTouched);
        }
        // Consuming every event inside a button area, including ACTION_DOWN, keeps the base class
        // from moving the cursor or opening the keyboard for button presses.
        if (btnTouched) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void doBtnTouched(boolean clearTouched, boolean visibleTouched, boolean dropDownTouched,
                              boolean arrowUpTouched) {
        // The else-if order gives the clear button priority where its area overlaps the shared
        // slot, which happens when show/hide mode is off.
        if (clearTouched) {
            setError(null);
            setText("");
        } else if (visibleTouched) {
            if (isPasswordVisible) {
                isPasswordVisible = false;
                setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                isPasswordVisible = true;
                setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            // Places the cursor at the end of the text, and uses position 0 if getText is null.
            setSelection(getText() == null ? 0 : getText().length());
            invalidate();
        } else if (dropDownTouched) {
            hideSoftInput();
            // With no suggestions the arrow stays a drop-down arrow and only the keyboard is
            // hidden.
            if (listNotEmpty()) {
                showDropDown();
                dropDownBtnVisible = false;
                arrowUpBtnVisible = true;
            }
            invalidate();
        } else if (arrowUpTouched) {
            dropDownBtnVisible = true;
            arrowUpBtnVisible = false;
            // Dismissing the list also reaches onDismiss through the listener registered in init,
            // which recomputes the flags again after its delay.
            dismissDropDown();
            invalidate();
        }
    }

    private Bitmap createBitmap(Context context, int resId, int defResId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId != 0 ? resId : defResId);
        // This expects drawables with a positive intrinsic size, because Bitmap.createBitmap
        // rejects zero or negative dimensions.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void setInputType(int type) {
        super.setInputType(type);
        // Keeps the default typeface whatever input type is applied.
        setTypeface(Typeface.DEFAULT);
        isPasswordVisible = isTextVisible(type);
    }

    private boolean isTextVisible(int inputType) {
        // Returns true only when the type shares bits with each of the four password variation
        // constants.
        return (inputType & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0
                && (inputType & InputType.TYPE_NUMBER_VARIATION_PASSWORD) != 0
                && (inputType & InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) != 0
                && (inputType & InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) != 0;
    }

    /**
     * Nothing is redrawn here; the new mode takes effect at the next draw or touch.
     */
    public void setShowAndHideMode(boolean mShowAndHideMode) {
        this.mShowAndHideMode = mShowAndHideMode;
    }

    @Override
    public void onDismiss() {
        // Flags are recomputed 100 ms after the dismissal instead of at once. When focused with
        // text, the drop-down flag is left untouched. When unfocused with an empty list, it is
        // also left as it was.
        postDelayed(() -> {
            arrowUpBtnVisible = false;
            if (isFocused()) {
                if (!TextUtils.isEmpty(getText())) {
                    clearBtnVisible = true;
                } else {
                    if (listNotEmpty()) {
                        dropDownBtnVisible = true;
                    } else {
                        clearBtnVisible = false;
                        dropDownBtnVisible = false;
                    }
                }
            } else {
                clearBtnVisible = false;
                if (listNotEmpty()) {
                    dropDownBtnVisible = true;
                }
            }
            invalidate();
        }, 100L);
    }

    private void hideSoftInput() {
        // Posted so the keyboard is hidden after the current touch handling finishes; the null
        // check covers a missing input method service.
        post(() -> {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        });
    }
}
