/*
 * Draws a bitmap over a flat theme color. The bitmap is scaled to the canvas height, keeping its
 * aspect ratio, and aligned to the right edge. A horizontal gradient from the theme color to
 * transparent is then laid over it, so its left edge blends into the background. Sizes come from
 * the canvas rather than from getBounds.
 */
package com.huawei.hwmcommonui.ui.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class HeaderDrawable extends Drawable {
    /**
     * Required by draw, which reads its width and height on every call.
     */
    Bitmap bitmap;

    // bitmap的画笔
    Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 线性渐变的画笔
    Paint mGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Fills the whole canvas and is the opaque start color of the gradient.
     */
    int themeColor;

    LinearGradient mLinearGradient = null;

    // The canvas size that the gradient was built for.
    int mGradientWidth;

    int mGradientHeight;

    public HeaderDrawable(int color, Bitmap bitmap) {
        this.bitmap = bitmap;
        themeColor = color;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawColor(themeColor);
        // Each rate is bitmap size over canvas size; only the height rate sets the drawn scale.
        float bitmapWRate = bitmap.getWidth() / 1.0f / canvas.getWidth();
        float bitmapHRate = bitmap.getHeight() / 1.0f / canvas.getHeight();
        // 保证bitmap被正常显示
        if (bitmapWRate <= bitmapHRate) {
            // 需要取bitmap的数据
            Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

            // 裁剪掉的部分不显示
            Rect desRect = new Rect(canvas.getWidth() - (int) (bitmap.getWidth() / bitmapHRate), 0, canvas.getWidth(), canvas.getHeight());
            // For a 100x200 bitmap on a 300x100 canvas, the height rate is 2 and the width is 100
            // / 2 = 50, so the bitmap is drawn at left 250, right 300, at full height.
            canvas.drawBitmap(bitmap, srcRect, desRect, mBitmapPaint);
        } else {
            Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Rect desRect = new Rect(canvas.getWidth() - (int) (bitmap.getWidth() / bitmapHRate), 0, canvas.getWidth(), canvas.getHeight());
            canvas.drawBitmap(bitmap, srcRect, desRect, mBitmapPaint);
        }

        if (mLinearGradient == null || mGradientWidth != canvas.getWidth() || mGradientHeight != canvas.getHeight()) {
            // Built for the canvas size, and built again when that size changes.
            mGradientWidth = canvas.getWidth();
            mGradientHeight = canvas.getHeight();
            // Starts opaque at the bitmap's left edge and fades to transparent at the canvas's
            // right edge.
            mLinearGradient = new LinearGradient(canvas.getWidth() - (int) (bitmap.getWidth() / bitmapHRate), 0, canvas.getWidth(), 0, new int[] {themeColor, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);
            mGradientPaint.setShader(mLinearGradient);
        }
        // 画出单色加多色的线性渐变图
        mGradientPaint.setAlpha(255);
        mGradientPaint.setStrokeWidth(canvas.getHeight());
        mGradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // A line at half height with a stroke equal to the canvas height covers the full height
        // across the bitmap's span, and SRC_OVER lays the gradient on top of the bitmap.
        canvas.drawLine(canvas.getWidth() - (int) (bitmap.getWidth() / bitmapHRate), canvas.getHeight() / 2, canvas.getWidth(), canvas.getHeight() / 2, mGradientPaint);
    }

    /**
     * Alpha and color filter requests are ignored.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

}
