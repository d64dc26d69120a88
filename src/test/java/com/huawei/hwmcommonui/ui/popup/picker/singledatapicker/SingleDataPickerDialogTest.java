/*
 * Opens a single-column picker dialog over a list of strings. It checks the preselected row,
 * scrolling with Wheels.drag, confirmation and dismissal by a tap on the title. The listener
 * records each report as text@index in the shared picked list, so an empty list means nothing was
 * reported.
 */
package com.huawei.hwmcommonui.ui.popup.picker.singledatapicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
public class SingleDataPickerDialogTest {
    private final List<String> picked = new ArrayList<>();

    /**
     * Each call sets up a new activity. The window under test is read from ShadowDialog, because
     * the assertions need the Dialog that was actually shown.
     */
    private Dialog open(List<String> data, int index) {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        SingleDataPickerDialog picker = new SingleDataPickerDialog(activity, data, index,
                (text, i) -> picked.add(text + "@" + i));
        picker.setTitle("Room");
        picker.show();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void scrolledEntryIsConfirmedWithItsIndex() {
        List<String> data = Arrays.asList("A", "B", "C", "D");
        Dialog dialog = open(data, 1);
        PickerView wheel = dialog.findViewById(R.id.common_picker);
        assertEquals("Room", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("B", wheel.getDataContext());

        // Starting at index 1 ("B"), dragging two rows up lands on index 3, "D".
        Wheels.drag(wheel, 2);
        assertEquals("D", wheel.getDataContext());
        dialog.findViewById(R.id.tv_confirm).performClick();

        // Exactly one report, carrying the text and its position in the data list.
        assertEquals(Arrays.asList("D@3"), picked);
        assertFalse(dialog.isShowing());
        // The caller's list keeps its order after the picker has used it.
        assertEquals(Arrays.asList("A", "B", "C", "D"), data);
    }

    @Test
    public void titleTapDismissesWithoutReport() {
        Dialog dialog = open(Arrays.asList("A", "B"), 0);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_title).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(picked.isEmpty());
    }
}
