/*
 * Builds and posts notifications that open an in-app activity, and opens the system notification
 * settings. showMessageNotify and showCallNotify both go through showNotification. It skips
 * posting while the app is alive unless showOnForeground is set, sets up the two channels through
 * HCNotificationMgr, briefly wakes the screen, maps the uri to an activity with RouterMap and
 * posts. The static mNM is only assigned after a successful post, so the two single-id cancel
 * methods do nothing before then. gotoNotificationSetting opens the normal channel's settings
 * where it can and falls back to the app details page.
 */
package com.huawei.hwmcommonui.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.foregroundservice.HCNotificationMgr;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.rom.RomUtils;
import com.huawei.hwmfoundation.utils.route.RouterMap;
import com.huawei.hwmlogger.HCLog;

public class NotifyUtil {

  private static final String TAG = NotifyUtil.class.getSimpleName();

  private static NotificationManager mNM;

  private static volatile boolean isNotificationChannelCreated = false;

  public static PowerManager.WakeLock wakeLock;
  public static String cloudlinkChannelId = "cloudlink_channelId";
  public static String cloudlinkChannelIdNormal = "cloudlink_channelId_normal";

  //判断应用处于前台、后台还是锁屏
  public static boolean shouldNotifyCall(Context context) {
    PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
    boolean isScreenOn = pm.isScreenOn();
    KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    boolean lockFlag = mKeyguardManager.inKeyguardRestrictedInputMode();
    // True only when the screen is on, the keyguard is not restricting input and DeviceUtil
    // reports the app as not alive.
    return !lockFlag && isScreenOn && !DeviceUtil.isAppAlive(context);
  }

  public static void showMessageNotify(Context context, int chatType,  String id, String title, String msgText, boolean showOnForeground,@DrawableRes int smallIconRes) {
    // A null or empty id or title posts nothing.
    if (TextUtils.isEmpty(id) || TextUtils.isEmpty(title)) {
      return;
    }
    if (!TextUtils.isEmpty(title)) {
      StringBuffer buffer = new StringBuffer();
      buffer.append("welink://welinksoftclient/h5page?");
      buffer.append("page=imDetail&chat_type=").append(chatType).append("&data=").append(id);
      // The notification id is id.hashCode(), so a new message from the same chat replaces its
      // earlier notification. cancelMessageNotify must be given that same hash.
      showNotification(context,id.hashCode(), title, buffer.toString(), msgText, showOnForeground, smallIconRes);
    }

  }

  public static void showCallNotify(Context context, int id, String cName, String uri, boolean showOnForeground,@DrawableRes int smallIconRes) {
    // Call notifications carry no body text, and the caller-chosen id is what cancelCallNotify
    // needs later.
    showNotification(context, id, cName, uri,"", showOnForeground, smallIconRes);
  }

  public static void cancelCallNotify(int id) {
    // mNM stays null until showNotification has reached notify at least once.
    if (mNM != null) {
      mNM.cancel(id);
    }
  }

  public static void cancelMessageNotify(int id) {
    if (mNM != null) {
      mNM.cancel(id);
    }
  }

  public static void cancelAllMessageNotify(Context context) {
    // cancelAll removes every notification this app has posted, call notifications included.
    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    notificationManager.cancelAll();
  }

  /**
   * Synchronized so concurrent callers do not race on the shared wakeLock and mNM.
   */
  @TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
  public synchronized static void showNotification(Context context, int id, String cName, String uri, String MsgText, boolean showOnForeground,@DrawableRes int smallIconRes) {

    // The app being alive suppresses the notification unless the caller explicitly asks to show it
    // in the foreground.
    if (DeviceUtil.isAppAlive(context) && !showOnForeground) {
      return;
    }


    // Registers both channels with localized names before building, because the builder below
    // posts to cloudlinkChannelIdNormal.
    if (!isNotificationChannelCreated) {
      HCNotificationMgr.init(context,
              Utils.getResContext().getString(R.string.hwmconf_notification_channel_conf),
              Utils.getResContext().getString(R.string.hwmconf_notification_channel_normal),
              cloudlinkChannelId, cloudlinkChannelIdNormal);

    }
    HCLog.i(TAG, "showNotification");
    Notification notification = null;
    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    // When the screen is off, one FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP is created and then
    // reused on later calls. The 500 ms timeout on acquire releases it automatically, so no
    // explicit release is needed.
    if (!pm.isInteractive()) {
      if (null == wakeLock) {
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "showNotification:StartupReceiver");
      }
      wakeLock.acquire(500);
    }
    try {
      Intent mIntent = new Intent();
      String activityName = RouterMap.getInstance().getActivityPackageName(uri);
      // A uri that RouterMap cannot resolve posts nothing. The early return still passes through
      // the try, so nothing is logged.
      if (activityName == null) {
        return;
      }
      // The target activity is resolved inside this app's own package. Both the intent data and
      // the "uri" extra carry the route for the opened screen.
      ComponentName comp = new ComponentName(context.getPackageName(), activityName);
      mIntent.setComponent(comp);
      Uri uricall = Uri.parse(uri);
      mIntent.setData(uricall);
      mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      Bundle extras = new Bundle();
      extras.putString("uri", uri);
      mIntent.putExtras(extras);
      // The request code is fixed at 1. With FLAG_UPDATE_CURRENT, a matching PendingIntent (same
      // component and data) is reused with its extras replaced, rather than a new one being
      // created.
      PendingIntent contentIntent = PendingIntent.getActivity(context, 1, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);

      NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, cloudlinkChannelIdNormal);

      // Auto-cancel dismisses the notification on tap. DEFAULT_ALL together with
      // setOnlyAlertOnce(false) makes a re-post under the same id alert again.
      mBuilder.setSmallIcon(smallIconRes)
          .setContentTitle(cName)
          .setContentText(MsgText)
          .setAutoCancel(true)
          .setOnlyAlertOnce(false)
          .setDefaults(Notification.DEFAULT_ALL)
          .setPriority(Notification.PRIORITY_DEFAULT)
          .setContentIntent(contentIntent);

      notification = mBuilder.build();
      // Kept in the static field so the cancel methods can reach it later.
      mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      mNM.notify(id, notification);

    } catch (Exception e) {
      // Build or post failures are logged and swallowed, so callers never see an exception.
      HCLog.e(TAG, "[showNotification]: " + e.toString());
    }

  }

  private static void goDefaultSettingActivity(Activity context) {
    try {
      Intent intent = new Intent();
      // Opens this package's app details page. This is the generic fallback when a more specific
      // settings screen is unavailable.
      intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      Uri uri = Uri.fromParts("package", context.getApplicationContext().getPackageName(), null);
      intent.setData(uri);
      context.startActivity(intent);
    } catch (Exception e) {
      HCLog.e(TAG, e.toString());
    }
  }

  private static void openNotificationSetting(Activity context) {
    try {
      // Only releases above O take the intent route. Older releases, or any exception thrown when
      // starting the activity, fall back to the app details page.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
        Intent intent = new Intent();

        // MIUI gets the app-level notification page. Other ROMs get the channel page, for which
        // the package and channel extras below identify the target.
        if (!RomUtils.checkIsMiuiRom()) {
          intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
        } else {
          intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        }

        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getApplicationContext().getPackageName());
        intent.putExtra("android.provider.extra.CHANNEL_ID", cloudlinkChannelIdNormal);
        context.startActivity(intent);
      } else {
        goDefaultSettingActivity(context);
      }

    } catch (Exception e) {
      goDefaultSettingActivity(context);
      HCLog.e(TAG, e.toString());
    }
  }

  public static void gotoNotificationSetting(Activity activity) {
    openNotificationSetting(activity);
  }

}
