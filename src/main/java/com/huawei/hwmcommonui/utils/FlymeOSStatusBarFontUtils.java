/*
 * Switches the status bar text and icons between dark and light. Below API 23 this sets or clears
 * a named bit in the meizuFlags field of the window's LayoutParams through reflection. From API 23
 * it toggles the light-status-bar bit in the decor view's system UI visibility, reading that bit
 * once, also through reflection, when the class loads.
 */
package com.huawei.hwmcommonui.utils;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.hwmlogger.HCLog;

import java.lang.reflect.Field;

/**
 * 设置状态栏字体深浅色（低版本系统通过魅族的meizuFlags设置）
 *
 */
public class FlymeOSStatusBarFontUtils {
    /**
     * Remains 0 if the reflection below fails, and then the View variant leaves the visibility
     * unchanged.
     */
    private static int systemUiFlagLightStatusBar = 0;

    static {
        try {
            Field field = View.class.getField("SYSTEM_UI_FLAG_LIGHT_STATUS_BAR");
            systemUiFlagLightStatusBar = field.getInt(null);
        } catch (NoSuchFieldException e) {
            HCLog.e("", e.toString());
        } catch (IllegalAccessException e) {
            HCLog.e("", e.toString());
        }
    }

    private static boolean changeMeizuFlag(WindowManager.LayoutParams winParams, String flagName, boolean on) {
        try {
            // The constant named by flagName gives the bits to set or clear in meizuFlags. Any
            // missing field or access failure is logged, and the method returns false.
            Field flagField = winParams.getClass().getDeclaredField(flagName);
            flagField.setAccessible(true);
            int bits = flagField.getInt(winParams);
            Field meizuFlagsField = winParams.getClass().getDeclaredField("meizuFlags");
            meizuFlagsField.setAccessible(true);
            int meizuFlags = meizuFlagsField.getInt(winParams);
            int oldFlags = meizuFlags;
            // Dark is on, so the bits are ORed in; otherwise they are masked out.
            if (on) {
                meizuFlags |= bits;
            } else {
                meizuFlags &= ~bits;
            }
            // The field is written, and true returned, only when the value actually changes.
            if (oldFlags != meizuFlags) {
                meizuFlagsField.setInt(winParams, meizuFlags);
                return true;
            } else {
                return false;
            }
        } catch (NoSuchFieldException e) {
            HCLog.e("", e.toString());
        } catch(IllegalAccessException e) {
            HCLog.e("", e.toString());
        } catch(IllegalArgumentException e) {
            HCLog.e("", e.toString());
        } catch (Throwable throwable) {
            HCLog.e("", throwable.toString());
        }
        return false;
    }

    private static void setStatusBarFontDark(View view, boolean dark) {
        // Dark text corresponds to the light-status-bar bit being set. The view is updated only
        // when the visibility value changes.
        int oldVis = view.getSystemUiVisibility();
        int newVis = oldVis;
        if (dark) {
            newVis |= systemUiFlagLightStatusBar;
        } else {
            newVis &= ~systemUiFlagLightStatusBar;
        }
        if(newVis != oldVis) {
            view.setSystemUiVisibility(newVis);
        }
    }

    public static void setStatusBarFontDark(Window window, boolean fontDark) {
        // The reflection path changes only the LayoutParams object returned by getAttributes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            changeMeizuFlag(window.getAttributes(), "MEIZU_FLAG_DARK_STATUS_BAR_ICON", fontDark);
        } else {
            View decorView = window.getDecorView();
            if(decorView != null) {
                setStatusBarFontDark(decorView, fontDark);
            }
        }
    }
}
