/*
 * Around-closure that reads the activity and the join point from indices 0 and 1, as packed by
 * HCBaseActivity.onDestroy, and calls onDestroyBody, which unregisters the receiver and then calls
 * super.onDestroy.
 */
package com.huawei.hwmcommonui.ui.view.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HCBaseActivityOnDestroyClosure extends AroundClosure {
    public HCBaseActivityOnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HCBaseActivity activity = (HCBaseActivity) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];
        activity.onDestroyBody(activity, joinPoint);
        return null;
    }
}
