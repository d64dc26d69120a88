/*
 * Around-closure that reads the fragment and the join point from state indices 0 and 1, as packed
 * by HCBaseFragment.onBackClick, and calls onBackClickBody, which finishes the host activity.
 */
package com.huawei.hwmcommonui.ui.view.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HCBaseFragmentOnBackClickClosure extends AroundClosure {
    public HCBaseFragmentOnBackClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HCBaseFragment fragment = (HCBaseFragment) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];
        fragment.onBackClickBody(fragment, joinPoint);
        return null;
    }
}
