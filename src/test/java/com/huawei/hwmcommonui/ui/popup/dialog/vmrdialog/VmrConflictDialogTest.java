/*
 * Checks that the conference conflict dialog shows the theme and ID given to its builder. It also
 * checks that each of its two buttons reaches its own listener. Both listeners append the button's
 * which value to one list, so the list's order also shows which click was handled first.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.vmrdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.mapp.hccommonui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VmrConflictDialogTest {
    @Test
    public void showsTheConferenceAndReachesBothListeners() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        List<Integer> clicks = new ArrayList<>();
        VmrConflictDialog dialog = new VmrConflictDialogBuilder(activity)
            .setConfTheme("Weekly sync")
            .setConfId("123 456 789")
            .setCancelButtonParams((d, button, which) -> clicks.add(which))
            .setConfirmButtonParams((d, button, which) -> clicks.add(which))
            .show();

        // show() must return the dialog that was actually displayed, which is the newest one
        // Robolectric recorded.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("Weekly sync", ((TextView) dialog.findViewById(R.id.conflict_conf_theme)).getText().toString());
        assertEquals("123 456 789", ((TextView) dialog.findViewById(R.id.conflict_conf_id)).getText().toString());
        dialog.findViewById(R.id.conflict_host_click_cancel).performClick();
        dialog.findViewById(R.id.dialog_button_right).performClick();
        assertEquals(2, clicks.size());
        // Cancel was clicked first and reports 0. The right button, wired through
        // setConfirmButtonParams, reports 1.
        assertEquals(0, (int) clicks.get(0));
        assertEquals(1, (int) clicks.get(1));
    }
}
