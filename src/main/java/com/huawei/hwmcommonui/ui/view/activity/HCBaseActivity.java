/*
 * Builds a common activity screen: during creation it inflates a shared base layout, optionally
 * adds a title widget below the status bar, places the subclass layout beneath it, then runs
 * subclass view and data setup and registers a connectivity receiver. onCreate, onDestroy, onClick
 * and onBackClick do no work themselves; each builds a JoinPoint and hands a closure to UiHook's
 * around advice, and that closure's run() calls the matching ...Body method where the real work
 * happens. Subclasses steer the screen through overridable flags such as isShowTitleBar,
 * isShowStatusBar and isPreventScreenShot. initData, resumeData and view setup are timed, and any
 * call over 20 ms is logged as a warning.
 */
package com.huawei.hwmcommonui.ui.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.view.title.HCTitleWidget;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class HCBaseActivity extends AppCompatActivity implements View.OnClickListener, HCCommonLogic {
    private static final String TAG = HCBaseActivity.class.getSimpleName();
    /**
     * Set only by initTitleLayout, so titleWidget and titleView stay null when isShowTitleBar
     * returns false.
     */
    protected HCTitleWidget titleWidget;
    protected View titleView;

    /**
     * Root RelativeLayout of the base layout; it must be found in onCreateBody before the title
     * and content views are added to it.
     */
    private RelativeLayout baseView;

    /**
     * Created and registered at most once in onCreateBody because of its null check, and
     * unregistered in onDestroyBody.
     */
    private NetStateChangeReceiver mNetChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // jpOnCreate is already set by the static initializer at class load. Nothing here calls
        // super.onCreate; that happens in onCreateBody when the closure runs with this, the bundle
        // and the join point.
        JoinPoint joinPoint = Factory.makeJP(jpOnCreate, this, this, savedInstanceState);
        UiHook.aspectOf().aroundJoinPageOpenPoint(
                new HCBaseActivityOnCreateClosure(new Object[]{this, savedInstanceState, joinPoint})
                        .linkClosureAndJoinPoint(69648));
    }

    /**
     * 禁止屏幕截屏
     */
    public void preventScreenShot() {
        // FLAG_SECURE is passed as both the value and the mask, so only that bit changes; failures
        // are logged rather than thrown.
        try {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            HCLog.e(TAG, "preventScreenShot failed: " + e.toString());
        }
    }

    /**
     * Clearing FLAG_SECURE undoes preventScreenShot.
     */
    public void enableScreenShot() {
        try {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            HCLog.e(TAG, "enableScreenShot failed: " + e.toString());
        }
    }

    private boolean isApkDebugAble() {

        ApplicationInfo info = getApplicationInfo();
        // True when the application is marked debuggable, which onResume uses to keep screenshots
        // allowed on debug builds.
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

    }

    @Override
    protected void onResume() {
        super.onResume();

        HCLog.d(TAG, "activity on onResume:" + this);
        // Screenshots are blocked only when the subclass asks for it and the app is not
        // debuggable; for example, isPreventScreenShot returning true on a debuggable build still
        // ends in enableScreenShot. Because this runs on every resume, a changed answer takes
        // effect at the next resume.
        if (isPreventScreenShot() & !isApkDebugAble()) {
            preventScreenShot();
        } else {
            enableScreenShot();
        }
        long curTimes = System.currentTimeMillis();
        resumeData();
        long timeInterval = System.currentTimeMillis() - curTimes;
        if (timeInterval > 20) {
            HCLog.w(getTAG(), "initData, too long time: " + timeInterval);
        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy is not called here; onDestroyBody calls it after unregistering the
        // receiver.
        JoinPoint joinPoint = Factory.makeJP(jpOnDestroy, this, this);
        UiHook.aspectOf().aroundJoinPageClosePoint(
                new HCBaseActivityOnDestroyClosure(new Object[]{this, joinPoint})
                        .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onClick(View v) {
        // The click is routed through UiHook's click advice; onClickBody itself only logs.
        JoinPoint joinPoint = Factory.makeJP(jpOnClick, this, this, v);
        UiHook.aspectOf().aroundJoinClickPoint(
                new HCBaseActivityOnClickClosure(new Object[]{this, v, joinPoint})
                        .linkClosureAndJoinPoint(69648));
    }

    private void initTitleLayout() {
        titleWidget = new HCTitleWidget();
        // The left title button goes to onBackClick and the refresh button to onRefresh.
        titleView = titleWidget.createView(this, new HCTitleWidget.TitleWidgetClickListener() {
            @Override
            public void onLeftBtnClick() {
                HCLog.d(getTAG(), "onBackClick");
                onBackClick();
            }

            @Override
            public void onRefreshClick() {
                onRefresh();
            }
        });

        titleWidget.setTitleText(getTitleContentText());
        // The title is added before the content so onCreateBody can place the content BELOW the
        // title's id.
        baseView.addView(titleView);

        // The title bar gets a top margin equal to the status bar height, because onCreateBody
        // lets content draw under a transparent status bar.
        int statusBarHeight = LayoutUtil.getStatusBarHeight(this);
        View titleBarContainer = titleView.findViewById(R.id.hwmconf_widget_titlebar_common_layout);
        ViewGroup.MarginLayoutParams titleBarLP = (ViewGroup.MarginLayoutParams) titleBarContainer.getLayoutParams();
        titleBarLP.setMargins(0, statusBarHeight, 0, 0);
        titleBarContainer.setLayoutParams(titleBarLP);
    }

    private boolean isValidLayout(int layoutResID) {
        // Resource ids are positive, so a result of 0 or less from getLayoutResId means no content
        // layout: inflation and initViews are skipped.
        return layoutResID > 0;
    }

    private void initViews(View subView) {
        long curTimes = System.currentTimeMillis();
        initViewAndEventListeners(subView);
        long timeInterval = System.currentTimeMillis() - curTimes;
        if (timeInterval > 20) {
            HCLog.w(getTAG(), "initViewAndEventListeners, too long time: " + timeInterval);
        }
    }

    /**
     * Returning false leaves titleView null, so the content gets a status-bar top margin instead,
     * unless isWebViewTop is true.
     */
    protected boolean isShowTitleBar() {
        return true;
    }

    /**
     * Returning false makes onCreateBody add FLAG_FULLSCREEN, which hides the status bar.
     */
    protected boolean isShowStatusBar() {
        return true;
    }

    protected boolean isPreventScreenShot() { return false; }

    protected String getTitleContentText() {
        // use app name as default text
        return getString(com.huawei.cloudlink.permission.R.string.hwmconf_new_app_name);
    }

    /**
     * Needs titleWidget, which exists only when the title bar is shown.
     */
    protected void refreshTitleContentText() {
        titleWidget.setTitleText(getTitleContentText());
    }

    protected void refreshTitleContentText(String s) {
        // Looks the title text up by id, so it does nothing when no such view exists, for example
        // without a title bar.
        TextView titleText = this.findViewById(R.id.title_text);
        if (null != titleText) {
            titleText.setText(s);
        }
    }

    protected boolean isSmartProgram() {
        return false;
    }

    protected void onBackClick() {
        // Reached both from the title's left button and from the back key; the closure's body
        // finishes the activity.
        JoinPoint joinPoint = Factory.makeJP(jpOnBackClick, this, this);
        UiHook.aspectOf().aroundJoinClickPoint(
                new HCBaseActivityOnBackClickClosure(new Object[]{this, joinPoint})
                        .linkClosureAndJoinPoint(69648));
    }

    //点击返回键执行的操作
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        // Only the first ACTION_DOWN of the back key acts, so a held key does not repeat it.
        // Returning false here means this down event never reaches super.dispatchKeyEvent.
        if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            onBackClick();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Used only when there is no title view: false gives the content a status-bar top margin, and
     * true lets it start at the very top.
     */
    protected boolean isWebViewTop() {
        // for webview activity or fragment, override this method
        return false;
    }

    private class NetStateChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver only logs the broadcast action; it changes no state.
            HCLog.d(TAG, "onReceive, network changed : intent :" + intent.getAction());
        }

    }

    /****************************around method proceed*************************************/

    final void onCreateBody(HCBaseActivity joinHCBaseActivity, Bundle savedInstanceState, JoinPoint joinPoint) {
        // super.onCreate must run before setContentView. joinHCBaseActivity is the instance that
        // onCreate stored in the closure.
        super.onCreate(savedInstanceState);

        joinHCBaseActivity.setContentView(R.layout.hwmconf_activity_base_layout);
        joinHCBaseActivity.baseView = joinHCBaseActivity.findViewById(R.id.music_base_layout);
        if (joinHCBaseActivity.isShowTitleBar()) {
            joinHCBaseActivity.initTitleLayout();
        }

        if (joinHCBaseActivity.isShowStatusBar()) {
            // Show or hide the status bar according to the subclass flag.
            joinHCBaseActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            joinHCBaseActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The status bar color is honored only when the window draws system bar backgrounds and
        // translucent status is off, so both flags are set before the color.
        joinHCBaseActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 使用状态栏透明时需要
        joinHCBaseActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        joinHCBaseActivity.getWindow().setStatusBarColor(joinHCBaseActivity.getResources().getColor(android.R.color.transparent));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, content extends under the transparent status bar and its icons
            // turn dark; this is why the title and content get status-bar offsets.
            joinHCBaseActivity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        if (joinHCBaseActivity.isValidLayout(joinHCBaseActivity.getLayoutResId())) {
            // The view is inflated with no parent, so the layout params are built and set
            // explicitly below.
            View subMainView = joinHCBaseActivity.getLayoutInflater().inflate(joinHCBaseActivity.getLayoutResId(), null);
            RelativeLayout.LayoutParams subViewLP = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Three cases: with a title, the content sits below it; without a title and not
            // web-top, it gets a status-bar top margin; otherwise it starts at 0.
            if (null != joinHCBaseActivity.titleView) {
                subViewLP.addRule(RelativeLayout.BELOW, joinHCBaseActivity.titleView.getId());
            } else if (!joinHCBaseActivity.isWebViewTop()) {
                subViewLP.topMargin = DeviceUtil.getStatusBarHeight(joinHCBaseActivity.getApplicationContext());
            }
            subMainView.setLayoutParams(subViewLP);
            joinHCBaseActivity.baseView.addView(subMainView);
            // View setup runs only after the content is attached to baseView.
            joinHCBaseActivity.initViews(subMainView);
        }
        long curTimes = System.currentTimeMillis();
        // initData runs whether or not a content layout was inflated.
        joinHCBaseActivity.initData(savedInstanceState);
        long timeInterval = System.currentTimeMillis() - curTimes;
        if (timeInterval > 20) {
            HCLog.w(joinHCBaseActivity.getTAG(), "initData, too long time: " + timeInterval);
        }


        if (null == joinHCBaseActivity.mNetChangeReceiver) {
            joinHCBaseActivity.mNetChangeReceiver = joinHCBaseActivity.new NetStateChangeReceiver();
            // Listens for connectivity changes; the receiver is unregistered in onDestroyBody.
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            joinHCBaseActivity.registerReceiver(joinHCBaseActivity.mNetChangeReceiver, intentFilter);
        }
    }

    final void onDestroyBody(HCBaseActivity joinHCBaseActivity, JoinPoint joinPoint) {
        HCLog.d(TAG, "activity on onDestroy:" + joinHCBaseActivity);
        // The receiver is unregistered before super.onDestroy runs.
        if (joinHCBaseActivity.mNetChangeReceiver != null) {
            joinHCBaseActivity.unregisterReceiver(joinHCBaseActivity.mNetChangeReceiver);
        }
        super.onDestroy();
    }

    static final void onClickBody(HCBaseActivity joinHCBaseActivity, View v, JoinPoint joinPoint) {
        // Logs only; there is no other default click behavior.
        HCLog.i(TAG, "onClick");
    }

    static final void onBackClickBody(HCBaseActivity joinHCBaseActivity, JoinPoint joinPoint) {
        // The default back action closes the activity.
        joinHCBaseActivity.finish();
    }

    // 定义切点常量
    private static JoinPoint.StaticPart jpOnCreate;
    private static JoinPoint.StaticPart jpOnDestroy;
    private static JoinPoint.StaticPart jpOnClick;
    private static JoinPoint.StaticPart jpOnBackClick;

    /**
     * Builds the static join point descriptors. "4" and "1" are the java.lang.reflect.Modifier
     * values for protected and public, matching how each method is declared.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("HCBaseActivity.java", HCBaseActivity.class);
        jpOnCreate = factory.makeSJP(
                "method-execution", factory.makeMethodSig(
                        "4", "onCreate",
                        "com.huawei.hwmcommonui.ui.view.activity.HCBaseActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"),
                44
        );
        jpOnDestroy = factory.makeSJP(
                "method-execution", factory.makeMethodSig("4", "onDestroy",
                        "com.huawei.hwmcommonui.ui.view.activity.HCBaseActivity", "", "", "", "void"),
                140);

        jpOnClick = factory.makeSJP(
                "method-execution", factory.makeMethodSig("1", "onClick",
                        "com.huawei.hwmcommonui.ui.view.activity.HCBaseActivity", "android.view.View", "v", "", "void"),
                149);
        jpOnBackClick = factory.makeSJP(
                "method-execution", factory.makeMethodSig("4", "onBackClick",
                        "com.huawei.hwmcommonui.ui.view.activity.HCBaseActivity", "", "", "", "void"),
                242);
    }

    static {
        // Runs once at class load, so the static parts exist before any instance calls
        // Factory.makeJP.
        initJoinPoints();
    }
}
