/*
 * Builds the body of the second privacy dialog. On construction it inflates a title and message
 * layout into the container inherited from BaseDialog. It then styles the message so two marker
 * substrings appear blue and act as links, and each link span receives this dialog. The URL fields
 * are package-private, so any class in this package can read them from that dialog. The title
 * setters work directly on the inflated TextView, so they rely on init having run in the
 * constructor.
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
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.mapp.hccommonui.R;

public class PrivacyReConfirmDialog extends BaseDialog {
    String serviceUrl;

    String privacyUrl;

    private String messageStr;

    private String privacyColorStr;

    private String serviceColorStr;

    private LinearLayout mDialogLayout;

    private TextView mTitle;

    private TextView mMessage;

    public PrivacyReConfirmDialog(@NonNull Context context, String serviceUrl, String privacyUrl) {
        super(context);
        // Back press cannot close the dialog by default. The builder's setCancelable can change
        // this afterwards.
        setCancelable(false);
        this.serviceUrl = serviceUrl;
        this.privacyUrl = privacyUrl;
        mContext = context;
        init();
    }

    private void init() {
        setContentView(mRootView);
        // Inflated with no parent because the layout is inserted into mDialogContainer by hand
        // below.
        mDialogLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.hwmconf_comui_dialog_privacy_re_confirm, null);
        mTitle = mDialogLayout.findViewById(R.id.privacy_dialog_title);
        mMessage = mDialogLayout.findViewById(R.id.privacy_dialog_message);
        initMessageStyle();
        // Only the first existing child is hidden. The new layout is then placed at index 0, ahead
        // of the remaining children, which keep their order.
        if (mDialogContainer.getChildCount() > 0) {
            mDialogContainer.getChildAt(0).setVisibility(View.GONE);
        }
        mDialogContainer.addView(mDialogLayout, 0);
    }

    private void initMessageStyle() {
        privacyColorStr = Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_privacy_dialog_privacy_color);
        serviceColorStr = Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_privacy_dialog_service_color);
        messageStr = Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_privacy_re_confirm_dialog_message);
        // Precondition: both marker strings must occur in the message. indexOf returns -1 when a
        // marker is absent, and a span starting at -1 is out of range for setSpan. Only the first
        // occurrence of each marker is styled. For a marker found at index 10 with length 6, the
        // span covers 10 to 16, and EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of
        // the span.
        SpannableStringBuilder messageSpannableBuilder = new SpannableStringBuilder();
        messageSpannableBuilder.append(messageStr);
        ForegroundColorSpan privacyForegroundColorSpan = new ForegroundColorSpan(
                mContext.getResources().getColor(R.color.hwmconf_color_blue));
        ForegroundColorSpan serviceForegroundColorSpan =
                new ForegroundColorSpan(mContext.getResources().getColor(R.color.hwmconf_color_blue));
        messageSpannableBuilder.setSpan(privacyForegroundColorSpan,
                messageStr.indexOf(privacyColorStr),
                messageStr.indexOf(privacyColorStr) + privacyColorStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageSpannableBuilder.setSpan(serviceForegroundColorSpan,
                messageStr.indexOf(serviceColorStr),
                messageStr.indexOf(serviceColorStr) + serviceColorStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each link span gets the same range as its color span, so the blue text is exactly the
        // tappable text.
        ClickableSpan privacyClickableSpan = new PrivacyReConfirmPrivacyLinkSpan(this);
        ClickableSpan serviceClickableSpan = new PrivacyReConfirmServiceLinkSpan(this);
        messageSpannableBuilder.setSpan(privacyClickableSpan,
                messageStr.indexOf(privacyColorStr),
                messageStr.indexOf(privacyColorStr) + privacyColorStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageSpannableBuilder.setSpan(serviceClickableSpan,
                messageStr.indexOf(serviceColorStr),
                messageStr.indexOf(serviceColorStr) + serviceColorStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mMessage.setText(messageSpannableBuilder);
        // A transparent highlight hides the tint a TextView draws behind a pressed link.
        // LinkMovementMethod is what routes taps to the ClickableSpans at all.
        mMessage.setHighlightColor(Color.TRANSPARENT);
        mMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Sets the title of the dialog.
     *
     * @param title Text used as the title.
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Sets the title text size.<br>
     *
     * @param size The right value is set to <b>dimen</b>.
     */
    @SuppressWarnings("SameParameterValue")
    void setTitleSize(@DimenRes int size) {
        // getDimensionPixelSize returns pixels, but setTextSize(float) reads its argument as sp.
        // The value is therefore converted back with DensityUtil.px2sp before use.
        mTitle.setTextSize(DensityUtil.px2sp(mContext, mContext.getResources().getDimensionPixelSize(size)));
    }

    /**
     * Sets the title text color.
     *
     * @param color The right value is set to <b>color</b><br>
     */
    @Override
    public void setTitleColor(@ColorRes int color) {
        // The argument is a resource id, and the context's resources turn it into an actual color
        // value.
        mTitle.setTextColor(mContext.getResources().getColor(color));
    }

    /**
     * Sets the position of the title text.
     *
     * @param gravity The <b>Gravity</b> class may be set and combined through OR. For example,
     * Gravity.TOP | Gravity.END.
     */
    @SuppressWarnings("SameParameterValue")
    void setTitleGravity(int gravity) {
        mTitle.setGravity(gravity);
    }
}
