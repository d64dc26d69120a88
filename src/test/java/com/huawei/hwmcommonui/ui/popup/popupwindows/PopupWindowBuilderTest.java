/*
 * Tests the popup menu builder. It covers item rows, an optional title, check marks, group lines,
 * caller-supplied views, triangle backgrounds, dismissal rules, a bottom exit animation and the
 * navigation bar height. setUp lays out a frame with a 100 x 40 anchor at the top and another at
 * the bottom, so both placements can be tried. Each test builds its menu with the builder helper,
 * shows it, and takes the newest PopupWindow in shown. Item clicks add the item and its index to
 * clicks; view clicks add the view's tag and its position.
 */
package com.huawei.hwmcommonui.ui.popup.popupwindows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mapp.hccommonui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopupWindowBuilderTest {
    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

    private final List<Object> clicks = new ArrayList<>();

    private View topAnchor;

    private View bottomAnchor;

    @Before
    public void setUp() {
        // The anchors sit at opposite edges, so one has room below it and the other does not.
        FrameLayout root = new FrameLayout(activity);
        topAnchor = new View(activity);
        root.addView(topAnchor, new FrameLayout.LayoutParams(100, 40, Gravity.TOP));
        bottomAnchor = new View(activity);
        root.addView(bottomAnchor, new FrameLayout.LayoutParams(100, 40, Gravity.BOTTOM));
        activity.setContentView(root);
        // Runs the layout pass, so the anchors have positions before a popup is placed against
        // them.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<PopWindowItem> items(String... names) {
        List<PopWindowItem> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            PopWindowItem item = new PopWindowItem(activity, names[i]);
            // Ids start at 1 and follow the order of the names.
            item.setId(i + 1);
            list.add(item);
        }
        return list;
    }

    private PopupWindowBuilder builder(List<PopWindowItem> list) {
        return new PopupWindowBuilder(activity).setItemList(list)
            .setPopupWindowItemCallBack((item, index) -> clicks.addAll(Arrays.asList(item, index)))
            .setPopupWindowViewCallBack((tag, position) -> clicks.addAll(Arrays.asList(tag, position)));
    }

    private PopupWindow shown() {
        idle();
        // Idles first so the popup has been shown, then takes the newest popup window the
        // application recorded.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private static ViewGroup rows(PopupWindow popup) {
        return popup.getContentView().findViewById(R.id.popupwindow_container_layout);
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.text)).getText().toString();
    }

    private static int backgroundRes(View view) {
        // Returns the resource id the background drawable was created from, as Robolectric
        // recorded it.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void dropDownMenuWithTitleAndRightMarkReportsClickedItemAndIndex() {
        List<PopWindowItem> list = items("Copy", "Forward", "Delete");
        list.get(1).setChecked(true);
        PopupWindowBuilder builder = builder(list).setRightMark(true).setHasHeadLayout(true).setHeadStr("Message");
        builder.showAsDropDown(topAnchor);
        PopupWindow popup = shown();
        assertTrue(builder.isShow());

        TextView title = popup.getContentView().findViewById(R.id.popupwindow_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Message", title.getText().toString());
        ViewGroup rows = rows(popup);
        // Child 0 comes before the items, so item i is child i + 1; Forward, at index 1, is child
        // 2.
        assertEquals(4, rows.getChildCount());
        assertEquals("Forward", text(rows.getChildAt(2)));
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.image).getVisibility());
        // Only the checked item shows its right mark image.
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.image).getVisibility());
        // The default style gives item rows the light background.
        assertEquals(R.drawable.hwmconf_popupwindow_item_light_bg, backgroundRes(rows.getChildAt(1)));

        rows.getChildAt(3).performClick();
        // Delete is the third item, at index 2. The click also closes the popup and makes isShow
        // false.
        assertEquals(Arrays.asList(list.get(2), 2), clicks);
        assertFalse(popup.isShowing());
        assertFalse(builder.isShow());
    }

    @Test
    public void itemAndBackgroundClicksDismissOnlyWhenAllowed() {
        List<PopWindowItem> list = items("A", "B");
        PopupWindowBuilder builder = builder(list).setDismissOnItemClick(false).setDismissOnBackgroundClick(false);
        builder.showAsDropDown(topAnchor);
        PopupWindow popup = shown();
        rows(popup).getChildAt(1).performClick();
        // A click on the content view outside the rows counts as a background click.
        popup.getContentView().performClick();
        // Only the item click was reported, and neither click closed the popup.
        assertEquals(Arrays.asList(list.get(1), 1), clicks);
        assertTrue(popup.isShowing());

        // The same builder is shown again with background dismissal now allowed; shown() returns
        // the new window.
        builder.setDismissOnBackgroundClick(true).showAsDropDown(topAnchor);
        PopupWindow second = shown();
        second.getContentView().performClick();
        assertFalse(second.isShowing());
    }

    @Test
    public void darkMenuWithGroupsAndCallerViewsReportsViewTag() {
        List<PopWindowItem> list = items("Mute", "Stop");
        LinearLayout mic = new LinearLayout(activity);
        mic.setTag("mic");
        LinearLayout camera = new LinearLayout(activity);
        camera.setTag("camera");
        // Group index 1 puts a group line between Mute and Stop. The style built with false gives
        // the dark backgrounds checked below.
        builder(list).setmStyle(new PopupWindowStyle(false)).setItemGroup(Arrays.asList(1), Collections.emptyList())
            .setViewList(Arrays.asList(mic, camera)).setHasHeadLayout(true).setHeadStr("Devices").setLargeTitle(true)
            .showAtLocation(topAnchor, Gravity.CENTER, 0, 0);
        PopupWindow popup = shown();

        TextView largeTitle = popup.getContentView().findViewById(R.id.popupwindow_title_large);
        assertEquals(View.VISIBLE, largeTitle.getVisibility());
        assertEquals("Devices", largeTitle.getText().toString());
        // With setLargeTitle, the heading moves to the large title view and the normal title is
        // hidden.
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.popupwindow_title).getVisibility());
        // header, Mute, group line, Stop, mic, camera
        ViewGroup rows = rows(popup);
        assertEquals(6, rows.getChildCount());
        assertEquals(R.drawable.hwmconf_popwindow_dark_titlebg, backgroundRes(rows.getChildAt(2)));
        assertEquals("Stop", text(rows.getChildAt(3)));
        // Stop's own separator line is hidden, since the group line sits directly above it.
        assertEquals(View.GONE, rows.getChildAt(3).findViewById(R.id.line).getVisibility());
        assertEquals(R.drawable.hwmconf_popupwindow_item_dark_bg, backgroundRes(rows.getChildAt(3)));
        // Caller views get the same dark item background as the rows.
        assertEquals(R.drawable.hwmconf_popupwindow_item_dark_bg, backgroundRes(camera));

        camera.performClick();
        // The view callback gets the tag and the view's position in the view list: mic is 0,
        // camera is 1.
        assertEquals(Arrays.asList("camera", 1), clicks);
        assertFalse(popup.isShowing());
    }

    @Test
    public void triangleSideFollowsRoomUnderAnchorOrGivenPosition() {
        // There is room below the top anchor, so the triangle is drawn on top.
        builder(items("A", "B")).showAsDropDown(topAnchor);
        assertEquals(R.drawable.hwmconf_popupwindow_out_shadow_with_trangle_bg_top, backgroundRes(rows(shown())));
        // There is no room below the bottom anchor, so the triangle is drawn at the bottom.
        builder(items("A", "B")).showAsDropDown(bottomAnchor);
        assertEquals(R.drawable.hwmconf_popupwindow_out_shadow_with_trangle_bg_bottom, backgroundRes(rows(shown())));
        builder(items("A", "B")).setHasTrangle(false).showAsDropDown(bottomAnchor);
        assertEquals(R.drawable.hwmconf_popupwindow_out_shadow_bg, backgroundRes(rows(shown())));

        // With jsPopup, the given position wins over the room: bottomRight gives the bottom
        // triangle even at the top anchor, and topLeft gives the top one at the bottom anchor.
        builder(items("A")).setTranglePosition("bottomRight").jsPopup(topAnchor, Gravity.TOP, 10, 10);
        assertEquals(R.drawable.hwmconf_popupwindow_out_shadow_with_trangle_bg_bottom, backgroundRes(rows(shown())));
        builder(items("A")).setTranglePosition("topLeft").jsPopup(bottomAnchor, Gravity.TOP, 10, 10);
        assertEquals(R.drawable.hwmconf_popupwindow_out_shadow_with_trangle_bg_top, backgroundRes(rows(shown())));
    }

    @Test
    public void atBottomGravityExitAnimationEndsPopup() {
        List<PopWindowItem> list = items("A", "B");
        // Shown with BOTTOM gravity at the bottom anchor.
        builder(list).showAtLocation(bottomAnchor, Gravity.BOTTOM, 0, 0);
        PopupWindow popup = shown();
        rows(popup).getChildAt(1).performClick();
        assertEquals(Arrays.asList(list.get(1), 1), clicks);
        // The click is reported at once, but the window stays open until one second of looper time
        // has run.
        assertTrue(popup.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(popup.isShowing());

        // shown and closed a second time
        popup.showAtLocation(bottomAnchor, Gravity.BOTTOM, 0, 0);
        assertTrue(shown().isShowing());
        popup.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(popup.isShowing());
    }

    @Test
    public void navigationBarHeightNeedsNavigationBarAndGestures() {
        PopupWindowBuilder builder = new PopupWindowBuilder(activity);
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int barHeight = activity.getResources().getDimensionPixelSize(id);
        assertTrue(barHeight > 0);
        ShadowSystemProperties.override("qemu.hw.mainkeys", "0");
        // With the property at "0" and no gesture setting, the height is 0.
        assertEquals(0, builder.getNavigationBarHeight(activity));
        Settings.Secure.putInt(activity.getContentResolver(), "navigation_gesture_on", 1);
        // Only once navigation_gesture_on is 1 does the method return the system
        // navigation_bar_height dimension.
        assertEquals(barHeight, builder.getNavigationBarHeight(activity));
        ShadowSystemProperties.override("qemu.hw.mainkeys", "1");
        // Setting the property to "1" gives 0 again, even with gestures on.
        assertEquals(0, builder.getNavigationBarHeight(activity));
    }
}
