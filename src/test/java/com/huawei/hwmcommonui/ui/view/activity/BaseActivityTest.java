/*
 * Tests the BaseActivity page template through TestPage, which logs each template hook to its
 * steps list. It covers the order of hooks from create to destroy, window setup, hiding the
 * keyboard on a blank tap, new intents, the layout and click routing of the navigation bar in its
 * text, image and empty forms, window controls, auto-rotation on tablets, and reuse of the loading
 * dialog. open() and TestPage are public so that other view tests can host components on a real
 * page.
 */
package com.huawei.hwmcommonui.ui.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.loading.GlobalLoading;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationBar;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationMenu;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.mapp.hccommonui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /** A page as an app writes one; final fields survive ReflectUtil.setFieldsNull. */
    public static class TestPage extends BaseActivity {
        /**
         * Log of each hook as it runs, which the tests compare against expected sequences.
         */
        public final List<String> steps = new ArrayList<>();
        /**
         * A final one-element array, so the edit field created in initView can be stored in a
         * final field.
         */
        final EditText[] edit = new EditText[1];

        @Override
        public void initParamsFromIntent(Bundle extras) {
            // Records the meetingId extra and the from_new_intent flag. The tests expect false on
            // create and true for a new intent.
            steps.add("params:" + extras.getString("meetingId") + ":" + extras.getBoolean("from_new_intent"));
        }

        @Override
        public int bindLayout() {
            steps.add("bindLayout");
            return R.layout.hwmconf_activity_base_layout;
        }

        @Override
        public void initView() {
            steps.add("initView");
            // Adds an edit field for the focus test, and a view with id container, which
            // setBackgroundDark colours.
            ViewGroup root = findViewById(R.id.music_base_layout);
            edit[0] = new EditText(this);
            root.addView(edit[0]);
            View box = new FrameLayout(this);
            box.setId(R.id.container);
            root.addView(box);
        }

        @Override
        public void initNavigation() {
            steps.add("initNavigation");
            // Text form of the bar: "Settings" as back text and "Save" as sure text. Later tests
            // read both through their view ids.
            initNavigationBar("Settings", "Save");
        }

        @Override
        public void setPresenter() {
            steps.add("setPresenter");
        }

        @Override
        public void initData() {
            steps.add("initData");
        }

        @Override
        protected void onBackClicked() {
            steps.add("back");
        }

        @Override
        protected void onSureClicked() {
            steps.add("sure");
        }

        @Override
        public void destroy() {
            steps.add("destroy");
        }
    }

    /** A page without a bar, for the other bar forms. */
    public static class PlainPage extends TestPage {
        @Override
        public void initNavigation() {
            // Leaves out the bar, so tests can call the image, colour and empty forms themselves.
            steps.add("initNavigation");
        }
    }

    public static <T extends TestPage> ActivityController<T> open(Class<T> page, Intent intent) {
        // a finger tap puts the window in touch mode, where a cleared focus stays cleared
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        // A null intent produces a page with no extras, which is what the skip test relies on.
        ActivityController<T> controller = Robolectric.buildActivity(page, intent);
        // The AppCompat theme is set before setup, since an AppCompatActivity needs such a theme
        // when it is created.
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        // setup() drives the page through create, start and resume, so every init hook has run
        // when open returns.
        return controller.setup();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageRunsItsStepsInOrderFromCreateToDestroy() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestPage.class).putExtra("meetingId", "42");
        ActivityController<TestPage> controller = open(TestPage.class, intent);
        TestPage page = controller.get();

        // Params come first, then the layout, views, bar, presenter and data, each once.
        assertEquals(Arrays.asList("params:42:false", "bindLayout", "initView", "initNavigation", "setPresenter",
                "initData"), page.steps);
        // Portrait is expected on a default-size device. The tablet test below expects otherwise.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        assertFalse(page.getSupportActionBar().isShowing());
        assertEquals(Color.TRANSPARENT, page.getWindow().getStatusBarColor());
        int ui = page.getWindow().getDecorView().getSystemUiVisibility();
        // Exactly these two flags are set, and no others.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, ui);

        // a tap on blank space hides the keyboard and takes the focus off the edit field
        InputMethodManager imm = (InputMethodManager) page.getSystemService(InputMethodManager.class);
        // The field must actually take focus, or the later loss of focus would prove nothing.
        assertTrue(page.edit[0].requestFocus());
        // Robolectric's Activity.getCurrentFocus answers only what the test set
        shadowOf(page).setCurrentFocus(page.edit[0]);
        // The keyboard is shown first, so the tap can be seen hiding it.
        imm.showSoftInput(page.edit[0], 0);
        // A click on the root layout stands in for the tap on blank space.
        page.findViewById(R.id.music_base_layout).performClick();
        assertFalse(page.edit[0].hasFocus());
        assertFalse(shadowOf(imm).isSoftInputVisible());

        page.steps.clear();
        controller.newIntent(new Intent().putExtra("meetingId", "43"));
        // The second intent has no extras, so no params step is logged for it. Only the first new
        // intent shows up.
        controller.newIntent(new Intent());
        assertEquals(Arrays.asList("params:43:true"), page.steps);

        // The destroy hook runs once, at the end of the lifecycle, and the earlier steps are kept.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("params:43:true", "destroy"), page.steps);
    }

    @Test
    public void intentWithoutExtrasSkipsInitParams() {
        TestPage page = open(TestPage.class, null).get();
        // With no extras, initParamsFromIntent is skipped and bindLayout is the first step.
        assertEquals("bindLayout", page.steps.get(0));
    }

    @Test
    public void navigationBarSitsAboveContentAndRoutesClicks() {
        TestPage page = open(TestPage.class, null).get();
        View bar = page.navigationBar.getmNavigationView();
        ViewGroup content = page.findViewById(android.R.id.content);
        View userLayout = content.getChildAt(0);
        int statusBar = LayoutUtil.getStatusBarHeight(page);
        // The bar's full height is the navigation row plus the status bar height.
        int barHeight = page.getResources().getDimensionPixelSize(R.dimen.hwmconf_navigation_height) + statusBar;
        // A zero status bar height would let the padding and offset checks pass without testing
        // anything.
        assertTrue(statusBar > 0);
        // The bar is added straight to the content frame, beside the page's own layout.
        assertSame(content, bar.getParent());
        assertEquals(barHeight, bar.getHeight());
        assertEquals(statusBar, bar.getPaddingTop());
        // The page's layout starts just below the bar, so the bar does not cover it.
        assertEquals(barHeight, userLayout.getTop());

        TextView back = page.findViewById(R.id.navigatin_back_txt);
        TextView sure = page.findViewById(R.id.navigation_sure_txt);
        assertEquals("Settings", back.getText().toString());
        assertEquals("Save", sure.getText().toString());
        // The text-only form draws the sure text at 16sp.
        assertEquals(16f, sure.getTextSize() / page.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        // the text is centred in the row below the status bar
        int textMiddle = sure.getTop() + sure.getTotalPaddingTop() + sure.getLayout().getHeight() / 2;
        // The text centre must lie within 1 px of the middle of the row below the status bar.
        assertEquals(statusBar + (barHeight - statusBar) / 2f, textMiddle, 1f);

        page.steps.clear();
        page.findViewById(R.id.navigation_back).performClick();
        sure.performClick();
        // a second tap within a second is dropped
        sure.performClick();
        // The back tap and the first sure tap each log a step. The second sure tap adds nothing.
        assertEquals(Arrays.asList("back", "sure"), page.steps);

        // The title is shown as the back text.
        page.setTitle("Profile");
        page.setSureText("Done");
        assertEquals("Profile", back.getText().toString());
        assertEquals("Done", sure.getText().toString());
        page.setSureTextVisibility(View.GONE);
        assertEquals(View.GONE, sure.getVisibility());
        View sureImg = page.findViewById(R.id.navigation_sure_img);
        // A non-zero image shows the sure image, and 0 hides it.
        page.setSureTextBgImg(R.drawable.hwmconf_title_refresh);
        assertEquals(View.VISIBLE, sureImg.getVisibility());
        page.setSureTextBgImg(0);
        assertEquals(View.GONE, sureImg.getVisibility());

        int[] clicked = {0};
        // Menu ids become view ids in the bar, which is how the test finds 4711.
        page.setMenuList(Collections.singletonList(
                new NavigationMenu(4711, R.drawable.hwmconf_navigation_back, (v, id) -> clicked[0] = id)));
        LinearLayout menus = page.findViewById(R.id.navigation_menu_list);
        assertEquals(1, menus.getChildCount());
        page.findViewById(4711).performClick();
        assertEquals(4711, clicked[0]);
        page.setMenuVisiable(4711, View.GONE);
        assertEquals(View.GONE, page.findViewById(4711).getVisibility());

        // two menus end before the sure text
        page.setSureTextVisibility(View.VISIBLE);
        page.setMenuList(Arrays.asList(new NavigationMenu(1, R.drawable.hwmconf_navigation_back, null),
                new NavigationMenu(2, R.drawable.hwmconf_title_refresh, null)));
        // Idling for 100 ms lets the layout run, so the positions below are real values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The menu row must end at or before the left edge of the sure text.
        assertTrue(menus.getChildCount() == 2 && menus.getRight() <= sure.getLeft());

        // Takes a colour resource id, not a colour value, and the test expects it resolved to
        // black.
        page.setNavigationBackgroundColor(R.color.hwmconf_black);
        assertEquals(Color.BLACK, ((ColorDrawable) bar.getBackground()).getColor());
    }

    @Test
    public void otherBarFormsAndEmptyBar() {
        PlainPage imagePage = open(PlainPage.class, null).get();
        NavigationBar bar = imagePage.initNavigationBar("Back", R.drawable.hwmconf_title_refresh);
        // A second call returns the same bar and leaves the first title in place, as the "Back"
        // check below shows.
        assertSame(bar, imagePage.initNavigationBar("Again", R.drawable.hwmconf_navigation_back));
        imagePage.steps.clear();
        // In the image form, a tap on the sure image is routed to onSureClicked.
        imagePage.findViewById(R.id.navigation_sure_img).performClick();
        assertEquals(Arrays.asList("sure"), imagePage.steps);
        assertEquals("Back", ((TextView) imagePage.findViewById(R.id.navigatin_back_txt)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The image block ends flush with the right edge of the bar.
        assertEquals(bar.getmNavigationView().getWidth(), imagePage.findViewById(R.id.navigation_sure_img_layout).getRight());

        PlainPage colorPage = open(PlainPage.class, null).get();
        // Colour form: back text, sure text, text colour and image together.
        colorPage.initNavigationBar("Back", "Send", Color.RED, R.drawable.hwmconf_title_refresh);
        TextView sure = colorPage.findViewById(R.id.navigation_sure_txt);
        assertEquals(Color.RED, sure.getCurrentTextColor());
        // The sure text is 14sp in this form, compared with 16sp in the text-only form.
        assertEquals(14f, sure.getTextSize() / colorPage.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View img = colorPage.findViewById(R.id.navigation_sure_img_layout);
        // The image is laid out with a real width, to the left of the sure text.
        assertTrue(img.getWidth() > 0 && img.getRight() <= sure.getLeft());

        PlainPage emptyPage = open(PlainPage.class, null).get();
        // The empty bar is only as tall as the status bar, and it pushes the page's layout down by
        // the same margin.
        emptyPage.addEmptyNavigationBar();
        int statusBar = LayoutUtil.getStatusBarHeight(emptyPage);
        assertEquals(statusBar, emptyPage.emptyNavigationBar.getLayoutParams().height);
        ViewGroup content = emptyPage.findViewById(android.R.id.content);
        assertEquals(statusBar, ((ViewGroup.MarginLayoutParams) content.getChildAt(0).getLayoutParams()).topMargin);
        // The background colour also applies to the empty bar.
        emptyPage.setNavigationBackgroundColor(R.color.hwmconf_black);
        assertEquals(Color.BLACK, ((ColorDrawable) emptyPage.emptyNavigationBar.getBackground()).getColor());
    }

    @Test
    public void windowControls() {
        ActivityController<TestPage> controller = open(TestPage.class, null);
        TestPage page = controller.get();
        page.preventScreenShot();
        // The flag is cleared behind the page's back, so the check shows that resume sets it again
        // from the page's own setting.
        page.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        controller.pause().resume();
        assertTrue(isSecure(page));
        page.enableScreenShot();
        controller.pause().resume();
        assertFalse(isSecure(page));

        page.setFontDark(false);
        // setFontDark(false) drops the light-status-bar flag and keeps the fullscreen layout flag.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, page.getWindow().getDecorView().getSystemUiVisibility());
        page.setStatusBarVisible(false);
        assertTrue(hasFlag(page, WindowManager.LayoutParams.FLAG_FULLSCREEN));
        page.setStatusBarVisible(true);
        assertFalse(hasFlag(page, WindowManager.LayoutParams.FLAG_FULLSCREEN));
        // Showing the status bar again makes it white and sets the light-status-bar flag.
        assertEquals(Color.WHITE, page.getWindow().getStatusBarColor());
        assertTrue((page.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        View container = page.findViewById(R.id.container);
        page.setBackgroundDark(true);
        // Idling runs any posted work, so the container's colour is set before it is checked.
        idle();
        assertEquals(Color.BLACK, ((ColorDrawable) container.getBackground()).getColor());
        page.setBackgroundDark(false);
        idle();
        assertEquals(Color.WHITE, ((ColorDrawable) container.getBackground()).getColor());

        page.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // BEHIND is not applied: the earlier LANDSCAPE request stays in force.
        page.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());

        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.FRENCH);
            // After the default locale changes, resuming must replace the page, so the controller
            // returns a new instance.
            controller.pause().resume();
            idle();
            assertNotSame(page, controller.get());
        } finally {
            // The previous locale is restored, so that later tests run under the usual default.
            Locale.setDefault(before);
        }
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void tabletFollowsTheAutoRotateSetting() {
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 1);
        TestPage page = open(TestPage.class, null).get();
        // With auto-rotate on, the tablet page follows the sensor.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, page.getRequestedOrientation());
        Settings.System.putInt(page.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        // The change is announced on the setting's URI, so that the page's observer sees it.
        page.getContentResolver().notifyChange(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), null);
        idle();
        // With auto-rotate off, the page goes back to portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
    }

    @Test
    public void loadingShownReusedAndHidden() {
        TestPage page = open(TestPage.class, null).get();
        page.showLoading(false);
        idle();
        GlobalLoading loading = (GlobalLoading) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The loading window must not take focus.
        assertTrue((loading.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0);
        page.showLoading(true);
        idle();
        // A second showLoading reuses the dialog that is already showing and does not make a new
        // one.
        assertSame(loading, ShadowDialog.getLatestDialog());
        page.hideLoading();
        idle();
        assertFalse(loading.isShowing());
    }

    /**
     * Checks one flag in the window's layout attributes.
     */
    private static boolean hasFlag(BaseActivity page, int flag) {
        return (page.getWindow().getAttributes().flags & flag) != 0;
    }

    private static boolean isSecure(BaseActivity page) {
        return hasFlag(page, WindowManager.LayoutParams.FLAG_SECURE);
    }
}
