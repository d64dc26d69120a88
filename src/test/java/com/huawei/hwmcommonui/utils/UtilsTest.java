/*
 * Tests the small helpers of the hwmcommonui utils package under Robolectric: clipboard, input
 * checks, MapFactory, the single-click guard, text fitting, the WxService singleton, date
 * formatting, the status bar font and message notifications. Each test builds its own activity or
 * uses the application from RuntimeEnvironment, and asserts only on what the helper leaves behind,
 * such as views, the clipboard, shadow system services or started intents. Native graphics mode is
 * set so that text is measured with real font metrics, which the ellipsis test depends on.
 */
package com.huawei.hwmcommonui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.utils.InputCheck.InputCheckType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest {
    @Test
    public void clipboardCopyIsReadBack() {
        Activity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // The round trip only shows that what doCopy writes is what getClipboardContent returns
        // for the same context.
        ClipboardUtil.doCopy("meeting 123", activity);
        assertEquals("meeting 123", ClipboardUtil.getClipboardContent(activity));
    }

    @Test
    public void serverAddressCheck() {
        assertEquals(InputCheckType.EmptyAddress, InputCheck.isValideServerAddress(""));
        // Angle brackets and Han characters both give InvalidAddress, while a plain dotted host
        // name is Valid.
        assertEquals(InputCheckType.InvalidAddress, InputCheck.isValideServerAddress("meet<ing>.example.com"));
        assertEquals(InputCheckType.InvalidAddress, InputCheck.isValideServerAddress("会议.example.com"));
        assertEquals(InputCheckType.Valid, InputCheck.isValideServerAddress("meeting.example.com"));
    }

    @Test
    public void proxyAccountAndListChecks() {
        // A dotted IPv4 address and a dotted host name pass, while the bare word proxy is rejected
        // as InvalidProxyAddress.
        assertEquals(InputCheckType.Valid, InputCheck.isValidProxyServerAddress("10.1.2.255"));
        assertEquals(InputCheckType.Valid, InputCheck.isValidProxyServerAddress("proxy.local"));
        assertEquals(InputCheckType.InvalidProxyAddress, InputCheck.isValidProxyServerAddress("proxy"));
        assertEquals(InputCheckType.AccountHasSpace, InputCheck.isValidAccount("jo hn"));
        // Each check is wrapped as a Callable so that InputCheck.check decides when to run it.
        Callable<InputCheckType> port = () -> InputCheck.isValideServerPort("");
        Callable<InputCheckType> password = () -> InputCheck.isValidPassword("");
        Callable<InputCheckType> failing = () -> {
            throw new IllegalStateException("skipped");
        };
        // The expected EmptyPort shows two things: the throwing check is passed over, and the port
        // result comes out ahead of the empty-password check that follows it.
        assertEquals(InputCheckType.EmptyPort, InputCheck.check(Arrays.asList(failing, port, password)));
        // EmptyPort's tip message must resolve to the same text as hwmconf_server_port_empty from
        // the R class of com.huawei.cloudlink.permission.
        assertEquals(RuntimeEnvironment.getApplication().getString(com.huawei.cloudlink.permission.R.string.hwmconf_server_port_empty),
            RuntimeEnvironment.getApplication().getString(InputCheckType.EmptyPort.getTipMsg()));
        // A null list of checks counts as Valid.
        assertEquals(InputCheckType.Valid, InputCheck.check(null));
    }

    @Test
    public void mapFactoryGivesArrayMap() {
        Map<String, Integer> map = MapFactory.newMap(4);
        map.put("a", 1);
        // The result is an android.util.ArrayMap that still works as an ordinary Map.
        assertTrue(map instanceof ArrayMap);
        assertEquals(Integer.valueOf(1), map.get("a"));
    }

    @Test
    public void singleClickDropsClicksWithinOneSecond() throws InterruptedException {
        // A one-element array lets the anonymous listener change a count the test reads, since a
        // local int captured there must be effectively final.
        int[] clicks = new int[1];
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                clicks[0]++;
            }
        });
        view.performClick();
        view.performClick();
        // Two clicks in a row count once, because the second falls within one second of the first.
        assertEquals(1, clicks[0]);
        // After sleeping just over 1000 ms, the next click gets through again.
        Thread.sleep(1001);
        view.performClick();
        assertEquals(2, clicks[0]);
    }

    @Test
    public void textViewUtilFitsText() {
        Activity activity = Robolectric.setupActivity(AppCompatActivity.class);
        TextView textView = new TextView(activity);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        FrameLayout root = new FrameLayout(activity);
        // One line with an end ellipsis in a 200 px wide slot leaves the long subject too little
        // room, which forces the ellipsis.
        root.addView(textView, new FrameLayout.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        String longText = "a very long meeting subject that cannot fit into two hundred pixels";
        TextViewUtil.ellipsizeEmoji(textView, longText);
        // Measure, layout and a manual pre-draw dispatch are run by hand, and the text is read
        // only after that pass.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        textView.getViewTreeObserver().dispatchOnPreDraw();
        // The fitted text ends with the ellipsis character and is shorter than the input.
        assertTrue(textView.getText().toString().endsWith("…"));
        assertTrue(textView.getText().length() < longText.length());

        // A limit of 4 still drops 文 from the four-character string, so the length counted is not
        // a plain character count; a limit of 3 gives the same result.
        assertEquals("ab中", TextViewUtil.limitTextLength("ab中文", 4));
        assertEquals("ab中", TextViewUtil.limitTextLength("ab中文", 3));
        TextView narrow = new TextView(activity);
        // When the text is wider than the given maximum, the maximum of 50 comes back unchanged
        // and the view is set to wrap onto two lines.
        assertEquals(50, TextViewUtil.dealMaxWidthAndTextWordWrap(narrow, longText, 50, activity));
        assertEquals(2, narrow.getMaxLines());
        int width = TextViewUtil.dealMaxWidthAndTextWordWrap(new TextView(activity), "ab", 5000, activity);
        // A short text under a large maximum gives back a smaller width of its own, above zero.
        assertTrue(width > 0 && width < 5000);
    }

    @Test
    public void wxServiceKeepsOneApi() {
        Context context = RuntimeEnvironment.getApplication();
        WxService service = WxService.getInstance(context);
        // getInstance hands back the same object on a second call with the same context, and that
        // object already has an API object.
        assertSame(service, WxService.getInstance(context));
        assertNotNull(service.getApi());
        // registerToWx is only checked to run without throwing.
        service.registerToWx();
    }

    @Test
    public void dateHelpers() {
        // 125000 ms is 2 minutes and 5 seconds, printed as 02:05 with FMT_MS.
        assertEquals("02:05", DateUtil.formatMillisInterval(125000, DateUtil.FMT_MS));
        long stamp = DateFormatUtils.str2Long("2026-03-04 10:15", true);
        // A date with hour and minute round-trips when the flag is true; with false, the same
        // stamp prints as the date alone.
        assertEquals("2026-03-04 10:15", DateFormatUtils.long2Str(stamp, true));
        assertEquals("2026-03-04", DateFormatUtils.long2Str(stamp, false));
        // Text that does not parse gives 0 rather than an exception.
        assertEquals(0, DateFormatUtils.str2Long("tomorrow", true));
        Calendar start = Calendar.getInstance();
        start.setTime(DateUtil.getDefaultStartTime());
        assertTrue(start.get(Calendar.MINUTE) == 0 || start.get(Calendar.MINUTE) == 30);
        long ahead = start.getTimeInMillis() - System.currentTimeMillis();
        // The default start lies on a full or half hour, later than now by at most 46 * 60 * 1000
        // = 2,760,000 ms.
        assertTrue(ahead > 0 && ahead <= 46 * 60 * 1000);
    }

    @Test
    public void flymeFontDarkTogglesLightStatusBar() {
        Activity activity = Robolectric.setupActivity(AppCompatActivity.class);
        View decor = activity.getWindow().getDecorView();
        FlymeOSStatusBarFontUtils.setStatusBarFontDark(activity.getWindow(), true);
        // Only the light-status-bar bit is masked out, so other UI flags on the decor view do not
        // affect the check.
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        FlymeOSStatusBarFontUtils.setStatusBarFontDark(activity.getWindow(), false);
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Test
    public void messageNotificationShowsTitleAndOpensRoutedPage() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName chat = new ComponentName(app, "com.mapp.hccommonui.ChatActivity");
        // Registers a ChatActivity with a VIEW filter on the welink scheme in the shadow package
        // manager, so the notification's tap intent has an activity to resolve to.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chat);
        IntentFilter filter = new IntentFilter("android.intent.action.VIEW");
        filter.addDataScheme("welink");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chat, filter);

        NotifyUtil.showMessageNotify(app, 1, "chat-7", "Alice", "See you at ten", true, android.R.drawable.ic_dialog_info);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting also leaves the channel named by cloudlinkChannelId in place.
        assertNotNull(nm.getNotificationChannel(NotifyUtil.cloudlinkChannelId));
        // The notification id is the hashCode of the third argument, chat-7.
        Notification notification = shadowOf(nm).getNotification("chat-7".hashCode());
        assertEquals("Alice", notification.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals("See you at ten", notification.extras.getString(NotificationCompat.EXTRA_TEXT));
        // The content intent is a PendingIntent whose saved intent targets the chat activity.
        assertEquals(chat, shadowOf(notification.contentIntent).getSavedIntent().getComponent());

        NotifyUtil.showMessageNotify(app, 1, "chat-8", "", "ignored", true, android.R.drawable.ic_dialog_info);
        // With an empty title, no second notification is added.
        assertFalse(shadowOf(nm).getAllNotifications().size() > 1);

        // the settings page opens on the channel that the notification was posted to
        Activity activity = Robolectric.setupActivity(AppCompatActivity.class);
        NotifyUtil.gotoNotificationSetting(activity);
        // The channel id is read from the intent of the activity started next from this activity.
        String channel = shadowOf(activity).getNextStartedActivity().getStringExtra(Settings.EXTRA_CHANNEL_ID);
        assertEquals(notification.getChannelId(), channel);
    }
}
