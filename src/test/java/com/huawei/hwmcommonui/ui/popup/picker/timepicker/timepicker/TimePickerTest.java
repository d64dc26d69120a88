/*
 * Tests the date-and-time picker dialog. It has a day wheel with a year label, an hour wheel and a
 * minute wheel, and reports the confirmed time as a "yyyy-MM-dd HH:mm" string. Begin times are
 * given either as strings or as milliseconds. Several cases move the default time zone so that
 * "now" falls at a chosen local time. The zone in effect when the instance is made is restored
 * after each test, so no case changes the next one.
 */
package com.huawei.hwmcommonui.ui.popup.picker.timepicker.timepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.picker.timepicker.PickerView;
import com.huawei.hwmcommonui.ui.popup.picker.timepicker.Wheels;
import com.mapp.hccommonui.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TimePickerTest {
    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

    private final List<String> picked = new ArrayList<>();

    /**
     * Read when JUnit creates the instance, before any test calls localTimeNow, so tearDown can
     * put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    private PickerView wheel(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void beginTimeIsSelectedAndScrolledTimeConfirmed() {
        // a year that is a leap year where this one is not, or the other way round
        int now = Calendar.getInstance().get(Calendar.YEAR);
        int year = now + 1;
        // The two == comparisons group left to right, so the loop runs while year and now share
        // divisibility by 4. If now is divisible by 4, now + 1 already differs and the loop stops
        // at once. Otherwise the loop climbs to the next multiple of 4.
        while (year % 4 == 0 == (now % 4 == 0)) {
            year++;
        }
        new TimePicker(activity, picked::add, year + "-03-10 14:20", false).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The year label text starts with a space.
        assertEquals(" " + year, ((TextView) dialog.findViewById(R.id.dpv_year)).getText().toString());
        assertEquals("03/10", wheel(dialog, R.id.dpv_day).getDataContext());
        assertEquals("14", wheel(dialog, R.id.dpv_hour).getDataContext());
        // The begin minute 20 is shown as 15 on the minute wheel.
        assertEquals("15", wheel(dialog, R.id.dpv_minute).getDataContext());

        Wheels.drag(wheel(dialog, R.id.dpv_day), 1);
        Wheels.drag(wheel(dialog, R.id.dpv_hour), -2);
        Wheels.drag(wheel(dialog, R.id.dpv_minute), 2);
        dialog.findViewById(R.id.tv_confirm).performClick();

        // One row on the day wheel gives 03/11. Two rows down on the hours gives 12, and two rows
        // up from minute 15 gives 45.
        assertEquals(Arrays.asList(year + "-03-11 12:45"), picked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void leapDayIsSelected() {
        // Integer division drops the remainder, so this is the first multiple of 4 above the
        // current year.
        int year = Calendar.getInstance().get(Calendar.YEAR) / 4 * 4 + 4;
        new TimePicker(activity, picked::add, year + "-02-29 10:00", false).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("02/29", wheel(dialog, R.id.dpv_day).getDataContext());
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Arrays.asList(year + "-02-29 10:00"), picked);
    }

    /** Sets the default zone so that the local time now is hour:minute. */
    private static void localTimeNow(int hour, int minute) {
        long day = 24 * 3600_000L;
        // currentTimeMillis % day is the UTC time of day. The difference to the wanted time is
        // folded into 0 to day - 1 by adding a day before the modulo. For example, UTC 10:00 and a
        // wanted 12:00 give 2 hours.
        long offset = (hour * 3600_000L + minute * 60_000L - System.currentTimeMillis() % day + day) % day;
        // An offset over half a day is taken the other way round, so 22 hours becomes -2 hours.
        // This keeps the offset within 12 hours either side, which also fits in an int.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "Local"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void yearFollowsTheDayAcrossTheYearEnd() {
        // Fixes the local clock at noon before the picker reads the current date.
        localTimeNow(12, 0);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        new TimePicker(activity, picked::add, year + "-12-30 10:00", true).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Three rows from 12/30 pass 12/31 and 01/01 to reach 01/02, and the year label moves on
        // with the day.
        Wheels.drag(wheel(dialog, R.id.dpv_day), 3);
        assertEquals(" " + (year + 1), ((TextView) dialog.findViewById(R.id.dpv_year)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Arrays.asList((year + 1) + "-01-02 10:00"), picked);
    }

    @Test
    public void todayRowLateInTheEveningReturnsToday() {
        // Local time is 23:30 and the begin time is 23:45 of the same day, so the first day row
        // must still read "Today".
        localTimeNow(23, 30);
        Calendar begin = Calendar.getInstance();
        begin.set(Calendar.MINUTE, 45);
        new TimePicker(activity, picked::add, begin.getTimeInMillis(), false).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Today", wheel(dialog, R.id.dpv_day).getDataContext());
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The expected string is formatted in the moved default zone with a Locale.US pattern
        // whose time part is fixed at 23:45.
        assertEquals(Arrays.asList(new SimpleDateFormat("yyyy-MM-dd 23:45", Locale.US).format(begin.getTime())), picked);
    }

    @Test
    public void todayIsLabelledAndTitleTapDismisses() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 9);
        today.set(Calendar.MINUTE, 0);
        // Nine in the morning today, so the day row is labelled "Today" rather than a date and the
        // hour shows as "09".
        new TimePicker(activity, picked::add, today.getTimeInMillis(), true).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Today", wheel(dialog, R.id.dpv_day).getDataContext());
        assertEquals("09", wheel(dialog, R.id.dpv_hour).getDataContext());

        dialog.findViewById(R.id.tv_title).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(picked.isEmpty());
    }

    @Test
    public void invalidBeginTimeLeavesPickerInert() {
        // The begin string has no time part. show() therefore puts up no dialog, and
        // setSelectedTime returns false for a later time.
        TimePicker picker = new TimePicker(activity, picked::add, "2030-03-10", false);
        picker.show();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(picker.setSelectedTime(System.currentTimeMillis()));
    }
}
