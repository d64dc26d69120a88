/*
 * Tests that DegradedTextView and DegradedRadioButton shrink text that does not fit their width.
 * Each view starts at 20sp at a fixed width in a LinearLayout. It is then laid out and drawn
 * repeatedly with native graphics, so text widths are really measured. The size should stop
 * dropping once the text fits, go no lower than the hwmconf_min_textsize attribute, and not drop
 * at all when that attribute is missing.
 */
package com.huawei.hwmcommonui.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mapp.hccommonui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives real text measurement, without which widths and line counts would not
 * reflect the font size.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class DegradedTextViewTest {
    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
    private final LinearLayout root = new LinearLayout(activity);

    /**
     * Views built with this attribute set get 13sp as their minimum. Views built without it, as
     * fromCode is, get none.
     */
    private final AttributeSet minSize13sp = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.hwmconf_min_textsize, "13sp").build();

    /**
     * The width is in pixels and the height wraps, so only the width limits how large the text may
     * stay.
     */
    private <T extends TextView> T add(T view, int width, String text) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        view.setText(text);
        root.addView(view, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** Draws frames as the screen would, laying out again between them. */
    private void drawFrames() {
        // The content view is set only now, so any width changes made after add() are in place
        // before the first layout.
        activity.setContentView(root);
        // A 400-pixel canvas is wide enough to draw every 100-pixel view in the row.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            // Idling before each draw runs any posted layout passes, so a size change made during
            // one frame is laid out before the next.
            shadowOf(Looper.getMainLooper()).idle();
            root.draw(canvas);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Turns sp into pixels with the activity's display metrics, the same unit getTextSize returns.
     */
    private float sp(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, activity.getResources().getDisplayMetrics());
    }

    @Test
    public void textThatDoesNotFitShrinksDownToTheMinimumFromXml() {
        String text = "a meeting subject far too long for one line";
        DegradedTextView textView = add(new DegradedTextView(activity, minSize13sp), 100, text);
        DegradedRadioButton radioButton = add(new DegradedRadioButton(activity, minSize13sp), 100, text);
        drawFrames();

        // The long text does not fit in 100 pixels even at 13sp, so both views stop at the minimum
        // and the text view wraps onto several lines.
        assertEquals(sp(13), textView.getTextSize(), 0.01f);
        assertEquals(sp(13), radioButton.getTextSize(), 0.01f);
        assertTrue(textView.getLineCount() > 1);
    }

    @Test
    public void shrinkingStopsOnceTheTextFitsAndNeedsTheXmlMinimum() {
        DegradedTextView fits = add(new DegradedTextView(activity, minSize13sp), 100, "Meetings");
        fits.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Width of "Meetings" at 16sp, rounded up, plus one pixel of slack. The word therefore
        // fits at 16sp, and the test expects shrinking from 20sp to stop there.
        int width = (int) Math.ceil(fits.getPaint().measureText("Meetings")) + 1;
        // Reset to 20sp so that shrinking starts from the same size as in the other views.
        fits.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // Changing the params before drawFrames takes effect at the first layout.
        fits.getLayoutParams().width = width;
        DegradedTextView fromCode = add(new DegradedTextView(activity), 100, "a meeting subject far too long for one line");
        drawFrames();

        assertEquals(sp(16), fits.getTextSize(), 0.01f);
        assertEquals(1, fits.getLineCount());
        // With no minimum from XML the view keeps 20sp, even though its text is far too long.
        assertEquals(sp(20), fromCode.getTextSize(), 0.01f);
    }
}
