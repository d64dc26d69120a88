/*
 * Drives the slider captcha dialog inside a Robolectric activity. The builder gets a background
 * picture, a piece image, a vertical position and a listener, and show() returns the visible
 * dialog. The test then finds the dialog's views by id to check the picture, the prompt and the
 * refresh button. It switches the result area to success and back with resetSeekbar. Finally it
 * points the captcha's component helper at a separate host page and checks the title written
 * there.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.slider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.view.activity.BaseActivityTest;
import com.huawei.hwmcommonui.ui.view.verifycode.SliderCaptcha;
import com.mapp.hccommonui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SliderDialogBuilderTest {
    /**
     * Counts onClickRefreshImage calls. JUnit makes a new instance for each test, so the count
     * starts at zero.
     */
    private int refreshes;

    @Test
    public void dialogShowsPuzzleResultsAndTitle() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        Bitmap picture = Bitmap.createBitmap(160, 80, Bitmap.Config.ARGB_8888);
        SliderDialog dialog = new SliderDialogBuilder(activity)
                .setShadowImage(picture)
                .setSliderImage(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), 1f)
                .setPointY(20)
                .setSliderListener(new SliderCaptcha.Listener() {
                    @Override
                    public void onClickRefreshImage() {
                        refreshes++;
                    }

                    @Override
                    public void onCheckSliderImage(int x, int slideTime) {
                    }
                })
                .show();
        assertTrue(dialog.isShowing());
        // assertSame, not assertEquals: the verify view must hold the very Bitmap passed to
        // setShadowImage.
        assertSame(picture, ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.conf_verifyView))
                .getDrawable()).getBitmap());
        TextView result = dialog.findViewById(R.id.conf_slider_verify_result_text);
        assertEquals("Drag the slider to fit the puzzle", result.getText().toString());
        // One click on the refresh icon must reach the listener exactly once, taking the count
        // from 0 to 1.
        dialog.findViewById(R.id.conf_refresh_image).performClick();
        assertEquals(1, refreshes);

        // Success as an app shows it, then failure: the slider is reset for another try.
        ImageView resultImage = dialog.findViewById(R.id.conf_slider_verify_result_image);
        dialog.setSliderVerifyResultImage(new ColorDrawable(Color.GREEN));
        dialog.setSliderVerifyResultText("Verified");
        assertEquals(View.VISIBLE, resultImage.getVisibility());
        assertEquals("Verified", result.getText().toString());
        SeekBar seek = dialog.findViewById(R.id.conf_seekbar);
        seek.setProgress(40);
        // Progress is moved to 40 first so the reset has something to undo. Afterwards the result
        // image is hidden, progress is back at 0 and the prompt replaces "Verified".
        dialog.resetSeekbar();
        assertEquals(View.GONE, resultImage.getVisibility());
        assertEquals(0, seek.getProgress());
        assertEquals("Drag the slider to fit the puzzle", result.getText().toString());

        BaseActivityTest.TestPage page = Robolectric.setupActivity(BaseActivityTest.TestPage.class);
        SliderCaptcha captcha = dialog.findViewById(R.id.dialog_slider_view);
        // The title goes into the host page, not the dialog, so the helper is given a separate
        // activity whose layout has the navigation text view.
        captcha.getComponentHelper().setHost(page);
        captcha.getComponentHelper().updateTitle();
        assertEquals("Phone verification",
                ((TextView) page.findViewById(R.id.navigatin_back_txt)).getText().toString());
    }
}
