/*
 * The bottom popup container. When enabled, the user can drag its content down and dismiss it by
 * releasing in the lower half. onInterceptTouchEvent takes the gesture from the children once
 * vertical travel reaches the touch slop. onTouchEvent then scrolls the content with the finger
 * and, on release, either snaps back or tells the listener. touchDownY and startY are shared
 * between the two methods, which the framework calls in that order.
 */
package com.huawei.hwmcommonui.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 底部弹出弹窗容器
 */
public class PopupDialogContainerView extends FrameLayout {
    private boolean enableTouchEvent = false;
    /**
     * The last finger Y, updated on each move so each scroll uses only the new distance.
     * touchDownY stays at the down point for the slop test.
     */
    private float startY;
    private boolean mScrolling;
    private float touchDownY;
    private SetOnSlideListener mSetOnSlideListener;

    public PopupDialogContainerView(Context context) {
        this(context, null);
    }

    public PopupDialogContainerView(Context context, @NonNull AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @SuppressLint("NewApi")
    public PopupDialogContainerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableTouchEvent) {
            // While disabled, nothing is intercepted, so touches keep going to the children.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchDownY = event.getY();
                startY = event.getY();
                mScrolling = false;
                break;
            }
            case MotionEvent.ACTION_UP: {
                mScrolling = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Example: slop 24px, down at y=100, move to y=130 gives 30 ≥ 24, so this view
                // takes the gesture. Either direction counts because of abs.
                mScrolling = Math.abs(touchDownY - event.getY()) >= ViewConfiguration.get(getContext())
                    .getScaledTouchSlop();
                break;
            }
            default:
                break;
        }
        return mScrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final Configuration mConfiguration = getContext().getResources().getConfiguration();
        float endY;
        // Drag-to-dismiss works only in portrait and while enabled; otherwise all events go
        // straight to the superclass.
        if (enableTouchEvent && mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returns true on down so this view receives the following move and up events.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float moveY = event.getY() - startY;
                    // The delta is negated: a finger moving 10px down gives scrollBy(0, -10),
                    // which shifts the content 10px down.
                    scrollBy(0, -(int) moveY);
                    startY = event.getY();
                    // A positive scrollY means the content was dragged above its start; reset it
                    // so the content only moves downward.
                    if (getScrollY() > 0) {
                        scrollTo(0, 0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    endY = event.getY();
                    // Example: height 800, release at y=500 ≥ 400, so the listener is called. The
                    // scroll is not reset on this path.
                    if (endY < getHeight() / 2.0f) {
                        scrollTo(0, 0);
                    } else {
                        if (mSetOnSlideListener != null) {
                            mSetOnSlideListener.popupDialogDismiss();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Move and up events also reach here after the handling above; only down returns early.
        return super.onTouchEvent(event);
    }

    public void setEnableTouchEvent(boolean enableTouchEvent) {
        this.enableTouchEvent = enableTouchEvent;
    }

    public interface SetOnSlideListener {
        void popupDialogDismiss();
    }

    /**
     * With no listener, a release in the lower half leaves the content scrolled.
     */
    public void setmSetOnSlideListener(SetOnSlideListener setOnSlideListener) {
        mSetOnSlideListener = setOnSlideListener;
    }
}
