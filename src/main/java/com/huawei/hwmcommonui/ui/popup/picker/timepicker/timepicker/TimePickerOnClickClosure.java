/*
 * Carries the picker, clicked view and join point from TimePicker.onClick; when the UiHook aspect
 * proceeds, run unpacks them in that order into TimePicker.onClickBody.
 */
package com.huawei.hwmcommonui.ui.popup.picker.timepicker.timepicker;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TimePickerOnClickClosure extends AroundClosure {
    public TimePickerOnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TimePicker.onClickBody((TimePicker) state[0], (View)state[1], (JoinPoint) state[2]);
        return null;
    }
}
