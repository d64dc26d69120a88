package com.huawei.hwmcommonui.ui.popup.dialog.privacy;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrivacyReConfirmDialog$1$AjcClosure1 extends AroundClosure {
  public PrivacyReConfirmDialog$1$AjcClosure1(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    PrivacyReConfirmDialog$1.onClickBody((PrivacyReConfirmDialog$1) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
