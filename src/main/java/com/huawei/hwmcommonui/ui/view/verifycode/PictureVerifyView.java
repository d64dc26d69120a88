/*
 * Draws a captcha picture with a slider block bitmap on top, and tracks the block's position while
 * it is dragged. The block's x is kept in view pixels and is moved either by percent progress
 * (down, move) or by absolute pixels (setPointX). Its y is given in unscaled units and is
 * multiplied by the scale when drawn and hit-tested. setSliderBitmap must run before drawing or
 * any position call, since they all read the block bitmap. down and loose record the two times
 * whose difference getSlideTime returns.
 */
package com.huawei.hwmcommonui.ui.view.verifycode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 带滑块的验证码View
 */
public class PictureVerifyView extends AppCompatImageView {
    private Bitmap verifyBlock;//验证码滑块
    private int pointX = 0;//滑块初始位置x
    private int pointY = 0;//滑块y坐标
    private long startTouchTime;//按下起始时间
    private long looseTime;//滑动到终点时间
    /**
     * Factor applied to the block bitmap and to pointY; setSliderBitmap replaces it.
     */
    private float mScale = 2;


    public PictureVerifyView(Context context) {
        this(context, null);
    }

    public PictureVerifyView(Context context, @NonNull AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PictureVerifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawBitmap(verifyBlock, pointX, pointY * mScale, null);
    }

    public boolean isTouchInVerify(int touchX, int touchY) {
        return (pointX + verifyBlock.getWidth()) > touchX && touchX >= pointX
                && touchY >= (pointY * mScale) && touchY < pointY * mScale + verifyBlock.getHeight();
    }


    public void setSliderBitmap(Bitmap block, float scale) {
        this.mScale = scale;
        verifyBlock = createBlockBitmap(block);
    }

    public void setPointY(int pointY) {
        this.pointY = pointY;
    }

    public void setPointX(int pointX) {
        // Only x from 0 up to one pixel short of (view width - block width) is accepted; any other
        // value leaves the block where it was.
        if (pointX < 0 || pointX >= getWidth() - verifyBlock.getWidth()) return;
        this.pointX = pointX;
        invalidate();
    }

    public int getProgress() {
        // Example: view width 600, block width 100 and pointX 250 give 250*100/500 = 50.
        return (int) ((pointX * 100f) / (getWidth() - verifyBlock.getWidth()));
    }

    public void down(int progress) {
        this.startTouchTime = System.currentTimeMillis();
        pointX = (int) (progress / 100f * (getWidth() - verifyBlock.getWidth()));
        invalidate();
    }

    public void move(int progress) {
        pointX = (int) (progress / 100f * (getWidth() - verifyBlock.getWidth()));
        invalidate();
    }

    public void loose() {
        looseTime = System.currentTimeMillis();
        invalidate();
    }

    //验证码滑块水平位置
    int getPointX() {
        // Converts back to unscaled units; for example, pointX 120 with scale 2 gives 60.
        return (int) (pointX / mScale);
    }


    int getSlideTime() {
        return (int) (looseTime - startTouchTime);
    }

    private Bitmap createBlockBitmap(Bitmap bmp) {
        float scaleWidth = mScale;
        float scaleHeight = mScale;

        // create matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);
        // recreate the new Bitmap
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }

}
