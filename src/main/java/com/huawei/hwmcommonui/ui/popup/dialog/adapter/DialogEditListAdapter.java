/*
 * Renders a list of strings as rows in an edit dialog. A non-empty string shows its text with a
 * clear icon, and an empty string shows a single clear-history label instead. Tapping a row's
 * clear icon removes that string from the adapter's backing list, invalidates the views, and then
 * tells the optional DialogEditListItemClick callback which string was removed.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.interfacees.DialogEditListItemClick;
import com.huawei.hwmcommonui.utils.ArrayListAdapter;
import com.mapp.hccommonui.R;

import java.util.List;

public class DialogEditListAdapter extends ArrayListAdapter<String> implements Filterable {
    /**
     * Optional; when it is null, clearing still removes the item but notifies no one.
     */
    private DialogEditListItemClick callback;

    public DialogEditListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String item = getItem(position);
        ViewHolder viewHolder;
        // Rows are recycled: the holder is built once per inflated view and read back from the
        // view's tag on later binds.
        if (null == convertView) {
            convertView = getLayoutInflater().inflate(R.layout.hwmconf_dialog_edit_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.clearHistory = (TextView) convertView.findViewById(R.id.dialog_edit_list_clear_history);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.dialog_edit_list_name);
            viewHolder.clear = (ImageView) convertView.findViewById(R.id.dialog_edit_list_clear);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An empty or null string marks the clear-history row. Its name and clear icon are hidden,
        // so its clear listener cannot be tapped.
        if (TextUtils.isEmpty(item)) {
            viewHolder.clearHistory.setVisibility(View.VISIBLE);
            viewHolder.textView.setVisibility(View.GONE);
            viewHolder.clear.setVisibility(View.GONE);
            viewHolder.clearHistory.setText(com.huawei.cloudlink.permission.R.string.hwmconf_joinconf_clear_nickname);
        } else {
            viewHolder.textView.setText(item);
            viewHolder.clearHistory.setVisibility(View.GONE);
            viewHolder.textView.setVisibility(View.VISIBLE);
            viewHolder.clear.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind so it captures this row's current string.
        // List.remove drops only the first equal string, so with duplicates only one entry goes.
        viewHolder.clear.setOnClickListener(v -> {
            List<String> list = getData();
            list.remove(item);
            notifyDataSetInvalidated();
            if (null != callback) {
                callback.onClearClicked(item);
            }
        });
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            protected FilterResults performFiltering(CharSequence constraint) {
                return null;
            }

            protected void publishResults(CharSequence constraint, FilterResults results) {
            }
        };
    }

    public void setCallback(DialogEditListItemClick callback) {
        this.callback = callback;
    }

    private static class ViewHolder {
        TextView clearHistory;
        TextView textView;
        ImageView clear;
    }
}
