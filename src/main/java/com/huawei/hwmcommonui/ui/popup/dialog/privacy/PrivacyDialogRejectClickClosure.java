/*
 * Replays the reject button's click body from the state array built in
 * PrivacyDialogRejectClickListener.onClick.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.privacy;

import android.app.Dialog;
import android.widget.Button;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PrivacyDialogRejectClickClosure extends AroundClosure {
  public PrivacyDialogRejectClickClosure(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    // Positions 0 to 4 must match that array; the index was boxed with Conversions.intObject and
    // is unboxed here.
    PrivacyDialogRejectClickListener.onClickBody((PrivacyDialogRejectClickListener) state[0], (Dialog) state[1], (Button) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
    return null;
  }
}
