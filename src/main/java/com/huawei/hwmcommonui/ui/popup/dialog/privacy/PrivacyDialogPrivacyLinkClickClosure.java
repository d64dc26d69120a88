/*
 * Holds the privacy link span, the clicked view and the join point captured by its onClick, in
 * that order; run hands them to onClickBody and ignores its own args.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.privacy;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrivacyDialogPrivacyLinkClickClosure extends AroundClosure {
    public PrivacyDialogPrivacyLinkClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        PrivacyDialogPrivacyLinkSpan.onClickBody((PrivacyDialogPrivacyLinkSpan) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
