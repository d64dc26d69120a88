/*
 * Draws the rows of mDataList around mSelected, shrinking and fading each row by its distance from
 * the middle. Vertical drags become whole-row changes of mSelected plus a sub-row offset.
 * setDataList resets the selection, and setLimitationDuration caps the last reachable row. The
 * listener hears the result only on release or cancel. Setters that change what is shown call
 * invalidate to redraw.
 */
package com.huawei.hwmcommonui.ui.popup.picker.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical scroll wheel: the selected row sits in the middle, two rows above and below fade out. A
 * drag moves the rows, the release snaps to the nearest one and reports it.
 */
public class PickerView extends View {
    /**
     * Rows that fit the measured height. onDraw also paints one extra row on each side, seven in
     * all, so rows entering during a drag are already drawn.
     */
    private static final int SHOWN_ROWS = 5;

    private final List<String> mDataList = new ArrayList<>();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Reused for every drawn row, so onDraw allocates no metrics object.
     */
    private final Paint.FontMetrics mMetrics = new Paint.FontMetrics();

    private final float mRowHeight;

    private final float mTextSize;

    private int mSelected;

    /**
     * Drag distance of the rows from their rest position, in px.
     */
    private float mOffset;

    private float mLastY;

    private boolean mCanScroll = true;

    /**
     * Minutes; above 0 the selectable rows end at index minutes / 60 (an hour column).
     */
    private int mLimitationDuration;

    private OnSelectListener mListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are 40dp per row and 18dp of text, converted with the display density. For
        // example, at density 3 a row is 120 px and the wheel asks for 600 px.
        mRowHeight = 40 * density;
        mTextSize = 18 * density;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    public void setDataList(List<String> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        // A new list always starts at the first row, so a caller restoring a choice must call
        // setSelected afterwards.
        mSelected = 0;
        mOffset = 0;
        invalidate();
    }

    /**
     * Selects a row at once; an index outside the list is ignored. The dialog is not needed.
     */
    public void setSelected(int index, Dialog dialog) {
        if (index >= 0 && index < mDataList.size()) {
            mSelected = index;
            mOffset = 0;
            invalidate();
        }
    }

    public String getDataContext() {
        // An empty list gives an empty string instead of an index error.
        return mDataList.isEmpty() ? "" : mDataList.get(mSelected);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    public void setLimitationDuration(int minutes) {
        mLimitationDuration = minutes;
        // Clamps the current row into the new range. For example, 150 minutes gives a last index
        // of 2, so a selected 5 becomes 2. For an empty list lastIndex is -1 and max keeps 0.
        mSelected = Math.max(0, Math.min(mSelected, lastIndex()));
        invalidate();
    }

    public void onDestroy() {
        // After this, releases still move the wheel but report nothing.
        mListener = null;
    }

    private int lastIndex() {
        int last = mDataList.size() - 1;
        // 0 or less means no limit. With 600 minutes and 24 entries, the last index is min(23, 10)
        // = 10.
        return mLimitationDuration > 0 ? Math.min(last, mLimitationDuration / 60) : last;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent spec. The height asks for five rows, but resolveSize lets the
        // parent's spec cap or replace it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (mRowHeight * SHOWN_ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mOffset shifts every row, so the middle row follows the finger until release.
        float centerY = getHeight() / 2f + mOffset;
        for (int i = -SHOWN_ROWS / 2 - 1; i <= SHOWN_ROWS / 2 + 1; i++) {
            int index = mSelected + i;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            float y = centerY + i * mRowHeight;
            // distance is 0 at the middle and reaches 1 three rows away. For example, a row two
            // rows off gives 2/3, text about 0.93 of mTextSize and alpha 85; the middle row gets
            // 1.2 times the size at full alpha.
            float distance = Math.min(1f, Math.abs(y - getHeight() / 2f) / (mRowHeight * (SHOWN_ROWS / 2 + 1)));
            mPaint.setTextSize(mTextSize * (1.2f - 0.4f * distance));
            mPaint.setColor(Color.argb((int) (255 * (1 - distance)), 0x33, 0x33, 0x33));
            mPaint.getFontMetrics(mMetrics);
            // Subtracting half of ascent plus descent centers the glyphs vertically on y instead
            // of using y as the baseline.
            canvas.drawText(mDataList.get(index), getWidth() / 2f, y - (mMetrics.ascent + mMetrics.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCanScroll || mDataList.isEmpty()) {
            // Returning false on ACTION_DOWN means this view receives no further events of that
            // gesture.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // Dragging up brings later rows to the middle.
                while (mOffset <= -mRowHeight / 2 && mSelected < lastIndex()) {
                    mSelected++;
                    mOffset += mRowHeight;
                }
                // Each loop moves one row per half-row height crossed. For example, with 40 px
                // rows an offset of -50 becomes selected+1 with an offset of -10.
                while (mOffset >= mRowHeight / 2 && mSelected > 0) {
                    mSelected--;
                    mOffset -= mRowHeight;
                }
                // At the first or last reachable row the loops stop, so this clamp keeps the
                // offset within half a row and the wheel cannot be dragged past either end.
                mOffset = Math.max(-mRowHeight / 2, Math.min(mRowHeight / 2, mOffset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snapping is immediate, with no animation. The listener gets the current row even
                // when the selection did not change.
                mOffset = 0;
                invalidate();
                if (mListener != null) {
                    mListener.onSelect(this, getDataContext(), mSelected);
                }
                break;
            default:
                break;
        }
        return true;
    }

    public interface OnSelectListener {
        void onSelect(View view, String text, int index);
    }
}
