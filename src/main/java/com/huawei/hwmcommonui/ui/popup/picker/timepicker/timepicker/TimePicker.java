/*
 * Shows a bottom-anchored dialog for choosing a date and time: a year label, a month/day wheel, an
 * hour wheel and a quarter-hour minute wheel. The constructor copies the begin time into
 * mSelectedTime, switches mBeginTime to the default start time, whose year opens the day list,
 * then fills and positions the wheels once. Scrolling the day wheel updates the year label. A
 * click passes through the UiHook aspect via TimePickerOnClickClosure into onClickBody, which on
 * confirm builds a date-time string from the labels for the Callback. Null arguments or a
 * non-positive begin time leave the picker inert, as does destroy.
 */
package com.huawei.hwmcommonui.ui.popup.picker.timepicker.timepicker;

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
import com.huawei.hwmcommonui.utils.DateUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.mapp.hccommonui.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TimePicker implements View.OnClickListener, PickerView.OnSelectListener {
    private Dialog mPickerDialog;
    private Context mContext;
    /**
     * Plain label, not a wheel; setDataTimePickerValue reads the year back from its text.
     */
    private TextView mDpvYear;
    private PickerView mDpvMinute;
    private PickerView mDpvDay;
    private PickerView mDpvHour;
    /**
     * Begin time until initData, then the default start time; its year is the first year listed in
     * the day wheel.
     */
    private Calendar mBeginTime;
    private Calendar mSelectedTime;
    private Date mStartTime;
    private int mBeginYear;
    private int mBeginMonth;
    private int mBeginDay;
    private int mBeginHour;
    private int mBeginMin;
    private boolean mCanDialogShow;
    private TimePicker.Callback mCallback;
    /**
     * Confirmed result in the form year-MM-dd HH:mm, built from the labels.
     */
    private String mDataTime;
    private List<String> mDayUnits = new ArrayList<>();
    private List<String> mHourUnits = new ArrayList<>();
    private List<String> mMinuteUnits = new ArrayList<>();
    private DecimalFormat mDecimalFormat = new DecimalFormat("00");
    private boolean mCanShowPreciseTime;
    /**
     * When true, the minute wheel starts at 00 instead of the begin minute's quarter.
     */
    private boolean mMinUnitInit;
    private int mScrollUnits = 3;
    private static final int SCROLL_UNIT_HOUR = 1;
    private static final int SCROLL_UNIT_MINUTE = 2;
    private static final int MAX_MINUTE_UNIT = 59;
    private static final int MAX_HOUR_UNIT = 23;
    private static final int MAX_MONTH_UNIT = 12;
    /**
     * Set only by the string constructor; show() prefers it over mBeginTimeLong.
     */
    private String mBeginTimeStr;
    private long mBeginTimeLong;
    private static JoinPoint.StaticPart sOnClickJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Parses beginTime with precise parsing; a result of 0 or less makes the other constructor
     * leave the picker inert. mBeginTimeStr is stored after delegation so show() can parse it
     * again.
     */
    public TimePicker(Context context, TimePicker.Callback callback, String beginTime, boolean minUnitInit) {
        this(context, callback, DateFormatUtils.str2Long(beginTime, true), minUnitInit);
        this.mBeginTimeStr = beginTime;
    }

    /**
     * Requires a non-null context and callback and a positive timestamp. initView must come before
     * initData, which fills the wheels initView looks up.
     */
    public TimePicker(Context context, TimePicker.Callback callback, long beginTime, boolean minUnitInit) {
        if (context != null && callback != null && beginTime > 0L) {
            this.mContext = context;
            this.mCallback = callback;
            this.mBeginTime = Calendar.getInstance();
            this.mBeginTime.setTimeInMillis(beginTime);
            this.mSelectedTime = Calendar.getInstance();
            this.mStartTime = DateUtil.getDefaultStartTime();
            this.mBeginTimeLong = beginTime;
            this.mMinUnitInit = minUnitInit;
            this.initView();
            this.initData();
            this.mCanDialogShow = true;
        } else {
            this.mCanDialogShow = false;
        }
    }

    private void initView() {
        this.mPickerDialog = new Dialog(this.mContext, R.style.hwmconf_data_picker);
        this.mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mPickerDialog.setContentView(R.layout.hwmconf_comui_picker_time);
        Window dialogWindow = this.mPickerDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }

        // The title also takes clicks; onClickBody has no branch for it, so a title click only
        // dismisses.
        this.mPickerDialog.findViewById(R.id.tv_title).setOnClickListener(this);
        this.mPickerDialog.findViewById(R.id.tv_confirm).setOnClickListener(this);
        this.mDpvYear = this.mPickerDialog.findViewById(R.id.dpv_year);
        this.mDpvDay = this.mPickerDialog.findViewById(R.id.dpv_day);
        this.mDpvDay.setOnSelectListener(this);
        this.mDpvHour = this.mPickerDialog.findViewById(R.id.dpv_hour);
        this.mDpvHour.setOnSelectListener(this);
        this.mDpvMinute = this.mPickerDialog.findViewById(R.id.dpv_minute);
        this.mDpvMinute.setOnSelectListener(this);
    }

    // Click handling is routed through the UiHook aspect, which then runs onClickBody.
    @Override
    public void onClick(View v) {
        // Packs this picker, the view and the join point into the state array in the order
        // TimePickerOnClickClosure.run unpacks them.
        JoinPoint point = Factory.makeJP(sOnClickJoinPoint, this, this, v);
        Object[] state = new Object[]{this, v, point};
        UiHook.aspectOf().aroundJoinClickPoint(new TimePickerOnClickClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Confirm builds mDataTime and reports it; confirm and title clicks both end by dismissing a
     * showing dialog.
     */
    static final void onClickBody(TimePicker picker, View v, JoinPoint point) {
        if (v.getId() == R.id.tv_confirm) {
            picker.setDataTimePickerValue();
            if (picker.mCallback != null) {
                picker.mCallback.onTimeSelected(picker.mDataTime);
            }
        }

        if (picker.mPickerDialog != null && picker.mPickerDialog.isShowing()) {
            picker.mPickerDialog.dismiss();
        }

    }

    /**
     * Builds the result from labels rather than mSelectedTime. For a day label whose first two
     * characters are the month and whose day starts at index 3, the month is kept as is and the
     * day loses every non-digit; a label like 03/15 followed by a suffix yields 03-15.
     */
    private void setDataTimePickerValue() {
        String date = this.mDpvDay.getDataContext();
        String day;
        if (!TextUtils.isEmpty(date) && !date.equals(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_time_picker_today))) {
            date = this.mDpvDay.getDataContext().substring(0, 2) + "-";
            day = this.mDpvDay.getDataContext().substring(3);
            String regEx = "[^0-9]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(day);
            day = m.replaceAll("").trim();
            date = date + day;
        } else {
            // The "today" label carries no date, so month and day are today's.
            Calendar today = Calendar.getInstance();
            // This branch also overwrites mBeginMonth and mBeginDay with today's values.
            this.mBeginMonth = today.get(Calendar.MONTH) + 1;
            this.mBeginDay = today.get(Calendar.DAY_OF_MONTH);
            date = this.mDecimalFormat.format(this.mBeginMonth) + "-" + this.mDecimalFormat.format(this.mBeginDay);
        }

        String hour = this.mDpvHour.getDataContext();
        // Takes the four characters after the first one of the year label; with 15 March and
        // wheels at 09 and 30 the result is 2024-03-15 09:30.
        String year = this.mDpvYear.getText().toString().substring(1, 5);
        this.mDataTime = year + "-" + date + " " + hour + ":" + this.mDpvMinute.getDataContext();
    }

    @Override
    public void onSelect(View view, String text, int position) {
        if (null != view && view.getId() == R.id.dpv_day) {
            // The day list starts on 1 January of mBeginTime's year, so the year follows the row.
            Calendar day = Calendar.getInstance();
            // Calendar is lenient by default, so the day rolls past January: with a start year of
            // 2024, position 366 is day 367, which is 1 January 2025.
            day.set(this.mBeginTime.get(Calendar.YEAR), Calendar.JANUARY, position + 1);
            this.showYear(day.get(Calendar.YEAR));
        }
        // Then mirrors the parsed number into mSelectedTime; a null view or empty or non-numeric
        // text stops here.
        if (null != view && !TextUtils.isEmpty(text)) {
            int value;
            try {
                value = Integer.parseInt(text);
            } catch (Throwable ignored) {
                return;
            }

            int id = view.getId();
            if (id == R.id.dpv_day) {
                // Day labels that are not plain integers fail the parse above and are ignored.
                this.mSelectedTime.set(Calendar.DAY_OF_MONTH, value);
            } else if (id == R.id.dpv_hour) {
                this.mSelectedTime.set(Calendar.HOUR_OF_DAY, value);
            } else if (id == R.id.dpv_minute) {
                this.mSelectedTime.set(Calendar.MINUTE, value);
            }

        }
    }

    /**
     * Order matters: mSelectedTime copies the begin time before mBeginTime is overwritten with the
     * default start time, and the mBegin fields read that copy.
     */
    private void initData() {
        this.mSelectedTime.setTimeInMillis(this.mBeginTime.getTimeInMillis());
        this.mBeginTime.setTime(this.mStartTime);
        this.mBeginYear = this.mSelectedTime.get(Calendar.YEAR);
        this.mBeginMonth = this.mSelectedTime.get(Calendar.MONTH) + 1;
        this.mBeginDay = this.mSelectedTime.get(Calendar.DAY_OF_MONTH);
        this.mBeginHour = this.mSelectedTime.get(Calendar.HOUR_OF_DAY);
        this.mBeginMin = this.mSelectedTime.get(Calendar.MINUTE);
        this.initDateUnits(this.mBeginYear, this.mBeginMonth, this.mBeginDay);
    }

    /**
     * month is 1-based: day 0 of the next 0-based month is the last day of this one.
     * dayOfMonth(2024, 2) sets 0 March 2024, which is 29 February, so it returns 29.
     */
    private int dayOfMonth(int year, int month) {
        Calendar time = Calendar.getInstance();
        time.set(year, month, 0);
        int days = time.get(Calendar.DAY_OF_MONTH);
        return days;
    }

    /**
     * Lists every month/day from January of the start year through December of the year after
     * selectedYear. For example, 2024 to 2025 gives 366 + 365 = 731 labels, none carrying a year.
     */
    private void initMonthAndDay(int selectedYear) {
        int startYear = this.mBeginTime.get(Calendar.YEAR);

        // Runs from startYear through selectedYear + 1; if selectedYear + 1 is before startYear,
        // the list stays empty.
        for(int y = startYear; y < selectedYear + 2; ++y) {
            for(int m = 1; m <= MAX_MONTH_UNIT; ++m) {
                for(int d = 1; d <= dayOfMonth(y, m); ++d) {
                    // Each label comes from the date format resource with a two-digit month and
                    // day, so equal dates in different years give equal labels.
                    String monthAndDay = String.format(Locale.getDefault(), Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_data_picker_date_format), new Object[]{this.mDecimalFormat.format(m), this.mDecimalFormat.format(d)});
                    this.mDayUnits.add(monthAndDay);
                }
            }
        }

    }

    /**
     * The parameters shadow the fields of the same names; initData passes the field values.
     */
    private void initDateUnits(int mBeginYear, int mBeginMonth, int mBeginDay) {
        this.initMonthAndDay(mBeginYear);

        int i;
        for(i = 0; i <= MAX_HOUR_UNIT; ++i) {
            this.mHourUnits.add(this.mDecimalFormat.format(i));
        }

        // A step of 15 below 59 gives four entries: 00, 15, 30, 45.
        for(i = 0; i < MAX_MINUTE_UNIT; i += 15) {
            this.mMinuteUnits.add(this.mDecimalFormat.format(i));
        }

        // Labels for the begin day and for the real current day, built in the same format as the
        // list entries so string equality can find them.
        String nowDate = String.format(Locale.getDefault(), Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_data_picker_date_format), new Object[]{this.mDecimalFormat.format(mBeginMonth), this.mDecimalFormat.format(mBeginDay)});
        Calendar cal = Calendar.getInstance();
        String todayStr = String.format(Locale.getDefault(), Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_data_picker_date_format), new Object[]{this.mDecimalFormat.format(cal.get(Calendar.MONTH) + 1), this.mDecimalFormat.format(cal.get(Calendar.DAY_OF_MONTH))});

        // Labels repeat every year, so the first match usually lies in the first listed year. The
        // selected row is the begin day's place in its own year, shifted by getDaysBetweenYears,
        // for example +365 from a start year of 2023 to 2024. Entries after the match are never
        // relabelled "today".
        for(i = 0; i < this.mDayUnits.size(); ++i) {
            if (this.mDayUnits.get(i).equals(nowDate)) {
                if (this.mDayUnits.get(i).equals(todayStr)) {
                    this.mDayUnits.set(i, Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_time_picker_today));
                }

                this.mDpvDay.setDataList(this.mDayUnits);
                int daysBetweenYears = this.getDaysBetweenYears(mBeginYear);
                this.mDpvDay.setSelected(this.mSelectedTime.get(Calendar.DAY_OF_YEAR) - 1 + daysBetweenYears, this.mPickerDialog);
                break;
            }

            if (this.mDayUnits.get(i).equals(todayStr)) {
                this.mDayUnits.set(i, Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_time_picker_today));
            }
        }

        this.showYear(mBeginYear);
        this.mDpvHour.setDataList(this.mHourUnits);

        // Selects index mBeginHour, which HOUR_OF_DAY keeps between 0 and 23, so it lands on the
        // hour label with the same number.
        for(i = 0; i < 24; ++i) {
            if (i == mBeginHour) {
                this.mDpvHour.setSelected(i, null);
                break;
            }
        }

        this.mDpvMinute.setDataList(this.mMinuteUnits);
        // Otherwise rounds down to a quarter: minute 37 gives index 2, label 30.
        if (this.mMinUnitInit) {
            this.mDpvMinute.setSelected(0, null);
        } else {
            this.mDpvMinute.setSelected(mBeginMin / 15, null);
        }

        this.setCanScroll();
    }

    private void showYear(int year) {
        this.mDpvYear.setText(String.format(Locale.getDefault(), Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_data_picker_year_format), new Object[]{year}));
    }

    /**
     * Adds one year's length for each year from startYear up to but not including selectedYear,
     * counting years divisible by 4 as 366 days. Start 2023 and selected 2025 give 365 + 366 =
     * 731; a selectedYear at or before startYear gives 0.
     */
    private int getDaysBetweenYears(int selectedYear) {
        int days = 0;
        int startYear = this.mBeginTime.get(Calendar.YEAR);

        for(int i = startYear; i < selectedYear; ++i) {
            if (i % 4 == 0) {
                days += 366;
            } else {
                days += 365;
            }
        }

        return days;
    }

    /**
     * The day wheel ignores mScrollUnits; the hour and minute wheels also need their bit set.
     */
    private void setCanScroll() {
        this.mDpvDay.setCanScroll(this.mDayUnits.size() > 1);
        this.mDpvHour.setCanScroll(this.mHourUnits.size() > 1 && (this.mScrollUnits & SCROLL_UNIT_HOUR) == SCROLL_UNIT_HOUR);
        this.mDpvMinute.setCanScroll(this.mMinuteUnits.size() > 1 && (this.mScrollUnits & SCROLL_UNIT_MINUTE) == SCROLL_UNIT_MINUTE);
    }

    /**
     * Uses the string begin time when the string constructor supplied one. Only mSelectedTime
     * changes; the wheels keep their initData positions.
     */
    public void show() {
        if (this.canShow()) {
            if (!TextUtils.isEmpty(this.mBeginTimeStr)) {
                if (this.setSelectedTime(this.mBeginTimeStr)) {
                    this.mPickerDialog.show();
                }
            } else if (this.setSelectedTime(this.mBeginTimeLong)) {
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
     * Clearing mPickerDialog makes canShow false, so later show and setCancelable calls do nothing
     * and a repeat call skips the block.
     */
    public void destroy() {
        if (this.mPickerDialog != null) {
            this.mPickerDialog.dismiss();
            this.mPickerDialog = null;
            this.mDpvDay.onDestroy();
            this.mDpvHour.onDestroy();
            this.mDpvMinute.onDestroy();
        }

    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TimePicker.java", TimePicker.class);
        sOnClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.huawei.hwmcommonui.ui.popup.picker.timepicker.timepicker.TimePicker", "android.view.View", "v", "",
                "void"), 142);
    }

    /**
     * Receives mDataTime as built by setDataTimePickerValue.
     */
    public interface Callback {
        void onTimeSelected(String time);
    }
}
