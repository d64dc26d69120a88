/*
 * Exercises the menu sheet that PopupLayout builds from PopWindowItem lists: row content, group
 * dividers, opening at each side, and the profile row. It also covers the message-count badge,
 * including when RecyclerView reuses rows, and the height cap for long lists. Every sheet is made
 * through sheet(), which sends row clicks into the shared clicks list as item then index and
 * counts dismiss callbacks in dismissals. shown() idles the main looper before taking the newest
 * dialog. Dismiss counts are read only after another idle. Sheets are closed by footer, mask, row
 * click or a downward drag, and none of these may count as a row click.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.popuplayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.view.BadgeView;
import com.huawei.hwmcommonui.ui.view.PopupDialogContainerView;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.mapp.hccommonui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopupLayoutTest {
    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

    /**
     * Row clicks add item and index as a pair; the container touch test reuses the list to record
     * motion action codes.
     */
    private final List<Object> clicks = new ArrayList<>();

    /**
     * Incremented by the dismiss listener of every sheet made through sheet(); the side test opens
     * four sheets and expects 4.
     */
    private int dismissals;

    /**
     * Each item gets the same icon and the id i + 1, so the first row has id 1, the second id 2,
     * and so on.
     */
    private List<PopWindowItem> items(String... names) {
        List<PopWindowItem> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            PopWindowItem item = new PopWindowItem(activity, names[i]);
            item.setId(i + 1);
            item.setItemImageRes(R.drawable.hwmconf_menu_allow);
            list.add(item);
        }
        return list;
    }

    /**
     * Connects each sheet to the shared recorders: a row click adds the item and then its index,
     * and each dismissal adds one to the counter.
     */
    private PopupLayout sheet(List<PopWindowItem> list) {
        return new PopupLayout(activity, list)
            .setPopupDialogItemCallBack((item, index) -> clicks.addAll(Arrays.asList(item, index)))
            .setDismissListener(() -> dismissals++);
    }

    /**
     * Runs pending main-looper work, then fetches the newest dialog and asserts it is showing, so
     * each test works on a visible sheet.
     */
    private Dialog shown() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * findViewHolderForAdapterPosition returns null for positions that are not laid out, so only
     * rows currently on screen may be requested here.
     */
    private static View row(Dialog dialog, int position) {
        RecyclerView list = dialog.findViewById(R.id.hwmconf_popupdialog_recyclerview);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads, through the Robolectric shadow, which drawable resource the ImageView's drawable was
     * created from.
     */
    private static int drawableRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void menuSheetShowsRowsAndRowClickGoesThroughHookToCallback() {
        // Row 0 is checked with a right mark and a new tag, row 1 has a red dot, and row 3 is
        // flagged to go to another page.
        List<PopWindowItem> list = items("Mute", "Chat", "Share", "Leave");
        list.get(0).setChecked(true);
        list.get(0).setHasRightMark(true);
        list.get(0).setHasNewTag(true);
        list.get(1).setShowRedDot(true);
        list.get(3).setGoRouteOtherPage(true);
        sheet(list).setHasTitleLayout(true).setTitleText("Options").setHasFootLayout(true).setFootText("Close")
            .setItemGroup(Arrays.asList(1, 2), Arrays.asList(3)).show();
        Dialog dialog = shown();

        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        TextView title = dialog.findViewById(R.id.popupdialog_title_text);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Options", title.getText().toString());
        TextView foot = dialog.findViewById(R.id.popupdialog_foot_text);
        assertEquals(View.VISIBLE, foot.getVisibility());
        assertEquals("Close", foot.getText().toString());
        assertEquals("Mute", ((TextView) row(dialog, 0).findViewById(R.id.more_menu_content)).getText().toString());
        // The checked row with a right mark shows the same resource in its icon and in the
        // can-jump slot; row 3 gets the forward arrow in that slot instead.
        assertEquals(R.drawable.hwmconf_menu_allow, drawableRes(row(dialog, 0).findViewById(R.id.more_item_icon)));
        assertEquals(R.drawable.hwmconf_menu_allow, drawableRes(row(dialog, 0).findViewById(R.id.more_item_can_jump)));
        // Only row 0 shows the new tag; row 1 shows its red dot instead.
        assertEquals(View.VISIBLE, row(dialog, 0).findViewById(R.id.more_item_new_image).getVisibility());
        assertEquals(View.GONE, row(dialog, 1).findViewById(R.id.more_item_new_image).getVisibility());
        assertEquals(View.VISIBLE, row(dialog, 1).findViewById(R.id.more_item_red_point).getVisibility());
        assertEquals(R.drawable.hwmconf_ic_forward, drawableRes(row(dialog, 3).findViewById(R.id.more_item_can_jump)));
        // Groups [1,2] and [3]: rows 2 and 3 start new groups, row 1 has the plain divider, the
        // last row none.
        assertEquals(View.VISIBLE, row(dialog, 1).findViewById(R.id.divider_line_top).getVisibility());
        assertEquals(View.VISIBLE, row(dialog, 2).findViewById(R.id.divider_line_top_group_line).getVisibility());
        assertEquals(View.GONE, row(dialog, 2).findViewById(R.id.divider_line_top).getVisibility());
        assertEquals(View.VISIBLE, row(dialog, 3).findViewById(R.id.divider_line_top_group_line).getVisibility());

        // Clicking row 2 is expected to pass the "Share" item and index 2 to the callback and
        // close the sheet; the dismiss listener is counted only after the looper is idled again.
        assertTrue(row(dialog, 2).performClick());
        assertEquals(Arrays.asList(list.get(2), 2), clicks);
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dismissals);
    }

    @Test
    public void sheetOpensAtEachSideAndFootAndMaskDismiss() {
        // Each side constant is compared directly with the window gravity, so the constants are
        // expected to equal the gravity values used.
        int[] sides = {PopupLayout.POSITION_LEFT, PopupLayout.POSITION_TOP, PopupLayout.POSITION_RIGHT};
        for (int side : sides) {
            sheet(items("A")).setHasFootLayout(true).show(side);
            Dialog dialog = shown();
            assertEquals(side, dialog.getWindow().getAttributes().gravity);
            // The footer closes each sheet; the three footer dismissals plus the later mask
            // dismissal make the expected 4.
            dialog.findViewById(R.id.popupdialog_foot_text).performClick();
            assertFalse(dialog.isShowing());
        }
        sheet(items("A")).setShowMask(true).show();
        Dialog dialog = shown();
        // With setShowMask(true), the mask layout is expected visible, and a click on the root
        // layout closes the sheet.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.hwmconf_dialog_layout).getVisibility());
        dialog.findViewById(R.id.hwmconf_dialog_root_layout).performClick();
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, dismissals);
        // None of these four dismissals may be reported as a row click.
        assertTrue(clicks.isEmpty());
    }

    @Test
    public void profileRowReplacesTitleAndReportsIndexZero() {
        PopWindowItem profile = new PopWindowItem(activity, "me");
        profile.setItemImageRes(R.drawable.hwmconf_ic_forward);
        // With a profile item set, the title text is expected hidden and the title string "Alice"
        // appears as the profile name instead of the item's own text "me".
        sheet(items("A", "B")).setProfileItem(profile).setHasTitleLayout(true).setTitleText("Alice").show();
        Dialog dialog = shown();

        assertEquals(View.GONE, dialog.findViewById(R.id.popupdialog_title_text).getVisibility());
        View profileRow = dialog.findViewById(R.id.hwmconf_popupdialog_profile_layout);
        assertEquals(View.VISIBLE, profileRow.getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.hwmconf_popupdialog_profile_forward).getVisibility());
        TextView name = dialog.findViewById(R.id.hwmconf_popupdialog_profile_name_text);
        assertEquals("Alice", name.getText().toString());
        profileRow.performClick();
        // Clicking the profile row is expected to report the profile item with index 0 and close
        // the sheet.
        assertEquals(Arrays.asList(profile, 0), clicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void messageCountBadgeSetBeforeShowAndUpdated() {
        List<PopWindowItem> list = items("Mute", "Chat");
        // Only row 1 asks for a message reminder; the count set before show() must appear once
        // that row is bound.
        list.get(1).setHasMessageRemind(true);
        PopupLayout layout = sheet(list);
        layout.setMessageNum(3);
        layout.show();
        Dialog dialog = shown();
        BadgeView badge = row(dialog, 1).findViewById(R.id.hwmconf_chat_message_number);
        assertNotNull(badge);
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Row 0 has no reminder, so its number placeholder is expected to stay hidden.
        assertEquals(View.GONE, row(dialog, 0).findViewById(R.id.more_chat_message_number).getVisibility());

        layout.setMessageNum(12);
        // The one badge is moved to the row again, not added twice.
        ViewGroup slot = (ViewGroup) row(dialog, 1).findViewById(R.id.more_chat_message_number).getParent();
        // Setting 12 after show is expected to reuse the same BadgeView: the placeholder's parent
        // keeps exactly two children, with the badge second, now reading "12".
        assertEquals(2, slot.getChildCount());
        assertSame(badge, slot.getChildAt(1));
        assertEquals("12", badge.getText().toString());

        // A count of 0 is expected to hide both the placeholder and the badge.
        layout.setMessageNum(0);
        assertEquals(View.GONE, row(dialog, 1).findViewById(R.id.more_chat_message_number).getVisibility());
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void badgeAndCheckMarkStayOnTheirRowsWhenRowsAreReused() {
        // Fourteen rows are enough for scrolling to push rows off screen, so their holders get
        // bound to later positions.
        String[] names = new String[14];
        for (int i = 0; i < names.length; i++) {
            names[i] = "Row " + i;
        }
        List<PopWindowItem> list = items(names);
        list.get(1).setHasMessageRemind(true);
        list.get(0).setChecked(true);
        list.get(0).setHasRightMark(true);
        PopupLayout layout = sheet(list);
        layout.setMessageNum(5);
        layout.show();
        RecyclerView rows = shown().findViewById(R.id.hwmconf_popupdialog_recyclerview);
        // scroll down step by step, so rows leave and their holders are bound again to later rows
        int badges = 0;
        int marks = 0;
        // Sixty steps of 10 px, idling after each so that layout and rebinding run; every visible
        // row is checked at every step.
        for (int step = 0; step < 60; step++) {
            rows.scrollBy(0, 10);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < rows.getChildCount(); i++) {
                View badge = rows.getChildAt(i).findViewById(R.id.hwmconf_chat_message_number);
                boolean shown = badge != null && badge.getVisibility() == View.VISIBLE;
                // Counts a visible badge on any position other than 1, and the next check counts a
                // can-jump drawable on any position other than 0; both totals must stay 0, so a
                // reused holder must be reset when it is bound to another row.
                badges += shown && rows.getChildAdapterPosition(rows.getChildAt(i)) != 1 ? 1 : 0;
                ImageView mark = rows.getChildAt(i).findViewById(R.id.more_item_can_jump);
                marks += mark.getDrawable() != null && rows.getChildAdapterPosition(rows.getChildAt(i)) != 0 ? 1 : 0;
            }
        }
        assertEquals(0, badges);
        assertEquals(0, marks);
        // back at the top the message row shows its count again
        rows.scrollBy(0, -1000);
        shadowOf(Looper.getMainLooper()).idle();
        TextView badge = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.hwmconf_chat_message_number);
        assertTrue("5".contentEquals(badge.getText()) && badge.getVisibility() == View.VISIBLE);
    }

    @Test
    public void draggingSheetDownDismissesIt() {
        sheet(items("A", "B", "C")).show();
        Dialog dialog = shown();
        View container = dialog.findViewById(R.id.popupdialog_main_container);
        // The container height, measured after layout, sets the drag lengths: a quarter of it must
        // leave the sheet open with its scroll back at 0, and almost all of it must dismiss the
        // sheet without a row click.
        int height = container.getHeight();
        drag(dialog, 10, height / 4);
        assertTrue(dialog.isShowing());
        assertEquals(0, container.getScrollY());

        drag(dialog, 10, height - 5);
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dismissals);
        assertTrue(clicks.isEmpty());
    }

    @Test
    public void containerWithTouchDisabledGivesTouchesToItsChild() {
        // after the container took a drag from its child, turning touch handling off gives the
        // next touch to the child again
        PopupDialogContainerView alone = new PopupDialogContainerView(activity);
        View child = new View(activity);
        // List.add returns true, so this listener reports every event as handled, and the list
        // records the action codes the child receives.
        child.setOnTouchListener((v, event) -> clicks.add(event.getAction()));
        alone.addView(child);
        alone.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        alone.layout(0, 0, 100, 100);
        // With touch handling on, the container is expected to take the downward move from the
        // child; once it is turned off, the next ACTION_DOWN must reach the child, and after the
        // clear that is the only entry.
        alone.setEnableTouchEvent(true);
        alone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        alone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 60, 0));
        alone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 60, 0));
        alone.setEnableTouchEvent(false);
        clicks.clear();
        alone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        assertEquals(Arrays.asList(MotionEvent.ACTION_DOWN), clicks);
    }

    /**
     * Sends DOWN at fromY, then a MOVE every 30 px while y is still below toY, then UP at toY, all
     * at x = 50. For example, from 10 to 100 gives moves at 40 and 70, then UP at 100.
     */
    private static void drag(Dialog dialog, float fromY, float toY) {
        dialog.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (float y = fromY + 30; y < toY; y += 30) {
            dialog.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        dialog.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void longListIsCappedInHeight() {
        String[] names = new String[30];
        Arrays.fill(names, "Row");
        sheet(items(names)).show();
        Dialog dialog = shown();
        RecyclerView list = dialog.findViewById(R.id.hwmconf_popupdialog_recyclerview);
        // The cap is two thirds of the screen height minus 130 dp, with the division done first: a
        // 1920 px screen gives 1920 / 3 * 2 = 1280 before the dp value is subtracted. The list
        // must match it exactly and lay out fewer than all 30 rows.
        int cap = LayoutUtil.getScreenHeight(activity) / 3 * 2 - DensityUtil.dp2px(130f);
        assertEquals(cap, list.getHeight());
        assertTrue(list.getChildCount() < 30);
    }
}
