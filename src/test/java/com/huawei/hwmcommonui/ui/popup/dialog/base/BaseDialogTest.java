/*
 * Drives BaseDialogBuilder and BaseDialog on a Robolectric activity: first an alert's title,
 * message, bottom line and two actions, then the rules the builder and dialog keep. The click
 * fields record the listener's arguments so the test can check which dialog, button and index it
 * received.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mapp.hccommonui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {
    /**
     * Each test gets a freshly set up activity, since JUnit makes one instance per test.
     */
    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

    private Dialog clickedDialog;

    private Button clickedButton;

    /**
     * Holds -1 until a click is recorded.
     */
    private int clickedIndex = -1;

    @Test
    public void alertShowsTitleMessageAndTwoActions() {
        BaseDialog dialog = new BaseDialogBuilder(activity)
            .setTitle("Leave meeting")
            .setMessage("The meeting goes on without you.")
            .addAction("Cancel", null)
            .addAction("Leave", (d, button, which) -> {
                clickedDialog = d;
                clickedButton = button;
                clickedIndex = which;
            })
            .show();

        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(R.id.base_dialog_title);
        TextView message = dialog.findViewById(R.id.base_dialog_message);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Leave meeting", title.getText().toString());
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("The meeting goes on without you.", message.getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_bottom_line).getVisibility());

        // The second of two actions lands in the right button and reports index 1.
        Button leave = dialog.findViewById(R.id.hwmconf_dialog_button_right);
        assertEquals("Leave", leave.getText().toString());
        assertEquals(Gravity.CENTER, leave.getGravity());
        leave.performClick();
        assertSame(dialog, clickedDialog);
        assertSame(leave, clickedButton);
        assertEquals(1, clickedIndex);
        // With a listener set, the dialog stays open after the click.
        assertTrue(dialog.isShowing());

        Button cancel = dialog.findViewById(R.id.hwmconf_dialog_button_left);
        assertEquals("Cancel", cancel.getText().toString());
        cancel.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rulesOfActionsContentAndOwner() {
        BaseDialogBuilder builder = new BaseDialogBuilder(activity).setMessage("m")
            .addAction("One", null).addAction("Two", null);
        try {
            // A third action is refused with IllegalArgumentException, keeping the two buttons
            // already added.
            builder.addAction("Three", null);
            fail("a third action must be refused");
        } catch (IllegalArgumentException expected) {
            assertEquals(2, builder.dialog.getButtons().size());
        }

        try {
            // Having neither title nor message makes show throw before anything is shown, so no
            // dialog is recorded.
            new BaseDialogBuilder(activity).addAction("OK", null).show();
            fail("a dialog with neither title nor message must not show");
        } catch (IllegalArgumentException expected) {
            assertNull(ShadowDialog.getLatestDialog());
        }

        // Shown after its activity has finished, the dialog is expected neither to show nor to
        // throw.
        BaseDialog orphan = new BaseDialog(activity);
        orphan.setMessage("late");
        activity.finish();
        orphan.show();
        assertFalse(orphan.isShowing());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
