/*
 * Checks the privacy consent flow. helper.show(boolean) opens the first consent dialog with one of
 * two messages, and agreeing there calls the agree listener. Rejecting replaces it with a
 * re-confirm dialog whose left and right buttons call the disagree and agree listeners. Both
 * listeners record the answer together with the class name of the dialog that raised it, so the
 * answers list shows which dialog answered. assertLinksOpen finds a link by its colored phrase,
 * clicks its span and reads the started activity from the application shadow to check the view
 * intent.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.widget.TextView;

import com.huawei.cloudlink.permission.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogHelperTest {
    /**
     * Expected back as the requestUrl query parameter when the service link is clicked; the next
     * constant plays the same role for the privacy link.
     */
    private static final String SERVICE_URL = "https://example.com/terms?lang=en";

    private static final String PRIVACY_URL = "https://example.com/privacy?lang=en";

    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

    private final Application app = RuntimeEnvironment.getApplication();

    private final List<String> answers = new ArrayList<>();

    /**
     * The disagree listener is passed before the agree listener; each one appends its answer with
     * the simple class name of the dialog it receives.
     */
    private final PrivacyDialogHelper helper = new PrivacyDialogHelper(activity, SERVICE_URL, PRIVACY_URL,
        (dialog, button, which) -> answers.add("disagree:" + dialog.getClass().getSimpleName()),
        (dialog, button, which) -> answers.add("agree:" + dialog.getClass().getSimpleName()));

    @Test
    public void agreeAndLinksOfTheFirstDialog() {
        // true selects the first-time message text; the other test passes false and expects the
        // other message.
        helper.show(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertEquals(app.getString(R.string.hwmconf_privacy_dialog_message1_first),
            ((TextView) dialog.findViewById(com.mapp.hccommonui.R.id.privacy_dialog_message1)).getText().toString());

        TextView links = dialog.findViewById(com.mapp.hccommonui.R.id.privacy_dialog_message2);
        assertLinksOpen(links, R.string.hwmconf_privacy_dialog_privacy_color, PRIVACY_URL, "Privacy Statement");
        assertLinksOpen(links, R.string.hwmconf_privacy_dialog_service_color, SERVICE_URL, "User Agreement");

        // Agreeing in the first dialog is expected to call only the agree listener, with the first
        // dialog as its argument.
        dialog.findViewById(com.mapp.hccommonui.R.id.hwmconf_privacyalert_agree).performClick();
        assertEquals("[agree:PrivacyDialog]", answers.toString());
    }

    @Test
    public void refuseAsksAgainThenExitOrAgree() {
        helper.show(false);
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.hwmconf_privacy_dialog_message1),
            ((TextView) first.findViewById(com.mapp.hccommonui.R.id.privacy_dialog_message1)).getText().toString());
        // Rejecting is expected to close the first dialog and show a PrivacyReConfirmDialog, which
        // then becomes the latest dialog.
        first.findViewById(com.mapp.hccommonui.R.id.hwmconf_privacyalert_reject).performClick();
        assertFalse(first.isShowing());
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof PrivacyReConfirmDialog);
        assertTrue(again.isShowing());

        TextView links = again.findViewById(com.mapp.hccommonui.R.id.privacy_dialog_message);
        assertLinksOpen(links, R.string.hwmconf_privacy_dialog_privacy_color, PRIVACY_URL, "Privacy Statement");
        assertLinksOpen(links, R.string.hwmconf_privacy_dialog_service_color, SERVICE_URL, "User Agreement");

        TextView stay = again.findViewById(com.mapp.hccommonui.R.id.hwmconf_dialog_button_left);
        // The left button's text is expected centred. That button calls the disagree listener and
        // the right one calls agree, both reporting the re-confirm dialog's class name.
        assertEquals(Gravity.CENTER, stay.getGravity());
        stay.performClick();
        again.findViewById(com.mapp.hccommonui.R.id.hwmconf_dialog_button_right).performClick();
        assertEquals("[disagree:PrivacyReConfirmDialog, agree:PrivacyReConfirmDialog]", answers.toString());
    }

    @Test
    public void titleSizeIsTheDimension() {
        // Both builders take the same dimension resource id, and the rendered title size must
        // equal its pixel size within 1 px.
        int size = com.mapp.hccommonui.R.dimen.hwmconf_dp_20;
        float px = activity.getResources().getDimensionPixelSize(size);
        PrivacyDialogBuilder first = new PrivacyDialogBuilder(activity, true, SERVICE_URL, PRIVACY_URL);
        first.setTitleSize(size);
        TextView title = first.show().findViewById(com.mapp.hccommonui.R.id.privacy_dialog_title);
        assertEquals(px, title.getTextSize(), 1f);
        PrivacyReConfirmDialogBuilder again = new PrivacyReConfirmDialogBuilder(activity, SERVICE_URL, PRIVACY_URL);
        again.setTitleSize(size);
        title = again.show().findViewById(com.mapp.hccommonui.R.id.privacy_dialog_title);
        assertEquals(px, title.getTextSize(), 1f);
    }

    /**
     * Finds the phrase for phraseId in the text and expects exactly one ClickableSpan over its
     * first character. Clicking that span must start an ACTION_VIEW activity whose URI has the
     * expected scheme, page "Privacy", the given URL and the page title.
     */
    private void assertLinksOpen(TextView text, int phraseId, String url, String pageTitle) {
        Spanned spanned = (Spanned) text.getText();
        int start = spanned.toString().indexOf(app.getString(phraseId));
        ClickableSpan[] spans = spanned.getSpans(start, start + 1, ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(text);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        Uri uri = intent.getData();
        assertEquals("cloudlink", uri.getScheme());
        assertEquals("Privacy", uri.getQueryParameter("page"));
        assertEquals(url, uri.getQueryParameter("requestUrl"));
        assertEquals(pageTitle, uri.getQueryParameter("pageTitle"));
    }
}
