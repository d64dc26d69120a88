/*
 * AspectJ around-closure whose run takes the activity and join point from its state array, in that
 * order, and calls the real teardown body.
 */
package com.huawei.hwmcommonui.ui.view.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnDestroyClosure extends AroundClosure {
    public OnDestroyClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ((BaseActivity) state[0]).onDestroyAroundBody((JoinPoint) state[1]);
        return null;
    }
}
