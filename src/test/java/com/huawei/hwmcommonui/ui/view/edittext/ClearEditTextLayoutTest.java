/*
 * Checks the input layout that pairs an edit field with end icons. A clear icon tracks whether
 * there is text, and an optional eye icon switches a password field between hidden and shown. The
 * views are built in code inside a resumed activity and driven by setting text and clicking the
 * icons.
 */
package com.huawei.hwmcommonui.ui.view.edittext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.mapp.hccommonui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClearEditTextLayoutTest {
    /**
     * The password input type that the eye switches back to; the test compares the full value, not
     * a single flag.
     */
    private static final int PASSWORD = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

    @Test
    public void clearIconShowsWithTextAndClearsIt() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        ClearEditTextLayout layout = new ClearEditTextLayout(activity);
        activity.setContentView(layout);
        EditText edit = layout.getEditText();
        assertTrue(edit instanceof SubLineEditText);
        ImageView clear = layout.getImageView();
        // Before any text is entered, the clear icon is GONE.
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(R.drawable.hwmconf_comui_edittext_clear, shadowOf(clear.getDrawable()).getCreatedFromResId());

        edit.setText("room 7");
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", edit.getText().toString());
        // After clearing, the icon is INVISIBLE rather than GONE, so the two empty states differ.
        assertEquals(View.INVISIBLE, clear.getVisibility());
    }

    @Test
    public void eyeTogglesPassword() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        ClearEditTextLayout layout = new ClearEditTextLayout(activity);
        activity.setContentView(layout);
        // Enabled before the input type and text are set, and the eye must still show afterwards.
        layout.supportClearPwdToggle(true);
        EditText edit = layout.getEditText();
        edit.setInputType(PASSWORD);
        edit.setText("secret");
        ImageView eye = layout.findViewById(R.id.edit_dialog_hide_or_clear);
        assertEquals(View.VISIBLE, eye.getVisibility());
        // both icons fit the end padding without overlapping
        shadowOf(Looper.getMainLooper()).idle();
        // Positions exist only after a layout pass, which idling the main looper above runs.
        ImageView clear = layout.getImageView();
        assertTrue(clear.getLeft() >= edit.getWidth() - edit.getPaddingRight() && clear.getRight() <= eye.getLeft());
        assertTrue(eye.getRight() <= edit.getWidth() && eye.getBottom() <= edit.getBottom());

        eye.performClick();
        // The shown state uses the plain text class with no password variation, and the eye
        // switches to the view icon.
        assertEquals(InputType.TYPE_CLASS_TEXT, edit.getInputType());
        assertEquals(R.drawable.hwmconf_commonui_pwd_view, shadowOf(eye.getDrawable()).getCreatedFromResId());
        // The cursor stays at the end of the text, and 6 is the length of "secret".
        assertEquals(6, edit.getSelectionStart());

        eye.performClick();
        // A second click restores the exact password type and the hide icon.
        assertEquals(PASSWORD, edit.getInputType());
        assertEquals(R.drawable.hwmconf_commonui_pwd_hide, shadowOf(eye.getDrawable()).getCreatedFromResId());
    }
}
