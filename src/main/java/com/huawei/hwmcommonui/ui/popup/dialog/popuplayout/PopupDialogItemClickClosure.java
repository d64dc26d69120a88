/*
 * Carries the state array built in PopupDialog.onItemClicked; run unpacks it by position, unboxes
 * the index and calls onItemClickedBody, returning null.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.popuplayout;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PopupDialogItemClickClosure extends AroundClosure {
    public PopupDialogItemClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        PopupDialog.onItemClickedBody((PopupDialog) state[0], (PopWindowItem) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
