package com.huawei.hwmcommonui.ui.view.activity;

import android.os.Bundle;
import android.view.View;

/**
 * Callbacks a screen implements: layout id, tag, view and listener setup, data setup,
 * pull-to-refresh and reload.
 */
public interface HCCommonLogic {
    /**
     * init layout id
     *
     * @return 布局id
     */
    int getLayoutResId();

    /**
     * 标识名
     *
     * @return 标识名
     */
    String getTAG();

    /**
     * 初始化view
     *
     * @param contentView 父view
     */
    void initViewAndEventListeners(View contentView);

    /**
     * 初始化数据
     *
     * @param savedInstanceState 原来状态
     */
    void initData(Bundle savedInstanceState);

    /**
     * 默认下拉更新回调
     */
    void onRefresh();

    /**
     * 重新加载数据的回调。
     */
    void resumeData();
}
