package com.huawei.hwmcommonui.ui.popup.loading;

import java.util.ArrayList;
import java.util.List;

/**
 * The loadings built by GlobalLoadingBuilder and not dismissed yet.
 */
public final class GlobalLoadingController {
    private static final List<GlobalLoading> LOADINGS = new ArrayList<>();

    private GlobalLoadingController() {
    }

    static void addLoading(GlobalLoading loading) {
        LOADINGS.add(loading);
    }

    /**
     * Called from GlobalLoading.dismiss, so it only forgets the loading and never dismisses it.
     */
    public static void removeLoading(GlobalLoading loading) {
        LOADINGS.remove(loading);
    }
}
