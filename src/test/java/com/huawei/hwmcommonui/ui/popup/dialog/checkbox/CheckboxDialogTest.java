/*
 * Checks CheckboxDialog and five other dialogs of the library on Robolectric. One test builds a
 * checkbox dialog through its builder and checks the texts, the text sizes from dimension
 * resources, the box's initial state, and that the confirm listener reads the box when clicked;
 * the other constructs each dialog with an explicit theme and reads a text back through its view
 * id.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.checkbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.hicar.HiCarDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.inmeeting.InMeetingTopDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.slider.SliderDialog;
import com.huawei.hwmcommonui.ui.popup.loading.GlobalLoading;
import com.mapp.hccommonui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CheckboxDialogTest {
    /**
     * Boxed and null until the confirm listener runs; assertFalse unboxes it, so a listener that
     * never ran fails with a NullPointerException.
     */
    private Boolean checkedOnConfirm;

    @Test
    public void callerReadsTheCheckboxFromTheButton() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // The second argument true is expected to start the box checked, as asserted below.
        CheckboxDialog dialog = new CheckboxDialogBuilder(activity, true)
            .setTitle("Mute all")
            .setTitleSize(R.dimen.hwmconf_dp_20)
            .setMessage("New participants join muted.")
            .setCheckboxText("Allow unmuting")
            .setCheckboxTextSize(R.dimen.hwmconf_dp_16)
            .addAction("Cancel", null)
            .addAction("Mute all", (d, button, which) -> checkedOnConfirm = ((CheckboxDialog) d).isChecked())
            .show();

        assertSame(dialog, ShadowDialog.getLatestDialog());
        TextView title = dialog.findViewById(R.id.checkbox_dialog_title);
        assertEquals("Mute all", title.getText().toString());
        // setTitleSize takes a dimension id; the float text size is compared to its pixel size
        // within 1 px.
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_20), title.getTextSize(), 1f);
        TextView message = dialog.findViewById(R.id.checkbox_dialog_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("New participants join muted.", message.getText().toString());
        CheckBox box = dialog.findViewById(R.id.checkbox_dialog_box);
        assertEquals("Allow unmuting", box.getText().toString());
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_16), box.getTextSize(), 1f);
        assertTrue(box.isChecked());

        // Unchecking first proves the listener sees the current state, not the initial true.
        box.performClick();
        dialog.findViewById(R.id.hwmconf_dialog_button_right).performClick();
        assertFalse(checkedOnConfirm);
    }

    @Test
    public void dialogsBuiltWithAThemeHaveTheirViews() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // Each themed constructor is expected to have inflated its layout, since every setter's
        // text is read back by id right away.
        int theme = R.style.hwmconf_mBaseDoalogTheme;
        CheckboxDialog checkbox = new CheckboxDialog(activity, theme);
        checkbox.setTitle("Mute all");
        checkbox.setCheckboxText("Allow unmuting");
        assertEquals("Mute all", text(checkbox, R.id.checkbox_dialog_title));
        EditDialog edit = new EditDialog(activity, theme);
        edit.setTitle("Your name");
        assertEquals("Your name", text(edit, R.id.edit_dialog_text_title));
        HiCarDialog hiCar = new HiCarDialog(activity, theme);
        hiCar.setTitle("Incoming call");
        assertEquals("Incoming call", text(hiCar, R.id.hicar_dialog_title));
        InMeetingTopDialog banner = new InMeetingTopDialog(activity, theme);
        banner.setTitle("Unmute");
        // This dialog's title sits under the base_dialog_title id.
        assertEquals("Unmute", text(banner, R.id.base_dialog_title));
        SliderDialog slider = new SliderDialog(activity, theme);
        slider.setSliderVerifyResultText("Verified");
        assertEquals("Verified", text(slider, R.id.conf_slider_verify_result_text));
        GlobalLoading loading = new GlobalLoading(activity, theme);
        loading.setDesc("Saving");
        assertEquals("Saving", text(loading, R.id.loading_desc));
    }

    /**
     * An id missing from the layout ends in a NullPointerException on getText, not an assertion
     * failure.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
