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

class PrivacyDialog$2 extends ClickableSpan {
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }
    final PrivacyDialog privacyDialog;

    PrivacyDialog$2(PrivacyDialog privacyDialog) {
        this.privacyDialog = privacyDialog;
    }

    /**
     * Removes the underline. super is not called, so the paint's link color is not applied and the
     * color comes from the ForegroundColorSpan.
     */
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }

    /**
     * The click body runs through the closure handed to UiHook.aroundJoinClickPoint, not directly.
     */
    public void onClick(View widget) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, widget);
        UiHook aspectOf = UiHook.aspectOf();
        aspectOf.aroundJoinClickPoint(new PrivacyDialog$2$AjcClosure1(new Object[]{this, widget, makeJP}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Both values are URL-encoded so characters such as '&' or '=' cannot break the query.
     */
    static final void onClick_aroundBody0(PrivacyDialog$2 privacyDialog$2, View widget, JoinPoint jp) {
        String url = "cloudlink://hwmeeting/launcher?page=Privacy&requestUrl=" + Uri.encode(privacyDialog$2.privacyDialog.serviceUrl) +
                "&pageTitle=" + Uri.encode(Utils.getResContext().getString(R.string.hwmconf_privacy_page_service_title));
        Router.openUrl(url);
    }

    /**
     * Built once, when the class loads, before any click.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PrivacyDialog.java", PrivacyDialog$2.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmcommonui.ui.popup.dialog.privacy.PrivacyDialog$2", "android.view.View", "view", "", "void"), 106);
    }
}
