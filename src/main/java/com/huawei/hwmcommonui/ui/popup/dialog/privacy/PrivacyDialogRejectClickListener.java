/*
 * Handles a dialog button click for PrivacyDialogHelper. Each click is wrapped in a join point and
 * a closure and handed to UiHook, and the closure's run calls onClickBody. onClickBody logs, asks
 * the helper to show the re-confirm dialog, then dismisses the clicked dialog. The static part
 * comes from the static block at the end of the class, which runs at class initialization, before
 * any instance or click exists.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.privacy;

import android.app.Dialog;
import android.widget.Button;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmlogger.HCLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class PrivacyDialogRejectClickListener implements ButtonParams.OnDialogButtonClick {
    final PrivacyDialogHelper helper;

    private static JoinPoint.StaticPart clickStaticPart;

    @Override
    public void onClick(Dialog dialog, Button button, int index) {
        JoinPoint point = Factory.makeJP(clickStaticPart, this, this, new Object[]{dialog, button, Conversions.intObject(index)});
        // The UI hook aspect decides whether the click proceeds to onClickBody.
        UiHook.aspectOf().aroundJoinClickPoint(new PrivacyDialogRejectClickClosure(new Object[]{this, dialog, button, Conversions.intObject(index), point}).linkClosureAndJoinPoint(69648));
    }

    static final void onClickBody(PrivacyDialogRejectClickListener listener, Dialog dialog, Button button, int index, JoinPoint point) {
        HCLog.i(PrivacyDialogHelper.TAG, "showPrivacyReConfDialog");
        // The re-confirm dialog is requested before this one is dismissed. The button, index and
        // join point are not used here.
        listener.helper.showPrivacyReConfirmDialog();
        dialog.dismiss();
    }

    PrivacyDialogRejectClickListener(PrivacyDialogHelper helper) {
        this.helper = helper;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("PrivacyDialogHelper.java", PrivacyDialogRejectClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmcommonui.ui.popup.dialog.privacy.PrivacyDialogRejectClickListener", "android.app.Dialog:android.widget.Button:int", "dialog:button:index", "", "void"), 45);
    }

    static {
        initStaticParts();
    }
}
