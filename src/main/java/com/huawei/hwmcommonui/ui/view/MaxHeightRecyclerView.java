/*
 * Caps a RecyclerView's height by passing the parent's height spec through
 * MaxHeightScrollView.capHeightSpec before the normal measure; setMaxHeight stores the cap and
 * requests layout so it applies on the next pass.
 */
package com.huawei.hwmcommonui.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView whose height never exceeds the max height set in px (0, the default, means no cap).
 */
public class MaxHeightRecyclerView extends RecyclerView {
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // With maxHeight 300, an EXACTLY 500 spec becomes AT_MOST 300, while an AT_MOST 200 spec
        // is kept as it is.
        super.onMeasure(widthSpec, MaxHeightScrollView.capHeightSpec(heightSpec, maxHeight));
    }
}
