/*
 * Checks that the dialog shows a title, a message and two buttons built from ButtonParams, and
 * that each button click reaches its own listener. Both listeners go through tag(), which asserts
 * that the dialog argument is this very dialog. tag() then records the button text together with
 * the which index, so the clicks list captures both the order and the index of the calls. The
 * title is expected visible with its text, and the cancel button is expected to use the color
 * resource passed in its params.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.hicar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.mapp.hccommonui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HiCarDialogTest {
    @Test
    public void buttonsShowTheirParamsAndReachTheirListeners() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        List<String> clicks = new ArrayList<>();
        HiCarDialog dialog = new HiCarDialog(activity);
        dialog.setTitle("Incoming call");
        dialog.setMessage("Join the meeting on the car screen?");
        // The cancel params carry a color resource and the confirm params do not; later the left
        // button's current text color is compared with that resource resolved through the
        // activity.
        dialog.setCancelButtonParams(new ButtonParams("Later", R.color.hwmconf_dialog_message_c2,
            (d, button, which) -> clicks.add(tag(dialog, d, button, which))));
        dialog.setConfirmButtonParams(new ButtonParams("Join",
            (d, button, which) -> clicks.add(tag(dialog, d, button, which))));
        dialog.show();

        assertSame(dialog, ShadowDialog.getLatestDialog());
        TextView title = dialog.findViewById(R.id.hicar_dialog_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Incoming call", title.getText().toString());
        assertEquals("Join the meeting on the car screen?",
            ((TextView) dialog.findViewById(R.id.hicar_dialog_message)).getText().toString());
        // The cancel action is expected on the left button and the confirm action on the right.
        Button later = dialog.findViewById(R.id.dialog_button_left);
        Button join = dialog.findViewById(R.id.dialog_button_right);
        assertEquals(View.VISIBLE, later.getVisibility());
        assertEquals("Later", later.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.hwmconf_dialog_message_c2), later.getCurrentTextColor());
        assertEquals("Join", join.getText().toString());

        // Clicking left then right is expected to record "Later/0" then "Join/1": cancel reports
        // index 0 and confirm reports index 1.
        later.performClick();
        join.performClick();
        assertEquals(2, clicks.size());
        assertEquals("Later/0", clicks.get(0));
        assertEquals("Join/1", clicks.get(1));
    }

    /**
     * Returns "text/which" for one click, after asserting that the listener received this exact
     * dialog instance.
     */
    private static String tag(Dialog expected, Dialog dialog, Button button, int which) {
        assertSame(expected, dialog);
        return button.getText() + "/" + which;
    }
}
