/*
 * Holds the mediator, the clicked view and the join point as closure state, and passes them to
 * ClearableEditTextMediator.clearText when the UiHook advice runs it.
 */
package com.huawei.hwmcommonui.utils;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClearTextClosure extends AroundClosure {
    public ClearTextClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ClearableEditTextMediator.clearText((ClearableEditTextMediator) this.state[0],
                (View) this.state[1],
                (JoinPoint) this.state[2]);
        return null;
    }
}
