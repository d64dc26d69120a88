/*
 * Wraps a TimeZonePopup that is created at construction, and forwards show, title, dismissal and
 * checked-state queries to it. create returns that same instance rather than building a new one.
 */
package com.huawei.hwmcommonui.ui.popup.picker.timezonepicker;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/**
 * 会议时区选择弹窗类的封装
 */
public class TimeZonePopupBuilder {
    private TimeZonePopup mTimeZonePopup;

    public TimeZonePopupBuilder(Context context, TimeZonePopup.OnItemClickListener listener) {
        // -1 asks the popup to preselect the entry that matches the device's current UTC offset.
        this(context, listener, -1);
    }

    public TimeZonePopupBuilder(Context context, TimeZonePopup.OnItemClickListener listener, int checkedPos) {
        mTimeZonePopup = new TimeZonePopup(context, listener, checkedPos);
    }

    /**
     * show a popup at certain view
     *
     * @param view    view
     */
    public void show(View view) {
        mTimeZonePopup.show(view);
    }

    /**
     *  setTitle
     *
     * @param title   title
     * @return TimeZonePopupBuilder
     */
    public TimeZonePopupBuilder setTitle(String title) {
        // Both null and empty titles are rejected with IllegalArgumentException. A valid title is
        // applied straight to the already-built popup.
        if (TextUtils.isEmpty(title)) {
            throw new IllegalArgumentException("title set can not be null");
        }
        mTimeZonePopup.setTitle(title);
        return this;
    }

    public TimeZonePopup create() {
        return mTimeZonePopup;
    }

    public int getCheckedPos() {
        return mTimeZonePopup.getCheckedPos();
    }

    public String getCheckedZone() {
        return mTimeZonePopup.getCheckedZone();
    }

    public void dismiss() {
        mTimeZonePopup.dismiss();
    }
}
