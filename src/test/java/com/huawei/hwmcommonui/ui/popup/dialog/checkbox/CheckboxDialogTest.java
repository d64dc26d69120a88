package com.huawei.hwmcommonui.ui.popup.dialog.checkbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mapp.hccommonui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CheckboxDialogTest {
    private Boolean checkedOnConfirm;

    @Test
    public void callerReadsTheCheckboxFromTheButton() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        CheckboxDialog dialog = new CheckboxDialogBuilder(activity, true)
            .setTitle("Mute all")
            .setTitleSize(R.dimen.hwmconf_dp_20)
            .setMessage("New participants join muted.")
            .setCheckboxText("Allow unmuting")
            .addAction("Cancel", null)
            .addAction("Mute all", (d, button, which) -> checkedOnConfirm = ((CheckboxDialog) d).isChecked())
            .show();

        assertSame(dialog, ShadowDialog.getLatestDialog());
        TextView title = dialog.findViewById(R.id.checkbox_dialog_title);
        assertEquals("Mute all", title.getText().toString());
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_20), title.getTextSize(), 1f);
        TextView message = dialog.findViewById(R.id.checkbox_dialog_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("New participants join muted.", message.getText().toString());
        CheckBox box = dialog.findViewById(R.id.checkbox_dialog_box);
        assertEquals("Allow unmuting", box.getText().toString());
        assertTrue(box.isChecked());

        box.performClick();
        dialog.findViewById(R.id.hwmconf_dialog_button_right).performClick();
        assertFalse(checkedOnConfirm);
    }
}
