/*
 * A clickable privacy link span tied to a PrivacyReConfirmDialog. It draws without an underline.
 * Each click is wrapped in a join point and a closure for UiHook, whose run opens a cloudlink
 * launcher URL through Router with page=Privacy, the dialog's privacyUrl and a localized title.
 * The static join point part is built in the static block when the class loads.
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

class PrivacyReConfirmPrivacyLinkSpan extends ClickableSpan {
    final PrivacyReConfirmDialog dialog;

    private static JoinPoint.StaticPart clickStaticPart;

    /**
     * super is not called, so the paint's link color is not applied; only the underline is
     * switched off.
     */
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(clickStaticPart, this, this, view);
        // The UI hook aspect decides whether the click proceeds to onClickBody.
        UiHook.aspectOf().aroundJoinClickPoint(new PrivacyReConfirmPrivacyLinkClickClosure(new Object[]{this, view, point}).linkClosureAndJoinPoint(69648));
    }

    static final void onClickBody(PrivacyReConfirmPrivacyLinkSpan span, View view, JoinPoint point) {
        // Both the URL and the title are URL-encoded, so characters such as '&' or '=' in them
        // cannot split the query.
        Router.openUrl("cloudlink://hwmeeting/launcher?page=Privacy&requestUrl=" + Uri.encode(span.dialog.privacyUrl) + "&pageTitle=" + Uri.encode(Utils.getResContext().getString(R.string.hwmconf_privacy_page_privacy_title)));
    }

    PrivacyReConfirmPrivacyLinkSpan(PrivacyReConfirmDialog dialog) {
        this.dialog = dialog;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("PrivacyReConfirmDialog.java", PrivacyReConfirmPrivacyLinkSpan.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmcommonui.ui.popup.dialog.privacy.PrivacyReConfirmPrivacyLinkSpan", "android.view.View", "view", "", "void"), 83);
    }

    static {
        initStaticParts();
    }
}
