/*
 * Shows a progress dialog, sets it to 42 percent and 3 of 10 files, and checks the percentage
 * text, the bar value and the count text. It then clicks the left button, which must run the
 * cancel listener.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.progressbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mapp.hccommonui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProgressBarDialogTest {
    /**
     * Set only by the cancel listener.
     */
    private boolean cancelled;

    @Test
    public void showsProgressCountAndCancels() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        ProgressBarDialog dialog = new ProgressBarDialog(activity);
        dialog.setCancelButtonListener(v -> cancelled = true);
        dialog.show();
        // Progress and file count are set after show(), so the shown views must update: 42 is
        // expected to read "42%" and (3, 10) to read "3/10".
        dialog.setProgress(42);
        dialog.setDownloadedFileNumber(3, 10);

        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("42%", ((TextView) dialog.findViewById(R.id.text_progress_percentage)).getText().toString());
        assertEquals(42, ((ProgressBar) dialog.findViewById(R.id.progressbar)).getProgress());
        assertEquals("3/10", ((TextView) dialog.findViewById(R.id.text_file_number_downloaded)).getText().toString());
        dialog.findViewById(R.id.hwmconf_dialog_button_left).performClick();
        assertTrue(cancelled);
    }
}
