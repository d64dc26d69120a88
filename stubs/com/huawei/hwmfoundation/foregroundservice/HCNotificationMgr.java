/*
 * Stand-in for the foundation module's notification manager, which no registry serves: creates
 * the conference and the normal notification channels.
 */
package com.huawei.hwmfoundation.foregroundservice;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public final class HCNotificationMgr {
    private HCNotificationMgr() {
    }

    public static void init(Context context, String confChannelName, String normalChannelName, String confChannelId,
        String normalChannelId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(new NotificationChannel(confChannelId, confChannelName, NotificationManager.IMPORTANCE_HIGH));
        nm.createNotificationChannel(new NotificationChannel(normalChannelId, normalChannelName, NotificationManager.IMPORTANCE_DEFAULT));
    }
}
