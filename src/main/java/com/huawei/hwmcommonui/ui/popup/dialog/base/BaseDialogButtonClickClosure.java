package com.huawei.hwmcommonui.ui.popup.dialog.base;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseDialogButtonClickClosure extends AroundClosure {

   public BaseDialogButtonClickClosure(Object[] args) {
      super(args);
   }

   /**
    * Reads the state in the order BaseDialogButtonClickListener.onClick packs it (listener, view, join point) and
    * runs the click body.
    */
   public Object run(Object[] args) {
      Object[] state = this.state;
      BaseDialogButtonClickListener.onClickBody((BaseDialogButtonClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
