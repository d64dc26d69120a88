/*
 * Tests the time zone popup, a list of zone names with UTC offsets in which one row is checked.
 * setUp empties the shared zone name cache and makes a new activity, so each test loads the list
 * in the locale it sets. tearDown restores the default locale and zone read when the instance was
 * made. The show helper puts the popup on the content view and takes the PopupWindow from
 * create(). The row helper asks the adapter for a view directly, so its checked state can be read.
 */
package com.huawei.hwmcommonui.ui.popup.picker.timezonepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mapp.hccommonui.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeZonePopupBuilderTest {
    private final Locale locale = Locale.getDefault();

    private final TimeZone zone = TimeZone.getDefault();

    private final List<String> clicks = new ArrayList<>();

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // The zones are loaded once per process; forget them so this test's language is read.
        TimeZoneCap.getInstance().getTimezoneNames().clear();
        activity = Robolectric.setupActivity(AppCompatActivity.class);
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
    }

    private PopupWindow show(TimeZonePopupBuilder builder) {
        builder.setTitle("Meeting time zone").show(activity.findViewById(android.R.id.content));
        // create() is called after show() and must return the popup already on screen.
        PopupWindow popup = builder.create();
        assertTrue(popup.isShowing());
        assertEquals("Meeting time zone",
                ((TextView) popup.getContentView().findViewById(R.id.timezone_title)).getText().toString());
        return popup;
    }

    private CheckedTextView row(ListView list, int position) {
        // The row is built by the adapter with no recycled view, so it reflects the adapter's
        // state even if the list has not laid it out.
        return (CheckedTextView) list.getAdapter().getView(position, null, list);
    }

    @Test
    public void currentZoneIsCheckedAndClickReportsAndDismisses() {
        Locale.setDefault(Locale.US);
        // With the default zone in Kolkata, row 21 of the 33 US-English rows must be the checked
        // one.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        TimeZonePopupBuilder builder = new TimeZonePopupBuilder(activity,
                (name, zone, pos) -> clicks.add(name + "|" + zone + "|" + pos));
        PopupWindow popup = show(builder);
        ListView list = popup.getContentView().findViewById(R.id.timezone_list);
        assertEquals(33, list.getAdapter().getCount());
        assertEquals("New Delhi, Mumbai, Kolkata (UTC+05:30)", row(list, 21).getText().toString());
        assertTrue(row(list, 21).isChecked());
        assertFalse(row(list, 20).isChecked());
        // getCheckedZone returns only the offset part of the checked row.
        assertEquals("(UTC+05:30)", builder.getCheckedZone());
        shadowOf(Looper.getMainLooper()).idle();
        // Row height is compared in pixels: 48 dp times the density, within half a pixel.
        assertEquals(48 * activity.getResources().getDisplayMetrics().density, list.getChildAt(0).getHeight(), 0.5f);

        // The listener receives the row's name, its offset and its position, and the clicked row
        // then becomes checked.
        list.performItemClick(row(list, 26), 26, 0);
        assertEquals(Arrays.asList("Beijing, Hong Kong, Singapore |(UTC+08:00)|26"), clicks);
        assertTrue(row(list, 26).isChecked());
        // The popup is still open right after the click and must be gone once 200 ms of looper
        // time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(popup.isShowing());
    }

    @Test
    public void chineseListWithGivenPositionAndBackDismisses() {
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        // Position 27 is given to the constructor, and that row is the one checked.
        PopupWindow popup = show(new TimeZonePopupBuilder(activity, (name, zone, pos) -> clicks.add(name), 27));
        ListView list = popup.getContentView().findViewById(R.id.timezone_list);
        assertEquals("东京，首尔 (UTC+09:00)", row(list, 27).getText().toString());
        assertTrue(row(list, 27).isChecked());

        // The back button closes the popup without calling the listener.
        popup.getContentView().findViewById(R.id.timezone_back).performClick();
        assertFalse(popup.isShowing());
        assertTrue(clicks.isEmpty());
    }
}
