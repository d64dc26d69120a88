/*
 * Shows the global loading dialog through its builder. It checks the dialog's text, spinner
 * animation, window focusability and dismissal. A second case finishes the activity first and
 * expects show() to still return an object that is not showing.
 */
package com.huawei.hwmcommonui.ui.popup.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.mapp.hccommonui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobalLoadingTest {
    @Test
    public void loadingShowsSpinnerAndTextThenGoes() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        GlobalLoading loading = new GlobalLoadingBuilder(activity, "Saving", true).show();
        assertTrue(loading.isShowing());
        // The text passed to the builder replaces the default description.
        assertEquals("Saving", ((TextView) loading.findViewById(R.id.loading_desc)).getText().toString());
        ImageView spinner = loading.findViewById(R.id.loading_img);
        assertTrue(spinner.getAnimation() instanceof RotateAnimation);
        assertTrue(spinner.getAnimation().getInterpolator() instanceof LinearInterpolator);
        // The masked flag must be clear, so the dialog window can take focus.
        assertEquals(0, loading.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        loading.dismiss();
        assertFalse(loading.isShowing());

        GlobalLoading plain = new GlobalLoadingBuilder(activity).show();
        // Built without text, the dialog falls back to the hwmconf_loading_text string resource.
        assertEquals(activity.getString(R.string.hwmconf_loading_text),
                ((TextView) plain.findViewById(R.id.loading_desc)).getText().toString());
        plain.dismiss();
    }

    @Test
    public void finishingActivityGetsTheLoadingButNoWindow() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        activity.finish();
        // finish() runs before show(), so no window may appear for the departing activity, yet
        // show() must still return a non-null GlobalLoading.
        GlobalLoading loading = new GlobalLoadingBuilder(activity, "", false).show();
        assertNotNull(loading);
        assertFalse(loading.isShowing());
    }
}
