/*
 * Stand-in for the foundation module's activity manager, which no registry serves: the stack of
 * the app's live activities, kept from the application's lifecycle callbacks.
 */
package com.huawei.hwmfoundation.utils.route;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.huawei.hwmconf.sdk.util.Utils;

import java.util.Stack;

public final class HCActivityManager {
    private static final Stack<Activity> STACK = new Stack<>();

    static {
        ((Application) Utils.getResContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                STACK.push(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                STACK.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    private HCActivityManager() {
    }

    public static Stack<Activity> getActivityStack() {
        return STACK;
    }
}
