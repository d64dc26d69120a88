package com.huawei.hwmcommonui.ui.popup.loading;

import android.content.Context;
import android.text.TextUtils;

/**
 * Builds and shows a GlobalLoading. Without arguments it takes focus and keeps the layout's text.
 */
public class GlobalLoadingBuilder {
    private Context context;

    private String desc;

    private boolean isNeedFocus = true;

    public GlobalLoadingBuilder(Context context) {
        this.context = context;
    }

    public GlobalLoadingBuilder(Context context, String desc, boolean isNeedFocus) {
        this.context = context;
        this.desc = desc;
        this.isNeedFocus = isNeedFocus;
    }

    /**
     * Returns the loading even when it was not shown because its Activity is finishing, so the
     * caller can show or dismiss it later.
     */
    public GlobalLoading show() {
        GlobalLoading loading = new GlobalLoading(context, isNeedFocus);
        if (!TextUtils.isEmpty(desc)) {
            loading.setDesc(desc);
        }
        GlobalLoadingController.addLoading(loading);
        loading.show();
        return loading;
    }
}
