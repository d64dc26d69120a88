package com.huawei.hwmcommonui.ui.view.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onBackClickBody. The state must be {fragment, JoinPoint}, as built in
 * HCBaseFragment.onBackClick.
 */
public class HCBaseFragmentOnBackClickClosure extends AroundClosure {
    public HCBaseFragmentOnBackClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        HCBaseFragment mainActivity = (HCBaseFragment) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];
        mainActivity.onBackClickBody(mainActivity, joinPoint);
        return null;
    }
}
