package com.huawei.hwmcommonui.ui.view.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onDestroyBody. The state must be {fragment, JoinPoint}, as built in
 * HCBaseFragment.onDestroy.
 */
public class HCBaseFragmentOnDestroyClosure extends AroundClosure {
    public HCBaseFragmentOnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        HCBaseFragment mainActivity = (HCBaseFragment) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];
        mainActivity.onDestroyBody(mainActivity, joinPoint);
        return null;
    }
}
