/*
 * A process-wide registry of popups. add records each object once. close dismisses each
 * PictureBasePopupWindow in the list that is showing, empties the list and reports whether any
 * were showing.
 */
package com.huawei.hwmcommonui.ui.view;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PictureBasePopupWindow;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class PopWinCache {
    /**
     * Accepts any object, but close acts only on PictureBasePopupWindow entries and drops the
     * rest. It is also the lock for add and close.
     */
    private final List<Object> dialogs = new ArrayList<>();

    private static PopWinCache ins;

    /**
     * Made lazily and synchronized, so concurrent first calls still make one instance.
     */
    public static synchronized PopWinCache getIns() {
        if (null == ins) {
            ins = new PopWinCache();
        }
        return ins;
    }

    public void add(Object object) {
        synchronized (dialogs) {
            // contains uses equals, so an equal object already listed is not added again.
            if (!dialogs.contains(object)) {
                dialogs.add(object);
            }
        }
    }

    public boolean close() {
        boolean isClose = false;
        synchronized (dialogs) {
            for (Object object : dialogs) {
                PictureBasePopupWindow basePopupWindow = null;
                if (object instanceof PictureBasePopupWindow) {
                    basePopupWindow = (PictureBasePopupWindow) object;
                    if (basePopupWindow.isShowing()) {
                        isClose = true;
                        basePopupWindow.dismiss();
                    }
                }
            }
            // Everything is dropped, hidden windows too, so popups must be added again to be
            // closed later.
            dialogs.clear();
        }
        return isClose;
    }
}
