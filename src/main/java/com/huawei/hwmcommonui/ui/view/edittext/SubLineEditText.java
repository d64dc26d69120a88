package com.huawei.hwmcommonui.ui.view.edittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The edit text of ClearEditTextLayout, drawn with the theme's underline.
 */
public class SubLineEditText extends AppCompatEditText {
    public SubLineEditText(Context context) {
        super(context);
    }

    public SubLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
