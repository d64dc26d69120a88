package com.huawei.hwmcommonui.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the example once on Robolectric, the Android host on this machine, and prints what the
 * screen shows at each step: mvn -q -B test -Dtest=ExampleRun. Robolectric's toast refuses the null
 * text that ToastBuilder passes before it sets its own view, so the toast shadow of the tests
 * lets it through as Android does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToastBuilderTest.NullTextToast.class)
public class ExampleRun {
    @Test
    public void run() {
        ExampleActivity activity = Robolectric.setupActivity(ExampleActivity.class);
        print("Open the page", activity.getWindow().getDecorView());

        ((TextView) activity.findViewById(android.R.id.text1)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        print("Press \"Leave meeting\"", dialog);

        findText(dialog, "Leave").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Pick \"Leave\": dialog showing " + ShadowDialog.getLatestDialog().isShowing());
        print("Toast", ShadowToast.getLatestToast().getView());
    }

    private static void print(String step, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println(step + ": " + texts);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static View findText(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (((TextView) view).getText().toString().equals(text)) {
                return view;
            }
        }
        throw new IllegalStateException("no " + text);
    }
}
