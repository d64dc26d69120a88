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

class PrivacyReConfirmDialog$1 extends ClickableSpan {
    final PrivacyReConfirmDialog this$0;

    private static JoinPoint.StaticPart ajc$tjp_0;

    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View view) {
        PrivacyReConfirmDialog$1 ajc$this = this;
        JoinPoint point = Factory.makeJP(ajc$tjp_0, ajc$this, ajc$this, view);
        // The UI hook aspect decides whether the click proceeds to onClickBody.
        UiHook.aspectOf().aroundJoinClickPoint(new PrivacyReConfirmDialog$1$AjcClosure1(new Object[]{ajc$this, view, point}).linkClosureAndJoinPoint(69648));
    }

    static final void onClickBody(PrivacyReConfirmDialog$1 ajc$this, View view, JoinPoint point) {
        Router.openUrl("cloudlink://hwmeeting/launcher?page=Privacy&requestUrl=" + Uri.encode(ajc$this.this$0.privacyUrl) + "&pageTitle=" + Uri.encode(Utils.getResContext().getString(R.string.hwmconf_privacy_page_privacy_title)));
    }

    PrivacyReConfirmDialog$1(PrivacyReConfirmDialog pDialog) {
        this.this$0 = pDialog;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("PrivacyReConfirmDialog.java", PrivacyReConfirmDialog$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmcommonui.ui.popup.dialog.privacy.PrivacyReConfirmDialog$1", "android.view.View", "view", "", "void"), 83);
    }

    static {
        ajc$preClinit();
    }
}
