/*
 * Holds the picker, clicked view and join point packed by DurationPicker.onClick; when the UiHook
 * aspect proceeds, run unpacks them in that order into DurationPicker.onClickBody.
 */
package com.huawei.hwmcommonui.ui.popup.picker.timepicker.durationpicker;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DurationPickerOnClickClosure extends AroundClosure {
    public DurationPickerOnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DurationPicker.onClickBody((DurationPicker) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
