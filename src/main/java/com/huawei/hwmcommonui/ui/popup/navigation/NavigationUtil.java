/*
 * Assembles a NavigationBar from values collected in Builder. The Builder setters only store a
 * value and return the same builder. builder() runs the private constructor, which calls
 * createView first and then applies each option only when it differs from its default: an empty
 * string, a null callback or 0. Callers take the inflated view from getNavigationView and the bar
 * from getNavigationBar for later changes.
 */
package com.huawei.hwmcommonui.ui.popup.navigation;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 导航栏参数工具，可通过Builder构建自定义导航栏。
 */
public class NavigationUtil {
    /* 导航栏本体 */
    private NavigationBar mNavigationBar;

    private View navigationView;

    /***
     * 根据建造者的参数构造导航栏
     */
    private NavigationUtil(Builder builder) {
        this.mNavigationBar = new NavigationBar();
        // Must come before every setter below, because they all use the views that createView
        // caches.
        navigationView = this.mNavigationBar.createView(builder.mContextReference);

        // 判断是否需要设置不同的字符
        if (!TextUtils.isEmpty(builder.backStr)) {
            mNavigationBar.setBackTextView(builder.backStr);
        }

        // 设置回调
        if (null != builder.mNavigationCallBack) {
            mNavigationBar.setNavigationCallback(builder.mNavigationCallBack);
        }

        // 设置确定按钮文字
        if (!TextUtils.isEmpty(builder.sureStr)) {
            mNavigationBar.setSureTextView(builder.sureStr);
        }
        // 设置确定按钮文字图片
        if (builder.sureImgResp > 0) {
            mNavigationBar.setSureTextBgImg(builder.sureImgResp);
            if (!TextUtils.isEmpty(builder.sureStr)) {
                mNavigationBar.alignSureImgToTextStart();
            }
        }
        // 设置确定按钮尺寸
        if (builder.sureFontSize > 0) {
            mNavigationBar.setSureTextSize(builder.sureFontSize);
        }
        // 设置确定按钮文字颜色
        if (builder.sureFontColor != 0) {
            mNavigationBar.setSureTextColor(builder.sureFontColor);
        }
    }

    public View getNavigationView() {
        return navigationView;
    }

    /* Getter */
    public NavigationBar getNavigationBar() {
        return mNavigationBar;
    }

    /**
     * 导航栏建造者
     * <p>
     * 通过定义该导航栏的参数，逐步建造导航栏对象。
     */
    public static class Builder {
        /* 导航栏上下文环境 */
        private WeakReference<Context> mContextReference;

        private NavigationCallback mNavigationCallBack; // 导航栏回调接口

        private String backStr; /* 后退键文字 */

        private String sureStr; /* 确定按钮文字 */

        private int sureImgResp; /* 确定图片按钮 */

        private int sureFontSize; /* 确定字体尺寸 */

        private int sureFontColor; /* 确定字体颜色 */

        /**
         * 导航栏建造者,设置上下文
         *
         * @param context 导航栏环境
         */
        public Builder(Context context) {
            // The context is held weakly here, but the NavigationBar keeps a strong reference to
            // it once createView runs.
            mContextReference = new WeakReference<>(context);
        }

        /**
         * 设置返回按钮文字
         *
         * @param backStr 返回按钮文字
         */
        public Builder setBackStr(String backStr) {
            this.backStr = backStr;
            return this;
        }

        /**
         * 设置确定按钮文字
         *
         * @param sureStr 确定按钮文字
         */
        public Builder setSureStr(String sureStr) {
            this.sureStr = sureStr;
            return this;
        }

        /**
         * 设置导航栏点击回调
         *
         * @param mNavigationCallBack 导航栏回调
         */
        public Builder setNavigationCallBack(NavigationCallback mNavigationCallBack) {
            this.mNavigationCallBack = mNavigationCallBack;
            return this;
        }

        /**
         * 设置确定按钮图片
         *
         * @param sureImgResp 确定图片按钮
         */
        public Builder setSureImgResp(int sureImgResp) {
            this.sureImgResp = sureImgResp;
            return this;
        }

        /**
         * 设置确定文字尺寸
         * @param fontSize 字体尺寸
         * @return 当前建造者
         */
        public Builder setSureTextSize(int fontSize) {
            this.sureFontSize = fontSize;
            return this;
        }

        /**
         * 构造导航栏对象，并设置相关属性
         * @return 构造导航栏对象
         */
        public NavigationUtil builder() {
            // Each call builds a new bar and view from the current values, so calling twice gives
            // two separate bars.
            return new NavigationUtil(this);
        }

        public Builder setSureTextColor(int sureTextColor) {
            this.sureFontColor = sureTextColor;
            return this;
        }
    }
}
