/*
 * Builds a common fragment screen in the same way as the activity base: onCreateView inflates the
 * shared base layout, optionally adds a title widget, places the subclass content below it, then
 * runs view setup and initData before returning the root view. onCreate registers the fragment
 * with the default EventBus when needEventBus returns true, and onDestroyBody unregisters it.
 * onDestroy, onClick and onBackClick hand closures to UiHook's around advice, and those closures
 * call the matching ...Body methods that do the work. Unlike the activity base, it adds no
 * status-bar margins, screenshot handling or connectivity receiver.
 */
package com.huawei.hwmcommonui.ui.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.view.title.HCTitleWidget;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.reflect.ReflectUtil;
import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

public abstract class HCBaseFragment extends Fragment implements View.OnClickListener, HCCommonLogic {

    private static final String TAG = HCBaseFragment.class.getSimpleName();
    protected HCTitleWidget titleWidget;
    /**
     * Stays null when isShowTitleBar returns false, so the content is not anchored below anything.
     */
    private View titleView;

    private RelativeLayout baseView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 启用eventBus的页面
        if (needEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The result is unboxed in if conditions, so an override must not return null.
     */
    protected abstract Boolean needEventBus();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.hwmconf_activity_base_layout, container, false);
        baseView = view.findViewById(R.id.music_base_layout);

        if (isShowTitleBar()) {
            // Added before the content so the content's BELOW rule can refer to the title's id.
            initTitleLayout();
        }

        if (isValidLayout(getLayoutResId())) {
            // Inflated with no parent; the layout params are passed to addView instead.
            View subMainView = inflater.inflate(getLayoutResId(), null);
            RelativeLayout.LayoutParams subViewLP = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Without a title, the content fills the view from the top with no margin.
            if (null != titleView) {
                subViewLP.addRule(RelativeLayout.BELOW, titleView.getId());
            }
            baseView.addView(subMainView,subViewLP);
            initViews(subMainView);
        }

        // Runs even when no content layout was inflated, and unlike initViews it is not timed.
        initData(savedInstanceState);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The base resumeData only logs; subclasses override it for real work.
        resumeData();
    }

    @Override
    public void onDestroy() {
        // super.onDestroy is called inside onDestroyBody, not here.
        JoinPoint joinPoint = Factory.makeJP(jpOnDestroy, this, this);
        UiHook.aspectOf().aroundJoinPageClosePoint(
                new HCBaseFragmentOnDestroyClosure(new Object[]{this, joinPoint})
                        .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(jpOnClick, this, this, v);
        UiHook.aspectOf().aroundJoinClickPoint(
                new HCBaseFragmentOnClickClosure(new Object[]{this, v, joinPoint})
                        .linkClosureAndJoinPoint(69648));
    }

    private void initTitleLayout() {
        titleWidget = new HCTitleWidget();
        titleView = titleWidget.createView(getActivity(), new HCTitleWidget.TitleWidgetClickListener() {
            @Override
            public void onLeftBtnClick() {
                // On a first-level page the left title button does nothing.
                if (!isFirstLevelActivity()) {
                    HCLog.d(getTAG(), "onBackClick");
                    onBackClick();
                }
            }

            @Override
            public void onRefreshClick() {
                onRefresh();
            }
        });

        titleWidget.setTitleText(getTitleContentText());
        baseView.addView(titleView);
    }

    /**
     * A result of 0 or less from getLayoutResId means no content layout, so inflation and
     * initViews are skipped.
     */
    private boolean isValidLayout(int layoutResID) {
        return layoutResID > 0;
    }

    private void initViews(View subView) {
        // Logs a warning when view setup takes more than 20 ms.
        long curTimes = System.currentTimeMillis();
        initViewAndEventListeners(subView);
        long timeInterval = System.currentTimeMillis() - curTimes;
        if (timeInterval > 20) {
            HCLog.w(getTAG(), "initViewAndEventListeners, too long time: " + timeInterval);
        }
    }

    protected boolean isShowTitleBar() {
        return true;
    }

    public boolean isFirstLevelActivity() {
        return false;
    }

    protected String getTitleContentText() {
        // use app name as default text
        return getString(com.huawei.cloudlink.permission.R.string.hwmconf_new_app_name);
    }

    protected void refreshTitleContentText() {
        // Needs titleWidget, which exists only when the title bar is shown.
        titleWidget.setTitleText(getTitleContentText());
    }

    protected void refreshTitleContentText(String s) {
        if (getActivity() != null) {
            // This searches the host activity's whole view tree, not only this fragment's view,
            // and does nothing if no match is found.
            TextView titleText = getActivity().findViewById(R.id.title_text);
            if (titleText != null) {
                titleText.setText(s);
            }
        } else {
            HCLog.e(TAG, "getActivity is null");
        }

    }

    protected boolean isSmartProgram() {
        return false;
    }

    protected String getSmartProgramID() {
        HCLog.i(TAG, "getSmartProgramID");
        // The default returns null.
        return null;
    }

    protected void onBackClick() {
        // Reached from the title's left button; the closure's body finishes the host activity.
        JoinPoint joinPoint = Factory.makeJP(jpOnBackClick, this, this);
        UiHook.aspectOf().aroundJoinClickPoint(
                new HCBaseFragmentOnBackClickClosure(new Object[]{this, joinPoint})
                        .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void resumeData() {
        HCLog.i(TAG, "resumeData");
    }

    public void finishActivityDelay() {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one. After 2000 ms it finishes the host if the fragment is still attached.
        final Handler myHandler = new Handler();
        myHandler.postDelayed(() -> {
            if (getActivity() != null) {
                getActivity().finish();
            } else {
                HCLog.e(TAG, "getActivity is null");
            }
        }, 2000);
    }

    // 定义切点常量
    private static JoinPoint.StaticPart jpOnDestroy;
    private static JoinPoint.StaticPart jpOnClick;
    private static JoinPoint.StaticPart jpOnBackClick;

    final void onDestroyBody(HCBaseFragment fragment, JoinPoint joinPoint) {
        HCLog.d(TAG, "fragment on onDestroy:" + fragment);
        // Order: super.onDestroy, then the instance's fields are cleared through ReflectUtil, then
        // the fragment leaves EventBus if it registered in onCreate.
        super.onDestroy();
        // 清除对象的field的引用
        ReflectUtil.setFieldsNull(fragment);
        if (fragment.needEventBus()) {
            EventBus.getDefault().unregister(fragment);
        }
    }

    static final void onClickBody(HCBaseFragment fragment, View v, JoinPoint joinPoint) {
        // Logs only; there is no other default click behavior.
        HCLog.d(TAG, "onClick");
    }

    static final void onBackClickBody(HCBaseFragment fragment, JoinPoint joinPoint) {
        // getActivity is null once the fragment is detached, in which case only an error is
        // logged.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        } else {
            HCLog.e(TAG, "getActivity is null");
        }
    }

    /**
     * "1" and "4" are the java.lang.reflect.Modifier values for public and protected, matching how
     * onDestroy, onClick and onBackClick are declared.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("HCBaseFragment.java", HCBaseFragment.class);
        jpOnDestroy = factory.makeSJP(
                "method-execution", factory.makeMethodSig("1", "onDestroy",
                        "com.huawei.hwmcommonui.ui.view.activity.HCBaseFragment", "", "", "", "void"),
                81);
        jpOnClick = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                        "com.huawei.hwmcommonui.ui.view.activity.HCBaseFragment", "android.view.View", "v", "", "void"),
                91);
        jpOnBackClick = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onBackClick",
                        "com.huawei.hwmcommonui.ui.view.activity.HCBaseFragment", "", "", "", "void"),
                185);
    }

    static {
        // Runs once at class load, so the static parts exist before any instance calls
        // Factory.makeJP.
        initJoinPoints();
    }
}
