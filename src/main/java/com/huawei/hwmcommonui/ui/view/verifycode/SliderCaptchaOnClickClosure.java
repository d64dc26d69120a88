/*
 * Runs SliderCaptcha's click handling when invoked, unpacking the captcha, the clicked view and
 * the join point in the order onClick stored them.
 */
package com.huawei.hwmcommonui.ui.view.verifycode;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SliderCaptchaOnClickClosure extends AroundClosure {
    public SliderCaptchaOnClickClosure(Object[] objs) {
        super(objs);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SliderCaptcha.onClickImpl((SliderCaptcha) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
