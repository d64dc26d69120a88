package com.huawei.hwmcommonui.ui.popup.dialog.edit;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.WindowManager;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.interfacees.DialogEditListItemClick;
import com.huawei.hwmlogger.HCLog;

import java.util.List;

/**
 * Builds one EditDialog per instance and returns itself from each setter so calls can be chained;
 * show hands out that same dialog.
 */
public class EditDialogBuilder {

    private static final String TAG = EditDialogBuilder.class.getSimpleName();

    private EditDialog mDialog;

    /**
     * 标识：apk是否是debug包
     */
    private boolean isApkDebugAble;

    /**
     * The debuggable flag is read once here, so setAntiScreenshot always decides from the host
     * app's build type and not from anything set later.
     */
    public EditDialogBuilder(Context context, boolean allowInputNullable) {
        mDialog = new EditDialog(context, allowInputNullable);
        isApkDebugAble = isApkDebugAble(context);
    }

    /**
     * Empty input is not allowed by default, so addAction disables the confirm button while the
     * input is empty.
     */
    public EditDialogBuilder(Context context) {
        this(context, false);
    }

    /**
     * Check whether the installation package is a debug package
     *
     * @param context context
     * @return true: debug package，false: release package
     */
    private boolean isApkDebugAble(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // FLAG_DEBUGGABLE is a single bit in flags; any nonzero result after the mask means the
        // app is built debuggable.
        return (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 设置标题
     *
     * @param title 标题
     * @return this
     */
    public EditDialogBuilder setTitle(String title) {
        mDialog.setTitle(title);
        return this;
    }

    /**
     * 设置小标题
     *
     * @param alter alter
     * @return this
     */
    public EditDialogBuilder setAlter(String alter) {
        mDialog.setAlter(alter);
        return this;
    }

    /**
     * 设置标题字体颜色
     *
     * @param color 字体颜色
     * @return this
     */
    public EditDialogBuilder setTitleColor(@ColorRes int color) {
        mDialog.setTitleColor(color);
        return this;
    }

    /**
     * 设置小标题字体的颜色
     *
     * @param color 字体颜色
     * @return this
     */
    public EditDialogBuilder setAlterColor(@ColorRes int color) {
        mDialog.setAlterColor(color);
        return this;
    }

    /**
     * 设置tittle字体大小
     *
     * @param size tittle字体大小
     * @return this
     */
    public EditDialogBuilder setTitleSize(@DimenRes int size) {
        mDialog.setTitleSize(size);
        return this;
    }

    public EditDialogBuilder setTitleMargin(int left, int top, int right, int bottom) {
        mDialog.setTitleMargin(left, top, right, bottom);
        return this;
    }

    /**
     * 设置小标题字体大小
     *
     * @param size 小标题字体大小
     * @return this
     */
    public EditDialogBuilder setAlterSize(@DimenRes int size) {
        mDialog.setAlterSize(size);
        return this;
    }

    /**
     * 设置小标题整体布局是否可见
     *
     * @param visibility 是否可见
     * @return this
     */
    public EditDialogBuilder setAlterRelativeLayoutVisibility(int visibility) {
        mDialog.setAlterRelativeLayoutVisibility(visibility);
        return this;
    }

    /**
     * 设置输入框的字体颜色
     *
     * @param color 字体颜色
     * @return this
     */
    public EditDialogBuilder setInputColor(@ColorRes int color) {
        mDialog.setInputColor(color);
        return this;
    }

    /**
     * 设置输入框是否可取消
     *
     * @param isCancel 输入框是否可取消
     * @return this
     */
    public EditDialogBuilder setCancelable(boolean isCancel) {
        mDialog.setCancelable(isCancel);
        return this;
    }

    /**
     * 设置对话框是否可以处理外面事件
     *
     * @param isEnableExternal 对话框是否可以处理外面事件
     * @return this
     */
    public EditDialogBuilder setCanceledOnTouchOutside(boolean isEnableExternal) {
        mDialog.setCanceledOnTouchOutside(isEnableExternal);
        return this;
    }

    /**
     * 设置布局中标题的位置
     *
     * @param pos 标题位置
     * @return this
     */
    public EditDialogBuilder setTitlePosition(int pos) {
        mDialog.setTitleGravity(pos);
        return this;
    }

    /**
     * 设置布局中小标题的位置
     *
     * @param pos 标题位置
     * @return this
     */
    public EditDialogBuilder setAlterPosition(int pos) {
        mDialog.setAlterGravity(pos);
        return this;
    }

    /**
     * 设置布局中小标题图片是否可见
     *
     * @param visibility 是否可见
     * @return this
     */
    public EditDialogBuilder setAlterImageVisibility(int visibility) {
        mDialog.setAlterImageVisibility(visibility);
        return this;
    }

    /**
     * 设置输入框的位置
     *
     * @param position 位置
     * @return this
     */
    public EditDialogBuilder setInputPosition(int position) {
        mDialog.setInputPosition(position);
        return this;
    }

    /**
     * 设置输入框的字体大小
     *
     * @param size 字体大小
     * @return this
     */
    public EditDialogBuilder setInputSize(@DimenRes int size) {
        mDialog.setInputSize(size);
        return this;
    }

    /**
     * 设置输入框提示
     *
     * @param hint 提示
     * @return this
     */
    public EditDialogBuilder setHint(String hint) {
        mDialog.setHint(hint);
        return this;
    }

    /**
     * 设置来自JS的标签
     *
     * @param id 标签
     * @return this
     */
    public EditDialogBuilder setIdFromJS(String id) {
        mDialog.setIdFromJS(id);
        return this;
    }

    /**
     * 设置防截屏
     *
     * @param isAntiScreenshot 是否防截屏
     * @return this
     */
    public EditDialogBuilder setAntiScreenshot(boolean isAntiScreenshot) {
        //debug状态默认不启用防截屏功能
        if (isApkDebugAble) {
            // The argument is overridden to false, so screenshots remain possible in debuggable
            // builds whatever the caller passes.
            isAntiScreenshot = false;
        } else {
            // Only logs; in release builds the caller's value is used unchanged.
            HCLog.i(TAG, "not debug");
        }

        // With no window the call does nothing, and the flag is neither set nor cleared.
        if (mDialog.getWindow() != null) {
            if (isAntiScreenshot) {
                // The mask limits the change to FLAG_SECURE, so other window flags are kept.
                // Passing false later clears it again, so the last call wins.
                mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }

        }

        return this;
    }

    /**
     * 添加button
     *
     * @param buttonText     按钮文本
     * @param onClickListener 点击事件监听器
     * @return this
     */
    public EditDialogBuilder addAction(String buttonText, ButtonParams.OnDialogButtonClick onClickListener) {
        // Shortcut that passes -1 as the style; the four-argument overload does the work.
        return addAction(buttonText, -1, onClickListener);
    }

    /**
     * 添加button
     *
     * @param buttonText     按钮文本
     * @param buttonStyle    按钮样式
     * @param onClickListener 点击事件监听器
     * @return this
     */
    public EditDialogBuilder addAction(String buttonText, @StyleRes int buttonStyle,
                                       ButtonParams.OnDialogButtonClick onClickListener) {
        // Shortcut that passes -1 as the id.
        return addAction(buttonText, buttonStyle, -1, onClickListener);
    }

    /**
     * 添加button
     *
     * @param buttonText     按钮文本
     * @param buttonStyle    按钮样式
     * @param buttonId       按钮id
     * @param onClickListener 点击事件监听器
     * @return this
     */
    public EditDialogBuilder addAction(String buttonText, int buttonStyle, int buttonId,
                                       ButtonParams.OnDialogButtonClick onClickListener) {
        mDialog.addAction(buttonText, buttonStyle, buttonId, onClickListener);
        // This checks the input as it is at this moment. A default value or
        // setAllowInputNullable(true) given after this call is not rechecked here, so set them
        // before adding buttons.
        if (!mDialog.ifAllowInputNullable() && TextUtils.isEmpty(mDialog.getInput())) {
            mDialog.unableConfirmButton();
        }
        return this;
    }

    /**
     * 设置输入类型为密码
     *
     * @return this
     */
    public EditDialogBuilder setInputTypePassword() {
        mDialog.setInputPassword();
        return this;
    }

    /**
     * set inputType
     *
     * @param type inputType
     * @return this
     */
    public EditDialogBuilder setInputType(int type) {
        mDialog.setInputType(type);
        return this;
    }

    /**
     * 设置默认值
     *
     * @param defaultValue 默认值
     * @return this
     */
    public EditDialogBuilder setDefaultValue(String defaultValue) {
        // Null or empty values are ignored, so this cannot clear a value set earlier.
        if (!TextUtils.isEmpty(defaultValue)) {
            mDialog.setDefaultValue(defaultValue);
        }
        return this;
    }

    /**
     * 设置输入框能输入的最大长度
     *
     * @param max 最大的输入长度
     * @return this
     */
    public EditDialogBuilder setMaxLength(int max) {
        mDialog.setMaxLength(max);
        return this;
    }

    /**
     * 设置最小的输入长度
     *
     * @param min 最小输入的字符长度
     * @return this
     */
    public EditDialogBuilder setMinLength(int min) {
        mDialog.setMinLength(min);
        return this;
    }

    /**
     * 设置是否可以输入null值，从而确定确认按键是否可点击
     *
     * @param allowNull true 允许输入null值 false 不允许输入null值
     * @return this
     */
    public EditDialogBuilder setAllowInputNullable(boolean allowNull) {
        mDialog.setAllowInputNullable(allowNull);
        return this;
    }

    /**
     * 添加checkBox
     *
     * @param option    选项名称
     * @param isChecked 是否选中
     * @return this
     */
    public EditDialogBuilder addCheckboxBelow(String option, boolean isChecked) {
        mDialog.addCheckboxBelow(option, isChecked);
        return this;
    }

    /**
     * 设置是否支持显示/隐藏输入内容的切换
     */
    public EditDialogBuilder supportShowAndHideToggle(boolean showImgVisible) {
        mDialog.supportShowAndHideToggle(showImgVisible);
        return this;
    }

    /**
     * 设置是否要立即拉起软键盘
     *
     * @param show 是否要立即拉起
     * @return this
     */
    public EditDialogBuilder setShowInput(boolean show) {
        mDialog.setShowSoftInput(show);
        return this;
    }

    /**
     * 设置编辑历史
     *
     * @param editHistory 编辑历史
     * @return this
     */
    public EditDialogBuilder setEditHistory(List<String> editHistory,
                                            DialogEditListItemClick editListItemClick) {
        mDialog.setEditHistory(editHistory, editListItemClick);
        return this;
    }

    /**
     * 设置禁止复制
     */
    public EditDialogBuilder setForbidCopy() {
        mDialog.setForbidCopy();
        return this;
    }

    /**
     * Each call shows the same dialog instance; the builder never creates a new one.
     */
    public EditDialog show() {
        if (mDialog != null) {
            mDialog.show();
        }
        return mDialog;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 设置头部消息
     *
     * @param headMessage 头部消息文本
     * @return this
     */
    public EditDialogBuilder setHeadMessage(String headMessage) {
        mDialog.setHeadMessage(headMessage);
        return this;
    }

    /**
     * 设置头部消息文本对齐位置
     *
     * @param gravity 对齐模式
     * @return this
     */
    public EditDialogBuilder setHeadMessagePosition(int gravity) {
        mDialog.setHeadMessageGravity(gravity);
        return this;
    }
}
