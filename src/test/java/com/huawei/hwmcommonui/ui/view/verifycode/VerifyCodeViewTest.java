/*
 * Checks the six-box code entry. Digits typed into one hidden input are shown one per box, and the
 * listener fires when the sixth digit arrives. boxes renders the six boxes as one string with "_"
 * for each empty box, so each assertion compares a whole state at once.
 */
package com.huawei.hwmcommonui.ui.view.verifycode;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.mapp.hccommonui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerifyCodeViewTest {
    /**
     * Box ids in display order, which boxes relies on.
     */
    private static final int[] BOXES = {R.id.verify_code_1, R.id.verify_code_2, R.id.verify_code_3,
        R.id.verify_code_4, R.id.verify_code_5, R.id.verify_code_6};

    private VerifyCodeView view;

    private EditText input;

    /**
     * Counts listener calls; JUnit creates a new test instance per test, so this starts at 0 each
     * time.
     */
    private int completed;

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        view = new VerifyCodeView(activity);
        activity.setContentView(view);
        view.setInputCompleteListener(() -> completed++);
        // All typing goes to this input, never to the boxes directly.
        input = view.findViewById(R.id.verify_code_input);
    }

    private String boxes() {
        StringBuilder shown = new StringBuilder();
        for (int id : BOXES) {
            CharSequence text = ((TextView) view.findViewById(id)).getText();
            shown.append(text.length() == 0 ? "_" : text);
        }
        return shown.toString();
    }

    @Test
    public void typedDigitsFillBoxesAndSixthCompletes() {
        input.append("12345");
        assertEquals("12345_", boxes());
        // Five digits must not complete the entry.
        assertEquals(0, completed);
        input.append("6");
        assertEquals("123456", boxes());
        assertEquals("123456", view.getEditContent());
        // Reaching six digits fires the listener exactly once.
        assertEquals(1, completed);
    }

    @Test
    public void deleteKeyClearsOnlyTheLastBox() throws InterruptedException {
        input.append("123");
        // the key is held a little longer than 100 ms
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        // Real time passes between the down event and the up event.
        Thread.sleep(150);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        // Only the third digit is removed, from both the boxes and the input.
        assertEquals("12____", boxes());
        assertEquals("12", input.getText().toString());

        input.append("9");
        // The next digit fills the freed third box.
        assertEquals("129___", boxes());
    }
}
