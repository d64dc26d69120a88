package com.huawei.hwmcommonui.example;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmcommonui.ui.view.activity.BaseActivity;

/**
 * Example: an app's page on the library. A navigation bar with a title, and a button that asks in
 * an alert before leaving the meeting; the picked action is confirmed in a toast.
 */
public class ExampleActivity extends BaseActivity {
    @Override
    public void initParamsFromIntent(Bundle extras) {
    }

    @Override
    public int bindLayout() {
        return android.R.layout.simple_list_item_2;
    }

    @Override
    public void initView() {
        TextView button = findViewById(android.R.id.text1);
        button.setText("Leave meeting");
        button.setOnClickListener(v -> new BaseDialogBuilder(this)
            .setTitle("Leave meeting")
            .setMessage("Leave the weekly sync now?")
            .addAction("Stay", (dialog, b, index) -> picked(dialog, "You stay in the meeting"))
            .addAction("Leave", (dialog, b, index) -> picked(dialog, "You left the meeting"))
            .show());
    }

    private void picked(Dialog dialog, String text) {
        dialog.dismiss();
        ToastBuilder.getInstance().setmContextReference(this).setmText(text).showToast();
    }

    @Override
    public void initNavigation() {
        initNavigationBar("", "");
        setTitle("Weekly sync");
    }

    @Override
    public void initData() {
    }

    @Override
    public void setPresenter() {
    }
}
