/*
 * Tests the shared ToastBuilder. While the app is in the foreground it shows a toast whose text
 * sits in its own custom layout and uses the gravity it was given. After an ApplicationState
 * BACKGROUND event is posted on the default EventBus, it shows nothing at all.
 */
package com.huawei.hwmcommonui.ui.popup.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hwmfoundation.eventbus.ApplicationState;
import com.mapp.hccommonui.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToastBuilderTest.NullTextToast.class)
public class ToastBuilderTest {
    /**
     * Android's makeText takes null text (ToastBuilder passes null and sets its own view);
     * Robolectric's shadow does not.
     */
    @Implements(Toast.class)
    public static class NullTextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            // Swaps a null text for an empty string before handing off to the stock shadow, so the
            // builder's own custom view still carries the text.
            return ShadowToast.makeText(context, text == null ? "" : text, duration);
        }
    }

    /**
     * Posts FOREGROUND after each test, so a builder that outlives the test is not left in the
     * background state.
     */
    @After
    public void backToForeground() {
        EventBus.getDefault().post(new ApplicationState(ApplicationState.State.FOREGROUND));
    }

    /**
     * Each call builds a fresh activity as the context and uses TOP gravity, which the foreground
     * test checks.
     */
    private static void toast(String text) {
        ToastBuilder.getInstance()
                .setmContextReference(Robolectric.setupActivity(AppCompatActivity.class))
                .setmText(text)
                .setmGravity(Gravity.TOP)
                .showToast();
    }

    @Test
    public void foregroundToastShowsTextInCustomLayout() {
        toast("Saved");
        Toast shown = ShadowToast.getLatestToast();
        // The text is read from toast_text in the custom view, not from the toast's own text.
        assertEquals("Saved", ((TextView) shown.getView().findViewById(R.id.toast_text)).getText().toString());
        assertEquals(Gravity.TOP, shown.getGravity());
    }

    @Test
    public void backgroundStateShowsNothing() {
        ToastBuilder.getInstance(); // the shared builder listens from its creation on
        EventBus.getDefault().post(new ApplicationState(ApplicationState.State.BACKGROUND));
        toast("Hidden");
        // Hiding must skip making the toast, not just showing it: no latest toast, and a shown
        // count of 0.
        assertNull(ShadowToast.getLatestToast());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
