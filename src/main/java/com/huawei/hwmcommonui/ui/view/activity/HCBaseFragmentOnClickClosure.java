/*
 * Around-closure that reads the fragment, the clicked View and the join point from indices 0, 1
 * and 2, as packed by HCBaseFragment.onClick, then calls onClickBody; the args parameter is
 * ignored.
 */
package com.huawei.hwmcommonui.ui.view.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HCBaseFragmentOnClickClosure extends AroundClosure {
    public HCBaseFragmentOnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HCBaseFragment fragment = (HCBaseFragment) state[0];
        View view = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        fragment.onClickBody(fragment, view, joinPoint);
        return null;
    }
}
