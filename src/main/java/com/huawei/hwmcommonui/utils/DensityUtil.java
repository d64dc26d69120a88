package com.huawei.hwmcommonui.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Converts between dp, sp and px.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    /**
     * dp to px at the system display's density.
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * sp to px at the context's font scale.
     */
    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * px to sp at the context's font scale.
     */
    public static float px2sp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
