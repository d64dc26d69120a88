/*
 * Stand-in for the foundation module's LanguageUtil, which no registry serves: the app keeps the
 * system's language, so every context answers with the default locale.
 */
package com.huawei.hwmfoundation.utils;

import android.content.Context;

import java.util.Locale;

public final class LanguageUtil {
    private LanguageUtil() {
    }

    public static Context onAttach(Context context) {
        return context;
    }

    public static Locale getLocale(Context context) {
        return Locale.getDefault();
    }

    public static String getSelectedLanguage(Context context) {
        return getLocale(context).toLanguageTag();
    }
}
