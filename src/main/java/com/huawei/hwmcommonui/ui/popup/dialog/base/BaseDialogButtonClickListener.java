package com.huawei.hwmcommonui.ui.popup.dialog.base;

import android.view.View;
import android.widget.Button;

import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the dialog's action buttons. Every click first passes through the UiHook
 * aspect, which then runs onClick_aroundBody0.
 */
class BaseDialog$1 implements View.OnClickListener {
   final ButtonParams.OnDialogButtonClick val$listener;
   final Button val$button;
   final BaseDialog this$0;
   private static JoinPoint.StaticPart ajc$tjp_0;

   static {
      ajc$preClinit();
   }

   BaseDialog$1(BaseDialog dialog, ButtonParams.OnDialogButtonClick listener, Button button) {
      this.this$0 = dialog;
      this.val$listener = listener;
      this.val$button = button;
   }

   @Override
   public void onClick(View v) {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
      UiHook uiHook = UiHook.aspectOf();
      // This order must match the indices AjcClosure1.run reads.
      Object[] closureState = new Object[]{this, v, joinPoint};
      // the click is routed through the UI hook aspect, which invokes onClick_aroundBody0
      uiHook.aroundJoinClickPoint(((AroundClosure) new BaseDialog$1$AjcClosure1(closureState)).linkClosureAndJoinPoint(69648));
   }

   /**
    * The listener receives the dialog, the button and its index in buttons (0 for the first added,
    * 1 for the second) and does its own dismissing. With no listener the click just dismisses.
    */
   static final void onClick_aroundBody0(BaseDialog$1 clickListener, View view, JoinPoint joinPoint) {
      if (clickListener.val$listener != null) {
         clickListener.val$listener.onClick(clickListener.this$0, clickListener.val$button,
            clickListener.this$0.buttons.indexOf(clickListener.val$button));
      } else {
         clickListener.this$0.dismiss();
      }

   }

   /**
    * Runs from the static initializer so ajc$tjp_0 is set before any click builds a join point.
    */
   private static void ajc$preClinit() {
      Factory factory = new Factory("BaseDialog.java", BaseDialog$1.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialog$1", "android.view.View", "v", "", "void"), 164);
   }
}
