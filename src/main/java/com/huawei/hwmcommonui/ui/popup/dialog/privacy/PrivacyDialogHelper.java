/*
 * Shows a two-step privacy consent flow. show checks the activity, both URLs and both callbacks,
 * then builds a first dialog with a refuse button and an agree button. The refuse button gets a
 * PrivacyDialogRejectClickListener that holds this helper. showPrivacyReConfirmDialog builds a
 * second dialog from the same stored URLs, and its exit button runs disagreeCallback.
 * agreeCallback is wired to the agree button of both dialogs, so accepting from either one reaches
 * the same handler.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.privacy;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;

public class PrivacyDialogHelper {
    static final String TAG = PrivacyDialogHelper.class.getSimpleName();

    private String serviceUrl = "";

    private String privacyUrl = "";

    private ButtonParams.OnDialogButtonClick disagreeCallback;

    private ButtonParams.OnDialogButtonClick agreeCallback;

    private Activity mContext;

    public PrivacyDialogHelper(Activity context, String serviceUrl, String privacyUrl,
            ButtonParams.OnDialogButtonClick disagreeCallback,
            ButtonParams.OnDialogButtonClick agreeCallback) {
        mContext = context;
        this.serviceUrl = serviceUrl;
        this.privacyUrl = privacyUrl;
        this.disagreeCallback = disagreeCallback;
        this.agreeCallback = agreeCallback;
    }

    /**
     * isFirstSign is only passed on to PrivacyDialogBuilder. Any null argument or empty URL
     * (TextUtils.isEmpty treats null and "" alike) logs a message and returns with no dialog
     * shown.
     */
    public void show(boolean isFirstSign) {
        if (mContext == null || TextUtils.isEmpty(serviceUrl) || TextUtils.isEmpty(privacyUrl)
                || disagreeCallback == null
                || agreeCallback == null) {
            HCLog.i(TAG, "param is null");
            return;
        }
        new PrivacyDialogBuilder(mContext, isFirstSign, serviceUrl, privacyUrl)
                .addAction(Utils.getResContext().getString(R.string.hwmconf_launcher_refuse),
                        com.mapp.hccommonui.R.style.hwmconf_ClBtnTransBgGrayTxt,
                        com.mapp.hccommonui.R.id.hwmconf_privacyalert_reject,
                        new PrivacyDialogRejectClickListener(this))
                .addAction(Utils.getResContext().getString(R.string.hwmconf_launcher_agree), -1,
                        com.mapp.hccommonui.R.id.hwmconf_privacyalert_agree, agreeCallback)
                .show();
    }


    /**
     * Package-private, so any class in this package that holds this helper can open the second
     * dialog. It reuses the constructor's fields and does not repeat the checks made in show.
     */
    final void showPrivacyReConfirmDialog() {
        new PrivacyReConfirmDialogBuilder(mContext, serviceUrl, privacyUrl)
                .addAction(Utils.getResContext().getString(R.string.hwmconf_dialog_exit),
                        com.mapp.hccommonui.R.style.hwmconf_ClBtnTransBgGrayTxt, disagreeCallback)
                .addAction(Utils.getResContext().getString(R.string.hwmconf_launcher_agree),
                        agreeCallback)
                .show();
    }
}
