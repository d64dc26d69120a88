/*
 * Tests GradationLayout as an overlay added beneath a white content view in a FrameLayout.
 * showAnimation makes it visible with an AlphaAnimation and moves it in front of the content,
 * where it draws a vertical gradient from the start colour at the top to the end colour at the
 * bottom. dismissAnimation fades it out and sets it GONE afterwards. A second dismiss during that
 * fade hides it at once.
 */
package com.huawei.hwmcommonui.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class GradationLayoutTest {
    private FrameLayout root;
    private GradationLayout overlay;

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        root = new FrameLayout(activity);
        overlay = new GradationLayout(activity);
        // The overlay starts hidden, so the tests can check that showAnimation makes it visible.
        overlay.setVisibility(View.GONE);
        // Added first, at index 0, so it sits beneath the content until showAnimation moves it.
        root.addView(overlay, new FrameLayout.LayoutParams(100, 100));
        View content = new View(activity);
        content.setBackgroundColor(Color.WHITE);
        // The white view covers the same 100x100 area, so the gradient can only be seen if the
        // overlay is drawn above it.
        root.addView(content, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(root);
    }

    /**
     * Advances the main looper clock so that queued animation work and callbacks run.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void gradientFadesInOverTheContentAndOut() {
        overlay.setColorStart(Color.RED);
        overlay.setColorEnd(Color.BLUE);
        overlay.setAlpha(255);
        overlay.showAnimation();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(overlay.getAnimation() instanceof AlphaAnimation);
        // The test assumes the fade-in has finished within 300 ms.
        idle(300);
        // After showing, the overlay has been moved above the content, to index 1 of 2.
        assertEquals(1, root.indexOfChild(overlay));

        // The fade-in has ended at full opacity; the tree is drawn here outside the screen's frame
        // clock, which would sample the fade at time 0.
        overlay.clearAnimation();
        Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // Pixels near the top (row 1) and near the bottom (row 98) of the 100-pixel height.
        int top = screen.getPixel(50, 1);
        int bottom = screen.getPixel(50, 98);
        // The tolerances allow for interpolation: row 1 is almost pure start colour, and row 98
        // almost pure end colour.
        assertTrue(Color.red(top) > 240 && Color.blue(top) < 15);
        assertTrue(Color.blue(bottom) > 240 && Color.red(bottom) < 15);

        overlay.dismissAnimation();
        // The overlay stays visible while it fades out and is hidden only once the fade ends.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        idle(300);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void secondDismissDuringTheFadeHidesAtOnce() {
        overlay.showAnimation();
        idle(300);
        overlay.dismissAnimation();
        // Runs one queued task without moving the clock, so the fade-out has started but not
        // finished.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // A dismiss while the first fade is still running sets GONE at once, without waiting.
        overlay.dismissAnimation();
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
