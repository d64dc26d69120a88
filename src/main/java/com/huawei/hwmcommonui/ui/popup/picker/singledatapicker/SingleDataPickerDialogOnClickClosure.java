/*
 * Holds the dialog, view and join point captured in onClick. When the aspect proceeds, it unpacks
 * them and calls handleClick, ignoring the args passed to run and returning null because onClick
 * is void.
 */
package com.huawei.hwmcommonui.ui.popup.picker.singledatapicker;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SingleDataPickerDialogOnClickClosure extends AroundClosure {

    public SingleDataPickerDialogOnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SingleDataPickerDialog singleDataPickerDialog = (SingleDataPickerDialog) state[0];
        View view = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        SingleDataPickerDialog.handleClick(singleDataPickerDialog, view, joinPoint);
        return null;
    }

}
