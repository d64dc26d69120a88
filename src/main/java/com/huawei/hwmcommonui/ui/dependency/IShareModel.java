/*
 * Supplies one share entry's popup item ID, icon and name resources, and runs its share action.
 */
package com.huawei.hwmcommonui.ui.dependency;

import android.content.Context;
import android.support.annotation.IdRes;

public interface IShareModel {
    void handleShareAction(Context context);

    @IdRes
    int getPopupWinItemId();

    int getPopupWinIconRes();

    int getPopupWinItemNameRes();

}
