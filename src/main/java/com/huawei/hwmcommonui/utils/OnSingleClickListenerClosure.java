/*
 * An around-advice closure that keeps the listener, view and join point in its state array, and on
 * run performs the debounced click body through onClickBody.
 */
package com.huawei.hwmcommonui.utils;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnSingleClickListenerClosure extends AroundClosure {
    public OnSingleClickListenerClosure(Object[] state) {
        super(state);
    }

   @Override
    public Object run(Object[] args) {
    // The args parameter is ignored. Everything comes from the state captured at construction.
    OnSingleClickListener.onClickBody(
        (OnSingleClickListener)this.state[0],
        (View)this.state[1],
        (JoinPoint)this.state[2]);
        return null;
    }
}
