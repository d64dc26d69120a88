package com.huawei.hwmcommonui.ui.popup.dialog.privacy;

import android.app.Dialog;
import android.widget.Button;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmlogger.HCLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class PrivacyDialogHelper$1 implements ButtonParams.OnDialogButtonClick {
    final PrivacyDialogHelper this$0;

    private static JoinPoint.StaticPart ajc$tjp_0;

    @Override
    public void onClick(Dialog dialog, Button button, int index) {
        PrivacyDialogHelper$1 ajc$this = this;
        JoinPoint point = Factory.makeJP(ajc$tjp_0, ajc$this, ajc$this, new Object[]{dialog, button, Conversions.intObject(index)});
        // The UI hook aspect decides whether the click proceeds to onClickBody.
        UiHook.aspectOf().aroundJoinClickPoint(new PrivacyDialogHelper$1$AjcClosure1(new Object[]{ajc$this, dialog, button, Conversions.intObject(index), point}).linkClosureAndJoinPoint(69648));
    }

    static final void onClickBody(PrivacyDialogHelper$1 ajc$this, Dialog dialog, Button button, int index, JoinPoint point) {
        HCLog.i(PrivacyDialogHelper.TAG, "showPrivacyReConfDialog");
        ajc$this.this$0.showPrivacyReConfirmDialog();
        dialog.dismiss();
    }

    PrivacyDialogHelper$1(PrivacyDialogHelper pdh) {
        this.this$0 = pdh;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("PrivacyDialogHelper.java", PrivacyDialogHelper$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmcommonui.ui.popup.dialog.privacy.PrivacyDialogHelper$1", "android.app.Dialog:android.widget.Button:int", "dialog:button:index", "", "void"), 45);
    }

    static {
        ajc$preClinit();
    }
}
