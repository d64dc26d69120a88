package com.huawei.hwmcommonui.ui.popup.dialog.base;

import android.view.View;
import android.widget.Button;

import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the dialog's action buttons. Every click first passes through the UiHook
 * aspect, which then runs onClickBody.
 */
class BaseDialogButtonClickListener implements View.OnClickListener {
   final ButtonParams.OnDialogButtonClick listener;
   final Button button;
   final BaseDialog dialog;
   private static JoinPoint.StaticPart clickStaticPart;

   static {
      initStaticParts();
   }

   BaseDialogButtonClickListener(BaseDialog dialog, ButtonParams.OnDialogButtonClick listener, Button button) {
      this.dialog = dialog;
      this.listener = listener;
      this.button = button;
   }

   @Override
   public void onClick(View v) {
      JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
      UiHook uiHook = UiHook.aspectOf();
      // This order must match the indices BaseDialogButtonClickClosure.run reads.
      Object[] closureState = new Object[]{this, v, joinPoint};
      // the click is routed through the UI hook aspect, which invokes onClickBody
      uiHook.aroundJoinClickPoint(new BaseDialogButtonClickClosure(closureState).linkClosureAndJoinPoint(69648));
   }

   /**
    * The listener receives the dialog, the button and its index in buttons (0 for the first added,
    * 1 for the second) and does its own dismissing. With no listener the click just dismisses.
    */
   static final void onClickBody(BaseDialogButtonClickListener clickListener, View view, JoinPoint joinPoint) {
      if (clickListener.listener != null) {
         clickListener.listener.onClick(clickListener.dialog, clickListener.button,
            clickListener.dialog.buttons.indexOf(clickListener.button));
      } else {
         clickListener.dialog.dismiss();
      }

   }

   /**
    * Runs from the static initializer so clickStaticPart is set before any click builds a join point.
    */
   private static void initStaticParts() {
      Factory factory = new Factory("BaseDialog.java", BaseDialogButtonClickListener.class);
      clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialogButtonClickListener", "android.view.View", "v", "", "void"), 164);
   }
}
