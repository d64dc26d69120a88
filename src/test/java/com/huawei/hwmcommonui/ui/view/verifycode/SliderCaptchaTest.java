/*
 * Checks the slider captcha: a background picture with a draggable block, plus a seek bar that
 * moves the same block. setUp supplies a grey background, a red 10 x 10 block at scale 2, and a
 * listener that logs refresh clicks and position checks into calls. The tests drag either the
 * picture or the seek bar with raw touch events, then read the listener log and the drawn pixels.
 * A drag of half the travel must report a quarter of it; for example, on a 320 px picture the
 * travel is 300, the block moves 150 and 75 is reported.
 */
package com.huawei.hwmcommonui.ui.view.verifycode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mapp.hccommonui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SliderCaptchaTest {
    private final List<String> calls = new ArrayList<>();

    /**
     * Kept as a field so the test can check that the picture shows this very bitmap object.
     */
    private final Bitmap background = Bitmap.createBitmap(160, 80, Bitmap.Config.ARGB_8888);

    private SliderCaptcha captcha;

    private PictureVerifyView picture;

    /** Block travel in view px: the picture's width less the block (20 px at scale 2). */
    private int travel;

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        captcha = new SliderCaptcha(activity);
        activity.setContentView(captcha);
        background.eraseColor(Color.GRAY);
        Bitmap block = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        block.eraseColor(Color.RED);
        captcha.setShadowImage(background);
        captcha.setSliderImage(block, 2f);
        captcha.setPointY(15);
        captcha.setListener(new SliderCaptcha.Listener() {
            @Override
            public void onClickRefreshImage() {
                calls.add("refresh");
            }

            @Override
            public void onCheckSliderImage(int x, int slideTime) {
                // A negative slide time is marked in the log, so the expected strings also require
                // a non-negative time.
                calls.add("check " + x + (slideTime >= 0 ? "" : " before the touch"));
            }
        });
        // Runs the pending layout so the picture has a width before travel is computed from it.
        shadowOf(Looper.getMainLooper()).idle();
        picture = captcha.findViewById(R.id.conf_verifyView);
        travel = picture.getWidth() - 20;
    }

    /**
     * Goes through dispatchTouchEvent, so both touch listeners and the view's own handling see the
     * event; the down time and the event time are the same moment.
     */
    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * Renders the picture view into a bitmap of the same size and reads one pixel in view
     * coordinates.
     */
    private int pixelOfPicture(int x, int y) {
        Bitmap shot = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    @Test
    public void blockDragOnThePictureReportsPosition() {
        assertSame(background, ((BitmapDrawable) picture.getDrawable()).getBitmap());
        // The block starts at the left edge, so (5, 35) is red while (5, 5) shows the grey
        // background.
        assertEquals(Color.RED, pixelOfPicture(5, 35));
        assertEquals(Color.GRAY, pixelOfPicture(5, 5));

        touch(picture, MotionEvent.ACTION_DOWN, 5, 35);
        // The drag goes in two moves, a short one and then one to the halfway point; only one
        // check call is expected, after the up.
        touch(picture, MotionEvent.ACTION_MOVE, 5 + travel / 20, 35);
        touch(picture, MotionEvent.ACTION_MOVE, 5 + travel / 2, 35);
        touch(picture, MotionEvent.ACTION_UP, 5 + travel / 2, 35);

        assertEquals(Arrays.asList("check " + travel / 4), calls);
        // The block must be redrawn where the finger ended, half the travel to the right.
        assertEquals(Color.RED, pixelOfPicture(travel / 2 + 5, 35));
        assertEquals(View.GONE, captcha.findViewById(R.id.conf_slider_seekbar_content).getVisibility());
    }

    @Test
    public void seekBarDragMovesTheBlockAndRefreshIsReported() {
        SeekBar seek = captcha.findViewById(R.id.conf_seekbar);
        int left = seek.getPaddingLeft();
        // Track length between the paddings, so left + width / 2 is the middle of the track.
        int width = seek.getWidth() - left - seek.getPaddingRight();
        touch(seek, MotionEvent.ACTION_DOWN, left, 24);
        touch(seek, MotionEvent.ACTION_MOVE, left + width / 20f, 24);
        touch(seek, MotionEvent.ACTION_MOVE, left + width / 2f, 24);
        touch(seek, MotionEvent.ACTION_UP, left + width / 2f, 24);
        // Starting at the thumb and moving to the middle of the track gives progress 50. The
        // report then matches the picture drag over the same share of the travel.
        assertEquals(50, seek.getProgress());
        assertEquals(Arrays.asList("check " + travel / 4), calls);

        captcha.findViewById(R.id.conf_refresh_image).performClick();
        // Index 1, after the check entry logged by the drag.
        assertEquals("refresh", calls.get(1));
    }

    @Test
    public void seekBarJumpFarFromTheThumbIsRejected() {
        SeekBar seek = captcha.findViewById(R.id.conf_seekbar);
        // The down lands mid-track, far from the thumb at 0, and no move follows.
        touch(seek, MotionEvent.ACTION_DOWN, seek.getWidth() / 2f, 24);
        touch(seek, MotionEvent.ACTION_UP, seek.getWidth() / 2f, 24);
        assertEquals(0, seek.getProgress());
        // A tap away from the thumb must neither change the progress nor trigger a check.
        assertEquals(Arrays.asList(), calls);

        // on a narrow screen the whole hint still shows beside the thumb, on one line
        captcha.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        captcha.layout(0, 0, 240, captcha.getMeasuredHeight());
        TextView hint = captcha.findViewById(R.id.conf_slider_verify_result_text);
        // Right edge of the thumb in seek bar coordinates; the thumb is drawn shifted by the left
        // padding less the thumb offset.
        int thumbEnd = seek.getPaddingLeft() - seek.getThumbOffset() + seek.getThumb().getBounds().right;
        assertTrue(hint.getLeft() >= thumbEnd && hint.getRight() <= 240 && hint.getLineCount() == 1);
    }
}
