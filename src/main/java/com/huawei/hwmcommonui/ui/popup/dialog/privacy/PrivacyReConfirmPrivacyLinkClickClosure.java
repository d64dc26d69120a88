/*
 * Replays PrivacyReConfirmPrivacyLinkSpan's click body from the state its onClick packed: span at
 * 0, view at 1, join point at 2. The run arguments are ignored.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.privacy;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrivacyReConfirmPrivacyLinkClickClosure extends AroundClosure {
  public PrivacyReConfirmPrivacyLinkClickClosure(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    PrivacyReConfirmPrivacyLinkSpan.onClickBody((PrivacyReConfirmPrivacyLinkSpan) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
