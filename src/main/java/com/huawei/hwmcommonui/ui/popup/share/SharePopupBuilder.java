package com.huawei.hwmcommonui.ui.popup.share;

import android.content.Context;

import com.huawei.hwmcommonui.ui.dependency.IShareModel;

import java.util.List;

/**
 * 分享弹窗类的封装
 */
public class SharePopupBuilder {
    private SharePopup mSharePopup;

    /**
     * Creates the share sheet and lays out one cell per share model, in rows of four.
     *
     * @param context     an Activity, which show() needs
     * @param shareModels share targets
     */
    public SharePopupBuilder(Context context, List<IShareModel> shareModels) {
        mSharePopup = new SharePopup(context);
        mSharePopup.addItems(shareModels);
        mSharePopup.loadItems();
    }

    /**
     * setSharePopupItemClickHook
     *
     * @param hook runs before a picked item's share action
     * @return SharePopupBuilder
     */
    public SharePopupBuilder setSharePopupItemClickHook(SharePopup.SharePopupItemClickHook hook) {
        mSharePopup.setSharePopupItemClickHook(hook);
        return this;
    }

    public void show() {
        mSharePopup.show();
    }
}
