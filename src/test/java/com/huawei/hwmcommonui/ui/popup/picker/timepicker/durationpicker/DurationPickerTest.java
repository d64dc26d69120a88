/*
 * Tests the duration picker, which shows hours and minutes on two wheels and reports the confirmed
 * length in minutes to picked::add. The show helper sets a title and a limit before showing the
 * picker and returns the newest dialog. The shown helper reads both wheels as "HH:MM". The cases
 * cover a preset, a limit of 90 minutes and a preset too large for the hour wheel.
 */
package com.huawei.hwmcommonui.ui.popup.picker.timepicker.durationpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.picker.timepicker.PickerView;
import com.huawei.hwmcommonui.ui.popup.picker.timepicker.Wheels;
import com.mapp.hccommonui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DurationPickerTest {
    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

    private final List<Integer> picked = new ArrayList<>();

    private Dialog show(int preset, int limit) {
        DurationPicker picker = new DurationPicker(activity, picked::add, preset);
        picker.setTitle("Meeting length");
        picker.setLimitationDuration(limit);
        picker.show();
        return ShadowDialog.getLatestDialog();
    }

    private String shown(Dialog dialog) {
        return ((PickerView) dialog.findViewById(R.id.dtp_hour)).getDataContext() + ":"
                + ((PickerView) dialog.findViewById(R.id.dtp_minute)).getDataContext();
    }

    @Test
    public void presetIsShownAndScrolledDurationConfirmedInMinutes() {
        Dialog dialog = show(95, 0);
        assertEquals("Meeting length", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // The test expects 95 minutes to appear as 01:30, so the minute wheel sits on the quarter
        // at or below 35.
        assertEquals("01:30", shown(dialog));

        Wheels.drag(dialog.findViewById(R.id.dtp_hour), 2);
        Wheels.drag(dialog.findViewById(R.id.dtp_minute), 1);
        dialog.findViewById(R.id.tv_confirm).performClick();

        // Hour 01 moved two rows up is 03, and minute 30 moved one row up is 45, giving 3 * 60 +
        // 45 = 225. With a limit of 0, nothing is capped.
        assertEquals(Arrays.asList(3 * 60 + 45), picked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void limitCapsTheResult() {
        // With -1 as the preset, the wheels start at 01:00.
        Dialog dialog = show(-1, 90);
        assertEquals("01:00", shown(dialog));
        Wheels.drag(dialog.findViewById(R.id.dtp_hour), 5);
        Wheels.drag(dialog.findViewById(R.id.dtp_minute), 3);
        // Under the 90-minute limit the hour wheel stays at 01 after five rows up, while the
        // minute wheel moves three quarters to 45.
        assertEquals("01:45", shown(dialog));
        dialog.findViewById(R.id.tv_confirm).performClick();
        // 01:45 is 105 minutes, which is over the limit, so the reported value is capped at 90.
        assertEquals(Arrays.asList(90), picked);
    }

    @Test
    public void outOfRangePresetKeepsTheFirstRow() {
        Dialog dialog = show(30 * 60 + 15, 0);
        // 30 hours cannot be shown, so the hour wheel keeps its first row, 00. The 15 minutes
        // still select their row.
        assertEquals("00:15", shown(dialog));
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Arrays.asList(15), picked);
    }
}
