/*
 * A RelativeLayout that paints a see-through vertical gradient behind its children and fades
 * itself in and out over 250ms. Two flags record which fade is running. They let showAnimation
 * ignore repeat calls, and they make a second dismissAnimation during a fade-out hide the view at
 * once. The color and alpha setters do not redraw, so new values appear on the next draw.
 */
package com.huawei.hwmcommonui.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * 封装渐变背景的组件,可自定义渐变色透明度
 *
 */

public class GradationLayout extends RelativeLayout {

    private int colorStart = Color.GREEN;

    private int colorEnd = Color.WHITE;

    /**
     * Paint alpha from 0 to 255; 52 gives about 52/255 ≈ 20% opacity.
     */
    private int alpha = 52;

    private boolean isInAnimation;

    private boolean isInDismissAnimation;

    public void setColorStart(int colorStart) {
        this.colorStart = colorStart;
    }

    public void setColorEnd(int colorEnd) {
        this.colorEnd = colorEnd;
    }

    /**
     * This int overload changes only the gradient paint, not View's float alpha for the whole
     * layout.
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public GradationLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public GradationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public GradationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GradationLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWillNotDraw(false);
    }

    /**
     * Reached without a background, as the constructors call setWillNotDraw(false). The gradient
     * is painted under the children.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        Paint paint = new Paint();
        // The gradient runs from y=0 to the current height, so colors change only vertically. The
        // null positions spread the two colors evenly. It is rebuilt on each draw, so it follows
        // size changes.
        LinearGradient backGradient = new LinearGradient(0, 0, 0, height, new int[]{colorStart, colorEnd}, null, Shader.TileMode.CLAMP);
        paint.setShader(backGradient);
        // Set after the shader so the paint's alpha scales the whole gradient.
        paint.setAlpha(alpha);
        canvas.drawRect(0, 0, width, height, paint);
    }

    public void showAnimation() {
        // The view is made VISIBLE before the fade starts, so a second call made before
        // onAnimationStart also returns here.
        if (isInAnimation || VISIBLE == getVisibility()) {
            return;
        }
        //渐显的动画
        AlphaAnimation showBgAnimation = new AlphaAnimation(0, 1);
        //保持动画执行后的状态
        showBgAnimation.setFillAfter(true);
        // FillAfter keeps the final alpha of 1 after the fade ends.
        showBgAnimation.setDuration(250);
        setVisibility(VISIBLE);
        showBgAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isInAnimation = true;
                // Clears the dismiss flag so a later dismissAnimation plays a fade instead of
                // jumping straight to GONE.
                isInDismissAnimation = false;
                // Moves this layout above its siblings in the parent.
                bringToFront();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isInAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        this.startAnimation(showBgAnimation);
    }

    public void dismissAnimation() {
        // A repeat dismiss during a fade-out, or a view already GONE, hides at once and resets the
        // flag.
        if (isInDismissAnimation || GONE == getVisibility()) {
            isInDismissAnimation = false;
            setVisibility(GONE);
            return;
        }
        //渐隐的动画
        AlphaAnimation hideBgAnimation = new AlphaAnimation(1, 0);
        //保持动画执行后的状态
        hideBgAnimation.setFillAfter(true);
        hideBgAnimation.setDuration(250);
        hideBgAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isInAnimation = false;
                // Marks the fade-out as running so another dismissAnimation call cuts it short.
                isInDismissAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isInDismissAnimation = false;
                // GONE is set only after the fade; until then FillAfter holds the view at alpha 0.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        this.startAnimation(hideBgAnimation);
    }
}
