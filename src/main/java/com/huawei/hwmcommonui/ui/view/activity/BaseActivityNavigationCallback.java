/*
 * Forwards navigation-bar clicks to the owning BaseActivity. The sure click goes straight to
 * onSureClicked. The back click is wrapped in an AspectJ join point and closure and handed to the
 * UI hook's click advice. That advice runs onBackClickAroundBody through BackClickClosure, which
 * hides the keyboard before calling onBackClicked. The static join-point part is built once in the
 * static initializer, before any click can use it.
 */
package com.huawei.hwmcommonui.ui.view.activity;

import com.huawei.hwmcommonui.ui.popup.navigation.NavigationCallback;
import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BaseActivityNavigationCallback implements NavigationCallback {

    private static JoinPoint.StaticPart backClickStaticPart;

    static {
        initStaticParts();
    }

    final BaseActivity activity;

    BaseActivityNavigationCallback(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        // the click hook runs the real back handling in onBackClickAroundBody
        JoinPoint point = Factory.makeJP(backClickStaticPart, this, this);
        UiHook.aspectOf().aroundJoinClickPoint(
                new BackClickClosure(new Object[] {this, point}).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onSureClick() {
        activity.onSureClicked();
    }

    /**
     * Static and package-private so that BackClickClosure can call it with the callback taken from
     * its state array.
     */
    static final void onBackClickAroundBody(BaseActivityNavigationCallback callback, JoinPoint joinPoint) {
        callback.activity.hideSoftInput();
        callback.activity.onBackClicked();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("BaseActivity.java", BaseActivityNavigationCallback.class);
        backClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBackClick", "com.huawei.hwmcommonui.ui.view.activity.BaseActivity$1", "",
                        "", "", "void"), 89);
    }
}
