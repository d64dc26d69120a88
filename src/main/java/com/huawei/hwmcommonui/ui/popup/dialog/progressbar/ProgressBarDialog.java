/*
 * Shows a dialog with a percentage label, a progress bar, a "downloaded of total" line and a
 * cancel button. Every constructor ends in the themed one, which calls init to inflate the layout
 * and cache the four views. The setters write straight to those cached views, so they can be
 * called any time after construction. The last constructor applies cancelable and the cancel
 * listener only after init has run.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.progressbar;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ShowInterceptDialog;
import com.huawei.hwmconf.sdk.util.Utils;
import com.mapp.hccommonui.R;

public class ProgressBarDialog extends ShowInterceptDialog {
    private TextView textProgressPercentage;

    private ProgressBar progressBar;

    private TextView textDownloadedFileNumber;

    private Button btnCancel;

    public ProgressBarDialog(@NonNull Context context) {
        this(context, R.style.hwmconf_mBaseDoalogTheme);
    }

    public ProgressBarDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        init();
    }

    public ProgressBarDialog(@NonNull Context context, boolean cancelable,
            @Nullable DialogInterface.OnCancelListener cancelListener) {
        // Always uses the default dialog theme; the cancel settings are applied on top of it
        // afterwards.
        this(context, R.style.hwmconf_mBaseDoalogTheme);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
    }

    private void init() {
        // 主要是为了实现圆角效果
        // Transparent window background so the rounded corners show
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // With a null parent, the inflated root keeps no layout params from a parent, and
        // setContentView then sizes it inside the dialog window.
        View rootView = getLayoutInflater().inflate(R.layout.hwmconf_progressbar_dialog, null);
        setContentView(rootView);

        textProgressPercentage = rootView.findViewById(R.id.text_progress_percentage);
        progressBar = rootView.findViewById(R.id.progressbar);
        textDownloadedFileNumber = rootView.findViewById(R.id.text_file_number_downloaded);
        btnCancel = rootView.findViewById(R.id.hwmconf_dialog_button_left);
    }

    public void setProgress(int progress) {
        // The label is not clamped, but ProgressBar.setProgress keeps the bar within 0..max. For
        // example, 120 shows "120%" while the bar stays full.
        textProgressPercentage.setText(progress + "%");
        progressBar.setProgress(progress);
    }

    public void setDownloadedFileNumber(int downloadedModels, int totalModels) {
        // The format string is read through Utils.getResContext() rather than the dialog's
        // context. It receives the downloaded count first and the total second, so 3 and 10 fill
        // its two placeholders in that order.
        textDownloadedFileNumber.setText(String.format(
                Utils.getResContext().getString(R.string.hwmconf_dynamic_resource_downloaded),
                downloadedModels, totalModels));
    }

    public void setCancelButtonListener(View.OnClickListener onClickListener) {
        // Replaces any earlier listener; this class adds no dismissal of its own, so the listener
        // decides whether the dialog closes.
        btnCancel.setOnClickListener(onClickListener);
    }
}
