/*
 * AspectJ around-closure that, when the click hook proceeds, takes the navigation callback and
 * join point from its state array and runs the real back-click handling.
 */
package com.huawei.hwmcommonui.ui.view.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BackClickClosure extends AroundClosure {
    public BackClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BaseActivityNavigationCallback.onBackClickAroundBody((BaseActivityNavigationCallback) state[0], (JoinPoint) state[1]);
        return null;
    }
}
