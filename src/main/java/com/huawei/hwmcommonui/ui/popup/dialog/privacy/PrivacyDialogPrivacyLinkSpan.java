/*
 * Makes the privacy phrase of PrivacyDialog's second message tappable without an underline. A tap
 * goes first to UiHook's around-click advice as a closure. The body runs only through that closure
 * and opens an in-app route to the privacy page.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.privacy;

import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.route.Router;
import com.mapp.hccommonui.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PrivacyDialogPrivacyLinkSpan extends ClickableSpan {
    private static JoinPoint.StaticPart clickStaticPart;

    static {
        // Runs before any instance exists, so clickStaticPart is ready whenever onClick builds its
        // join point.
        initStaticParts();
    }
    final PrivacyDialog privacyDialog;

    PrivacyDialogPrivacyLinkSpan(PrivacyDialog privacyDialog) {
        this.privacyDialog = privacyDialog;
    }

    /**
     * Skipping the superclass call means no underline and no link color, so the phrase keeps the
     * blue from the dialog's color span.
     */
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }

    public void onClick(View widget) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, widget);
        UiHook.aspectOf().aroundJoinClickPoint(new PrivacyDialogPrivacyLinkClickClosure(new Object[]{this, widget, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    static final void onClickBody(PrivacyDialogPrivacyLinkSpan span, View widget, JoinPoint jp) {
        // The URL and the title are both encoded, so characters such as & or = cannot split the
        // route's query.
        String url = "cloudlink://hwmeeting/launcher?page=Privacy&requestUrl=" + Uri.encode(span.privacyDialog.privacyUrl) +
                "&pageTitle=" + Uri.encode(Utils.getResContext().getString(R.string.hwmconf_privacy_page_privacy_title));
        Router.openUrl(url);
    }

    private static void initStaticParts() {
        Factory factory = new Factory("PrivacyDialog.java", PrivacyDialogPrivacyLinkSpan.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmcommonui.ui.popup.dialog.privacy.PrivacyDialogPrivacyLinkSpan", "android.view.View", "view", "", "void"), 94);
    }
}
