/*
 * Shows a full-width popup that lists time zones and reports the tapped entry's name, zone and
 * position to the listener. Entries come from the cap returned by TimeZoneCap.getInstance(). When
 * that cap is empty, init parses a language-specific XML resource into it before building the
 * adapter. The checked position is stored here and mirrored in the adapter, and both are updated
 * on each tap before the popup closes itself.
 */
package com.huawei.hwmcommonui.ui.popup.picker.timezonepicker;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 会议时区选择界面
 */
public class TimeZonePopup extends PopupWindow {
    private TextView mTitle;
    private ListView mListView;
    private ImageButton mBackButton;
    private Context mContext;
    private View mRootView;
    private OnItemClickListener mItemClickListener;
    private int mCheckedPos;
    private static final String TAG = TimeZonePopup.class.getSimpleName();
    private TimeZoneCap timeZoneCap;

    /**
     * construct of TimeZonePopup
     * @param context    context
     * @param listener   onItemClickListener
     * @param checkedPos checkedPos
     */
    public TimeZonePopup(Context context, OnItemClickListener listener, int checkedPos) {
        super(context);
        mContext = context;
        mItemClickListener = listener;
        timeZoneCap = TimeZoneCap.getInstance();
        // With -1, the initial check follows the device's current offset. Date.getTimezoneOffset
        // gives minutes west of UTC, so UTC+8 yields -480, which becomes 8.0 once negated and
        // divided by 60, and UTC+5:30 gives 5.5. That value is then looked up in the cap's offset
        // list.
        if (checkedPos == -1) {
            double hours = -(new Date().getTimezoneOffset()) / (double) 60;
            mCheckedPos = timeZoneCap.getTimeOffset().indexOf(hours);
        } else {
            mCheckedPos = checkedPos;
        }
        init();
    }

    /**
     * init TimeZonePopup
     */
    private void init() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.hwmconf_comui_popupwindow_timezone, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.hwmconf_white));
        setContentView(mRootView);
        mTitle = mRootView.findViewById(R.id.timezone_title);
        //获取时区选择Listview
        mListView = mRootView.findViewById(R.id.timezone_list);
        // Parsing is skipped whenever the cap already holds entries, so the same entries are not
        // added twice.
        if (timeZoneCap.isEmpty()) {
            initTimeZoneData();
        }

        final TimeZoneAdapter timeZoneAdapter = new TimeZoneAdapter(mContext, timeZoneCap.getTimezoneNames(),
                mCheckedPos);
        mListView.setAdapter(timeZoneAdapter);
        mListView.setDivider(null);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            timeZoneAdapter.setCheckedAtPosition(position);
            timeZoneAdapter.notifyDataSetChanged();
            mCheckedPos = position;
            // Name and zone are looked up with the list position as the map key. This relies on
            // each entry's first XML attribute matching its order in the file, counting from 0.
            String checkedName = timeZoneCap.getmPos2Name().get(position);
            String checkedZone = timeZoneCap.getmPos2Zone().get(position);
            // The listener runs first, and the popup closes 200 ms later rather than at once,
            // which leaves the new check mark visible in the meantime.
            mItemClickListener.onClick(checkedName, checkedZone, position);
            //延时200毫秒
            mListView.postDelayed(TimeZonePopup.this::dismiss, 200);
        });
        //时区选择返回(后退)按键
        mBackButton = mRootView.findViewById(R.id.timezone_back);
        mBackButton.setOnClickListener(v -> dismiss());
    }


    /**
     * init TimeZoneData
     */
    private void initTimeZoneData() {
        try {
            Resources res = mContext.getResources();
            XmlResourceParser xrp = null;
            String localStr = LanguageUtil.getSelectedLanguage(mContext);
            // Only the language tags zh-CN and en-US are matched. en-US reads the English
            // resource, while zh-CN and every other language read the Chinese one.
            if (localStr.equals(Locale.SIMPLIFIED_CHINESE.toLanguageTag())) {
                xrp = res.getXml(R.xml.hwmconf_timezone_zh_rcn);
            } else if (localStr.equals(Locale.US.toLanguageTag())) {
                xrp = res.getXml(R.xml.hwmconf_timezone);
            } else {
                xrp = res.getXml(R.xml.hwmconf_timezone_zh_rcn);
            }

            while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (xrp.getEventType() == XmlResourceParser.START_TAG) {
                    String name = xrp.getName();
                    if ("timezone".equals(name)) {
                        // Attributes are read by index: 0 is the integer position key, 1 is the
                        // display name and 2 is the zone. The list row joins name and zone with no
                        // separator. A non-numeric key throws, and the catch below logs it,
                        // keeping any entries added before the failure.
                        timeZoneCap.getmPos2Name().put(Integer.parseInt(xrp.getAttributeValue(0)), xrp.getAttributeValue(1));
                        timeZoneCap.getmPos2Zone().put(Integer.parseInt(xrp.getAttributeValue(0)), xrp.getAttributeValue(2));
                        timeZoneCap.getTimezoneNames().add(xrp.getAttributeValue(1) + xrp.getAttributeValue(2));
                    }
                }
                xrp.next();
            }
            xrp.close();
        } catch (Exception e) {
            HCLog.e(TAG, "[initTimeZoneData]: " + e.toString());
        }
    }

    /**
     * get TimeZone
     * @param id   id
     * @return TimeZone
     */
    public String getTimeZone(String id) {
        //根据key值来查找对应的时区
        if (null == id || "".equals(id)) {
            return null;
        }
        // The Z pattern gives a sign and four digits, such as +0800 or -0530, and inserting a
        // colon at index 3 turns these into +08:00 or -05:30. An ID that TimeZone does not
        // recognise falls back to GMT, giving +00:00.
        try {
            TimeZone tz = TimeZone.getTimeZone(id);
            SimpleDateFormat gmtFormat = new SimpleDateFormat("Z");
            gmtFormat.setTimeZone(tz);
            Date curDate = new Date(System.currentTimeMillis());
            StringBuffer sb = new StringBuffer(gmtFormat.format(curDate));
            return sb.insert(3,":").toString();
        } catch (Exception e) {
            HCLog.e(TAG, "[getTimeZone]: " + e.toString());
        }
        return null;
    }

    public void setTitle(String s) {
        mTitle.setText(s);
    }

    public int getCheckedPos() {
        return mCheckedPos;
    }

    /**
     * show TimeZonePopup at center of the window of view
     *
     * @param view    view
     */
    public void show(View view) {
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public String getCheckedZone() {
        return timeZoneCap.getmPos2Zone().get(mCheckedPos);
    }

    public interface OnItemClickListener {
        void onClick(String name, String zone, int position);
    }
}
