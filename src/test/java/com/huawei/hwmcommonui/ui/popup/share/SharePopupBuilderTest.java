/*
 * Tests the share popup, which shows share targets four to a row, then a cancel button, over a
 * gray area. Each test builds fake share models whose calls are logged in the shared events list,
 * opens the popup through show(), and then clicks views found by resource id. Picking a target
 * must run the click hook first and then the model's share action with the activity as context.
 * After that, or after cancel or a tap on the gray area, the popup closes only once its dismiss
 * animation has run.
 */
package com.huawei.hwmcommonui.ui.popup.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.dependency.IShareModel;
import com.mapp.hccommonui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharePopupBuilderTest {
    /**
     * Item labels, indexed by target position, so fake target i shows NAMES[i]. With eight
     * entries, targets(count) works for a count of at most 8.
     */
    private static final int[] NAMES = {android.R.string.copy, android.R.string.cut, android.R.string.paste,
        android.R.string.selectAll, android.R.string.ok, android.R.string.cancel, android.R.string.yes,
        android.R.string.no};

    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

    /**
     * Log of hook and share calls in the order they happen, so tests can check both which calls
     * ran and their order.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Builds count fake models that differ only in their index. The icon and the item id are the
     * same for every model, so views can be told apart only by their position and label.
     */
    private List<IShareModel> targets(int count) {
        List<IShareModel> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int index = i;
            list.add(new IShareModel() {
                @Override
                public void handleShareAction(Context context) {
                    // Records whether the popup passed the hosting activity as context, by adding
                    // " on activity" only for that exact instance.
                    events.add("share " + index + (context == activity ? " on activity" : ""));
                }

                @Override
                public int getPopupWinItemId() {
                    return 0;
                }

                @Override
                public int getPopupWinIconRes() {
                    return R.drawable.hwmconf_menu_allow;
                }

                @Override
                public int getPopupWinItemNameRes() {
                    return NAMES[index];
                }

                @Override
                public String toString() {
                    // Gives the hook's log entry a readable form, so the hook for index 5 logs
                    // "hook target 5".
                    return "target " + index;
                }
            });
        }
        return list;
    }

    /**
     * The hook is set before show(). Idling the main looper runs any posted work, so the window is
     * up before the latest popup is fetched and checked.
     */
    private PopupWindow show(int count) {
        new SharePopupBuilder(activity, targets(count))
            .setSharePopupItemClickHook(model -> events.add("hook " + model))
            .show();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private static ViewGroup panel(PopupWindow popup) {
        return popup.getContentView().findViewById(R.id.share_bottom_layout);
    }

    /**
     * Children of the panel are rows of targets, followed by the cancel button.
     */
    private static ViewGroup row(PopupWindow popup, int index) {
        return (ViewGroup) panel(popup).getChildAt(index);
    }

    /**
     * Advances the main looper clock by one second, long enough for the dismiss animations these
     * tests wait on.
     */
    private static void finishAnimations() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pickingTargetRunsHookThenShareActionThenAnimatedDismiss() {
        PopupWindow popup = show(6);
        ViewGroup second = row(popup, 1);
        // With six targets the first row is full, with four cells.
        assertEquals(4, row(popup, 0).getChildCount());
        // Cell 1 of row 1 is target 4 + 1 = 5, whose label is NAMES[5], the cancel string.
        TextView label = second.getChildAt(1).findViewById(R.id.share_item_desc);
        assertEquals(activity.getString(android.R.string.cancel), label.getText().toString());

        second.getChildAt(1).findViewById(R.id.share_item_image).performClick();
        // The hook must come before the share action, and the share action must get the activity
        // as its context.
        assertEquals(Arrays.asList("hook target 5", "share 5 on activity"), events);
        // The popup stays up while its dismiss animation runs.
        assertTrue(popup.isShowing());
        finishAnimations();
        assertFalse(popup.isShowing());
    }

    @Test
    public void rowsHoldFourTargetsAndSpacerPadsLastRow() {
        // 6 targets: 4, then 2 and a spacer two cells wide.
        PopupWindow popup = show(6);
        // Row 1 holds targets 4 and 5 plus a spacer, so it has 3 children, and the spacer's weight
        // is 4 - 2 = 2.
        assertEquals(3, row(popup, 1).getChildCount());
        assertEquals(2f, ((LinearLayout.LayoutParams) row(popup, 1).getChildAt(2).getLayoutParams()).weight, 0f);
        // 5 targets: 4, then 1 and a spacer three cells wide.
        popup = show(5);
        // Five targets leave one in row 1, so the spacer weighs 4 - 1 = 3.
        assertEquals(2, row(popup, 1).getChildCount());
        assertEquals(3f, ((LinearLayout.LayoutParams) row(popup, 1).getChildAt(1).getLayoutParams()).weight, 0f);
        // 8 targets: two full rows, no spacer.
        popup = show(8);
        assertEquals(4, row(popup, 0).getChildCount());
        assertEquals(4, row(popup, 1).getChildCount());
        // With exactly eight targets, the cancel button follows the two full rows directly, with
        // no extra row or spacer.
        assertEquals(R.id.hwmconf_common_meeting_link_share_cancel, panel(popup).getChildAt(2).getId());
    }

    @Test
    public void cancelAndGrayAreaDismiss() {
        // Both the cancel button and the gray area must close the popup.
        for (int id : new int[] {R.id.hwmconf_common_meeting_link_share_cancel, R.id.share_gray_area}) {
            PopupWindow popup = show(2);
            popup.getContentView().findViewById(id).performClick();
            finishAnimations();
            assertFalse(popup.isShowing());
        }
        // Closing without a pick must run neither the hook nor any share action.
        assertTrue(events.isEmpty());
    }
}
