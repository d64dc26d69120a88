/*
 * Opens the dialpad over an activity and types keys by sending touch events to its KeyboardView.
 * It then checks the text field and the dismissal when the area around the keys is tapped. The tap
 * helper turns a key label into a touch point and idles the main looper, so posted keyboard work
 * has run before the next step.
 */
package com.huawei.hwmcommonui.ui.popup.dialpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mapp.hccommonui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialpadTest {
    /**
     * Taps every key whose label equals the given text; the loop does not stop at the first match.
     */
    private static void tap(KeyboardView view, String label) {
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (label.contentEquals(key.label)) {
                // Key coordinates are measured inside the view's padding, so the padding is added
                // to hit the key's centre.
                float x = key.x + key.width / 2f + view.getPaddingLeft();
                float y = key.y + key.height / 2f + view.getPaddingTop();
                long t = SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                // Runs the handler messages queued by the key press before the next tap is sent.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    @Test
    public void padOverContentTypesKeysAndHidesOnOutsideTap() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        Dialpad dialpad = new Dialpad(activity);
        dialpad.showKeyboard();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup pad = activity.findViewById(R.id.dialpad_layout);
        // The pad must be the last child of the content frame, so it is drawn over the activity's
        // own views.
        assertSame(pad, content.getChildAt(content.getChildCount() - 1));

        KeyboardView keys = pad.findViewById(R.id.dialpad_keyboard_view);
        for (String label : new String[] {"1", "0", "*", "9", "#"}) {
            tap(keys, label);
        }
        assertEquals("10*9#", ((EditText) pad.findViewById(R.id.dialpad_edit_text)).getText().toString());

        // A click on the pad layout itself, away from the keys, removes it from the activity, so
        // the id no longer resolves.
        pad.performClick();
        assertNull(activity.findViewById(R.id.dialpad_layout));
    }
}
