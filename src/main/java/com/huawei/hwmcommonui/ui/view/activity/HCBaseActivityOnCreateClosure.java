/*
 * Around-closure that reads the activity, the saved-state Bundle (null on a first launch) and the
 * join point from indices 0 to 2, as packed by HCBaseActivity.onCreate, and calls onCreateBody to
 * do the real setup.
 */
package com.huawei.hwmcommonui.ui.view.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HCBaseActivityOnCreateClosure extends AroundClosure {
    public HCBaseActivityOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HCBaseActivity activity = (HCBaseActivity) state[0];
        Bundle bundle = (Bundle) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        activity.onCreateBody(activity, bundle, joinPoint);
        return null;
    }
}
