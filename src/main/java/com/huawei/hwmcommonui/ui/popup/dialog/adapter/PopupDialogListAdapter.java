/*
 * Binds PopWindowItem entries to the rows of a RecyclerView popup menu, each with text, an
 * optional icon, a new tag, a red dot, a right-hand arrow or check mark, and a divider. The row
 * whose item has a message reminder is tracked in messageHolder so a chat message count can be
 * drawn on it as a badge. The count is kept in messageNumber by updateMessageNum or
 * setMessageNumber and is applied whenever that row binds, so it can be set before or after the
 * list is shown. Row taps go to the Listener with the item and its bind position.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.view.BadgeView;
import com.huawei.hwmconf.sdk.util.Utils;
import com.mapp.hccommonui.R;

import java.util.ArrayList;
import java.util.List;

public class PopupDialogListAdapter extends RecyclerView.Adapter {

    /**
     * Receives row taps; it is called without a null check, so it must be supplied.
     */
    private Listener mListener;

    private List<PopWindowItem> itemList = new ArrayList<>();

    /**
     * The holder currently showing the message-reminder row, or null; updateMessageNum writes only
     * to this holder.
     */
    private PopupDialogListHolder messageHolder;

    /**
     * Last known message count, replayed onto the message row on each bind.
     */
    private int messageNumber;

    /**
     * Single badge shared across binds, created by the first updateMessageNum that finds a message
     * row.
     */
    private BadgeView badgeView;

    public interface Listener {
        void onItemClicked(PopWindowItem item, int position);
    }

    public PopupDialogListAdapter(Listener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.hwmconf_popupdialog_item_default, parent, false);
        return new PopupDialogListHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final PopWindowItem tempItem = itemList.get(position);
        PopupDialogListHolder viewHolder = (PopupDialogListHolder) holder;

        // Binding a message-reminder item claims this holder and redraws the stored count on it.
        if (tempItem.isHasMessageRemind()) {
            messageHolder = viewHolder;
            viewHolder.moreChatMessageMenu.setVisibility(View.VISIBLE);
            updateMessageNum(messageNumber);
        } else if (viewHolder == messageHolder) {
            // A reused holder of the message row drops its count view and badge.
            messageHolder = null;
            viewHolder.moreChatMessageMenu.setVisibility(View.GONE);
            badgeView.setBadgeCount(0);
        }
        // A resource id of 0 leaves the row background untouched.
        if (tempItem.getItemLayoutRes() != 0) {
            viewHolder.moreItemRoot.setBackgroundResource(tempItem.getItemLayoutRes());
        }
        initMoreContent(tempItem, viewHolder.moreMenuContent, viewHolder.moreMenuContentLayout);
        initMoreIcon(tempItem, viewHolder.moreItemIcon);
        viewHolder.moreItemNew.setVisibility(tempItem.isHasNewTag() ? View.VISIBLE : View.GONE);
        // The arrow takes precedence: a checked item with a right mark shows the tick only when it
        // does not route to another page; otherwise the image is cleared.
        if (tempItem.isGoRouteOtherPage()) {
            viewHolder.moreItemJumpImg.setImageResource(R.drawable.hwmconf_ic_forward);
        } else if (tempItem.isChecked() && tempItem.isHasRightMark()) {
            viewHolder.moreItemJumpImg.setImageResource(R.drawable.hwmconf_menu_allow);
        } else {
            viewHolder.moreItemJumpImg.setImageDrawable(null);
        }
        viewHolder.moreItemRedDot.setVisibility(tempItem.isShowRedDot() ? View.VISIBLE : View.GONE);
        // A new group swaps the thin divider for the group divider. Otherwise the thin divider is
        // hidden on the last row only; with 5 items, for example, that is position 4.
        if (tempItem.isNewGroup()) {
            viewHolder.dividerLine.setVisibility(View.GONE);
            viewHolder.dividerLineGroup.setVisibility(View.VISIBLE);
        } else {
            if (tempItem.getLineColor() != 0) {
                viewHolder.dividerLine.setBackgroundResource(tempItem.getLineColor());
            }
            viewHolder.dividerLine.setVisibility(
                position == (itemList.size() - 1) ? View.GONE : View.VISIBLE);
            viewHolder.dividerLineGroup.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            mListener.onItemClicked(tempItem, position);
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when setItemList was given null.
        return itemList != null ? itemList.size() : 0;
    }

    /**
     * Only swaps the list reference; it does not notify the adapter of the change.
     */
    public void setItemList(List<PopWindowItem> itemList) {
        this.itemList = itemList;
    }

    private void initMoreContent(PopWindowItem tempItem, TextView moreMenuContent,
        LinearLayout moreMenuContentLayout) {
        // The default text colour resource is skipped, so only a custom colour is resolved and
        // applied.
        if (tempItem.getTextColor() != R.color.hwmconf_popupwindow_item_text_bg) {
            moreMenuContent.setTextColor(
                Utils.getResContext().getResources().getColor(tempItem.getTextColor()));
        }
        // Checked and unchecked names are used only when both are non-empty; otherwise the plain
        // item name is shown whatever the checked state.
        if (!TextUtils.isEmpty(tempItem.getItemCheckedName()) && !TextUtils.isEmpty(
            tempItem.getItemUnCheckedName())) {
            moreMenuContent.setText(
                tempItem.isChecked() ? tempItem.getItemCheckedName() : tempItem.getItemUnCheckedName());
        } else {
            moreMenuContent.setText(tempItem.getItemName());
        }
        // With neither an icon nor a right mark, the text block gets new wrap-content params
        // centred in its RelativeLayout parent.
        if (!tempItem.isHasItemIcon() && !tempItem.isHasRightMark()) {
            RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            moreMenuContentLayout.setLayoutParams(layoutParams);
        }
    }

    private void initMoreIcon(PopWindowItem tempItem, ImageView moreItemIcon) {
        // A non-zero checked image makes the icon follow isChecked; otherwise the normal image is
        // set. The image is set even when the icon is then hidden.
        if (tempItem.getCheckItemImageRes() != 0) {
            moreItemIcon.setImageResource(
                tempItem.isChecked() ? tempItem.getCheckItemImageRes() : tempItem.getItemImageRes());
        } else {
            moreItemIcon.setImageResource(tempItem.getItemImageRes());
        }
        moreItemIcon.setVisibility(tempItem.isHasItemIcon() ? View.VISIBLE : View.GONE);
    }

    /**
     * Caches the row's child views, found once when the holder is created.
     */
    private static class PopupDialogListHolder extends RecyclerView.ViewHolder {

        View moreItemRoot;

        TextView moreMenuContent;

        LinearLayout moreMenuContentLayout;

        ImageView moreItemNew;

        ImageView moreItemIcon;

        ImageView moreItemJumpImg;

        View dividerLine;

        View dividerLineGroup;

        View moreItemRedDot;

        TextView moreChatMessageMenu;


        public PopupDialogListHolder(@NonNull View itemView) {
            super(itemView);
            moreItemRoot =
                itemView.findViewById(R.id.hwmconf_popupdialog_item_root_layout);
            moreItemIcon = itemView.findViewById(R.id.more_item_icon);
            moreMenuContentLayout = itemView.findViewById(R.id.more_item_content_with_tag);
            moreMenuContent = itemView.findViewById(R.id.more_menu_content);
            moreItemNew = itemView.findViewById(R.id.more_item_new_image);
            moreItemJumpImg = itemView.findViewById(R.id.more_item_can_jump);
            dividerLine = itemView.findViewById(R.id.divider_line_top);
            dividerLineGroup = itemView.findViewById(R.id.divider_line_top_group_line);
            moreItemRedDot = itemView.findViewById(R.id.more_item_red_point);
            moreChatMessageMenu = itemView.findViewById(R.id.more_chat_message_number);
        }
    }

    /**
     * The count is stored even when no message row is bound yet. One BadgeView is created lazily
     * and pointed at the current holder. A count above 0 shows it; 0 or less hides the count view and
     * the badge.
     */
    public void updateMessageNum(int messageNum) {
        messageNumber = messageNum;
        if (messageHolder != null) {
            if (badgeView == null) {
                badgeView = new BadgeView(Utils.getResContext());
            }
            if (messageNum > 0) {
                if (messageHolder.moreChatMessageMenu != null) {
                    messageHolder.moreChatMessageMenu.setVisibility(View.VISIBLE);
                    // The badge is attached to the count view, centred, with 5, 1, 5, 1 padding
                    // and a fixed id.
                    badgeView.setTargetView(messageHolder.moreChatMessageMenu)
                        .setBadgeGravity(Gravity.CENTER)
                        .setBadgeCount(messageNum)
                        .setBadgePadding(5, 1, 5, 1)
                        .setId(R.id.hwmconf_chat_message_number);
                }
            } else {
                if (messageHolder.moreChatMessageMenu != null) {
                    messageHolder.moreChatMessageMenu.setVisibility(View.GONE);
                }
                badgeView.setBadgeCount(messageNum);
            }
        }
    }

    /**
     * Stores the count without touching any view; it appears on the next bind of the
     * message-reminder row.
     */
    public void setMessageNumber(int messageNumber) {
        this.messageNumber = messageNumber;
    }
}
