package com.huawei.hwmcommonui.ui.popup.picker.timepicker;

import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * Drags a picker wheel with the finger as a user would.
 */
public final class Wheels {
    private Wheels() {
    }

    /**
     * Drags the wheel up by rows (down for negative rows) and releases it.
     */
    public static void drag(PickerView wheel, int rows) {
        float rowPx = 40 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        float y = 300;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= Math.abs(rows); i++) {
            y -= Math.signum(rows) * rowPx;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 99, MotionEvent.ACTION_UP, 50, y, 0));
    }
}
