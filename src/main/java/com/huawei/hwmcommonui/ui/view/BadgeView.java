/*
 * Sets up a TextView as a badge in its constructor and exposes chained setters. setTargetView
 * places the badge over a target, setBadgeCount sets its text and visibility, and setBadgeGravity
 * and setBadgePadding adjust position and spacing. setBadgeGravity casts to the FrameLayout params
 * set in the constructor.
 */
package com.huawei.hwmcommonui.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.utils.DensityUtil;

/**
 * Count badge drawn over a target view: a red rounded label with white text, hidden for a count of
 * 0 or less. It sits in the target's FrameLayout parent, or in a FrameLayout put in the target's
 * place, and moves to each new target.
 */
public class BadgeView extends TextView {
    public BadgeView(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(12);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(DensityUtil.dp2px(9));
        setBackground(background);
    }

    public BadgeView setTargetView(View target) {
        // Detaches from any previous target's container first, since a view can have only one
        // parent.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // When the target has no ViewGroup parent, for example before it is attached, the badge is
        // left detached.
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            // The wrapper takes the target's index and layout params, so the parent lays it out
            // where the target was. The target keeps the same width and height inside it.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            parent.addView(container, index, params);
            container.addView(target, new FrameLayout.LayoutParams(params.width, params.height));
            container.addView(this);
        }
        return this;
    }

    public BadgeView setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
        return this;
    }

    public BadgeView setBadgeCount(int count) {
        setText(String.valueOf(count));
        // GONE rather than INVISIBLE, so a hidden badge takes no space. The text is still set for
        // counts of 0 or less.
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Padding in dp.
     */
    public BadgeView setBadgePadding(int left, int top, int right, int bottom) {
        setPadding(DensityUtil.dp2px(left), DensityUtil.dp2px(top), DensityUtil.dp2px(right),
            DensityUtil.dp2px(bottom));
        return this;
    }
}
