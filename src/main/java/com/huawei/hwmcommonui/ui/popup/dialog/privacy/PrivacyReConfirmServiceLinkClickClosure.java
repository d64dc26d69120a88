/*
 * Replays PrivacyReConfirmServiceLinkSpan's click body from the state its onClick packed: span at
 * 0, view at 1, join point at 2. The run arguments are ignored.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.privacy;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrivacyReConfirmServiceLinkClickClosure extends AroundClosure {
  public PrivacyReConfirmServiceLinkClickClosure(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    PrivacyReConfirmServiceLinkSpan.onClickBody((PrivacyReConfirmServiceLinkSpan) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
