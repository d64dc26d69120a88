/*
 * Backs the time zone list with one checkable row per string in the supplied list, and checks only
 * the row whose index equals the stored checked position. The owner changes that position through
 * setCheckedAtPosition and then has to call notifyDataSetChanged so the rows rebind. The list is
 * kept by reference, not copied.
 */
package com.huawei.hwmcommonui.ui.popup.picker.timezonepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.mapp.hccommonui.R;

import java.util.List;

/**
 * 会议时区选择下拉框适配器
 */

public class TimeZoneAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    private ViewHolder viewHolder;
    /**
     * -1 matches no row index, so no row is checked until a real position is given.
     */
    private int checkedPos = -1;

    public TimeZoneAdapter(Context context, List<String> timezoneNames, int checkedPos) {
        this.context = context;
        this.list = timezoneNames;
        this.checkedPos = checkedPos;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on every call, but it is replaced by the tagged one when a
        // recycled row arrives.
        viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hwmconf_comui_popupwindow_timezone_item, null);
            viewHolder.checkedTextView = convertView.findViewById(R.id.timezone_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.checkedTextView.setText(list.get(position));
        // Both branches set the state, because a recycled row may still carry the previous row's
        // check.
        if (checkedPos == position) {
            viewHolder.checkedTextView.setChecked(true);
        } else {
            viewHolder.checkedTextView.setChecked(false);
        }
        return convertView;
    }

    class ViewHolder {
        CheckedTextView checkedTextView;
    }

    public void setCheckedAtPosition(int position) {
        checkedPos = position;
    }
}
