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
import android.widget.RadioButton;

import com.huawei.hwmcommonui.utils.DensityUtil;
import com.mapp.hccommonui.R;

/**
 * degraded RadioButton, 与 DegradedTextView 相同,增加最小字体属性值
 */
@SuppressLint("AppCompatCustomView")
public class DegradedRadioButton extends RadioButton {
    private int minTextSize = 0;
    private int stepTextSize = 0;

    /**
     * 构造函数，具体的初始化都在 init 中完成
     */
    public DegradedRadioButton(Context context) {
        super(context);
        init(context, null);
    }

    public DegradedRadioButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DegradedRadioButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DegradedRadioButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * 获取 xml 资源属性值，初始化其他自定义字段属性值
     */
    private void init(Context context, AttributeSet attrs) {
        // attrs is null when built from code, so minTextSize stays 0 and shrinking stays off.
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.hwmconf_DegradedTextView);
            minTextSize = a.getDimensionPixelSize(R.styleable.hwmconf_DegradedTextView_hwmconf_min_textsize, 0);
            a.recycle();
        }
        if (context != null) {
            // Step is 2sp in pixels. Without a context it stays 0, and the size then never
            // changes.
            stepTextSize = DensityUtil.sp2px(context, 2.0f);
        }
    }

    /**
     * 文字绘制逻辑，行数 > 1 且设置了 minTextSize 且 textSize > minTextSize 时，每次 onDraw 将字号减小一个步长
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int line = getLineCount();
        float textSize = getTextSize();
        // Measured after drawing. setTextSize lays out and redraws, so each pass drops one step
        // until the text fits one line or reaches the minimum. For example, 16px with min 12px and
        // a 4px step gives 16 to 12, then stops. From 14px the step is cut short at the minimum,
        // 12px.
        if (line > 1  && minTextSize != 0 && textSize > minTextSize) {
            textSize = Math.max(textSize - stepTextSize, minTextSize);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }
}
