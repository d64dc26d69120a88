/*
 * Shows a non-cancelable privacy dialog inside the container provided by BaseDialog. The
 * constructor stores the first-sign flag and both link URLs. init then inflates the privacy
 * layout, picks the first message by that flag, and builds the second message with two colored
 * clickable phrases. Finally, it puts the layout at the top of the container. The phrases' spans
 * keep this dialog and read its URLs when tapped.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.privacy;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialog;
import com.huawei.hwmcommonui.ui.view.MaxHeightScrollView;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.mapp.hccommonui.R;

public class PrivacyDialog extends BaseDialog {

    private TextView mTitle;

    private MaxHeightScrollView mScrollview;

    private TextView mMessage1;

    private TextView mMessage2;

    private LinearLayout mDialogLayout;

    private boolean isFirstSign;

    private String privacyColorStr;

    private String serviceColorStr;

    private String message2Str;

    /**
     * Package-private so the link spans can read the URLs when a phrase is tapped.
     */
    String serviceUrl;

    String privacyUrl;

    /**
     * 构造方法
     */
    PrivacyDialog(@NonNull Context context, boolean isFirstSign, String serviceUrl, String privacyUrl) {
        super(context);
        // Cancelable is off by default; PrivacyDialogBuilder.setCancelable can turn it back on.
        setCancelable(false);
        this.isFirstSign = isFirstSign;
        this.serviceUrl = serviceUrl;
        this.privacyUrl = privacyUrl;
        // mContext must be set before init, because initMessage2Style reads colors through it.
        mContext = context;
        init();
    }

    private void init() {
        setContentView(mRootView);
        mDialogLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.hwmconf_comui_dialog_privacy, null);
        mTitle = (TextView) mDialogLayout.findViewById(R.id.privacy_dialog_title);
        mScrollview = (MaxHeightScrollView) mDialogLayout.findViewById(R.id.privacy_dialog_scrollview);
        mMessage1 = (TextView) mDialogLayout.findViewById(R.id.privacy_dialog_message1);
        mMessage2 = (TextView) mDialogLayout.findViewById(R.id.privacy_dialog_message2);
        mMessage1.setText(Utils.getResContext().getString(isFirstSign ? com.huawei.cloudlink.permission.R.string.hwmconf_privacy_dialog_message1_first : com.huawei.cloudlink.permission.R.string.hwmconf_privacy_dialog_message1));
        initMessage2Style();
        // 隐藏容器中原有的第一个子视图
        if (mDialogContainer.getChildCount() > 0) {
            mDialogContainer.getChildAt(0).setVisibility(View.GONE);
        }
        // scrollview 可随内容调整高度，最大高度为342dp减去标题高度
        mScrollview.setMaxHeight(DensityUtil.dp2px(342.0F) - mTitle.getLayoutParams().height);
        // Index 0 puts the privacy layout before the hidden child, which moves to index 1.
        mDialogContainer.addView(mDialogLayout, 0);
    }

    /**
     * Each highlight phrase must occur in the message text, and only its first occurrence is
     * styled; if a phrase is missing, indexOf returns -1 and setSpan rejects the range.
     */
    private void initMessage2Style() {
        privacyColorStr = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_privacy_dialog_privacy_color);
        serviceColorStr = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_privacy_dialog_service_color);
        message2Str = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_privacy_dialog_message2);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(message2Str);

        // Two color spans are needed because attaching one span object twice to a Spannable moves
        // it to the second range.
        ForegroundColorSpan privacyForegroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.hwmconf_color_blue));
        ForegroundColorSpan serviceForegroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.hwmconf_color_blue));
        spannableStringBuilder.setSpan(privacyForegroundColorSpan, message2Str.indexOf(privacyColorStr), message2Str.indexOf(privacyColorStr) + privacyColorStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(serviceForegroundColorSpan, message2Str.indexOf(serviceColorStr), message2Str.indexOf(serviceColorStr) + serviceColorStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan privacyClickableSpan = new PrivacyDialogPrivacyLinkSpan(this);

        ClickableSpan serviceClickableSpan = new PrivacyDialogServiceLinkSpan(this);
        spannableStringBuilder.setSpan(privacyClickableSpan, message2Str.indexOf(privacyColorStr), message2Str.indexOf(privacyColorStr) + privacyColorStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(serviceClickableSpan, message2Str.indexOf(serviceColorStr), message2Str.indexOf(serviceColorStr) + serviceColorStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mMessage2.setText(spannableStringBuilder);
        // The transparent highlight hides the tap flash on the phrases, and LinkMovementMethod is
        // what routes taps to the ClickableSpans.
        mMessage2.setHighlightColor(Color.TRANSPARENT);
        mMessage2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 设置title
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * 设置title的字号
     *
     * @param size 设置字号大小
     */
    void setTitleSize(@DimenRes int size) {
        // The dimension is read in pixels and converted to sp, since TextView.setTextSize(float)
        // treats its argument as sp.
        mTitle.setTextSize(DensityUtil.px2sp(mContext, mContext.getResources().getDimensionPixelSize(size)));
    }

    /**
     * 设置title字体颜色
     */
    @Override
    public void setTitleColor(@ColorRes int color) {
        mTitle.setTextColor(mContext.getResources().getColor(color));
    }

    /**
     * 设置标题对齐
     */
    void setTitleGravity(int position) {
        mTitle.setGravity(position);
    }

    public void setFirstSign(boolean isFirstSign) {
        // Only the first message follows the flag; the second message and its links stay as built.
        this.isFirstSign = isFirstSign;
        mMessage1.setText(Utils.getResContext().getString(isFirstSign ? com.huawei.cloudlink.permission.R.string.hwmconf_privacy_dialog_message1_first : com.huawei.cloudlink.permission.R.string.hwmconf_privacy_dialog_message1));
    }

}
