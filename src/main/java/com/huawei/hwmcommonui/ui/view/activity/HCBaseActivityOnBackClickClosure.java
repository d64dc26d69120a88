/*
 * Around-closure that reads the activity and the join point from state indices 0 and 1, as packed
 * by HCBaseActivity.onBackClick, and calls onBackClickBody, which finishes the activity.
 */
package com.huawei.hwmcommonui.ui.view.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HCBaseActivityOnBackClickClosure extends AroundClosure {
    public HCBaseActivityOnBackClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HCBaseActivity activity = (HCBaseActivity) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];
        activity.onBackClickBody(activity, joinPoint);
        return null;
    }
}
