/*
 * Around-closure that reads the fragment and the join point from indices 0 and 1, as packed by
 * HCBaseFragment.onDestroy, and calls onDestroyBody to run the destroy steps.
 */
package com.huawei.hwmcommonui.ui.view.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HCBaseFragmentOnDestroyClosure extends AroundClosure {
    public HCBaseFragmentOnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HCBaseFragment fragment = (HCBaseFragment) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];
        fragment.onDestroyBody(fragment, joinPoint);
        return null;
    }
}
