/*
 * Checks the stand-alone title widget. The view returned by createView must show text set
 * afterwards through setTitleText. It must also forward left-button and refresh clicks to the
 * listener given at creation, in the order they happen.
 */
package com.huawei.hwmcommonui.ui.view.title;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.mapp.hccommonui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HCTitleWidgetTest {
    @Test
    public void titleShowsTextAndReportsClicks() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // Each callback appends its own name, so the final list shows both which callbacks fired
        // and in what order.
        List<String> clicks = new ArrayList<>();
        HCTitleWidget widget = new HCTitleWidget();
        View title = widget.createView(activity, new HCTitleWidget.TitleWidgetClickListener() {
            @Override
            public void onLeftBtnClick() {
                clicks.add("left");
            }

            @Override
            public void onRefreshClick() {
                clicks.add("refresh");
            }
        });
        // Set after createView, so the widget must keep and update the view it built.
        widget.setTitleText("Contacts");
        assertEquals("Contacts", ((TextView) title.findViewById(R.id.title_text)).getText().toString());
        title.findViewById(R.id.title_bar_left).performClick();
        title.findViewById(R.id.title_bar_refresh).performClick();
        assertEquals(Arrays.asList("left", "refresh"), clicks);
    }
}
