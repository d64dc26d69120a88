package com.huawei.hwmcommonui.ui.popup.dialog.slider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.huawei.hwmcommonui.ui.view.verifycode.SliderCaptcha;

/**
 * 拼图滑块弹窗建造者
 * Builder for the slider verification dialog
 */
public class SliderDialogBuilder {
    /**
     * One dialog is created up front; every setter writes to it at once, so later calls still
     * reach the same instance that show() returns.
     */
    private SliderDialog mDialog;

    public SliderDialogBuilder(Context context) {
        // Starts cancelable with no cancel listener; setCancelable below overrides that.
        mDialog = new SliderDialog(context);
    }

    /**
     * 设置底图
     * Sets the background image of the puzzle
     *
     * @param bitmap 底图
     * @return 返回建造者本身
     */
    public SliderDialogBuilder setShadowImage(Bitmap bitmap) {
        // Goes straight to the captcha, with the same effect as SliderDialog.setShadowImage.
        mDialog.getSliderCaptcha().setShadowImage(bitmap);
        return this;
    }

    /**
     * 设置滑块图片
     * Slider image
     *
     * @param sliderBitmap 滑块
     * @param scale        滑块图片的比例参数
     * @return 返回建造者本身
     */
    public SliderDialogBuilder setSliderImage(Bitmap sliderBitmap, float scale) {
        mDialog.getSliderCaptcha().setSliderImage(sliderBitmap, scale);
        return this;
    }

    /**
     * 滑块位置的y坐标
     *
     * @param pointY 坐标
     * @return 返回建造者本身
     */
    public SliderDialogBuilder setPointY(int pointY) {
        mDialog.getSliderCaptcha().setPointY(pointY);
        return this;
    }

    /**
     * 滑块校验监听器
     *
     * @param listener slider interface
     * @return 返回建造者本身
     */
    public SliderDialogBuilder setSliderListener(SliderCaptcha.Listener listener) {
        // The listener is held by the captcha view; the builder keeps no copy.
        mDialog.getSliderCaptcha().setListener(listener);
        return this;
    }

    public SliderDialogBuilder setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    /**
     * 点击Dialog外部是否可以取消Dialog
     *
     * @param cancelable true or false
     * @return 返回建造者本身
     */
    public SliderDialogBuilder setCanceledOnTouchOutside(boolean cancelable) {
        mDialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * 设置滑动验证结果图片
     *
     * @param drawable 结果图片
     * @return 返回建造者本身
     */
    public SliderDialogBuilder setSliderVerifyResultImage(Drawable drawable) {
        mDialog.setSliderVerifyResultImage(drawable);
        return this;
    }

    /**
     * 设置滑动验证结果文字
     *
     * @param verifyResultText 结果文字
     * @return 返回建造者本身
     */
    public SliderDialogBuilder setSliderVerifyResultText(String verifyResultText) {
        mDialog.setSliderVerifyResultText(verifyResultText);
        return this;
    }

    /**
     * 设置滑动条的滑块样式
     *
     * @param drawable 滑块样式
     * @return 返回建造者本身
     */
    public SliderDialogBuilder setSeekbarThumb(Drawable drawable) {
        mDialog.getSliderCaptcha().setSeekbarThumb(drawable);
        return this;
    }

    public SliderDialog show() {
        // mDialog is assigned only in the constructor, so repeated calls show and return the same
        // dialog.
        if (mDialog != null) {
            mDialog.show();
        }

        return mDialog;
    }

    /**
     * The reference is kept after dismissing, so show() can display the same dialog again.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

}
