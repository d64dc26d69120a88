package com.huawei.hwmcommonui.ui.popup.dialog.privacy;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrivacyReConfirmDialog$2$AjcClosure1 extends AroundClosure {
  public PrivacyReConfirmDialog$2$AjcClosure1(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    PrivacyReConfirmDialog$2.onClickBody((PrivacyReConfirmDialog$2) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
