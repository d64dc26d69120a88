/*
 * Shows a dialog that displays a conference theme and ID, with a cancel button and a confirm
 * button. The constructor inflates the layout and caches the four views; the text setters write to
 * them directly. The button setters install click handlers that either pass the dialog, the
 * clicked button and an index (0 for cancel, 1 for confirm) to the given listener, or dismiss the
 * dialog when no listener is given. Until a button setter has been called, this class attaches no
 * handler to that button.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.vmrdialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ShowInterceptDialog;
import com.mapp.hccommonui.R;

/**
 * VMR会议冲突弹窗
 */
public class VmrConflictDialog extends ShowInterceptDialog {
    private TextView mConfTheme;
    private TextView mConfId;
    private Button cancelView;
    private Button confirmView;

    /**
     * Package-private, so instances are created through VmrConflictDialogBuilder.
     */
    VmrConflictDialog(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        View rootView = getLayoutInflater().inflate(R.layout.hwmconf_vmr_conflict_dialog, null);
        setContentView(rootView);
        initView(rootView);
    }

    private void initView(View rootView) {
        mConfTheme = rootView.findViewById(R.id.conflict_conf_theme);
        mConfId = rootView.findViewById(R.id.conflict_conf_id);
        cancelView = rootView.findViewById(R.id.conflict_host_click_cancel);
        confirmView = rootView.findViewById(R.id.dialog_button_right);
    }

    public void setConfTheme(String confTheme) {
        mConfTheme.setText(confTheme);
    }

    public void setConfId(String confId) {
        mConfId.setText(confId);
    }

    public void setCancelButtonParams(final ButtonParams.OnDialogButtonClick listener) {
        cancelView.setOnClickListener(v -> {
            if (listener != null) {
                // Once a listener is supplied, the dialog does not dismiss itself, so the listener
                // must close it if needed; index 0 marks the cancel button.
                listener.onClick(this, cancelView, 0);
            } else {
                dismiss();
            }
        });
    }

    public void setConfirmButtonParams(final ButtonParams.OnDialogButtonClick listener) {
        confirmView.setOnClickListener(v -> {
            if (listener != null) {
                // Index 1 marks the confirm button; as with cancel, dismissal is left to the
                // listener.
                listener.onClick(this, confirmView, 1);
            } else {
                dismiss();
            }
        });
    }
}
