/*
 * Shows a bottom-anchored dialog with an hour wheel (00 to 23) and a quarter-hour minute wheel
 * (00, 15, 30, 45), and on confirm reports the chosen length in minutes to the Callback. The
 * constructor builds the dialog and fills and positions both wheels once; later show calls only
 * set mSelectedTime and open the dialog. A click passes through the UiHook aspect via
 * DurationPickerOnClickClosure into onClickBody, which reads the wheel labels, applies the
 * optional cap and dismisses. A null context or callback leaves the picker inert, and so does
 * destory, because the public show and setter paths check canShow first.
 */
package com.huawei.hwmcommonui.ui.popup.picker.timepicker.durationpicker;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.picker.timepicker.PickerView;
import com.huawei.hwmcommonui.utils.DateFormatUtils;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.mapp.hccommonui.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DurationPicker implements View.OnClickListener, PickerView.OnSelectListener {
    private Dialog mPickerDialog;
    private Context mContext;
    private TextView mTitle;
    private PickerView mDpvHour;
    private PickerView mDpvMinute;
    private Calendar mSelectedTime;
    private DurationPicker.Callback mCallback;
    /**
     * Last confirmed duration in minutes, written only by setDataTimePickerValue.
     */
    private int mDataTime;
    /**
     * False when the constructor got a null argument; canShow also needs mPickerDialog, which
     * destory clears.
     */
    private boolean mCanDialogShow;
    private List<String> mHourUnits = new ArrayList<>();
    private List<String> mMinuteUnits = new ArrayList<>();
    private DecimalFormat mDecimalFormat = new DecimalFormat("00");
    /**
     * Initial duration in minutes; -1 selects the default of one hour.
     */
    private int mDurationTime;
    /**
     * Bit mask of scrollable wheels, with SCROLL_UNIT_HOUR for hours and SCROLL_UNIT_MINUTE for
     * minutes; 3 sets both.
     */
    private int mScrollUnits = 3;
    private boolean mCanShowPreciseTime;
    private static final int SCROLL_UNIT_HOUR = 1;
    private static final int SCROLL_UNIT_MINUTE = 2;
    private static final int MAX_MINUTE_UNIT = 59;
    private static final int MAX_HOUR_UNIT = 23;
    /**
     * Upper bound in minutes for the reported duration; 0, the default, means no bound.
     */
    private int mLimitationDuration;
    /**
     * Static description of onClick, built once when the class loads and reused to make each
     * click's join point.
     */
    private static JoinPoint.StaticPart sOnClickJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Both context and callback must be non-null; otherwise no view is built and canShow stays
     * false. initView must run before initData, which fills the wheels that initView looks up.
     */
    public DurationPicker(Context context, DurationPicker.Callback callback, int duration) {
        if (context != null && callback != null) {
            this.mContext = context;
            this.mCallback = callback;
            this.mDurationTime = duration;
            this.mSelectedTime = Calendar.getInstance();
            this.initView();
            this.initData();
            this.mCanDialogShow = true;
        } else {
            this.mCanDialogShow = false;
        }

    }

    private void initView() {
        this.mPickerDialog = new Dialog(this.mContext, R.style.hwmconf_data_picker);
        // FEATURE_NO_TITLE must be requested before setContentView, or the platform throws.
        this.mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mPickerDialog.setContentView(R.layout.hwmconf_comui_picker_duration);
        // The window can be null; then gravity, size and animation keep their defaults.
        Window window = this.mPickerDialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.hwmconf_BottomDialogAnimation);
        }

        this.mTitle = this.mPickerDialog.findViewById(R.id.tv_title);
        // Only the confirm button gets a click listener here; both wheels report selections back
        // through onSelect.
        this.mPickerDialog.findViewById(R.id.tv_confirm).setOnClickListener(this);
        this.mDpvHour = this.mPickerDialog.findViewById(R.id.dtp_hour);
        this.mDpvHour.setOnSelectListener(this);
        this.mDpvMinute = this.mPickerDialog.findViewById(R.id.dtp_minute);
        this.mDpvMinute.setOnSelectListener(this);
    }

    // Click handling is routed through the UiHook aspect, which then runs onClickBody.
    @Override
    public void onClick(View v) {
        // Packs this picker, the view and the join point into the state array in the order
        // DurationPickerOnClickClosure.run unpacks them.
        JoinPoint point = Factory.makeJP(sOnClickJoinPoint, this, this, v);
        Object[] state = new Object[]{this, v, point};
        UiHook.aspectOf().aroundJoinClickPoint(new DurationPickerOnClickClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Runs when the aspect proceeds. Confirm computes the duration and reports it; any click that
     * reaches here then dismisses a showing dialog.
     */
    static final void onClickBody(DurationPicker picker, View v, JoinPoint point) {
        if (v.getId() == R.id.tv_confirm) {
            picker.setDataTimePickerValue();
            if (picker.mCallback != null) {
                picker.mCallback.onDurationSelected(picker.mDataTime);
            }
        }

        if (picker.mPickerDialog != null && picker.mPickerDialog.isShowing()) {
            picker.mPickerDialog.dismiss();
        }

    }

    /**
     * Reads the wheel labels, not mSelectedTime. For example 02 and 30 give 150 minutes; with a
     * limitation of 120 the result is 120. A label that is not an integer makes parseInt throw.
     */
    private void setDataTimePickerValue() {
        int hour = Integer.parseInt(this.mDpvHour.getDataContext());
        int minute = Integer.parseInt(this.mDpvMinute.getDataContext());
        this.mDataTime = hour * 60 + minute;
        this.mDataTime = (0 == this.mLimitationDuration) ? this.mDataTime : Math.min(this.mDataTime, this.mLimitationDuration);
    }

    /**
     * Keeps mSelectedTime's hour or minute in step with the wheels; a null view or empty or
     * non-numeric text leaves it unchanged.
     */
    @Override
    public void onSelect(View view, String text, int position) {
        if (null != view && !TextUtils.isEmpty(text)) {
            int value;
            try {
                value = Integer.parseInt(text);
            } catch (Throwable ignored) {
                return;
            }

            int id = view.getId();
            if (id == R.id.dtp_hour) {
                this.mSelectedTime.set(Calendar.HOUR_OF_DAY, value);
            } else if (id == R.id.dtp_minute) {
                this.mSelectedTime.set(Calendar.MINUTE, value);
            }

        }
    }

    /**
     * Fills 24 hour labels and four minute labels, since the step of 15 stops before 59. A
     * duration of 100 selects hour index 1 and minute index 40 / 15 = 2, shown as 01 and 30, so
     * minutes round down to a quarter.
     */
    private void initData() {
        int i;
        for(i = 0; i <= MAX_HOUR_UNIT; ++i) {
            this.mHourUnits.add(this.mDecimalFormat.format(i));
        }

        for(i = 0; i < MAX_MINUTE_UNIT; i += 15) {
            this.mMinuteUnits.add(this.mDecimalFormat.format(i));
        }

        this.mDpvHour.setDataList(this.mHourUnits);
        if (this.mDurationTime != -1) {
            int index = this.mDurationTime / 60;
            this.mDpvHour.setSelected(index, null);
        } else {
            // No initial duration, so the wheels start at 01 hours and 00 minutes.
            this.mDpvHour.setSelected(1, null);
        }

        this.mDpvMinute.setDataList(this.mMinuteUnits);
        if (this.mDurationTime != -1) {
            int index = this.mDurationTime % 60 / 15;
            this.mDpvMinute.setSelected(index, null);
        } else {
            this.mDpvMinute.setSelected(0, null);
        }

        this.setCanScroll();
    }

    /**
     * A wheel scrolls only when it has more than one entry and its bit is set in mScrollUnits.
     */
    private void setCanScroll() {
        this.mDpvHour.setCanScroll(this.mHourUnits.size() > 1 && (this.mScrollUnits & SCROLL_UNIT_HOUR) == SCROLL_UNIT_HOUR);
        this.mDpvMinute.setCanScroll(this.mMinuteUnits.size() > 1 && (this.mScrollUnits & SCROLL_UNIT_MINUTE) == SCROLL_UNIT_MINUTE);
    }

    public void setTitle(String title) {
        this.mTitle.setText(title);
    }

    /**
     * 0 removes the cap applied in setDataTimePickerValue; the value is also passed to the hour
     * wheel.
     */
    public void setLimitationDuration(int limitationDuration) {
        this.mLimitationDuration = limitationDuration;
        this.mDpvHour.setLimitationDuration(limitationDuration);
    }

    /**
     * Formats the current time and parses it back through setSelectedTime(String); the wheels keep
     * the positions set in initData.
     */
    public void show() {
        if (this.canShow()) {
            long currentTime = System.currentTimeMillis();
            String curTime = DateFormatUtils.long2Str(currentTime, false);
            if (this.setSelectedTime(curTime)) {
                this.mPickerDialog.show();
            }
        }

    }

    private boolean canShow() {
        return this.mCanDialogShow && this.mPickerDialog != null;
    }

    /**
     * Returns false when the picker is inert or dateStr is empty; otherwise parses it and sets
     * mSelectedTime.
     */
    public boolean setSelectedTime(String dateStr) {
        return this.canShow() && !TextUtils.isEmpty(dateStr) && this.setSelectedTime(DateFormatUtils.str2Long(dateStr, this.mCanShowPreciseTime));
    }

    /**
     * Like show(), but starts mSelectedTime at finishTime instead of the current time.
     */
    public void show(long finishTime) {
        if (this.canShow()) {
            if (this.setSelectedTime(finishTime)) {
                this.mPickerDialog.show();
            }

        }
    }

    public boolean setSelectedTime(long timestamp) {
        if (!this.canShow()) {
            return false;
        } else {
            this.mSelectedTime.setTimeInMillis(timestamp);
            return true;
        }
    }

    public void setCancelable(boolean flag) {
        if (this.canShow()) {
            this.mPickerDialog.setCancelable(flag);
        }

    }

    /**
     * Clearing mPickerDialog makes later show and setCancelable calls do nothing, and a repeat
     * call skips the block.
     */
    public void destory() {
        if (this.mPickerDialog != null) {
            this.mPickerDialog.dismiss();
            this.mPickerDialog = null;
            this.mDpvHour.onDestroy();
            this.mDpvMinute.onDestroy();
        }

    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DurationPicker.java", DurationPicker.class);
        sOnClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.huawei.hwmcommonui.ui.popup.picker.timepicker.durationpicker.DurationPicker", "android.view.View",
                "v", "", "void"), 104);
    }

    /**
     * Receives the confirmed length in minutes, already capped when a limitation is set.
     */
    public interface Callback {
        void onDurationSelected(int duration);
    }
}
