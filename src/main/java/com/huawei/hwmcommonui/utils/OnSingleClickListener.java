/*
 * Debounces clicks. onClick wraps the event in an AspectJ join point and closure and passes them
 * to UiHook's around advice. The closure's run calls onClickBody, which forwards to onSingleClick
 * only when enough time has passed since the last accepted click.
 */
package com.huawei.hwmcommonui.utils;

import android.view.View;

import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * A click within delayMillis (1000 ms) of the last accepted click is dropped. Subclasses handle
 * accepted clicks in onSingleClick.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {
    //两次有效点击之间的最小间隔，单位毫秒
    private int delayMillis = 1000;
    /**
     * Time of the last accepted click. It starts at 0, so the first click always passes, and each
     * listener instance tracks its own time.
     */
    private long preTime;
    private static JoinPoint.StaticPart clickStaticPart;

    static {
        // The join-point static part must exist before any onClick call, so it is built once at
        // class load.
        initStaticParts();
    }

    protected abstract void onSingleClick(View v);

    @Override
    public void onClick(View view) {
        // The state array order (listener, view, join point) must match the casts in
        // OnSingleClickListenerClosure.run.
        JoinPoint point = Factory.makeJP(clickStaticPart, this, this, view);
        // 点击处理交由 UiHook 切面包裹执行
        UiHook.aspectOf().aroundJoinClickPoint(
                new OnSingleClickListenerClosure(new Object[] {this, view, point}).linkClosureAndJoinPoint(69648));
    }

    static final void onClickBody(OnSingleClickListener listener, View view, JoinPoint point) {
        long now = System.currentTimeMillis();
        // The comparison is strict. With preTime 1000 and a 1000 ms gap, a click at 2000 is
        // dropped and one at 2001 is accepted. preTime moves only on accepted clicks and only
        // after onSingleClick returns.
        if (now - listener.preTime > listener.delayMillis) {
            listener.onSingleClick(view);
            listener.preTime = now;
        }
    }

    private static void initStaticParts() {
        Factory factory = new Factory("OnSingleClickListener.java", OnSingleClickListener.class);
        // Describes the public method onClick(View) returning void, which the hook receives as the
        // join-point signature.
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hwmcommonui.utils.OnSingleClickListener",
                        "android.view.View", "view", "", "void"), 18);
    }
}
