package com.huawei.hwmcommonui.ui.popup.picker.singledatapicker;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SingleDataPickerDialog$AjcClosure1 extends AroundClosure {

    public SingleDataPickerDialog$AjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * Reads the state array in the order onClick packed it (dialog, view, join point) and ignores
     * the run arguments.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        SingleDataPickerDialog singleDataPickerDialog = (SingleDataPickerDialog) state[0];
        Object view = state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        SingleDataPickerDialog.handleClick(singleDataPickerDialog, (View) view, joinPoint);
        return null;
    }

}
