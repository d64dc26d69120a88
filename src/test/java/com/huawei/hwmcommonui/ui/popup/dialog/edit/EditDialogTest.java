/*
 * Builds edit dialogs through the builder and checks what the shown dialog renders and how input
 * comes back out. The password test sets up a numeric password field with length limits, a
 * checkbox and a secure window. It then types into the field to watch the confirm button turn on
 * and the text get cut to the maximum. The history test passes in a mutable list of past entries
 * and a removal callback, then checks the dropdown rows and that deleting a row both reports the
 * entry and removes it. Results reach the assertions through fields that the confirm listener
 * writes.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.mapp.hccommonui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditDialogTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own freshly set-up
     * activity.
     */
    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

    /**
     * Written only by the "Join" listener, so it stays null until that button is clicked.
     */
    private String confirmedInput;

    private boolean confirmedChecked;

    @Test
    public void passwordInputGatesConfirmAndHandsTheTextOn() {
        EditDialog dialog = new EditDialogBuilder(activity)
            .setTitle("Meeting password")
            .setHint("4 to 6 digits")
            .setInputTypePassword()
            .supportShowAndHideToggle(true)
            .setInputSize(R.dimen.hwmconf_dp_16)
            .setMinLength(4)
            .setMaxLength(6)
            .addCheckboxBelow("Remember password", true)
            .setForbidCopy()
            .setAntiScreenshot(true)
            .addAction("Cancel", null)
            .addAction("Join", (d, button, which) -> {
                // The input and checkbox state are read inside the listener, so the assertions see
                // the values the dialog holds at the moment of the click.
                confirmedInput = ((EditDialog) d).getInput();
                confirmedChecked = ((EditDialog) d).isChecked();
            })
            .show();

        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("Meeting password", ((TextView) dialog.findViewById(R.id.edit_dialog_text_title)).getText().toString());
        AutoCompleteTextView input = dialog.findViewById(R.id.edit_dialog_edit_text_layout);
        assertEquals("4 to 6 digits", dialog.getHint());
        // The expected type is the number class combined with the password variation: digits only,
        // with the characters hidden.
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, input.getInputType());
        assertTrue(input.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_16), input.getTextSize(), 1f);
        assertTrue(((CheckBox) dialog.findViewById(R.id.checkbox_dialog_box)).isChecked());
        // setAntiScreenshot(true) is expected to set FLAG_SECURE on the dialog window.
        assertTrue((dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // setForbidCopy is expected to install a selection callback that refuses to create the
        // copy/paste action mode; the test passes null mode and menu and expects false.
        assertFalse(input.getCustomSelectionActionModeCallback().onCreateActionMode(null, null));

        // With two actions added, the second one ("Join") is expected on the right button.
        Button join = dialog.findViewById(R.id.hwmconf_dialog_button_right);
        // Empty input is below the minimum of 4, so confirm starts disabled; "123" (3 digits)
        // keeps it disabled and "1234" enables it.
        assertFalse(join.isEnabled());
        input.setText("123");
        assertFalse(join.isEnabled());
        input.setText("1234");
        assertTrue(join.isEnabled());
        // Eight digits exceed the maximum of 6, so the stored text is expected to be cut to its
        // first six characters, "123456".
        input.setText("12345678");
        assertEquals("123456", dialog.getInput());

        // The click runs the Join listener, which copies the six-digit text and the still-ticked
        // checkbox state into the fields.
        join.performClick();
        assertEquals("123456", confirmedInput);
        assertTrue(confirmedChecked);
    }

    @Test
    public void historyEntriesShowAndDeleteOneByOne() {
        // A mutable copy, because Arrays.asList alone returns a fixed-size list that cannot have
        // entries removed.
        List<String> history = new ArrayList<>(Arrays.asList("Alice", "Bob"));
        // Collects each entry that the removal callback receives.
        List<String> cleared = new ArrayList<>();
        EditDialog dialog = new EditDialogBuilder(activity)
            .setTitle("Your name")
            .setEditHistory(history, cleared::add)
            .setDefaultValue("Bob")
            .addAction("OK", null)
            .show();
        AutoCompleteTextView input = dialog.findViewById(R.id.edit_dialog_edit_text_layout);
        // The default "Bob" is expected in the field with the cursor after its last character, so
        // the selection end is 3.
        assertEquals("Bob", input.getText().toString());
        assertEquals(3, input.getSelectionEnd());
        input.showDropDown();
        assertTrue(input.isPopupShowing());

        ListAdapter adapter = input.getAdapter();
        assertEquals(2, adapter.getCount());
        // A FrameLayout is enough as the parent for inflating the row; row 0 holds "Alice".
        View row = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals("Alice", ((TextView) row.findViewById(R.id.dialog_edit_list_name)).getText().toString());
        // The clear-history element is expected hidden, while the per-row clear button is shown.
        assertEquals(View.GONE, row.findViewById(R.id.dialog_edit_list_clear_history).getVisibility());
        View clear = row.findViewById(R.id.dialog_edit_list_clear);
        assertEquals(View.VISIBLE, clear.getVisibility());

        // Deleting row 0 is expected to report "Alice" to the callback and leave a single entry,
        // "Bob", in the adapter.
        clear.performClick();
        assertEquals(Arrays.asList("Alice"), cleared);
        assertEquals(1, adapter.getCount());
        assertEquals("Bob", adapter.getItem(0));
    }
}
