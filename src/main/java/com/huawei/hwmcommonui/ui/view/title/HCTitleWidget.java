/*
 * Inflates a title bar layout, sends taps on its left button area and refresh area to a
 * TitleWidgetClickListener, and keeps the bar's title TextView so setTitleText can change the text
 * later. createView must run before setTitleText, because only createView sets titleText. Each
 * later call replaces titleText with the newly inflated bar's TextView.
 */
package com.huawei.hwmcommonui.ui.view.title;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

public class HCTitleWidget {
    private static final String TAG = HCTitleWidget.class.getSimpleName();

    public static interface TitleWidgetClickListener{
        void onLeftBtnClick();

        void onRefreshClick();
    }

    private TextView titleText;

    public View createView(final Context context, final TitleWidgetClickListener clickListener) {
        if(null == context){
            // A null context yields no view and leaves titleText as it was.
            return null;
        }

        HCLog.i(TAG, "createView");

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //title bar
        View convertView = inflater.inflate(R.layout.hwmconf_widget_titlebar_common_layout, null);
        titleText = convertView.findViewById(R.id.title_text);
        //对应的左侧返回键
        LinearLayout leftBtnLayout = convertView.findViewById(R.id.title_bar_left);
        leftBtnLayout.setOnClickListener(v -> clickListener.onLeftBtnClick());

        View refreshBtnLayout = convertView.findViewById(R.id.title_bar_refresh);
        refreshBtnLayout.setOnClickListener(v -> clickListener.onRefreshClick());

        return convertView;
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }
}
