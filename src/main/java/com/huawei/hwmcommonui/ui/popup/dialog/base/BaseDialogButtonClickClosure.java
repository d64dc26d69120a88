package com.huawei.hwmcommonui.ui.popup.dialog.base;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseDialog$1$AjcClosure1 extends AroundClosure {

   public BaseDialog$1$AjcClosure1(Object[] args) {
      super(args);
   }

   /**
    * Reads the state in the order BaseDialog$1.onClick packs it (listener, view, join point) and
    * runs the click body.
    */
   public Object run(Object[] args) {
      Object[] state = this.state;
      BaseDialog$1.onClick_aroundBody0((BaseDialog$1)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
