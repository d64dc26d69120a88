/*
 * Stand-in for the foundation module's Router, which no registry serves: a route URL is opened
 * with an ACTION_VIEW intent, so the activity that declares the route's scheme and host shows it.
 */
package com.huawei.hwmfoundation.utils.route;

import android.content.Intent;
import android.net.Uri;

import com.huawei.hwmconf.sdk.util.Utils;

public final class Router {
    private Router() {
    }

    public static void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getResContext().startActivity(intent);
    }
}
