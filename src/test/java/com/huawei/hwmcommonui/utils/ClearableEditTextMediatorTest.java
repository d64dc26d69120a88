/*
 * Checks under Robolectric how ClearableEditTextMediator ties an EditText to a clear button that
 * share one root layout. setUp builds a fresh activity with both views under a LinearLayout and
 * gives their generated ids to the mediator, with a TextWatcher that stores the last text it saw
 * in lastText. Each test then sets text or focus on the field directly and asserts on three
 * things: the button's visibility, the text left after the port filter, and what the watcher
 * received. The last test builds its own layout with no button at all.
 */
package com.huawei.hwmcommonui.utils;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClearableEditTextMediatorTest {
    private EditText edit;

    private Button clear;

    private ClearableEditTextMediator mediator;

    /**
     * Written by the watcher's afterTextChanged, so the port test can see which text the mediator
     * passes on to the caller's watcher.
     */
    private String lastText;

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        LinearLayout root = new LinearLayout(activity);
        edit = new EditText(activity);
        // The mediator is given ids, not views, so each view needs an id that is unique under
        // root.
        edit.setId(View.generateViewId());
        clear = new Button(activity);
        clear.setId(View.generateViewId());
        root.addView(edit);
        root.addView(clear);
        // The content view is set first so that both views are attached to a window and the field
        // can take focus in the tests.
        activity.setContentView(root);
        mediator = new ClearableEditTextMediator(root, edit.getId(), clear.getId(), null, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                lastText = s.toString();
            }
        });
    }

    @Test
    public void clearButtonFollowsFocusAndTextAndClears() {
        edit.setText("10.1.1.1");
        // Text alone does not show the button; it appears only once the field also has focus, so
        // visibility needs both.
        assertEquals(View.GONE, clear.getVisibility());
        edit.requestFocus();
        assertEquals(View.VISIBLE, clear.getVisibility());

        // The click empties the field, and the empty text hides the button again even though the
        // test never moves focus.
        clear.performClick();
        assertEquals("", edit.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void portFilterKeepsAValidPort() {
        // Port mode is switched on before any text is set. It then reshapes each new text: 080
        // loses its leading zero and becomes 80, 70000 is clamped to 65535, and 44a3 stops at the
        // first non-digit and becomes 44.
        mediator.setIsPort(true);
        edit.setText("080");
        assertEquals("80", edit.getText().toString());
        edit.setText("70000");
        assertEquals("65535", edit.getText().toString());
        edit.setText("44a3");
        assertEquals("44", edit.getText().toString());
        // The caller's watcher receives the filtered text, not the typed one.
        assertEquals("44", lastText);

        edit.requestFocus();
        // A lone letter filters down to empty, so the watcher gets an empty string and the button
        // stays hidden despite focus.
        edit.setText("a");
        assertEquals("", lastText);
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void editTextWorksWithoutAClearButton() {
        // Reuses the setUp activity as the context and replaces its content with a layout that
        // holds only the new field.
        LinearLayout root = new LinearLayout(edit.getContext());
        EditText alone = new EditText(edit.getContext());
        alone.setId(View.generateViewId());
        root.addView(alone);
        ((AppCompatActivity) edit.getContext()).setContentView(root);
        // Uses the three-argument constructor with a button id that matches no view in root. The
        // port filter must still work without a clear button.
        new ClearableEditTextMediator(root, alone.getId(), View.generateViewId()).setIsPort(true);
        alone.requestFocus();
        alone.setText("70000");
        assertEquals("65535", alone.getText().toString());
    }
}
