package com.huawei.hwmcommonui.utils;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds the arguments of one onClick call and runs the real click handling when UiHook's advice
 * proceeds.
 */
public class ClearableEditTextMediator$AjcClosure1 extends AroundClosure {
    public ClearableEditTextMediator$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state order must match the args array built in onClick: mediator, view, join point.
        ClearableEditTextMediator.clearText((ClearableEditTextMediator) state[0],
                (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
