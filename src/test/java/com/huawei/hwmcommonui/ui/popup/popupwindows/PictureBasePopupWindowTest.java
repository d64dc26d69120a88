/*
 * Tests the full-screen picture popup base class through a subclass. The subclass's content is a
 * 100 px panel docked to the bottom of a full-screen frame. A touch outside that panel must
 * dismiss the popup and call insertDismiss while it is still showing, which the subclass logs in
 * events. The second case checks that PopWinCache.close dismisses every popup currently showing
 * and reports whether it closed any.
 */
package com.huawei.hwmcommonui.ui.popup.popupwindows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hwmcommonui.ui.view.PopWinCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PictureBasePopupWindowTest {
    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

    private final List<String> events = new ArrayList<>();

    /**
     * A picture popup whose content is a 100 px panel at the bottom of the screen.
     */
    private class PicturePopup extends PictureBasePopupWindow {
        PicturePopup(Context context) {
            super(context);
        }

        @Override
        public View inflate(LayoutInflater layoutInflater) {
            FrameLayout root = new FrameLayout(layoutInflater.getContext());
            // Assigned to the base class's contentView field. The tests read its top to find the
            // edge between the panel and the empty area above it.
            contentView = new View(layoutInflater.getContext());
            root.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100,
                Gravity.BOTTOM));
            return root;
        }

        @Override
        public void initUi() {
        }

        @Override
        public void insertDismiss() {
            // Records whether the popup was still showing when the hook ran.
            events.add("insertDismiss while showing: " + isShowing());
        }
    }

    private PicturePopup show() {
        PicturePopup popup = new PicturePopup(activity);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        // Lets showing and layout finish, so contentView has its final position.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());
        return popup;
    }

    private static void touch(View view, int action, float y) {
        // Down time and event time are both 0 and x is fixed at 10; only the action and y vary
        // between calls.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    @Test
    public void tapAboveContentDismissesFullScreenPopup() {
        PicturePopup popup = show();
        View root = popup.getContentView();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, popup.getWidth());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, popup.getHeight());
        int top = popup.contentView.getTop();
        // The panel sits at the bottom of a full-height frame, so its top is above zero.
        assertTrue(top > 0);
        touch(root, MotionEvent.ACTION_DOWN, top + 10);
        touch(root, MotionEvent.ACTION_UP, top + 10);
        assertTrue(popup.isShowing());

        touch(root, MotionEvent.ACTION_DOWN, top - 10);
        touch(root, MotionEvent.ACTION_UP, top - 10);
        // A touch 10 px above the panel closes the popup, and the hook ran once, before the popup
        // stopped showing.
        assertFalse(popup.isShowing());
        assertEquals(1, events.size());
        assertEquals("insertDismiss while showing: true", events.get(0));
    }

    @Test
    public void cacheCloseDismissesEveryShowingPopup() {
        // Empties the shared cache of any popups left over from earlier tests.
        PopWinCache.getIns().close();
        PicturePopup first = show();
        PicturePopup second = show();
        // Created but never shown. events stays at two, so insertDismiss is not run for it.
        new PicturePopup(activity);
        assertTrue(PopWinCache.getIns().close());
        assertFalse(first.isShowing());
        assertFalse(second.isShowing());
        assertEquals(2, events.size());
        // With both popups closed, a second close finds none and returns false.
        assertFalse(PopWinCache.getIns().close());
    }
}
