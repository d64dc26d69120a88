/*
 * Shows custom-layout toasts through one process-wide instance, which registers with EventBus when
 * created and tracks whether the application is in the foreground. Callers chain the setters to
 * store text, gravity, duration and text-view options on that shared instance, then call
 * showToast, which cancels the previous toast, builds a new one from the stored settings and shows
 * it only while in the foreground. Settings persist between calls until changed again. Before
 * Android O the toast's internal handler is wrapped by reflection so that exceptions during its
 * message handling are logged rather than thrown.
 */
package com.huawei.hwmcommonui.ui.popup.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hwmfoundation.eventbus.ApplicationState;
import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToastBuilder {

    private Toast mToast;
    /**
     * Held weakly so the singleton does not keep an activity alive; once the context is collected,
     * showToast shows nothing.
     */
    private WeakReference<Context> mContextReference;

    private String mText = "";
    private volatile int mMaxTextWidth;
    private volatile TextUtils.TruncateAt mTruncateAt;

    private volatile boolean mIsSingleLine = false;
    private int mGravity = Gravity.CENTER;
    private int mDuration = Toast.LENGTH_SHORT;

    /**
     * Passing this to setmGravity keeps the system's default toast position instead of the CENTER
     * default used here.
     */
    private static final int DEFAULT_GRAVITY = -1;

    /**
     * Starts true so toasts show before the first ApplicationState event arrives.
     */
    private boolean isForeground = true; // 应用是否在前台

    private static volatile ToastBuilder instance = null;

    /**
     * 获取Toast实例
     *
     * @return Toast
     */
    public Toast getmToast() {
        return mToast;
    }

    private ToastBuilder() {
        EventBus.getDefault().register(this);
    }

    /**
     * Synchronized so only one instance, and so only one EventBus registration, is ever created.
     */
    public static synchronized ToastBuilder getInstance() {
        if (instance == null) {
            instance = new ToastBuilder();
        }
        return instance;
    }

    public ToastBuilder setmContextReference(Context mContextReference) {
        this.mContextReference = new WeakReference<>(mContextReference);
        return this;
    }

    public ToastBuilder setmText(String mText) {
        this.mText = mText;
        return this;
    }

    public ToastBuilder setmGravity(int mGravity) {
        this.mGravity = mGravity;
        return this;
    }

    public ToastBuilder setmDuration(int mDuration) {
        this.mDuration = mDuration;
        return this;
    }

    /**
     * 设置最大宽度
     * @param width 最大宽度
     */
    public ToastBuilder setMaxTextWidth(int width) {
        mMaxTextWidth = width;
        return this;
    }

    /**
     * 设置是否单行显示
     * @param isSingleLine 是否单行显示
     */
    public ToastBuilder setSingleLine(boolean isSingleLine) {
        mIsSingleLine = isSingleLine;
        return this;
    }

    /**
     * 超过最大宽度截取方式
     * @param truncateAt 超过最大宽度截取方式
     */
    public ToastBuilder setTruncateAt(TextUtils.TruncateAt truncateAt) {
        mTruncateAt = truncateAt;
        return this;
    }


    /**
     * 显示Toast
     */
    public void showToast() {
        // Cancels a toast still on screen so the new one replaces it instead of queuing behind it.
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }

        // 构造toast
        buildToast();

        // hook处理，提升稳定性
        hook(mToast);
        // mToast stays null when no usable context was set, and then nothing is shown.
        if (mToast == null) {
            return;
        }

        // In the background the toast is still built and kept in mToast, but not shown.
        if (isForeground) {
            mToast.show();
        }
    }


    private void buildToast() {
        if (mContextReference == null || mContextReference.get() == null) {
            return;
        }

        // The toast itself uses the application context, and the null text is fine because
        // buildView replaces the view with the custom layout.
        mToast = Toast.makeText(
                mContextReference.get().getApplicationContext(),
                null,
                mDuration);
        buildView();
        if (mGravity != DEFAULT_GRAVITY)
            mToast.setGravity(mGravity, 0, 0);
    }

    private void buildView() {
        if (mContextReference == null || mContextReference.get() == null) {
            return;
        }

        View toastLayout = LayoutInflater.from(mContextReference.get()).inflate(R.layout.hwmconf_toast_layout, null);

        TextView textView = toastLayout.findViewById(R.id.toast_text);

        // 0 or less keeps the width limit from the layout.
        if (mMaxTextWidth > 0) {
            textView.setMaxWidth(mMaxTextWidth);
        }

        if (mIsSingleLine) {
            textView.setSingleLine();
        } else {
            textView.setSingleLine(false);
        }

        // Without an explicit mode, overflowing text is cut with an ellipsis at the end.
        if (mTruncateAt != null) {
            textView.setEllipsize(mTruncateAt);
        } else {
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }

        textView.setText(mText);
        mToast.setView(toastLayout);
    }

    /**
     * Reads Toast's private mTN field and its mHandler by reflection and swaps that handler for a
     * wrapper around it. Any failure, such as a missing field or a null toast, is logged and the
     * toast stays unwrapped.
     */
    private static void hook(Toast toast) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            return;
        }
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);

            Field handlerField = tnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);

            Object tn = tnField.get(toast);
            Handler preHandler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new SafelyHandlerWrapper(preHandler));
        } catch (Exception e) {
            HCLog.i("ToastUtil", "toast hook handler exception = " + e.toString());
        }
    }

    /**
     * dispatchMessage runs the normal dispatch inside try/catch and handleMessage forwards to the
     * original handler, so messages are handled as before, but exceptions are logged and dropped.
     */
    public static class SafelyHandlerWrapper extends Handler {

        private Handler impl;

        public SafelyHandlerWrapper(Handler impl) {
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                Log.i("ToastUtil", "toast dispatch msg exception = " + e.toString());
            }
        }

        @Override
        public void handleMessage(Message msg) {
            impl.handleMessage(msg);
        }
    }

    /**
     * 取消显示Toast
     */
    public void cancelToastMessage() {
        // Cancels the toast but keeps the reference, so getmToast still returns it until the next
        // showToast replaces it.
        if (null != mToast) {
            mToast.cancel();
        }
    }

    /**
     * Runs on the main thread for each ApplicationState post; any state other than FOREGROUND
     * counts as background.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeApplicationState(ApplicationState applicationState) {
        isForeground = applicationState.getState() == ApplicationState.State.FOREGROUND;
    }
}
