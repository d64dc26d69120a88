package com.huawei.hwmcommonui.ui.popup.dialog.privacy;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.support.annotation.StyleRes;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;

/**
 * 隐私弹框建造者，方便使用传递相应数据
 */
public class PrivacyDialogBuilder {

    /**
     * Created in the constructor, so every setter acts on the dialog right away and show() returns
     * this same instance each time.
     */
    private PrivacyDialog mDialog;

    /**
     * 构造函数
     *
     * @param context 构造视图上下文
     */
    public PrivacyDialogBuilder(Context context, boolean isFirstSign, String serviceUrl, String privacyUrl) {
        // The dialog starts non-cancelable. Call setCancelable(true) to let the back key close it.
        mDialog = new PrivacyDialog(context, isFirstSign, serviceUrl, privacyUrl);
    }

    /**
     * 设置title字号
     *
     * @param size 字号
     */
    public void setTitleSize(@DimenRes int size) {
        mDialog.setTitleSize(size);
    }

    /**
     * 设置PrivacyDialog是否可取消
     *
     * @param cancelable 是否可取消
     * @return builder
     */
    public PrivacyDialogBuilder setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    /**
     * 设置单击外部区域是否可关闭
     *
     * @param cancelable 是否可取消
     * @return builder
     */
    public PrivacyDialogBuilder setCanceledOnTouchOutside(boolean cancelable) {
        mDialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * 设置标题对齐方式
     *
     * @param position 标题位置
     * @return builder
     */
    public PrivacyDialogBuilder setTitlePosition(int position) {
        mDialog.setTitleGravity(position);
        return this;
    }

    /**
     * 添加按钮
     *
     * @param buttonText    设置按钮显示文字
     * @param clickListener 按钮监听
     * @return builder
     */
    public PrivacyDialogBuilder addAction(String buttonText,
            ButtonParams.OnDialogButtonClick clickListener) {
        // -1 means no button style is given.
        return addAction(buttonText, -1, clickListener);
    }

    /**
     * 添加指定样式的按钮
     *
     * @param buttonText    设置按钮显示文字
     * @param buttonStyle   设置按钮样式ID
     * @param clickListener 按钮监听
     * @return builder
     */
    public PrivacyDialogBuilder addAction(String buttonText,
            @StyleRes int buttonStyle,
            ButtonParams.OnDialogButtonClick clickListener) {
        // -1 means no button id is given.
        return addAction(buttonText, buttonStyle, -1, clickListener);
    }

    /**
     * 添加指定ID的按钮
     *
     * @param buttonText    设置按钮显示文字
     * @param buttonStyle   设置按钮样式ID
     * @param buttonId      设置按钮ID
     * @param clickListener 按钮监听
     * @return builder
     */
    public PrivacyDialogBuilder addAction(String buttonText,
            int buttonStyle,
            int buttonId,
            ButtonParams.OnDialogButtonClick clickListener) {
        mDialog.addAction(buttonText, buttonStyle, buttonId, clickListener);
        return this;
    }

    /**
     * 展示Dialog
     */
    public PrivacyDialog show() {
        if (mDialog != null) {
            mDialog.show();
        }
        return mDialog;
    }

    /**
     * 关闭dialog
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
