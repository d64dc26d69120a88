/*
 * Checks the in-meeting banner dialog. It accepts at most two actions and sits at the top centre
 * of the window, with a width and top offset converted from dp. It stays open after an action
 * click and closes from its close button, which also writes a log entry. The clickedIndex field
 * records the which value passed to the first action's listener.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.inmeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.mapp.hccommonui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InMeetingTopDialogTest {
    /**
     * Starts at -1 and changes only when the first action's listener runs, so the later check for
     * 0 cannot pass unless that listener was called.
     */
    private int clickedIndex = -1;

    @Test
    public void bannerAtTheTopWithActionsAndClose() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        InMeetingTopDialog dialog = new InMeetingTopDialog(activity);
        dialog.setTitle("The host asks you to unmute");
        dialog.addAction("Unmute", -1, -1, (d, button, which) -> clickedIndex = which);
        dialog.addAction("Stay muted", -1, -1, null);
        // A third addAction is expected to throw IllegalArgumentException and leave the two
        // earlier buttons in place.
        try {
            dialog.addAction("Third", -1, -1, null);
            fail("a third action must be refused");
        } catch (IllegalArgumentException expected) {
            assertEquals(2, dialog.getButtons().size());
        }
        dialog.show();

        assertSame(dialog, ShadowDialog.getLatestDialog());
        WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, attrs.gravity);
        // Width and vertical offset are compared in pixels, converted from 343 dp and 10 dp with
        // the same LayoutUtil helper.
        assertEquals(LayoutUtil.dip2px(activity, 343), attrs.width);
        assertEquals(LayoutUtil.dip2px(activity, 10), attrs.y);
        TextView title = dialog.findViewById(R.id.base_dialog_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("The host asks you to unmute", title.getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_bottom_line).getVisibility());

        ((Button) dialog.findViewById(R.id.hwmconf_dialog_button_left)).performClick();
        // The left button holds the first action, so its listener receives index 0, and the dialog
        // is expected to stay open afterwards.
        assertEquals(0, clickedIndex);
        assertTrue(dialog.isShowing());

        // The close button is expected to dismiss the dialog and log "InMeeting/popup_close" under
        // the tag "UT" as the first entry for that tag.
        dialog.findViewById(R.id.dialog_close_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("InMeeting/popup_close", ShadowLog.getLogsForTag("UT").get(0).msg);
    }
}
