/*
 * Drives a subclass of the base page through its Robolectric lifecycle and checks what the base
 * adds around the subclass's own layout. TestHCPage records each template hook it receives into
 * steps and keeps the content view it is handed, so the tests can check the call order and where
 * that view ended up. The first test checks the order of the start-up hooks, the title bar under
 * the status bar, the content placed below it, the two title buttons, and a connectivity receiver
 * that stays registered only until destroy. The second test checks FLAG_SECURE and the back key on
 * a subclass that asks to block screenshots.
 */
package com.huawei.hwmcommonui.ui.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.mapp.hccommonui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HCBaseActivityTest {
    public static class TestHCPage extends HCBaseActivity {
        /**
         * Hooks append here in call order. The tests read entries by index, so a refresh click
         * lands at index 3 only after the three start-up entries.
         */
        final List<String> steps = new ArrayList<>();
        /**
         * One-slot holder for the view passed to initViewAndEventListeners; the test reads its
         * parent, its top and its layout rules.
         */
        final View[] sub = new View[1];

        @Override
        public int getLayoutResId() {
            // An existing library layout serves as the body; the tests check only where it is
            // placed, not what it contains.
            return R.layout.hwmconf_comui_global_loading;
        }

        @Override
        public String getTAG() {
            return "TestHCPage";
        }

        @Override
        public void initViewAndEventListeners(View contentView) {
            sub[0] = contentView;
            steps.add("initView");
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            steps.add("initData");
        }

        @Override
        public void onRefresh() {
            steps.add("refresh");
        }

        @Override
        public void resumeData() {
            steps.add("resumeData");
        }
    }

    public static class SecurePage extends TestHCPage {
        @Override
        protected boolean isPreventScreenShot() {
            return true;
        }
    }

    /**
     * Counts receivers registered on the application for CONNECTIVITY_ACTION whose class name
     * contains the given text. The first test expects 1 while the page lives and 0 after destroy.
     */
    private static int netReceivers() {
        int count = 0;
        for (BroadcastReceiver r : shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION))) {
            count += r.getClass().getName().contains("NetStateChangeReceiver") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void pageShowsTitleAboveContentAndTearsDown() {
        // setup() runs create, start, resume and visible, which fires the three hooks in the
        // expected order.
        ActivityController<TestHCPage> controller = Robolectric.buildActivity(TestHCPage.class).setup();
        TestHCPage page = controller.get();
        assertEquals(Arrays.asList("initView", "initData", "resumeData"), page.steps);

        TextView title = page.findViewById(R.id.title_text);
        assertEquals(page.getString(com.huawei.cloudlink.permission.R.string.hwmconf_new_app_name),
                title.getText().toString());
        View titleBar = page.findViewById(R.id.hwmconf_widget_titlebar_common_layout);
        // The title bar's top must equal the status bar height, so it sits just under the status
        // bar.
        assertEquals(LayoutUtil.getStatusBarHeight(page), titleBar.getTop());
        assertTrue(page.sub[0].getParent() == page.findViewById(R.id.music_base_layout));
        assertTrue(page.sub[0].getTop() >= titleBar.getBottom() && titleBar.getBottom() > 0);
        // The content must be laid out with a BELOW rule that points at the title bar, not merely
        // end up under it.
        assertEquals(titleBar.getId(),
                ((RelativeLayout.LayoutParams) page.sub[0].getLayoutParams()).getRule(RelativeLayout.BELOW));
        assertFalse(isSecure(page));

        page.findViewById(R.id.title_bar_refresh).performClick();
        assertEquals("refresh", page.steps.get(3));
        page.findViewById(R.id.title_bar_left).performClick();
        assertTrue(page.isFinishing());

        // The page is finishing but not yet destroyed, so the receiver is still registered here;
        // only the destroy call below must remove it.
        assertEquals(1, netReceivers());
        controller.pause().stop().destroy();
        assertEquals(0, netReceivers());
    }

    @Test
    public void backKeyFinishesAndScreenshotRuleApplies() {
        // setupActivity runs the same lifecycle as above and returns the page; the FLAG_SECURE bit
        // must already be set by then.
        SecurePage page = Robolectric.setupActivity(SecurePage.class);
        assertTrue(isSecure(page));
        // Only ACTION_DOWN of back is dispatched, and the page must already finish on it.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    private static boolean isSecure(HCBaseActivity page) {
        // Tests a single bit of the window flags, so any other flags on the window do not affect
        // the result.
        return (page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }
}
