package com.huawei.hwmcommonui.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.huawei.hwmlogger.HCLog;

/**
 * A bitmap drawable that draws its bitmap rotated by a fixed angle about its own centre. It
 * recycles the bitmap once no cache and no view hold it any longer.
 */
public class RecyclingRotateBitmapDrawable extends BitmapDrawable {

    private boolean supportRecycling = true;

    private int degree = 0;

    public RecyclingRotateBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public RecyclingRotateBitmapDrawable(Resources res, Bitmap bitmap, int angle) {
        super(res, bitmap);
        degree = angle;
    }

    public RecyclingRotateBitmapDrawable(Resources res, String path, int angle) {
        super(res, path);
        degree = angle;
    }

    /**
     * True for 0, 180, -180, 360 and so on.
     */
    public boolean canDivide180() {
        return degree % 180 == 0;
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving and restoring around the rotation keeps this transform from carrying over into
        // whatever is drawn after this drawable.
        int saveCount = canvas.save();

        // Only a whole turn is drawn without rotating the canvas.
        if (degree % 360 != 0) {
            float widthHalf = super.getIntrinsicWidth() / 2.0f;
            float heightHalf = super.getIntrinsicHeight() / 2.0f;

            // The pivot is the intrinsic centre. For example, a 200x100 bitmap at 90 degrees turns
            // about (100, 50).
            canvas.rotate(degree, widthHalf, heightHalf);
        }

        super.draw(canvas);

        canvas.restoreToCount(saveCount);
    }

    /**
     * When false, checkState never recycles, whatever the counts are.
     */
    public synchronized void setSupportRecycling(boolean support) {
        supportRecycling = support;
    }


    /**
     * Reference counts kept by the cache and by the views displaying this drawable.
     */
    private int mCacheRefCount = 0;
    private int mDisplayRefCount = 0;
    private boolean mHasBeenDisplayed;

    /**
     * Notify the Recycling Drawable that is being displayed by the View that is
     * calling it.
     */
    public void setIsDisplayed(boolean isDisplayed) {
        synchronized (this) {
            if (isDisplayed) {
                mDisplayRefCount++;
                mHasBeenDisplayed = true;
            } else {
                mDisplayRefCount--;
            }
        }

        // Check to see if recycle() can be called
        checkState();
    }

    public int getDegree() {
        return degree;
    }

    /**
     * Notify the Recycling Drawable that is cached by the Display object.
     */
    public void setIsCached(boolean isCached) {
        synchronized (this) {
            if (isCached) {
                mCacheRefCount++;
            } else {
                mCacheRefCount--;
            }
        }
        // Check to see if recycle() can be called
        checkState();
    }

    /**
     * Recycles only when all of these hold: both counts are at zero or below, the drawable has
     * been displayed at least once, recycling is allowed, and the bitmap is not already recycled.
     * So a bitmap that was cached but never shown survives, and recycle() is not repeated.
     */
    private synchronized void checkState() {
        // If the drawable cache and display ref counts = 0, and this drawable
        // has been displayed, then recycle
        if (supportRecycling && mCacheRefCount <= 0 && mDisplayRefCount <= 0 && mHasBeenDisplayed
                && hasValidBitmap()) {
            HCLog.d("", "No longer being used or cached so recycling. " + toString());

            getBitmap().recycle();
        }
    }

    private synchronized boolean hasValidBitmap() {
        Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }
}
