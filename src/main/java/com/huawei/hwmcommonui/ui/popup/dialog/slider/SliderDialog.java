/*
 * Wraps a SliderCaptcha view in a dialog for slide-to-verify puzzles. Each constructor inflates
 * the slider layout and keeps the captcha view found in it, and every public setter forwards to
 * that single captcha instance. The package-private constructor goes through the private one,
 * which makes the window background transparent and accepts cancel settings; the public themed
 * constructor does neither. getSliderCaptcha gives same-package code such as SliderDialogBuilder
 * direct access to configure the captcha before the dialog is shown.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.slider;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ShowInterceptDialog;
import com.huawei.hwmcommonui.ui.view.verifycode.SliderCaptcha;
import com.mapp.hccommonui.R;

/**
 * 滑动验证Dialog
 * Sliding verification Dialog
 */
public class SliderDialog extends ShowInterceptDialog {
    private View mRootView;

    private SliderCaptcha mSliderCaptcha;

    SliderDialog(@NonNull Context context) {
        // Defaults to cancelable with no cancel listener.
        this(context, true, null);
    }

    /**
     * Unlike the other constructors, this one leaves the window background as themed.
     */
    public SliderDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private SliderDialog(@NonNull Context context, boolean cancelable,
            @Nullable DialogInterface.OnCancelListener cancelListener) {
        // The cancel settings are handed to the superclass here and applied again on the next two
        // lines.
        super(context, cancelable, cancelListener);

        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        // 主要是为了实现圆角效果
        // Transparent window background so the rounded corners show
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // init runs after the window background is set, so the inflated layout is placed in an
        // already transparent window.
        init();
    }

    private void init() {
        mRootView = getLayoutInflater().inflate(R.layout.hwmconf_commonui_dialog_slider, null);
        setContentView(mRootView);

        // Looked up through the dialog, which only works after setContentView above; otherwise
        // every setter below would hit a null captcha.
        mSliderCaptcha = findViewById(R.id.dialog_slider_view);
    }

    /**
     * Package-private, so only code in this package can configure the captcha directly instead of
     * through the forwarding setters.
     */
    SliderCaptcha getSliderCaptcha() {
        return mSliderCaptcha;
    }

    public void setShadowImage(Bitmap shadowBitmap) {
        mSliderCaptcha.setShadowImage(shadowBitmap);
    }

    public void setSliderImage(Bitmap sliderBitmap, float scale) {
        mSliderCaptcha.setSliderImage(sliderBitmap, scale);
    }

    public void resetSeekbar() {
        // Always resets with the fixed hwmconf_commonui_slider drawable and the flag true; callers
        // cannot choose either.
        mSliderCaptcha.resetSeekbar(R.drawable.hwmconf_commonui_slider, true);
    }

    public void setPointY(int pointY) {
        mSliderCaptcha.setPointY(pointY);
    }

    public void setSliderVerifyResultImage(Drawable drawable) {
        mSliderCaptcha.setSliderVerifyResultImage(drawable);
    }

    public void setSliderVerifyResultText(String verifyResultText) {
        mSliderCaptcha.setSliderVerifyResultText(verifyResultText);
    }

    public void setSliderVerifyResultTextColor(int color) {
        mSliderCaptcha.setSliderVerifyResultTextColor(color);
    }

    public void setSliderSeekbarResultVisibility(int visible) {
        mSliderCaptcha.setSliderSeekbarResultVisibility(visible);
    }

    public void setSeekbarThumbVisibility(int visibility) {
        mSliderCaptcha.setSeekbarThumbVisibility(visibility);
    }
}
