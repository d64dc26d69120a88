/*
 * Checks the fragment counterpart of the base page. Hosted in a plain support activity, it must
 * run the same start-up hooks, show the same title bar, receive EventBus events while alive and
 * unregister on destroy. TestFragment logs every hook and event into steps, and the test reads
 * entries by index, so the order of the post and the clicks below matters.
 */
package com.huawei.hwmcommonui.ui.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mapp.hccommonui.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HCBaseFragmentTest {
    public static class TestFragment extends HCBaseFragment {
        final List<String> steps = new ArrayList<>();
        final View[] sub = new View[1];

        /**
         * Returning true opts the fragment into registration with the default EventBus, which the
         * post in the test relies on.
         */
        @Override
        protected Boolean needEventBus() {
            return true;
        }

        /**
         * Receives any String posted on the default bus. A post on the main thread is delivered
         * synchronously, so the entry exists as soon as post returns.
         */
        @Subscribe
        public void onEvent(String event) {
            steps.add("event:" + event);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.hwmconf_comui_global_loading;
        }

        @Override
        public String getTAG() {
            return "TestFragment";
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

    @Test
    public void fragmentPageWithTitleEventBusAndTeardown() {
        // The host is already resumed, so the fragment added next is driven straight up to
        // resumed.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        TestFragment fragment = new TestFragment();
        // commitNow runs the transaction at once, so the views exist and the start-up hooks have
        // run before the assertions.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals(Arrays.asList("initView", "initData", "resumeData"), fragment.steps);
        assertEquals(host.getString(com.huawei.cloudlink.permission.R.string.hwmconf_new_app_name),
                ((TextView) fragment.getView().findViewById(R.id.title_text)).getText().toString());
        // The fragment's content must be laid out below the title bar, matched here by the title
        // bar's id.
        assertEquals(R.id.hwmconf_widget_titlebar_common_layout,
                ((RelativeLayout.LayoutParams) fragment.sub[0].getLayoutParams()).getRule(RelativeLayout.BELOW));

        EventBus.getDefault().post("joined");
        // Index 3 follows the three start-up entries, which pushes the refresh entry below to
        // index 4.
        assertEquals("event:joined", fragment.steps.get(3));

        fragment.getView().findViewById(R.id.title_bar_refresh).performClick();
        assertEquals("refresh", fragment.steps.get(4));
        fragment.getView().findViewById(R.id.title_bar_left).performClick();
        // The left button of the fragment's title bar finishes the host activity, not only the
        // fragment.
        assertTrue(host.isFinishing());

        controller.pause().stop().destroy();
        // EventBus.getDefault is shared by the whole process, so this checks that the fragment
        // leaves it on teardown.
        assertFalse(EventBus.getDefault().isRegistered(fragment));
    }
}
