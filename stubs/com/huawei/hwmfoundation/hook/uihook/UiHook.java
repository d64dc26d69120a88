/*
 * Stand-in for the foundation module's UI hook aspect, which no registry serves. Each advice runs
 * the hooked body (the closure behind the join point) once, on the calling thread; the real
 * aspect also reports the click or page event to analytics, which is left out here.
 */
package com.huawei.hwmfoundation.hook.uihook;

import org.aspectj.lang.ProceedingJoinPoint;

public final class UiHook {
    private static final UiHook INSTANCE = new UiHook();

    public static UiHook aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinClickPoint(ProceedingJoinPoint joinPoint) {
        return proceed(joinPoint);
    }

    public Object aroundJoinPageOpenPoint(ProceedingJoinPoint joinPoint) {
        return proceed(joinPoint);
    }

    public Object aroundJoinPageClosePoint(ProceedingJoinPoint joinPoint) {
        return proceed(joinPoint);
    }

    private static Object proceed(ProceedingJoinPoint joinPoint) {
        try {
            return joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
