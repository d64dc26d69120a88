/*
 * Around-closure that reads the activity, the clicked View and the join point from state indices
 * 0, 1 and 2, as packed by HCBaseActivity.onClick, then calls onClickBody; the args parameter is
 * ignored.
 */
package com.huawei.hwmcommonui.ui.view.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HCBaseActivityOnClickClosure extends AroundClosure {
    public HCBaseActivityOnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HCBaseActivity activity = (HCBaseActivity) state[0];
        View view = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        activity.onClickBody(activity, view, joinPoint);
        return null;
    }
}
