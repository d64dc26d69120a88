package com.huawei.hwmcommonui.ui.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mapp.hccommonui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /** A page as an app writes one; final fields survive ReflectUtil.setFieldsNull. */
    public static class TestPage extends BaseActivity {
        final List<String> steps = new ArrayList<>();
        final EditText[] edit = new EditText[1];

        @Override
        public void initParamsFromIntent(Bundle extras) {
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
            edit[0] = new EditText(this);
            ((ViewGroup) findViewById(R.id.music_base_layout)).addView(edit[0]);
        }

        @Override
        public void initNavigation() {
            steps.add("initNavigation");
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

    private static ActivityController<TestPage> open(Intent intent) {
        // a finger tap puts the window in touch mode, where a cleared focus stays cleared
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        ActivityController<TestPage> controller = Robolectric.buildActivity(TestPage.class, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        return controller.setup();
    }

    @Test
    public void pageRunsItsStepsInOrderFromCreateToDestroy() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestPage.class).putExtra("meetingId", "42");
        ActivityController<TestPage> controller = open(intent);
        TestPage page = controller.get();

        assertEquals(Arrays.asList("params:42:false", "bindLayout", "initView", "initNavigation", "setPresenter",
                "initData"), page.steps);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        assertFalse(page.getSupportActionBar().isShowing());
        assertEquals(Color.TRANSPARENT, page.getWindow().getStatusBarColor());
        int ui = page.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, ui);

        // a tap on blank space hides the keyboard and takes the focus off the edit field
        InputMethodManager imm = (InputMethodManager) page.getSystemService(InputMethodManager.class);
        assertTrue(page.edit[0].requestFocus());
        imm.showSoftInput(page.edit[0], 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // Robolectric's Activity.getCurrentFocus answers only what the test set
        shadowOf(page).setCurrentFocus(page.edit[0]);
        page.findViewById(R.id.music_base_layout).performClick();
        assertFalse(page.edit[0].hasFocus());
        assertFalse(shadowOf(imm).isSoftInputVisible());

        page.steps.clear();
        controller.newIntent(new Intent().putExtra("meetingId", "43"));
        controller.newIntent(new Intent());
        assertEquals(Arrays.asList("params:43:true"), page.steps);

        controller.pause().stop().destroy();
        assertTrue(page.isDestroyed());
        assertEquals(Arrays.asList("params:43:true", "destroy"), page.steps);
    }
}
