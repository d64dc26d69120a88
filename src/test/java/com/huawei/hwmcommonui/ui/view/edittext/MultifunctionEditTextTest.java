/*
 * Checks an edit field that draws its own icons at the end of its text area and reacts to taps on
 * them. With show-and-hide mode on, the last slot toggles password visibility and the slot before
 * it clears the text. With the mode off and an adapter set, the last slot opens and closes the
 * suggestion popup. The field gets a fixed 400 x 100 px size, so each tap coordinate maps onto a
 * known slot.
 */
package com.huawei.hwmcommonui.ui.view.edittext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.mapp.hccommonui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MultifunctionEditTextTest {
    private static final int WIDTH = 400;

    /**
     * Shared with tap, which sends its events straight to this field.
     */
    private MultifunctionEditText field;

    @Test
    public void drawnIconsClearToggleAndOpenTheList() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // btnWidth 30px and spacing 20px from XML: the eye/arrow slot is the last 50px, the clear slot the 50px
        // before it; with the default (20px + 16px) slots the taps below would hit other icons or none.
        field = new MultifunctionEditText(activity, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.hwmconf_showAndHideMode, "true")
            .addAttribute(R.attr.hwmconf_btnWidth, "30px")
            .addAttribute(R.attr.hwmconf_btnSpacing, "20px")
            .build());
        FrameLayout root = new FrameLayout(activity);
        // The fixed size keeps the slot arithmetic independent of the test screen; idling the
        // looper afterwards runs layout.
        root.addView(field, new FrameLayout.LayoutParams(WIDTH, 100));
        activity.setContentView(root, new ViewGroup.LayoutParams(WIDTH, 100));
        shadowOf(Looper.getMainLooper()).idle();

        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        field.requestFocus();
        field.setText("secret");
        // 400 - 45 = 355, which falls in the last slot, 350 to 400.
        tap(WIDTH - 45);
        assertTrue(field.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        tap(WIDTH - 45);
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        // 400 - 90 = 310, which falls in the clear slot, 300 to 350.
        tap(WIDTH - 90);
        assertEquals("", field.getText().toString());

        // With the mode off, the last slot becomes the list arrow.
        field.setShowAndHideMode(false);
        field.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("Alice", "Bob")));
        // With the text empty, the popup must open on the tap alone.
        field.setText("");
        tap(WIDTH - 45);
        assertTrue(field.isPopupShowing());
        tap(WIDTH - 45);
        assertFalse(field.isPopupShowing());
    }

    /**
     * Sends a down and an up at the same point directly to onTouchEvent, which skips dispatch and
     * any touch listener. y 50 is the vertical middle of the 100 px field.
     */
    private void tap(float x) {
        long now = SystemClock.uptimeMillis();
        field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 50, 0));
        field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 50, 0));
    }
}
