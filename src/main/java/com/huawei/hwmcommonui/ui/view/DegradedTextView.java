/*
 * A text view that shrinks its font while its text wraps past one line, stopping at a minimum size
 * read from XML. init reads that minimum and sets the step to 2sp in pixels. onDraw checks the
 * line count after drawing and lowers the size by one step. Each setTextSize lays out and draws
 * again, so the loop repeats until the text fits or the minimum is reached.
 */
package com.huawei.hwmcommonui.ui.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.huawei.hwmcommonui.utils.DensityUtil;
import com.mapp.hccommonui.R;

/**
 * degraded textView
 *
 */
@SuppressLint("AppCompatCustomView")
public class DegradedTextView extends TextView {
    /**
     * Zero means no minimum and turns shrinking off; it stays zero when the view is built in code
     * without attributes.
     */
    private int minTextSize = 0;
    /**
     * Kept only if init gets a null context; otherwise replaced by 2sp converted to pixels.
     */
    private int stepTextSize = 2;

    public DegradedTextView(Context context) {
        super(context);
        init(context, null);
    }

    public DegradedTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DegradedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DegradedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.hwmconf_DegradedTextView);
            minTextSize = a.getDimensionPixelSize(R.styleable.hwmconf_DegradedTextView_hwmconf_min_textsize, 0);
            a.recycle();
        }
        if (context != null) {
            stepTextSize = DensityUtil.sp2px(context, 2.0f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int line = getLineCount();
        float textSize = getTextSize();
        // Example: 20px text, minimum 15px, step 6px (2sp at 3x density) gives max(14, 15) = 15px.
        // Then 15 is not above 15, so it stops.
        if (line > 1  && minTextSize != 0 && textSize > minTextSize) {
            textSize = Math.max(textSize - stepTextSize, minTextSize);
            setTextSize(TypedValue.COMPLEX_UNIT_PX,  textSize);
        }
    }
}
