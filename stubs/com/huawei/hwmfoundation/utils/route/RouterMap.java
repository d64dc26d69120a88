/*
 * Stand-in for the foundation module's route table, which no registry serves: a route is the
 * activity of this app that declares the URI's scheme and host in its manifest.
 */
package com.huawei.hwmfoundation.utils.route;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.huawei.hwmconf.sdk.util.Utils;

public final class RouterMap {
    private static final RouterMap INSTANCE = new RouterMap();

    public static RouterMap getInstance() {
        return INSTANCE;
    }

    /** The class name of the app's activity that handles the URI, or null when none does. */
    public String getActivityPackageName(String uri) {
        Context context = Utils.getResContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        return info == null || info.activityInfo == null ? null : info.activityInfo.name;
    }
}
